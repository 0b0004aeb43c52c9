-- Schema of the back office database, loaded into a freshly created empty database.
-- Dates are DATE columns (the code fills and compares them with STR_TO_DATE(?,'%d-%m-%Y')),
-- times are TIME columns, flags are BOOLEAN and amounts are FLOAT.

SET NAMES utf8mb4;

-- Back office users
CREATE TABLE user_master (
	shop_user_name VARCHAR(50) NOT NULL,
	shop_user_password_1 VARCHAR(255) NOT NULL,
	shop_user_full_name VARCHAR(100) DEFAULT NULL,
	shop_user_role VARCHAR(20) DEFAULT NULL,
	shop_user_mobile_number VARCHAR(15) DEFAULT NULL,
	shop_user_staus VARCHAR(20) DEFAULT 'ACTIVE',
	shop_username_marathi VARCHAR(100) DEFAULT NULL,
	PRIMARY KEY (shop_user_name)
) DEFAULT CHARSET=utf8mb4;

-- Rate settings per setting (rate) type, plus the CANCELBET / CANCELBETTIME row
CREATE TABLE setting_master (
	setting_type VARCHAR(50) NOT NULL,
	settings_name VARCHAR(50) NOT NULL,
	settings_value VARCHAR(50) DEFAULT NULL,
	PRIMARY KEY (setting_type, settings_name)
) DEFAULT CHARSET=utf8mb4;

-- Rate settings per customer rate type
CREATE TABLE customer_setting_master (
	setting_type VARCHAR(50) NOT NULL,
	settings_name VARCHAR(50) NOT NULL,
	settings_value VARCHAR(50) DEFAULT NULL,
	PRIMARY KEY (setting_type, settings_name)
) DEFAULT CHARSET=utf8mb4;

-- Banner messages (a single row)
CREATE TABLE user_message_master (
	line1_message VARCHAR(500) DEFAULT NULL,
	line2_message VARCHAR(500) DEFAULT NULL,
	line1_message_date_from DATE DEFAULT NULL,
	line1_message_date_to DATE DEFAULT NULL,
	line2_message_date_from DATE DEFAULT NULL,
	line2_message_date_to DATE DEFAULT NULL,
	show_message_to_agent BOOLEAN NOT NULL DEFAULT 0,
	show_message_to_customer BOOLEAN NOT NULL DEFAULT 0
) DEFAULT CHARSET=utf8mb4;

-- Holidays
CREATE TABLE list_of_holiday_master (
	holiday_date DATE NOT NULL,
	PRIMARY KEY (holiday_date)
) DEFAULT CHARSET=utf8mb4;

-- Areas
CREATE TABLE area_details_master (
	area_code INT NOT NULL AUTO_INCREMENT,
	area_name_eng VARCHAR(100) DEFAULT NULL,
	area_name_mr VARCHAR(100) DEFAULT NULL,
	area_decription VARCHAR(255) DEFAULT NULL,
	PRIMARY KEY (area_code)
) DEFAULT CHARSET=utf8mb4;

-- Agent master
CREATE TABLE agent_details_master (
	agent_code INT NOT NULL AUTO_INCREMENT,
	agent_add_date DATE DEFAULT NULL,
	agent_name_eng VARCHAR(100) DEFAULT NULL,
	agent_name_mr VARCHAR(100) DEFAULT NULL,
	agent_mobile_number VARCHAR(15) DEFAULT NULL,
	agent_address VARCHAR(255) DEFAULT NULL,
	area_code VARCHAR(20) DEFAULT NULL,
	agent_pic MEDIUMBLOB DEFAULT NULL,
	agent_wallet_balance FLOAT NOT NULL DEFAULT 0,
	rate_type VARCHAR(50) DEFAULT 'TYPE-1',
	allowed_game_id VARCHAR(500) DEFAULT '',
	agent_diamond_rush_id VARCHAR(100) DEFAULT NULL,
	PRIMARY KEY (agent_code)
) DEFAULT CHARSET=utf8mb4;

