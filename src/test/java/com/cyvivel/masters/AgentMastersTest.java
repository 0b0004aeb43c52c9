/*
 * Tests the area and agent master actions: adding areas and agents with their validation, the
 * agent list with its edit key and PDF, the search page, and editing an agent, which also creates
 * a login row and an account on an outside platform. Each test owns agent and area codes 400 to
 * 499, mobiles starting 94000 and names starting MST, and these rows are deleted before and after
 * it. Rows added through the actions get generated codes, so tests move them into the owned range
 * by a unique field before querying them.
 */
package com.cyvivel.masters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import javax.servlet.http.HttpServletRequestWrapper;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.struts2.ServletActionContext;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.cyvivel.ActionTestSupport;
import com.cyvivel.DAO.AgentInfoDAO;
import com.cyvivel.cipher.EncryptionDecryption;
import com.cyvivel.jspRedirect.SearchAgentJsp;
import com.cyvivel.jspRedirect.UpdateAgentJsp;
import com.cyvivel.report.AgentDetailsReportJsp;
import com.opensymphony.xwork2.ActionProxy;
import com.opensymphony.xwork2.ActionSupport;
import com.sun.net.httpserver.HttpServer;

/** Areas, agents, the agent list and its PDF, the search page and editing an agent. */
public class AgentMastersTest extends ActionTestSupport {

	@Before
	public void cleanUp() throws Exception {
		// Clearing by code range and by mobile and name patterns also removes rows with generated
		// codes left over from an aborted run, which would otherwise trip the duplicate checks.
		update("DELETE FROM agent_login_details WHERE agent_code IN ('401','402','403','404')");
		update("DELETE FROM agent_details_master WHERE agent_code BETWEEN 400 AND 499 OR agent_mobile_number LIKE '94000%'");
		update("DELETE FROM area_details_master WHERE area_code BETWEEN 400 AND 499 OR area_name_eng LIKE 'MST %'");
	}

	@After
	public void tearDownRows() throws Exception {
		cleanUp();
	}

	private void addAreaAndAgents() throws Exception {
		// Area 400 with agents 402 (wallet 150.5) and 403 (no wallet, no login row). The duplicate
		// tests reuse 402's mobile.
		update("INSERT INTO area_details_master (area_code,area_name_eng,area_name_mr,area_decription) VALUES (400,'MST AREA','पी४','')");
		update("INSERT INTO agent_details_master (agent_code,agent_add_date,agent_name_eng,agent_name_mr,agent_mobile_number,agent_address,area_code,agent_wallet_balance) VALUES (402,'2024-03-09','MST AGENT TWO','एजंट','9400000002','PUNE','400',150.5)");
		update("INSERT INTO agent_details_master (agent_code,agent_add_date,agent_name_eng,agent_name_mr,agent_mobile_number,agent_address,area_code) VALUES (403,'2024-03-09','MST AGENT THREE','एजंट तीन','9400000003','PUNE','400')");
	}

	@Test
	public void addAreaStoresUpperCasedNames() throws Exception {
		login();
		// Padded lower-case input is stored trimmed and upper-cased as MST NEW AREA, which the
		// next update looks up.
		ActionProxy proxy = proxy("AddNewArea", "areaNameEng", " mst new area ", "areaNameMr", "नवीन", "areaDescription", "near station");
		assertEquals("success", proxy.execute());
		// Moving the generated code to 401 lets the queries find it and keeps it inside the
		// cleanup range.
		update("UPDATE area_details_master SET area_code = 401 WHERE area_name_eng = 'MST NEW AREA'");
		// The description is upper-cased too, while the Marathi name is stored unchanged.
		assertEquals("NEAR STATION", query("SELECT area_decription FROM area_details_master WHERE area_code = 401"));
		assertEquals("नवीन", query("SELECT area_name_mr FROM area_details_master WHERE area_code = 401"));
	}

