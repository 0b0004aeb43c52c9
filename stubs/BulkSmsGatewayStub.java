/*
 * Local stand-in for the bulk SMS gateway, for development and tests only. It sends nothing.
 *
 * A small HTTP server on localhost that answers the two send endpoints the back office posts to
 * (com.cyvivel.bulksmsgateway.SendBulkSMSGatewayMessage):
 *   /sendmessage.php    user, password, mobile, message, sender, type, template_id
 *   /unicodesmsapi.php  username, password, mobilenumber, message, senderid, type, template_id
 * Parameters are read from the query string and from the form-encoded body. The reply is the JSON
 * that BulkSMSGatewayMessageReplyPojo reads: selectedRoute, response [{unique_id, mobile_number}],
 * msgcount, mobilenumbers, status, remainingcredits, refid, senttime (all strings).
 * msgcount is the number of message parts times the number of mobile numbers (comma separated).
 * A plain text message takes 160 characters in one part or 153 a part when longer; a unicode
 * message (the unicode endpoint, or text outside 7-bit ASCII) 70, or 67 a part. The credits start
 * at the given count and go down by msgcount with every send. A missing parameter is answered
 * with HTTP 400, a send beyond the credits left with HTTP 402, both as plain text.
 *
 * Start (JDK 11 or later):  java stubs/BulkSmsGatewayStub.java [port, default 18089] [credits, default 1000]
 * Point the back office at it with -Dbulksmsgateway.url=http://localhost:18089
 */

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class BulkSmsGatewayStub {

	private static int credits;
	private static int sequence;

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18089;
		credits = args.length > 1 ? Integer.parseInt(args[1]) : 1000;
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/sendmessage.php", new SendHandler(false, "user", "mobile", "sender"));
		server.createContext("/unicodesmsapi.php", new SendHandler(true, "username", "mobilenumber", "senderid"));
		server.start();
		System.out.println("SMS gateway stand-in on http://localhost:" + port + " with " + credits + " credits");
	}

	static class SendHandler implements HttpHandler {
		private final boolean unicode;
		private final String userParam;
		private final String mobileParam;
		private final String senderParam;

		SendHandler(boolean unicode, String userParam, String mobileParam, String senderParam) {
			this.unicode = unicode;
			this.userParam = userParam;
			this.mobileParam = mobileParam;
			this.senderParam = senderParam;
		}

		public void handle(HttpExchange exchange) throws IOException {
			Map<String, String> params = new HashMap<String, String>();
			parse(exchange.getRequestURI().getRawQuery(), params);
			parse(new String(readAll(exchange.getRequestBody()), "UTF-8"), params);

			String[] required = { userParam, "password", mobileParam, "message", senderParam };
			for (String name : required) {
				String value = params.get(name);
				if (value == null || value.trim().isEmpty()) {
					reply(exchange, 400, "text/plain", "missing parameter: " + name);
					return;
				}
			}
			String message = params.get("message");
			String[] mobiles = params.get(mobileParam).split(",");
			int count = parts(message) * mobiles.length;

			String json;
			synchronized (BulkSmsGatewayStub.class) {
				if (count > credits) {
					reply(exchange, 402, "text/plain", "insufficient credits: " + credits + " left, " + count + " needed");
					return;
				}
				credits -= count;
				StringBuilder response = new StringBuilder();
				for (String mobile : mobiles) {
					sequence++;
					if (response.length() > 0) {
						response.append(",");
					}
					response.append("{\"unique_id\":\"").append(String.format("MSG%08d", sequence))
							.append("\",\"mobile_number\":\"").append(escape(mobile.trim())).append("\"}");
				}
				String type = params.get("type") == null ? "" : params.get("type");
				json = "{\"selectedRoute\":\"" + escape(type) + "\""
						+ ",\"response\":[" + response + "]"
						+ ",\"msgcount\":\"" + count + "\""
						+ ",\"mobilenumbers\":\"" + mobiles.length + "\""
						+ ",\"status\":\"success\""
						+ ",\"remainingcredits\":\"" + credits + "\""
						+ ",\"refid\":\"" + String.format("REF%08d", sequence) + "\""
						+ ",\"senttime\":\"" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + "\"}";
			}
			System.out.println(exchange.getRequestURI().getPath() + " " + params.get(mobileParam) + " " + count + " part(s): " + json);
			reply(exchange, 200, "application/json", json);
		}

		/** Number of parts one copy of the message takes. */
		private int parts(String message) {
			boolean wide = unicode;
			for (int i = 0; i < message.length(); i++) {
				if (message.charAt(i) > 127) {
					wide = true;
				}
			}
			int length = message.codePointCount(0, message.length());
			int single = wide ? 70 : 160;
			int multi = wide ? 67 : 153;
			return length <= single ? 1 : (length + multi - 1) / multi;
		}
	}

	private static void parse(String text, Map<String, String> params) throws UnsupportedEncodingException {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static String escape(String text) {
		return text.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	private static void reply(HttpExchange exchange, int status, String contentType, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
