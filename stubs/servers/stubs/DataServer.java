/*
 * Stand-in for the data server (sdk.example:1201): decrypts the user and role reports and keeps
 * the JSON it got, newest last, so a run can read it.
 */
package stubs;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DataServer {
	public static final Map<String, List<String>> received = new ConcurrentHashMap<>();

	static void start() throws Exception {
		StubServers.listen(1201, "/userserver/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			try {
				String json = StubServers.decrypt(StubServers.body(exchange));
				new org.json.JSONObject(json);
				received.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>()).add(json);
				System.out.println("[data server] " + path + " " + json);
				StubServers.replyJson(exchange, "{\"code\":0}");
			} catch (Exception e) {
				StubServers.replyJson(exchange, "{\"code\":1,\"msg\":\"bad report\"}");
			}
		});
	}

	/** The last JSON kept for a path such as /userserver/getUserInfo, or null. */
	public static String last(String path) {
		List<String> list = received.get(path);
		return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
	}
}