	@Test
	public void addAgentWithUploadedPhoto() throws Exception {
		addAreaAndAgents();
		login();
		// The add-agent form opens before the post.
		assertEquals("success", proxy("AddNewAgentJsp").execute());

		ActionProxy proxy = proxy("AddNewAgent", "agentNameEng", "mst agent one", "agentNameMr", "एक", "agentMobileNumber", "9400000001",
				"agentAddress", "pune", "agentAreaCode", "400");
		// the photo travels as a multipart part, wrapped as the filter does, so the fileUpload
		// interceptor hands it to setAgentImage
		request.setMethod("POST");
		// A multipart body with boundary mstb and one part named agentImage whose file bytes are
		// MSTPHOTO.
		request.setContent(("--mstb\r\nContent-Disposition: form-data; name=\"agentImage\"; filename=\"photo.jpg\"\r\n"
				+ "Content-Type: image/jpeg\r\n\r\nMSTPHOTO\r\n--mstb--\r\n").getBytes(StandardCharsets.ISO_8859_1));
		// Parsing multipart content needs a temporary directory from the servlet context.
		servletContext.setAttribute("javax.servlet.context.tempdir", new File(System.getProperty("java.io.tmpdir")));
		// The wrapper reports a multipart content type for the raw request. Setting the
		// dispatcher-wrapped request on ServletActionContext makes the action's interceptors read
		// it.
		ServletActionContext.setRequest(dispatcher.wrapRequest(new HttpServletRequestWrapper(request) {
			@Override
			public String getContentType() {
				return "multipart/form-data; boundary=mstb";
			}
		}));
		assertEquals("success", proxy.execute());

		// The new agent is found by its unique mobile and moved to code 401.
		update("UPDATE agent_details_master SET agent_code = 401 WHERE agent_mobile_number = '9400000001'");
		assertEquals("MST AGENT ONE", query("SELECT agent_name_eng FROM agent_details_master WHERE agent_code = 401"));
		// CAST to CHAR reads the stored photo bytes back as text to compare with the uploaded
		// body.
		assertEquals("MSTPHOTO", query("SELECT CAST(agent_pic AS CHAR) FROM agent_details_master WHERE agent_code = 401"));
		// No rate type was sent, so the stored TYPE-1 is the value the add action gives on its
		// own.
		assertEquals("TYPE-1", query("SELECT rate_type FROM agent_details_master WHERE agent_code = 401"));
	}

	@Test
	public void agentListCarriesEditKeyThatOpensTheAgent() throws Exception {
		addAreaAndAgents();
		login();
		ActionProxy proxy = proxy("AgentDetailsReportJsp");
		assertEquals("success", proxy.execute());
		AgentInfoDAO agent = null;
		// Picks agent 402's row from the list the report action filled.
		for (AgentInfoDAO row : ((AgentDetailsReportJsp) proxy.getAction()).getAgentDetailsDaoList()) {
			if ("402".equals(row.getAgentCode())) {
				agent = row;
			}
		}
		assertNotNull(agent);
		// The area name is joined in from area 400, and the wallet keeps its 150.5.
		assertEquals("MST AREA", agent.getAreaNameEng());
		assertEquals(150.5f, agent.getWalletBalance(), 0.001f);

		// The key carried by the list row must open the edit form for that same agent.
		proxy = proxy("UpdateAgentJsp", "key", agent.getKey());
		assertEquals("success", proxy.execute());
		UpdateAgentJsp form = (UpdateAgentJsp) proxy.getAction();
		assertEquals("9400000002", form.getAgentMobileNumber());
		assertTrue(form.getAreaCodeList().containsKey("400"));
		assertTrue(form.getSettingTypeList().containsKey("TYPE-1"));
	}

	@Test
	public void agentListPdfIsWholeAndNamesTheAgents() throws Exception {
		addAreaAndAgents();
		login();
		// as in the running app, where Struts sets the response encoding before the action runs
		response.setCharacterEncoding("UTF-8");
		proxy("DownloadAgentDetailsReport").execute();
		assertTrue(response.getContentType().startsWith("application/pdf"));
		byte[] pdf = response.getContentAsByteArray();
		// Decoding as ISO-8859-1 maps each byte to one char, so offsets in the string equal byte
		// offsets.
		String body = new String(pdf, StandardCharsets.ISO_8859_1);
		assertTrue(body.startsWith("%PDF"));
		// the cross-reference offset still points at the table only when no byte was re-encoded
		int xref = Integer.parseInt(body.substring(body.lastIndexOf("startxref") + 9, body.lastIndexOf("%%EOF")).trim());
		assertTrue(body.startsWith("xref", xref));
		PDDocument document = PDDocument.load(pdf);
		try {
			String text = new PDFTextStripper().getText(document);
			assertTrue(text.contains("MST AGENT TWO"));
			assertTrue(text.contains("MST AGENT THREE"));
			// The Marathi name must come back from the text layer as well as the English names.
			assertTrue(text.contains("एजंट तीन"));
		} finally {
			document.close();
		}
	}

