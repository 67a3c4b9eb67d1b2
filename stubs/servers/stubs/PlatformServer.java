/*
 * A small working replacement for the platform server that StatisticsManager posts to
 * (platform.example:1203, which stubs/hosts maps to this machine). POST /platform/statistics
 * takes RequestBuilder's statistics request, keeps it in RECEIVED and answers the reply that
 * ResponseFactory tag 104 parses: errorcode 0 for a tag 104 request with an app id and a
 * statistics id, else errorcode 1, with a message that names what was checked.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformServer {
	public static final int PORT = 1203;
	public static final BlockingQueue<JSONObject> RECEIVED = new LinkedBlockingQueue<JSONObject>();

	private static HttpServer server;

	/** Starts the server once; a port already bound (by an earlier start) is left as it is. */
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		try {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
		} catch (BindException e) {
			return;
		}
		server.createContext("/platform/statistics", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				if (!"POST".equals(ex.getRequestMethod())) {
					ex.sendResponseHeaders(405, -1);
					ex.close();
					return;
				}
				byte[] reply = answer(read(ex.getRequestBody())).getBytes("UTF-8");
				ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
				ex.sendResponseHeaders(200, reply.length);
				OutputStream out = ex.getResponseBody();
				out.write(reply);
				out.close();
			}
		});
		server.start();
	}

	static String answer(String body) {
		JSONObject reply = new JSONObject();
		try {
			JSONObject request = new JSONObject(body);
			RECEIVED.add(request);
			String tag = request.optString("tag");
			String id = request.optString("statisticsid");
			String appId = request.optString("appid");
			if (!"104".equals(tag)) {
				reply.put("errorcode", 1).put("errormsg", "unknown tag " + tag);
			} else if (id.isEmpty() || appId.isEmpty()) {
				reply.put("errorcode", 1).put("errormsg", "statisticsid and appid are required");
			} else {
				reply.put("errorcode", 0).put("errormsg", "statistics " + id + " recorded for app " + appId);
			}
		} catch (JSONException e) {
			try {
				reply.put("errorcode", 1).put("errormsg", "bad request: " + e.getMessage());
			} catch (JSONException ignored) {
			}
		}
		return reply.toString();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		while ((n = in.read(b)) != -1) {
			buf.write(b, 0, n);
		}
		return buf.toString("UTF-8");
	}
}
