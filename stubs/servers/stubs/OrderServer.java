/*
 * Stand-in for the order server (order.example:1202, /ordercreate/getorderid): decrypts the
 * order, checks the app id against stubs/apps.properties, the fee, the fee id and the sign (MD5
 * of the app key), and answers a new order id with the pay type of the setting stubs.order.paytype
 * (0 by default); a failed check answers a non-zero code.
 */
package stubs;

import com.evletix.mzsdk.utils.MD5Util;

import java.io.FileReader;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class OrderServer {
	private static final AtomicInteger orders = new AtomicInteger();

	static void start() throws Exception {
		Properties apps = new Properties();
		try (FileReader in = new FileReader("stubs/apps.properties")) {
			apps.load(in);
		}
		StubServers.listen(1202, "/ordercreate/getorderid", exchange -> {
			JSONObject answer = new JSONObject();
			try {
				JSONObject order = new JSONObject(StubServers.decrypt(StubServers.body(exchange)));
				String appid = order.getString("appid");
				String key = apps.getProperty(appid);
				if (key == null || !MD5Util.encrypt(key).equals(order.optString("sign"))) {
					answer.put("code", 2).put("msg", "bad app id or sign");
				} else if (Integer.parseInt(order.getString("fee")) < 0 || order.optString("feeid").isEmpty()) {
					answer.put("code", 3).put("msg", "bad fee");
				} else {
					answer.put("code", 0);
					answer.put("orderid", appid + System.currentTimeMillis() + orders.incrementAndGet());
					answer.put("paytype", Integer.getInteger("stubs.order.paytype", 0));
					answer.put("url", "http://order.example:1202/ordercreate/notify");
					answer.put("reserved", new JSONObject().put("feeid", order.getString("feeid"))
							.put("fee", order.getString("fee")).put("uid", order.optString("uid")));
				}
			} catch (Exception e) {
				try {
					answer.put("code", 1).put("msg", "bad order");
				} catch (Exception ignored) {
				}
			}
			System.out.println("[order server] " + answer);
			StubServers.replyJson(exchange, answer.toString());
		});
	}
}