	@Test
	public void searchPageOffersItsOptions() throws Exception {
		login();
		ActionProxy proxy = proxy("SearchAgentJsp");
		assertEquals("success", proxy.execute());
		SearchAgentJsp page = (SearchAgentJsp) proxy.getAction();
		// The search page offers three options, labels BYMOBILE as BY MOBILE and preselects
		// BYNAME.
		assertEquals(3, page.getAgentSearchOptionList().size());
		assertEquals("BY MOBILE", page.getAgentSearchOptionList().get("BYMOBILE"));
		assertEquals("BYNAME", page.getAgentSearchOption());
	}

	@Test
	public void editAgentCreatesLoginAndPlatformAccountThenUpdatesIt() throws Exception {
		addAreaAndAgents();
		final StringBuilder sent = new StringBuilder();
		// Port 0 lets the system pick a free port, which is read back for the property below.
		HttpServer platform = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		platform.createContext("/users/create", exchange -> {
			// A Scanner with the \A delimiter reads the whole request body as one token, kept to
			// check the username that was sent.
			sent.append(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
			// The reply's data._id, DR4-1, is what the action must store as the agent's platform
			// id.
			byte[] reply = "{\"data\":{\"_id\":\"DR4-1\"}}".getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, reply.length);
			OutputStream out = exchange.getResponseBody();
			out.write(reply);
			out.close();
		});
		platform.start();
		// The property points the action at the local server. It is cleared and the server stopped
		// in finally, so later tests never reach it.
		System.setProperty("diamondrush.url", "http://localhost:" + platform.getAddress().getPort());
		try {
			login();
			// The key is the encrypted agent code, the same form the agent list hands out.
			String key = EncryptionDecryption.encrypt("403");
			ActionProxy proxy = proxy("UpdateAgentDetails", "key", key, "agentNameEng", "mst agent three b", "agentNameMr", "तीन",
					"agentMobileNumber", "9400000033", "agentAddress", "satara", "agentAreaCode", "400", "settingType", "TYPE-1",
					"allowedGameId", "1,2", "agentUserName", "mstagent403", "agentStatus", "ACTIVE",
					"newPassword", "pw403", "confirmPassword", "pw403");
			assertEquals("success", proxy.execute());
			assertEquals("MST AGENT THREE B", query("SELECT agent_name_eng FROM agent_details_master WHERE agent_code = 403"));
			assertEquals("9400000033", query("SELECT agent_mobile_number FROM agent_details_master WHERE agent_code = 403"));
			assertEquals("1,2", query("SELECT allowed_game_id FROM agent_details_master WHERE agent_code = 403"));
			// The new login row stores the password as the encrypt output, not the plain text.
			assertEquals(EncryptionDecryption.encrypt("pw403"), query("SELECT agent_password FROM agent_login_details WHERE agent_code = '403'"));
			assertEquals("DR4-1", query("SELECT agent_diamond_rush_id FROM agent_details_master WHERE agent_code = 403"));
			assertTrue(sent.toString().contains("\"user_name\":\"mstagent403\""));

			// With the login row present, a blank password keeps the stored one.
			proxy = proxy("UpdateAgentDetails", "key", key, "agentNameEng", "mst agent three b", "agentNameMr", "तीन",
					"agentMobileNumber", "9400000033", "agentAddress", "satara", "agentAreaCode", "400", "settingType", "TYPE-1",
					"allowedGameId", "1,2", "agentUserName", "mstagent403", "agentStatus", "DEACTIVE",
					"newPassword", "", "confirmPassword", "");
			assertEquals("success", proxy.execute());
			// The second update reaches the existing login row and changes only its status.
			assertEquals("DEACTIVE", query("SELECT agent_status FROM agent_login_details WHERE agent_code = '403'"));
			assertEquals(EncryptionDecryption.encrypt("pw403"), query("SELECT agent_password FROM agent_login_details WHERE agent_code = '403'"));
		} finally {
			System.clearProperty("diamondrush.url");
			platform.stop(0);
		}
	}

