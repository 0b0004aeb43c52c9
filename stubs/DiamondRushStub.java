/*
 * Stand-in for the Diamond Rush game platform, for running the back office on a machine that
 * cannot reach the platform. It is not part of the web application.
 *
 * It answers the two calls the application makes, under any base path (the application's base
 * address is the system property diamondrush.url, e.g. http://localhost:8090/diamond/public/api):
 *
 *   POST <base>/users/create
 *       opens an account and answers {"data":{"_id":"<new id>"}}, a new id each time. The accounts
 *       are kept in memory while the stand-in runs and printed on the console.
 *
 *   GET  <base>/users/gethistory?fromdate=D&todate=D
 *       answers {"data":{"betlist":[...]}} with the bets of the data file whose createdAt date lies
 *       from D to D (dates as dd-MM-yyyy, the form's layout, or yyyy-MM-dd).
 *
 * The data file holds one bet per line as a JSON object, in the platform's shape, e.g.
 *   {"_id":"b1","user_id":"<customer_diamond_rush_id>","game_id":"7","game_type":"RUSH","ticket_id":"T1",
 *    "result_card":"A","start_point":0,"total_bet_amount":100,"total_win_amount":0,"status":1,
 *    "x_reward_amount":0,"createdAt":"2024-03-15T10:20:30.000Z","updatedAt":"2024-03-15T10:21:00.000Z"}
 * It is read again on every call, so edits show at once. Lines without a createdAt date are ignored.
 *
 * Start (JDK 11 or later):  java stubs/DiamondRushStub.java <port> <data file>
 *   e.g.                    java stubs/DiamondRushStub.java 8090 stubs/diamondrush-bets.jsonl
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiamondRushStub {

	private static final Pattern CREATED_DATE = Pattern.compile("\"createdAt\"\\s*:\\s*\"(\\d{4}-\\d{2}-\\d{2})");
	private static final Map<String, String> accounts = new ConcurrentHashMap<String, String>();

	public static void main(String[] args) throws IOException {
		if (args.length != 2) {
			System.err.println("usage: java stubs/DiamondRushStub.java <port> <data file>");
			System.exit(2);
		}
		Path dataFile = Paths.get(args[1]);
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			try {
				String path = exchange.getRequestURI().getPath();
				if (path.endsWith("/users/create") && "POST".equals(exchange.getRequestMethod())) {
					String id = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
					accounts.put(id, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
					System.out.println("account " + id + " opened: " + accounts.get(id));
					answer(exchange, 200, "{\"data\":{\"_id\":\"" + id + "\"}}");
				} else if (path.endsWith("/users/gethistory") && "GET".equals(exchange.getRequestMethod())) {
					Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
					LocalDate from = date(query.get("fromdate"));
					LocalDate to = date(query.get("todate"));
					StringBuilder betlist = new StringBuilder();
					for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
						Matcher matcher = CREATED_DATE.matcher(line);
						if (matcher.find()) {
							LocalDate created = LocalDate.parse(matcher.group(1));
							if (!created.isBefore(from) && !created.isAfter(to)) {
								betlist.append(betlist.length() == 0 ? "" : ",").append(line.trim());
							}
						}
					}
					answer(exchange, 200, "{\"data\":{\"betlist\":[" + betlist + "]}}");
				} else {
					answer(exchange, 404, "{\"message\":\"not found\"}");
				}
			} catch (Exception e) {
				answer(exchange, 400, "{\"message\":\"" + String.valueOf(e.getMessage()).replace("\"", "'") + "\"}");
			}
		});
		server.start();
		System.out.println("Diamond Rush stand-in on http://localhost:" + args[0] + "/diamond/public/api, bets from " + dataFile);
	}

	/** dd-MM-yyyy (what the fetch form sends) or yyyy-MM-dd. */
	private static LocalDate date(String value) {
		if (value != null && value.matches("\\d{2}-\\d{2}-\\d{4}")) {
			return LocalDate.parse(value, DateTimeFormatter.ofPattern("dd-MM-yyyy"));
		}
		return LocalDate.parse(value);
	}

	private static Map<String, String> query(String rawQuery) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int at = pair.indexOf('=');
				if (at > 0) {
					query.put(pair.substring(0, at), URLDecoder.decode(pair.substring(at + 1), "UTF-8"));
				}
			}
		}
		return query;
	}

	private static void answer(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