-- Agent logins
CREATE TABLE agent_login_details (
	agent_code VARCHAR(20) NOT NULL,
	agent_username VARCHAR(50) DEFAULT NULL,
	agent_password VARCHAR(255) DEFAULT NULL,
	agent_login_attempts INT NOT NULL DEFAULT 0,
	agent_status VARCHAR(20) DEFAULT 'ACTIVE',
	PRIMARY KEY (agent_code)
) DEFAULT CHARSET=utf8mb4;

-- Agent commission percentage on the customer app
CREATE TABLE agent_cust_app_comm_master (
	agent_code VARCHAR(20) NOT NULL,
	agent_comm FLOAT DEFAULT 0,
	PRIMARY KEY (agent_code)
) DEFAULT CHARSET=utf8mb4;

-- Agent wallet ledger
CREATE TABLE agent_account_cr_dr_entry_master (
	entry_id INT NOT NULL,
	agent_code VARCHAR(20) DEFAULT NULL,
	agent_name VARCHAR(100) DEFAULT NULL,
	entry_date DATE DEFAULT NULL,
	entry_time TIME DEFAULT NULL,
	type_of_entry VARCHAR(10) DEFAULT NULL,
	amount FLOAT DEFAULT 0,
	entry_by VARCHAR(255) DEFAULT NULL,
	wallet_balance FLOAT DEFAULT 0,
	PRIMARY KEY (entry_id)
) DEFAULT CHARSET=utf8mb4;

-- Weekly opening balance (yene / dene baki) per agent
CREATE TABLE agent_balance_entry_master (
	entry_id INT NOT NULL,
	agent_balance_date DATE DEFAULT NULL,
	agent_code VARCHAR(20) DEFAULT NULL,
	agent_name_eng VARCHAR(100) DEFAULT NULL,
	agent_yene_baki_amount FLOAT DEFAULT 0,
	agent_dene_baki_amount FLOAT DEFAULT 0,
	PRIMARY KEY (entry_id)
) DEFAULT CHARSET=utf8mb4;

-- Payments received from an agent (jama)
CREATE TABLE agent_payment_jama_master (
	entry_id INT NOT NULL,
	payment_jama_date DATE DEFAULT NULL,
	payment_jama_time TIME DEFAULT NULL,
	agent_code VARCHAR(20) DEFAULT NULL,
	agent_name VARCHAR(100) DEFAULT NULL,
	amount FLOAT DEFAULT 0,
	payment_entry_calculated_with_result_entry BOOLEAN NOT NULL DEFAULT 0,
	entry_by VARCHAR(100) DEFAULT NULL,
	PRIMARY KEY (entry_id)
) DEFAULT CHARSET=utf8mb4;

-- Payments paid to an agent
CREATE TABLE agent_payment_paid_master (
	entry_id INT NOT NULL,
	payment_paid_date DATE DEFAULT NULL,
	payment_paid_time TIME DEFAULT NULL,
	agent_code VARCHAR(20) DEFAULT NULL,
	agent_name VARCHAR(100) DEFAULT NULL,
	amount FLOAT DEFAULT 0,
	payment_entry_calculated_with_result_entry BOOLEAN NOT NULL DEFAULT 0,
	entry_by VARCHAR(100) DEFAULT NULL,
	PRIMARY KEY (entry_id)
) DEFAULT CHARSET=utf8mb4;

-- Agent points withdrawal requests
CREATE TABLE agent_points_withdrawal_request_master (
	entry_id INT NOT NULL AUTO_INCREMENT,
	request_date DATE DEFAULT NULL,
	request_time TIME DEFAULT NULL,
	agent_code VARCHAR(20) DEFAULT NULL,
	agent_name VARCHAR(100) DEFAULT NULL,
	withdrawal_points_amount FLOAT DEFAULT 0,
	request_processed BOOLEAN NOT NULL DEFAULT 0,
	PRIMARY KEY (entry_id)
) DEFAULT CHARSET=utf8mb4;

-- Agent Saturday end balance backup
CREATE TABLE agent_saturday_end_balance_master (
	entry_id INT NOT NULL AUTO_INCREMENT,
	balance_date DATE DEFAULT NULL,
	entry_date DATE DEFAULT NULL,
	entry_time TIME DEFAULT NULL,
	agent_id VARCHAR(20) DEFAULT NULL,
	agent_name VARCHAR(100) DEFAULT NULL,
	balance_points FLOAT DEFAULT 0,
	PRIMARY KEY (entry_id)
) DEFAULT CHARSET=utf8mb4;

