// Replacement for the Scoreoid leaderboard web API: keeps posted scores in memory and serves them on loopback.
package scoreoid;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers createScore, getBestScores and getScores under /api/ on 127.0.0.1.
 * Start: java stubs/src/main/java/scoreoid/ScoreoidServer.java PORT
 */
public class ScoreoidServer {

	/** One posted score. */
	private static class Entry {
		final String mUsername;
		final float mScore;

		Entry(String pUsername, float pScore) {
			this.mUsername = pUsername;
			this.mScore = pScore;
		}
	}

	public static void main(String[] pArgs) throws IOException {
		final HttpServer server = start(Integer.parseInt(pArgs[0]));
		System.out.println("Scoreoid replacement on http://127.0.0.1:" + server.getAddress().getPort() + "/api/");
	}

	/** Starts a server with an empty store on the loopback port given (0: any free port). */
	public static HttpServer start(int pPort) throws IOException {
		// Scores per game_id. The default executor runs one exchange at a time, so no locking.
		final Map<String, List<Entry>> scores = new HashMap<String, List<Entry>>();
		final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), pPort), 0);

		server.createContext("/api/createScore", new HttpHandler() {
			@Override
			public void handle(HttpExchange pExchange) throws IOException {
				// Only game_id, username and score are read from the form, and api_key is never
				// checked. The Scoreoid web API rejects a call that lacks a valid api_key.
				final Map<String, String> form = readForm(pExchange);
				List<Entry> list = scores.get(form.get("game_id"));
				if(list == null) {
					list = new ArrayList<Entry>();
					scores.put(form.get("game_id"), list);
				}
				list.add(new Entry(form.get("username"), Float.parseFloat(form.get("score"))));
				answer(pExchange, "<success>The score has been saved.</success>");
			}
		});

		final HttpHandler listScores = new HttpHandler() {
			@Override
			public void handle(HttpExchange pExchange) throws IOException {
				// getBestScores and getScores share this handler and always answer in XML. The
				// Scoreoid API could also answer in JSON through its response parameter.
				final Map<String, String> form = readForm(pExchange);
				final List<Entry> found = scores.containsKey(form.get("game_id")) ? new ArrayList<Entry>(scores.get(form.get("game_id"))) : new ArrayList<Entry>();
				final Comparator<Entry> byScore = Comparator.comparingDouble(e -> e.mScore);
				found.sort("asc".equals(form.get("order")) ? byScore : byScore.reversed());
				final String limit = form.get("limit");
				final int count = (limit != null && limit.matches("\\d+")) ? Math.min(Integer.parseInt(limit), found.size()) : found.size();

				final StringBuilder xml = new StringBuilder("<scores>");
				for(Entry entry : found.subList(0, count)) {
					xml.append("<player username=\"").append(escape(entry.mUsername)).append("\"><score score=\"").append(entry.mScore).append("\"/></player>");
				}
				answer(pExchange, xml.append("</scores>").toString());
			}
		};
		server.createContext("/api/getBestScores", listScores);
		server.createContext("/api/getScores", listScores);

		server.start();
		return server;
	}

	/** Reads an application/x-www-form-urlencoded body (ISO-8859-1, as UrlEncodedFormEntity sends it). */
	private static Map<String, String> readForm(HttpExchange pExchange) throws IOException {
		final Map<String, String> form = new HashMap<String, String>();
		final String body = new String(pExchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		for(String pair : body.split("&")) {
			final String[] keyValue = pair.split("=", 2);
			if(keyValue.length == 2) {
				form.put(URLDecoder.decode(keyValue[0], StandardCharsets.ISO_8859_1), URLDecoder.decode(keyValue[1], StandardCharsets.ISO_8859_1));
			}
		}
		return form;
	}

	private static String escape(String pText) {
		return String.valueOf(pText).replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}

	private static void answer(HttpExchange pExchange, String pXml) throws IOException {
		final byte[] bytes = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + pXml).getBytes(StandardCharsets.UTF_8);
		pExchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		pExchange.sendResponseHeaders(200, bytes.length);
		final OutputStream out = pExchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
