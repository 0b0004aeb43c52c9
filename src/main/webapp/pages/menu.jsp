<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<p>
	<a href="HomeAction.action">Game board</a> |
	<a href="LogOutAction.action">Log out</a>
</p>
<p>Masters:
	<a href="AddNewAreaForm.action">Add area</a> |
	<a href="AddNewAgentJsp.action">Add agent</a> |
	<a href="AgentDetailsReportJsp.action">Agent list</a> |
	<a href="SearchAgentJsp.action">Search agent</a> |
	<a href="AddNewGameJsp.action">Add game</a> |
	<a href="ListGameDetailsJsp.action">Games</a> |
	<a href="SettingsUpdateJsp.action">Rate settings</a> |
	<a href="UpdateSetting2Jsp.action">Rate settings by type</a> |
	<a href="MessageUpdateJsp.action">Banner message</a> |
	<a href="EnableDisableMultiBetJsp.action">Multi-bet</a>
</p>
<p>Wallets:
	<a href="AddAgentAccBalForm.action">Credit wallet</a> |
	<a href="WithDrawAgentAccBalForm.action">Withdraw</a> |
	<a href="AddAgentBalanceEntryForm.action">Opening balance</a> |
	<a href="AddAgentPaymentJamaEntryForm.action">Payment received</a> |
	<a href="AddAgentPaymentPaidEntryForm.action">Payment paid</a> |
	<a href="BackupAgentSatEndBalJsp.action">Saturday backup</a> |
	<a href="GetAgentAccountStmtForm.action">Agent statement</a> |
	<a href="GetCustomerAccountStmtForm.action">Customer statement</a> |
	<a href="AgentPonitsAddReportJsp.action">Points added</a> |
	<a href="WithDrawalRequestListJsp.action">Withdrawal requests</a>
</p>
<p>Results:
	<a href="AddResultJsp.action">3-2-3 result</a> |
	<a href="AddOpenResultJsp.action">Open result</a> |
	<a href="AddCloseResultJsp.action">Close result</a> |
	<a href="ViewResultJsp.action">View result</a> |
	<a href="WinningReportJsp.action">Winning report</a> |
	<a href="AddCommissionPointsToPlayerUserForm.action">Agent commission</a> |
	<a href="GetBetDetailsJsp.action">Bets</a> |
	<a href="ViewSingleDigitLoadingJsp.action">Single loading</a> |
	<a href="ViewJodiDigitLoadingJsp.action">Jodi loading</a> |
	<a href="ViewThreeDigitLoadingJsp.action">Three-digit loading</a> |
	<a href="ViewAllDigitLoadingJsp.action">All loading</a> |
	<a href="TotalCollectionReportForm.action">Total collection</a> |
	<a href="PrintRecordForm.action">Record chart</a> |
	<a href="DownloadDailyResultReportForm.action">Declared results PDF</a>
</p>
<p>Collections:
	<a href="AddAgentCollectionEntryJsp.action">Collection entry</a> |
	<a href="AddAgentResultEntryJsp.action">Result entry</a> |
	<a href="AddCollResultEntryJsp.action">Collection and result</a> |
	<a href="AddCollResultEntryType2Jsp.action">Collection and result, type 2</a> |
	<a href="AgentCollectionReportJsp.action">Collection list</a> |
	<a href="AgentResultReportJsp.action">Result report</a> |
	<a href="AgentDailyResultReportType2Jsp.action">Result report, type 2</a> |
	<a href="GetAgentWeeklyReportForm.action">Weekly report</a> |
	<a href="SearchSerialNumberJsp.action">Bet slip</a>
</p>
<p>App reports:
	<a href="AgentAppCollectionReportJsp.action">App collection</a> |
	<a href="AgentAppWeeklyReportJsp.action">App weekly</a> |
	<a href="GetAgentAppDailyReportForm.action">App daily</a> |
	<a href="AllAgentWeeklyReportForm.action">All agents weekly</a>
</p>
<p>Game platform:
	<a href="FetchCustomerTransactionsJsp.action">Fetch transactions</a> |
	<a href="AddAgentCommForOtherGamesJsp.action">Commission on other games</a>
</p>
