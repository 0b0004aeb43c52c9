/*
 * Starts a local bulk SMS gateway server (stubs/BulkSmsGatewayStub.java) with 1000 credits in its
 * own JVM for each test and points bulksmsgateway.url at it. The test sends a plain and a Unicode
 * message through SendBulkSMSGatewayMessage's static methods and reads each JSON reply with
 * Jackson into BulkSMSGatewayMessageReplyPojo. The Unicode reply is then handed to
 * AddBulkSMSGatewayResponseToDB for shop 99000, which updates the shop's message balance and
 * records the message. The session is built by hand rather than by logging in.
 */
package com.cyvivel.bulksmsgateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.Socket;
import java.util.Arrays;
import java.util.Map;

import org.apache.struts2.ServletActionContext;
import org.apache.struts2.dispatcher.SessionMap;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.cyvivel.ActionTestSupport;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Sends through the local gateway stand-in (stubs/BulkSmsGatewayStub.java, started here with 1000
 * credits) and records its reply for shop 99000.
 */
public class SendBulkSMSGatewayMessageTest extends ActionTestSupport {

	/**
	 * A fixed port; if something already listens on it, the new server process cannot bind it and
	 * exits, which the isAlive check below catches.
	 */
	private static final int PORT = 18089;
	private Process gateway;

	@Before
	public void startGateway() throws Exception {
		// Uses the java binary of the running JRE, so the server runs on the same Java as the
		// tests.
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		gateway = new ProcessBuilder(java, "stubs/BulkSmsGatewayStub.java", String.valueOf(PORT), "1000")
				.redirectErrorStream(true).redirectOutput(new File("target/sms-gateway-stub.log")).start();
		// Up to 100 tries, 200 ms apart (about 20 seconds); a connection can also succeed against
		// a process already on the port, hence the later isAlive check.
		for (int i = 0; i < 100; i++) {
			try {
				new Socket("localhost", PORT).close();
				break;
			} catch (Exception e) {
				Thread.sleep(200);
			}
		}
		// A stand-in that could not take the port (another one is running) has ended by now.
		assertTrue(gateway.isAlive());
		System.setProperty("bulksmsgateway.url", "http://localhost:" + PORT);
	}

	@After
	public void stopGateway() throws Exception {
		// The property is cleared and the process is waited for, so the port is free before the
		// next test's server starts.
		System.clearProperty("bulksmsgateway.url");
		gateway.destroy();
		gateway.waitFor();
	}

	@Test
	public void sendsBothWaysAndRecordsTheReply() throws Exception {
		ObjectMapper mapper = new ObjectMapper();
		char[] longText = new char[200];
		Arrays.fill(longText, 'A');
		// 200 characters of plain text count as 2 messages, so 1000 − 2 = 998 credits remain.
		String reply = SendBulkSMSGatewayMessage.sendSms("demo_user", "secret", "9900000001", new String(longText), "SENDER", "T1");
		BulkSMSGatewayMessageReplyPojo plain = mapper.readValue(reply, BulkSMSGatewayMessageReplyPojo.class);
		assertEquals("success", plain.getStatus());
		assertEquals("2", plain.getMsgcount());
		assertEquals("998", plain.getRemainingcredits());
		// The reply echoes the number the message went to.
		assertEquals("9900000001", plain.getResponse()[0].getMobile_number());

		String message = "\u0928\u092e\u0938\u094d\u0924\u0947";
		// The short Unicode text counts as 1 message, and the credits carry on from the first
		// send: 998 − 1 = 997.
		reply = SendBulkSMSGatewayMessage.sendLanguageSms("demo_user", "secret", "9900000002", message, "SENDER", "T1");
		BulkSMSGatewayMessageReplyPojo unicode = mapper.readValue(reply, BulkSMSGatewayMessageReplyPojo.class);
		assertEquals("1", unicode.getMsgcount());
		assertEquals("997", unicode.getRemainingcredits());

		update("DELETE FROM shop_message_details WHERE shop_id = ?", "99000");
		update("DELETE FROM shop_settings WHERE shop_id = ?", "99000");
		// The shop's message balance is reset to 1000 before the reply is recorded.
		update("INSERT INTO shop_settings (shop_id,shop_code,setting_name,setting_value) VALUES (?,?,?,?)", "99000", "99000", "messagebalance", "1000");
		// login and db are set on the HTTP session; SessionMap is backed by that same session, so
		// the values put in it below are stored there too.
		ServletActionContext.setRequest(request);
		request.getSession().setAttribute("login", "true");
		request.getSession().setAttribute("db", "shreemldb");
		SessionMap<String, Object> session = new SessionMap<String, Object>(request);
		session.put("shopId", "99000");
		session.put("shopCode", "99000");
		Map<String, String> result = new AddBulkSMSGatewayResponseToDB().addBulkSMSGatewayResponseToDB(session, reply, "9900000002", "BULKSMSGATEWAY", "SENDER", message, "NEW-CUSTOMER");
		assertEquals("TRUE", result.get("DBADDED"));
		// The new balance is 997, the gateway's remaining credits, not 1000 − 1; the message cost
		// is 1.
		assertEquals("Welcome message sent to 9900000002.  Message Cost : 1. Message Balance : 997", result.get("MESSAGE"));
		assertEquals("997", query("SELECT setting_value FROM shop_settings WHERE shop_id = ? AND setting_name = 'messagebalance'", "99000"));
		// The message row stores the gateway's unique_id as batch id, together with the status,
		// the cost and the text.
		assertEquals(unicode.getResponse()[0].getUnique_id() + " success 1 " + message,
				query("SELECT CONCAT(message_batch_id,' ',message_status,' ',message_cost,' ',message_content) FROM shop_message_details WHERE shop_id = ? AND mobile_number = ?", "99000", "9900000002"));
	}
}