-- Games
CREATE TABLE game_details_master (
	game_id INT NOT NULL,
	game_name VARCHAR(100) DEFAULT NULL,
	open_bid_last_time TIME DEFAULT NULL,
	close_bid_last_time TIME DEFAULT NULL,
	open_bid_result_time TIME DEFAULT NULL,
	close_bid_result_time TIME DEFAULT NULL,
	game_sequnece INT DEFAULT 0,
	game_close_day VARCHAR(20) DEFAULT NULL,
	game_status VARCHAR(20) DEFAULT 'ACTIVE',
	game_desc VARCHAR(255) DEFAULT '',
	game_close_next_day BOOLEAN NOT NULL DEFAULT 0,
	PRIMARY KEY (game_id)
) DEFAULT CHARSET=utf8mb4;

-- Bets placed through an agent
CREATE TABLE bet_details_master (
	entry_id INT NOT NULL AUTO_INCREMENT,
	bet_serial_number VARCHAR(50) DEFAULT NULL,
	bet_date DATE DEFAULT NULL,
	bet_time TIME DEFAULT NULL,
	bet_game_id VARCHAR(20) DEFAULT NULL,
	bet_game_name VARCHAR(100) DEFAULT NULL,
	bet_agent_id VARCHAR(20) DEFAULT NULL,
	bet_agent_name VARCHAR(100) DEFAULT NULL,
	bet_type VARCHAR(10) DEFAULT NULL,
	bet_option_type VARCHAR(50) DEFAULT NULL,
	bet_digit VARCHAR(50) DEFAULT NULL,
	bet_points FLOAT DEFAULT 0,
	PRIMARY KEY (entry_id)
) DEFAULT CHARSET=utf8mb4;

-- Bets placed by customers on the customer app
CREATE TABLE bet_details_customer_master (
	entry_id INT NOT NULL AUTO_INCREMENT,
	bet_serial_number VARCHAR(50) DEFAULT NULL,
	bet_date DATE DEFAULT NULL,
	bet_time TIME DEFAULT NULL,
	bet_game_id VARCHAR(20) DEFAULT NULL,
	bet_game_name VARCHAR(100) DEFAULT NULL,
	bet_cust_id VARCHAR(20) DEFAULT NULL,
	bet_cust_mobile_number VARCHAR(15) DEFAULT NULL,
	bet_type VARCHAR(10) DEFAULT NULL,
	bet_option_type VARCHAR(50) DEFAULT NULL,
	bet_digit VARCHAR(50) DEFAULT NULL,
	bet_points FLOAT DEFAULT 0,
	agent_code VARCHAR(20) DEFAULT NULL,
	PRIMARY KEY (entry_id)
) DEFAULT CHARSET=utf8mb4;