	@Test
	public void missingOrDuplicateFieldsAreRefused() throws Exception {
		addAreaAndAgents();
		login();
		// A blank English name gives input, and nothing is stored, which the lookup by the Marathi
		// name x confirms.
		assertEquals("input", proxy("AddNewArea", "areaNameEng", "", "areaNameMr", "x", "areaDescription", "").execute());
		assertNull(query("SELECT area_code FROM area_details_master WHERE area_name_mr = 'x'"));

		// The mobile belongs to agent 402, so the add is refused with that message and only one
		// row keeps it.
		ActionProxy proxy = proxy("AddNewAgent", "agentNameEng", "mst dup", "agentNameMr", "d", "agentMobileNumber", "9400000002",
				"agentAddress", "pune", "agentAreaCode", "400");
		assertEquals("input", proxy.execute());
		assertTrue(((ActionSupport) proxy.getAction()).getActionErrors().contains("An agent with this mobile number is already added."));
		assertEquals("1", query("SELECT COUNT(*) FROM agent_details_master WHERE agent_mobile_number = '9400000002'"));

		// A five-digit mobile is refused; the lookup uses the upper-cased name the action would
		// have stored.
		assertEquals("input", proxy("AddNewAgent", "agentNameEng", "mst short", "agentNameMr", "s", "agentMobileNumber", "94000",
				"agentAddress", "pune", "agentAreaCode", "400").execute());
		assertNull(query("SELECT agent_code FROM agent_details_master WHERE agent_name_eng = 'MST SHORT'"));
	}

	@Test
	public void editRefusesTakenMobileMismatchedPasswordAndWrongKey() throws Exception {
		addAreaAndAgents();
		// A login row for 402 gives it the username mstagent402, so a username clash can be
		// tested.
		update("INSERT INTO agent_login_details (agent_code,agent_username,agent_password,agent_status) VALUES ('402','mstagent402','x','ACTIVE')");
		login();
		String key = EncryptionDecryption.encrypt("403");
		// Refused because the mobile belongs to agent 402.
		assertEquals("input", proxy("UpdateAgentDetails", "key", key, "agentNameEng", "a", "agentNameMr", "b", "agentMobileNumber", "9400000002",
				"agentAddress", "c", "agentAreaCode", "400", "settingType", "TYPE-1", "agentUserName", "mstagent403",
				"agentStatus", "ACTIVE", "newPassword", "", "confirmPassword", "").execute());
		// Refused because the username belongs to agent 402.
		assertEquals("input", proxy("UpdateAgentDetails", "key", key, "agentNameEng", "a", "agentNameMr", "b", "agentMobileNumber", "9400000003",
				"agentAddress", "c", "agentAreaCode", "400", "settingType", "TYPE-1", "agentUserName", "mstagent402",
				"agentStatus", "ACTIVE", "newPassword", "", "confirmPassword", "").execute());
		// Refused because the new and confirm passwords differ.
		assertEquals("input", proxy("UpdateAgentDetails", "key", key, "agentNameEng", "a", "agentNameMr", "b", "agentMobileNumber", "9400000003",
				"agentAddress", "c", "agentAreaCode", "400", "settingType", "TYPE-1", "agentUserName", "mstagent403",
				"agentStatus", "ACTIVE", "newPassword", "one", "confirmPassword", "two").execute());
		// a first login needs a password
		assertEquals("input", proxy("UpdateAgentDetails", "key", key, "agentNameEng", "a", "agentNameMr", "b", "agentMobileNumber", "9400000003",
				"agentAddress", "c", "agentAreaCode", "400", "settingType", "TYPE-1", "agentUserName", "mstagent403",
				"agentStatus", "ACTIVE", "newPassword", "", "confirmPassword", "").execute());
		// None of the refused edits changed agent 403 or created its login row.
		assertEquals("MST AGENT THREE", query("SELECT agent_name_eng FROM agent_details_master WHERE agent_code = 403"));
		assertNull(query("SELECT agent_code FROM agent_login_details WHERE agent_code = '403'"));

		// A key that does not decrypt gives error on the edit form.
		assertEquals("error", proxy("UpdateAgentJsp", "key", "not-a-key").execute());
	}
}
