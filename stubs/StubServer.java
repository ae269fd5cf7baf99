/*
 * StubServer: a stand-in, used in tests and tries, for two outside servers the Android app talks to:
 *   (1) the weather API (the app reads `weather.url`): GET /weather?key=..&format=json&q=Q&tp=24
 *   (2) the app wall's ad server (the app reads `appwall.url` for a gift list):
 *       GET /appwall/gifts.json, /appwall/iconN.png, /appwall/pictureN.png
 * It computes its answers from the request (the query and today's UTC date); nothing is canned.
 *
 * Run (JDK 17, no libraries): java stubs/StubServer.java PORT
 * It binds 127.0.0.1:PORT and serves until killed.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class StubServer {
	static final int[] CODES = {113, 116, 119, 122, 143, 176, 200, 227, 230, 263, 266, 281, 293, 302, 308, 323, 329, 335, 350, 368, 392};
	static final String[] POINTS = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE", "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW"};
	static final int[] COLORS = {0x3F51B5, 0xE91E63, 0x4CAF50, 0xFF9800};
	static final int GIFTS = 3;
	static final Pattern IMAGE = Pattern.compile("/appwall/(icon|picture)(\\d+)\\.png");
	static final String NO_LOCATION = "{\"data\":{\"error\":[{\"msg\":\"Unable to find any matching weather location to the query submitted!\"}]}}";

	public static void main(String[] args) throws IOException {
		System.setProperty("java.awt.headless", "true");
		int port = Integer.parseInt(args[0]);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		server.createContext("/", exchange -> {
			try {
				handle(exchange, base);
			} catch (RuntimeException e) {
				System.err.println("StubServer: " + exchange.getRequestURI() + ": " + e);
				send(exchange, 500, "text/plain", "error".getBytes(StandardCharsets.UTF_8));
			} finally {
				exchange.close();
			}
		});
		server.setExecutor(Executors.newFixedThreadPool(4));
		server.start();
		System.err.println("StubServer listening on " + base);
	}

	static void handle(HttpExchange exchange, String base) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (!"GET".equals(exchange.getRequestMethod())) {
			send(exchange, 405, "text/plain", new byte[0]);
		} else if (path.equals("/weather")) {
			String q = queryParam(exchange.getRequestURI().getRawQuery(), "q");
			sendJson(exchange, q == null || q.isEmpty() ? NO_LOCATION : weather(q));
		} else if (path.equals("/appwall/gifts.json")) {
			sendJson(exchange, gifts(base));
		} else {
			Matcher m = IMAGE.matcher(path);
			int n = m.matches() && m.group(2).length() < 3 ? Integer.parseInt(m.group(2)) : -1;
			if (n < 0 || n >= GIFTS) {
				send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			} else if (m.group(1).equals("icon")) {
				send(exchange, 200, "image/png", png(48, 48, COLORS[n]));
			} else {
				send(exchange, 200, "image/png", png(240, 160, COLORS[n]));
			}
		}
	}

	/** Returns the URL-decoded (UTF-8) value of the named parameter, or null. The value may contain commas. */
	static String queryParam(String rawQuery, String name) {
		if (rawQuery == null) return null;
		for (String pair : rawQuery.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			if (URLDecoder.decode(key, StandardCharsets.UTF_8).equals(name)) {
				return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			}
		}
		return null;
	}

	/** One line of JSON computed from q and today's UTC date. */
	static String weather(String q) {
		int h = Math.abs(q.hashCode() % 1000);
		int tempC = h % 35 - 5;
		// Fields shared by current_condition and each hourly entry.
		String common = field("cloudcover", h % 101) + "," + field("humidity", 30 + h % 70) + ","
				+ field("precipMM", String.format(Locale.US, "%.1f", (h % 50) / 10.0)) + ","
				+ field("pressure", 990 + h % 40) + ",";
		String wind = field("winddir16Point", POINTS[h % 16]) + "," + field("windspeedMiles", 3 + h % 20);
		String time = LocalTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("hh:mm a", Locale.US));
		StringBuilder json = new StringBuilder("{\"data\":{\"current_condition\":[{").append(common)
				.append(field("temp_C", tempC)).append(',').append(field("temp_F", toF(tempC))).append(',')
				.append(field("visibility", 5 + h % 6)).append(',')
				.append(field("weatherCode", CODES[h % CODES.length])).append(',').append(wind).append(',')
				.append(field("observation_time", time)).append("}],\"weather\":[");
		LocalDate today = LocalDate.now(ZoneOffset.UTC);
		for (int i = 0; i < 5; i++) {
			int max = tempC + 4 + i, min = tempC - 3 + i, mid = (max + min) / 2;
			// Every day gets moonrise 08:00 PM and moonset 07:00 AM whatever the place or date,
			// whereas a real forecast's times change from day to day. Sunrise and sunset are
			// picked from h rather than from position.
			json.append(i == 0 ? "{" : ",{")
					.append(field("date", today.plusDays(i).toString())).append(',')
					.append(field("maxtempC", max)).append(',').append(field("mintempC", min)).append(',')
					.append(field("maxtempF", toF(max))).append(',').append(field("mintempF", toF(min))).append(',')
					.append("\"astronomy\":[{").append(field("moonrise", "08:00 PM")).append(',')
					.append(field("moonset", "07:00 AM")).append(',')
					.append(field("sunrise", String.format("06:%02d AM", 10 + h % 40))).append(',')
					.append(field("sunset", String.format("06:%02d PM", 10 + (h / 3) % 40)))
					.append("}],\"hourly\":[{").append(common)
					.append(field("tempC", mid)).append(',').append(field("tempF", toF(mid))).append(',')
					.append(field("FeelsLikeC", mid - 2)).append(',').append(field("FeelsLikeF", toF(mid - 2))).append(',')
					.append(field("time", "0")).append(',').append(field("visibility", 5 + h % 6)).append(',')
					.append(field("weatherCode", CODES[(h + i + 1) % CODES.length])).append(',').append(wind)
					.append("}]}");
		}
		return json.append("]}}").toString();
	}

	static String gifts(String base) {
		StringBuilder json = new StringBuilder("[");
		for (int n = 0; n < GIFTS; n++) {
			json.append(n == 0 ? "{" : ",{")
					.append(field("title", "Gift App " + n)).append(',')
					.append(field("details", "Details of gift app " + n + ": a sample app from the ad server stand-in.")).append(',')
					.append(field("packageName", "com.example.gift" + n)).append(',')
					.append(field("marketUrl", "market://details?id=com.example.gift" + n)).append(',')
					.append(field("iconPath", base + "/appwall/icon" + n + ".png")).append(',')
					.append(field("picturePath", base + "/appwall/picture" + n + ".png")).append('}');
		}
		return json.append(']').toString();
	}

	static int toF(int c) {
		return c * 9 / 5 + 32;
	}

	/** A JSON "name":"value" pair; values here never contain quotes or backslashes. */
	static String field(String name, Object value) {
		return "\"" + name + "\":\"" + value + "\"";
	}

	static byte[] png(int width, int height, int rgb) throws IOException {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		var g = image.createGraphics();
		g.setColor(new Color(rgb));
		g.fillRect(0, 0, width, height);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	static void sendJson(HttpExchange exchange, String json) throws IOException {
		send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
	}
}