-- Declared open / close results
CREATE TABLE open_result_master (
	game_id VARCHAR(20) NOT NULL,
	game_name VARCHAR(100) DEFAULT NULL,
	open_result_date DATE NOT NULL,
	open_result VARCHAR(10) DEFAULT NULL,
	open_digit VARCHAR(10) DEFAULT NULL,
	result_entry_by VARCHAR(100) DEFAULT NULL,
	result_add_time TIME DEFAULT NULL,
	winning_amount_added BOOLEAN NOT NULL DEFAULT 0,
	PRIMARY KEY (game_id, open_result_date)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE close_result_master (
	game_id VARCHAR(20) NOT NULL,
	game_name VARCHAR(100) DEFAULT NULL,
	close_result_date DATE NOT NULL,
	close_result VARCHAR(10) DEFAULT NULL,
	close_digit VARCHAR(10) DEFAULT NULL,
	result_entry_by VARCHAR(100) DEFAULT NULL,
	result_add_time TIME DEFAULT NULL,
	winning_amount_added BOOLEAN NOT NULL DEFAULT 0,
	PRIMARY KEY (game_id, close_result_date)
) DEFAULT CHARSET=utf8mb4;

-- Open / close results as applied to customer app bets
CREATE TABLE open_result_customer_master (
	entry_id INT NOT NULL AUTO_INCREMENT,
	game_id VARCHAR(20) DEFAULT NULL,
	game_name VARCHAR(100) DEFAULT NULL,
	open_result_date DATE DEFAULT NULL,
	open_result VARCHAR(10) DEFAULT NULL,
	open_digit VARCHAR(10) DEFAULT NULL,
	result_entry_by VARCHAR(100) DEFAULT NULL,
	PRIMARY KEY (entry_id)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE close_result_customer_master (
	entry_id INT NOT NULL AUTO_INCREMENT,
	game_id VARCHAR(20) DEFAULT NULL,
	game_name VARCHAR(100) DEFAULT NULL,
	close_result_date DATE DEFAULT NULL,
	close_result VARCHAR(10) DEFAULT NULL,
	close_digit VARCHAR(10) DEFAULT NULL,
	result_entry_by VARCHAR(100) DEFAULT NULL,
	PRIMARY KEY (entry_id)
) DEFAULT CHARSET=utf8mb4;

-- Winning bets placed through an agent
CREATE TABLE winning_result_master (
	entry_id INT NOT NULL AUTO_INCREMENT,
	bet_serial_number VARCHAR(50) DEFAULT NULL,
	bet_date DATE DEFAULT NULL,
	bet_game_id VARCHAR(20) DEFAULT NULL,
	bet_game_name VARCHAR(100) DEFAULT NULL,
	bet_agent_id VARCHAR(20) DEFAULT NULL,
	bet_agent_name VARCHAR(100) DEFAULT NULL,
	bet_type VARCHAR(10) DEFAULT NULL,
	bet_option_type VARCHAR(50) DEFAULT NULL,
	bet_digit VARCHAR(50) DEFAULT NULL,
	bet_points FLOAT DEFAULT 0,
	bet_wining_amount FLOAT DEFAULT 0,
	bet_details_entry_by VARCHAR(100) DEFAULT NULL,
	result_type VARCHAR(10) DEFAULT NULL,
	points_added_to_player BOOLEAN NOT NULL DEFAULT 0,
	PRIMARY KEY (entry_id)
) DEFAULT CHARSET=utf8mb4;

-- Winning bets of customers
CREATE TABLE customer_winning_result_master (
	entry_id INT NOT NULL AUTO_INCREMENT,
	bet_serial_number VARCHAR(50) DEFAULT NULL,
	bet_date DATE DEFAULT NULL,
	bet_game_id VARCHAR(20) DEFAULT NULL,
	bet_game_name VARCHAR(100) DEFAULT NULL,
	bet_cust_id VARCHAR(20) DEFAULT NULL,
	bet_cust_mobile VARCHAR(15) DEFAULT NULL,
	bet_type VARCHAR(10) DEFAULT NULL,
	bet_option_type VARCHAR(50) DEFAULT NULL,
	bet_digit VARCHAR(50) DEFAULT NULL,
	bet_points FLOAT DEFAULT 0,
	bet_wining_amount FLOAT DEFAULT 0,
	bet_details_entry_by VARCHAR(100) DEFAULT NULL,
	result_type VARCHAR(10) DEFAULT NULL,
	agent_code VARCHAR(20) DEFAULT NULL,
	points_added_to_player BOOLEAN NOT NULL DEFAULT 0,
	PRIMARY KEY (entry_id)
) DEFAULT CHARSET=utf8mb4;

-- Agent commission credited by the result jobs, once per agent, game and date
CREATE TABLE agent_commission_master (
	entry_id INT NOT NULL AUTO_INCREMENT,
	commission_add_date DATE DEFAULT NULL,
	commission_add_time TIME DEFAULT NULL,
	agent_id VARCHAR(20) DEFAULT NULL,
	game_date DATE DEFAULT NULL,
	agent_name VARCHAR(100) DEFAULT NULL,
	game_id VARCHAR(20) DEFAULT NULL,
	game_name VARCHAR(100) DEFAULT NULL,
	open_collection_total FLOAT DEFAULT 0,
	open_collection_commission FLOAT DEFAULT 0,
	close_collection_total FLOAT DEFAULT 0,
	close_collection_commission FLOAT DEFAULT 0,
	entry_by VARCHAR(100) DEFAULT NULL,
	PRIMARY KEY (entry_id),
	UNIQUE KEY agent_game_date (agent_id, game_id, game_date)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE agent_cust_commission_master (
	entry_id INT NOT NULL AUTO_INCREMENT,
	commission_add_date DATE DEFAULT NULL,
	commission_add_time TIME DEFAULT NULL,
	agent_id VARCHAR(20) DEFAULT NULL,
	game_date DATE DEFAULT NULL,
	agent_name VARCHAR(100) DEFAULT NULL,
	game_id VARCHAR(20) DEFAULT NULL,
	game_name VARCHAR(100) DEFAULT NULL,
	open_collection_total FLOAT DEFAULT 0,
	open_collection_commission FLOAT DEFAULT 0,
	close_collection_total FLOAT DEFAULT 0,
	close_collection_commission FLOAT DEFAULT 0,
	entry_by VARCHAR(100) DEFAULT NULL,
	PRIMARY KEY (entry_id)
) DEFAULT CHARSET=utf8mb4;

-- Agent commission on other (platform) games
CREATE TABLE agent_other_games_commssion_details_master (
	entry_id INT NOT NULL AUTO_INCREMENT,
	commission_date DATE DEFAULT NULL,
	entry_date DATE DEFAULT NULL,
	entry_time TIME DEFAULT NULL,
	agent_id VARCHAR(20) DEFAULT NULL,
	agent_name VARCHAR(100) DEFAULT NULL,
	total_collection FLOAT DEFAULT 0,
	commission_percentage FLOAT DEFAULT 0,
	total_commission FLOAT DEFAULT 0,
	PRIMARY KEY (entry_id)
) DEFAULT CHARSET=utf8mb4;

-- Daily collection totals per agent and game, written by the close payout
CREATE TABLE agent_daily_collection_report_master (
	entry_id INT NOT NULL AUTO_INCREMENT,
	entry_date DATE DEFAULT NULL,
	agent_id INT DEFAULT NULL,
	agent_name VARCHAR(100) DEFAULT NULL,
	game_id INT DEFAULT NULL,
	game_name VARCHAR(100) DEFAULT NULL,
	total_open_collection FLOAT DEFAULT 0,
	total_close_collection FLOAT DEFAULT 0,
	total_collection FLOAT DEFAULT 0,
	total_commission FLOAT DEFAULT 0,
	total_wining_amount FLOAT DEFAULT 0,
	total_winning_plus_comm_amount FLOAT DEFAULT 0,
	PRIMARY KEY (entry_id)
) DEFAULT CHARSET=utf8mb4;

-- Manual 3-2-3 results (result_type holds the game name)
CREATE TABLE result_master (
	result_id INT NOT NULL,
	result_type VARCHAR(100) DEFAULT NULL,
	result_date DATE DEFAULT NULL,
	result_time TIME DEFAULT NULL,
	result_col_1 VARCHAR(10) DEFAULT NULL,
	result_col_2 VARCHAR(10) DEFAULT NULL,
	result_col_3 VARCHAR(10) DEFAULT NULL,
	entry_by VARCHAR(100) DEFAULT NULL,
	PRIMARY KEY (result_id)
) DEFAULT CHARSET=utf8mb4;

-- Manual collection entries per agent
CREATE TABLE agent_collection_master (
	collection_entry_id INT NOT NULL,
	collection_entry_date DATE DEFAULT NULL,
	collection_entry_time TIME DEFAULT NULL,
	result_type VARCHAR(100) DEFAULT NULL,
	agent_code VARCHAR(20) DEFAULT NULL,
	agent_name VARCHAR(100) DEFAULT NULL,
	open_collection FLOAT DEFAULT 0,
	close_collection FLOAT DEFAULT 0,
	total_collection FLOAT DEFAULT 0,
	agent_commission FLOAT DEFAULT 0,
	net_collection FLOAT DEFAULT 0,
	PRIMARY KEY (collection_entry_id)
) DEFAULT CHARSET=utf8mb4;

-- Manual result entries per agent
CREATE TABLE agent_collection_result_master (
	result_entry_id INT NOT NULL,
	collection_entry_id INT DEFAULT NULL,
	result_date DATE DEFAULT NULL,
	result_entry_time TIME DEFAULT NULL,
	result_type VARCHAR(100) DEFAULT NULL,
	agent_code VARCHAR(20) DEFAULT NULL,
	agent_name VARCHAR(100) DEFAULT NULL,
	jod_result FLOAT DEFAULT 0,
	open_result FLOAT DEFAULT 0,
	close_result FLOAT DEFAULT 0,
	jakpot_result FLOAT DEFAULT 0,
	sangam_result FLOAT DEFAULT 0,
	sp_result FLOAT DEFAULT 0,
	dp_result FLOAT DEFAULT 0,
	tp_result FLOAT DEFAULT 0,
	game_result FLOAT DEFAULT 0,
	farak_result FLOAT DEFAULT 0,
	total_result_payment FLOAT DEFAULT 0,
	total_collection_payment FLOAT DEFAULT 0,
	mistake_payment FLOAT DEFAULT 0,
	agent_credit_yene_payment FLOAT DEFAULT 0,
	agent_debit_dene_payment FLOAT DEFAULT 0,
	agent_magil_yene_payment FLOAT DEFAULT 0,
	agent_magil_dene_payment FLOAT DEFAULT 0,
	agent_amount_jama_received FLOAT DEFAULT 0,
	agent_amount_dile_paid FLOAT DEFAULT 0,
	agent_total_yene_payment FLOAT DEFAULT 0,
	agent_total_dene_payment FLOAT DEFAULT 0,
	PRIMARY KEY (result_entry_id)
) DEFAULT CHARSET=utf8mb4;

-- Bet slips entered with a type 2 result entry
CREATE TABLE agent_serial_details_master (
	entry_id INT NOT NULL AUTO_INCREMENT,
	agent_code VARCHAR(20) DEFAULT NULL,
	agent_name VARCHAR(100) DEFAULT NULL,
	result_date DATE DEFAULT NULL,
	result_type VARCHAR(100) DEFAULT NULL,
	serial_number VARCHAR(50) DEFAULT NULL,
	bet_type VARCHAR(10) DEFAULT NULL,
	bet_amount FLOAT DEFAULT 0,
	result_amount FLOAT DEFAULT 0,
	PRIMARY KEY (entry_id)
) DEFAULT CHARSET=utf8mb4;

-- Customers of the customer app
CREATE TABLE customer_details_master (
	customer_id VARCHAR(20) NOT NULL,
	customer_username VARCHAR(50) DEFAULT NULL,
	customer_password_1 VARCHAR(255) DEFAULT NULL,
	customer_mobile_number VARCHAR(15) DEFAULT NULL,
	customer_promo_code VARCHAR(50) DEFAULT NULL,
	wallet_balance FLOAT NOT NULL DEFAULT 0,
	customer_name VARCHAR(100) DEFAULT NULL,
	customer_add_date DATE DEFAULT NULL,
	customer_add_from_ip_add VARCHAR(50) DEFAULT NULL,
	customer_add_from_device VARCHAR(100) DEFAULT NULL,
	customer_status VARCHAR(20) DEFAULT 'ACTIVE',
	rate_type VARCHAR(50) DEFAULT 'TYPE-1',
	allow_to_add_multiple_bet BOOLEAN NOT NULL DEFAULT 0,
	customer_diamond_rush_id VARCHAR(100) DEFAULT NULL,
	PRIMARY KEY (customer_id)
) DEFAULT CHARSET=utf8mb4;

-- Customer wallet ledger
CREATE TABLE customer_account_cr_dr_entry_master (
	entry_id INT NOT NULL AUTO_INCREMENT,
	customer_mobile VARCHAR(15) DEFAULT NULL,
	entry_date DATE DEFAULT NULL,
	entry_time TIME DEFAULT NULL,
	type_of_entry VARCHAR(10) DEFAULT NULL,
	amount FLOAT DEFAULT 0,
	entry_by VARCHAR(255) DEFAULT NULL,
	wallet_balance FLOAT DEFAULT 0,
	PRIMARY KEY (entry_id)
) DEFAULT CHARSET=utf8mb4;

-- Customer transactions fetched from the game platform
CREATE TABLE diamond_rush_user_trans_details (
	entry_id INT NOT NULL AUTO_INCREMENT,
	customer_id VARCHAR(20) DEFAULT NULL,
	customer_username VARCHAR(50) DEFAULT NULL,
	customer_diamond_rush_id VARCHAR(100) DEFAULT NULL,
	transaction_date_created DATE DEFAULT NULL,
	transaction_date_updated DATE DEFAULT NULL,
	transaction_created_time TIME DEFAULT NULL,
	transaction_updated_time TIME DEFAULT NULL,
	entry_date DATE DEFAULT NULL,
	entry_time TIME DEFAULT NULL,
	game_id VARCHAR(100) DEFAULT NULL,
	game_type VARCHAR(50) DEFAULT NULL,
	ticket_id VARCHAR(100) DEFAULT NULL,
	start_point FLOAT DEFAULT 0,
	total_bet_amount FLOAT DEFAULT 0,
	total_win_amount FLOAT DEFAULT 0,
	draw_time TIME DEFAULT NULL,
	transaction_status INT DEFAULT 0,
	result_card VARCHAR(255) DEFAULT NULL,
	x_reward_amount INT DEFAULT 0,
	PRIMARY KEY (entry_id)
) DEFAULT CHARSET=utf8mb4;

-- SMS gateway balance and sent messages
CREATE TABLE shop_settings (
	shop_id VARCHAR(20) NOT NULL,
	shop_code VARCHAR(20) NOT NULL,
	setting_name VARCHAR(50) NOT NULL,
	setting_value VARCHAR(100) DEFAULT NULL,
	PRIMARY KEY (shop_id, shop_code, setting_name)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE shop_message_details (
	entry_id INT NOT NULL AUTO_INCREMENT,
	shop_id VARCHAR(20) DEFAULT NULL,
	shop_code VARCHAR(20) DEFAULT NULL,
	message_date DATE DEFAULT NULL,
	message_time TIME DEFAULT NULL,
	mobile_number VARCHAR(15) DEFAULT NULL,
	sender_id VARCHAR(20) DEFAULT NULL,
	message_status VARCHAR(50) DEFAULT NULL,
	message_batch_id VARCHAR(100) DEFAULT NULL,
	message_cost VARCHAR(20) DEFAULT NULL,
	message_content TEXT DEFAULT NULL,
	message_type VARCHAR(50) DEFAULT NULL,
	service_provider VARCHAR(50) DEFAULT NULL,
	PRIMARY KEY (entry_id)
) DEFAULT CHARSET=utf8mb4;

-- Stored procedures
DELIMITER //

-- Total bet points of an agent for a game, date (dd-MM-yyyy) and bet type (OPEN / CLOSE).
-- The total is returned in the OUT parameter and also as a one-row result set.
CREATE OR REPLACE PROCEDURE get_agent_collection_total(
	IN p_agent_id VARCHAR(20),
	IN p_game_id VARCHAR(20),
	IN p_game_date VARCHAR(10),
	IN p_game_type VARCHAR(10),
	OUT p_total FLOAT)
BEGIN
	SELECT IFNULL(SUM(bet_points), 0) INTO p_total
	FROM bet_details_master
	WHERE bet_agent_id = p_agent_id
		AND bet_game_id = p_game_id
		AND bet_date = STR_TO_DATE(p_game_date, '%d-%m-%Y')
		AND bet_type = p_game_type;
	SELECT p_total AS total_collection;
END//

-- Total winning amount of an agent for a game and date (dd-MM-yyyy).
-- The total is returned in the OUT parameter and also as a one-row result set.
CREATE OR REPLACE PROCEDURE get_agent_winning_total(
	IN p_agent_id VARCHAR(20),
	IN p_game_id VARCHAR(20),
	IN p_game_date VARCHAR(10),
	OUT p_total FLOAT)
BEGIN
	SELECT IFNULL(SUM(bet_wining_amount), 0) INTO p_total
	FROM winning_result_master
	WHERE bet_agent_id = p_agent_id
		AND bet_game_id = p_game_id
		AND bet_date = STR_TO_DATE(p_game_date, '%d-%m-%Y');
	SELECT p_total AS total_winning;
END//

-- Credits (CREDIT) or debits (DEBIT) an agent's wallet and writes the ledger row.
-- The date is yyyy-MM-dd. The caller commits or rolls back.
CREATE OR REPLACE PROCEDURE update_agent_wallet_balance_credit(
	IN p_agent_code VARCHAR(20),
	IN p_agent_name VARCHAR(100),
	IN p_message VARCHAR(255),
	IN p_amount FLOAT,
	IN p_entry_date VARCHAR(10),
	IN p_entry_time TIME,
	IN p_entry_by VARCHAR(100),
	IN p_update_type VARCHAR(10),
	OUT p_success BOOLEAN,
	OUT p_new_balance FLOAT)
BEGIN
	DECLARE v_old_balance FLOAT DEFAULT 0;
	DECLARE v_entry_id INT DEFAULT 1;

	SET p_success = FALSE;
	SET p_new_balance = 0;

	IF EXISTS (SELECT 1 FROM agent_details_master WHERE agent_code = p_agent_code)
		AND p_update_type IN ('CREDIT', 'DEBIT') THEN

		SELECT IFNULL(agent_wallet_balance, 0) INTO v_old_balance
		FROM agent_details_master
		WHERE agent_code = p_agent_code
		FOR UPDATE;

		IF p_update_type = 'CREDIT' THEN
			SET p_new_balance = v_old_balance + p_amount;
		ELSE
			SET p_new_balance = v_old_balance - p_amount;
		END IF;

		UPDATE agent_details_master SET agent_wallet_balance = p_new_balance
		WHERE agent_code = p_agent_code;

		SELECT IFNULL(MAX(entry_id), 0) + 1 INTO v_entry_id
		FROM agent_account_cr_dr_entry_master;

		INSERT INTO agent_account_cr_dr_entry_master
			(entry_id, agent_code, agent_name, entry_date, entry_time, type_of_entry, amount, entry_by, wallet_balance)
		VALUES
			(v_entry_id, p_agent_code, p_agent_name, STR_TO_DATE(p_entry_date, '%Y-%m-%d'), p_entry_time,
			p_update_type, p_amount, IFNULL(NULLIF(p_message, ''), p_entry_by), p_new_balance);

		SET p_success = TRUE;
	END IF;
END//

DELIMITER ;

-- First rows
INSERT INTO user_master (shop_user_name, shop_user_password_1, shop_user_full_name, shop_user_role,
	shop_user_mobile_number, shop_user_staus, shop_username_marathi)
VALUES ('admin', 'YLyxCE1si-uHN5xr9e2fGQ==', 'Administrator', 'ADMIN', '9999999999', 'ACTIVE', 'Administrator');

INSERT INTO setting_master (setting_type, settings_name, settings_value) VALUES
	('TYPE-1', 'agent_commission', '10'),
	('TYPE-1', 'jod_rate', '95'),
	('TYPE-1', 'open_rate', '9.5'),
	('TYPE-1', 'close_rate', '9.5'),
	('TYPE-1', 'jakpot_rate', '1000'),
	('TYPE-1', 'sangam_rate', '10000'),
	('TYPE-1', 'sp_rate', '150'),
	('TYPE-1', 'dp_rate', '300'),
	('TYPE-1', 'tp_rate', '800'),
	('TYPE-1', 'game_rate', '9'),
	('TYPE-1', 'farak_rate', '9'),
	('CANCELBET', 'CANCELBETTIME', '10');

INSERT INTO customer_setting_master (setting_type, settings_name, settings_value) VALUES
	('TYPE-1', 'agent_commission', '10'),
	('TYPE-1', 'jod_rate', '95'),
	('TYPE-1', 'open_rate', '9.5'),
	('TYPE-1', 'close_rate', '9.5'),
	('TYPE-1', 'jakpot_rate', '1000'),
	('TYPE-1', 'sangam_rate', '10000'),
	('TYPE-1', 'sp_rate', '150'),
	('TYPE-1', 'dp_rate', '300'),
	('TYPE-1', 'tp_rate', '800'),
	('TYPE-1', 'game_rate', '9'),
	('TYPE-1', 'farak_rate', '9');

INSERT INTO user_message_master (line1_message, line2_message, line1_message_date_from, line1_message_date_to,
	line2_message_date_from, line2_message_date_to, show_message_to_agent, show_message_to_customer)
VALUES ('', '', CURDATE(), CURDATE(), CURDATE(), CURDATE(), 0, 0);
