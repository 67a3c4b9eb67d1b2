/*
 * Stand-in for the login verification server (login-service.example, HTTPS, /authserver/auth):
 * decodes the Base64 login JSON, checks that it has an app key and an sdk uid or a zmuid, and
 * answers status "0" with a uid derived from what it got, else a non-zero status. Its key and
 * certificate are in stubs/auth.p12, which the JVM also trusts (-Djavax.net.ssl.trustStore).
 */
package stubs;

import com.evletix.mzsdk.utils.MD5Util;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Base64;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public class AuthServer {

	static void start() throws Exception {
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12", "SUN");
		try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
			keys.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
		kmf.init(keys, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpsServer server;
		try {
			server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		} catch (BindException e) {
			return;
		}
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/authserver/auth", exchange -> {
			String answer;
			try {
				String body = new String(StubServers.body(exchange), StandardCharsets.UTF_8).trim();
				answer = auth(new JSONObject(new String(Base64.getDecoder().decode(body), StandardCharsets.UTF_8)));
			} catch (Exception e) {
				answer = "{\"status\":\"1\",\"msg\":\"bad login\"}";
			}
			System.out.println("[auth server] " + answer);
			StubServers.replyJson(exchange, answer);
		});
		server.start();
	}

	static String auth(JSONObject login) throws Exception {
		JSONObject app = login.getJSONObject("app");
		JSONObject sdk = login.optJSONObject("sdk");
		String sdkUid = sdk == null ? "" : sdk.optString("uid");
		String user = sdkUid.isEmpty() ? app.optString("zmuid") : sdkUid;
		if (app.optString("appkey").isEmpty() || user.isEmpty()) {
			return "{\"status\":\"2\",\"msg\":\"no app key or user\"}";
		}
		JSONObject userdata = new JSONObject();
		userdata.put("uid", MD5Util.encrypt(app.opt("appid") + ":" + app.opt("sdkid") + ":" + user).substring(0, 12));
		if (sdk != null && !sdk.optString("name").isEmpty()) {
			userdata.put("name", sdk.getString("name"));
		}
		JSONObject common = new JSONObject();
		common.put("sdkindex", String.valueOf(app.opt("sdkid")));
		common.put("appid", String.valueOf(app.opt("appid")));
		return new JSONObject().put("status", "0").put("userdata", userdata).put("common", common).toString();
	}
}
