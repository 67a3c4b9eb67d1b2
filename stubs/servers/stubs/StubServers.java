/*
 * Small working replacements for the servers the app posts to, which cannot be had here. Their
 * host names reach 127.0.0.1 through the JVM option -Djdk.net.hosts.file=stubs/hosts.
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
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.evletix.mzsdk.utils.AESAlgorithm;

public class StubServers {
	private static boolean started;

	/** Starts the data, order, auth, game and platform servers once per JVM. */
	public static synchronized void start() throws Exception {
		if (started) {
			return;
		}
		DataServer.start();
		OrderServer.start();
		AuthServer.start();
		GameSite.start();
		PlatformServer.start();
		started = true;
	}

	static HttpServer listen(int port, String path, HttpHandler handler) throws IOException {
		HttpServer server;
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (BindException e) {
			// Already serving in this JVM (another class loader started it).
			return null;
		}
		server.createContext(path, handler);
		server.start();
		return server;
	}

	static byte[] body(HttpExchange exchange) throws IOException {
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int len;
		while ((len = in.read(buf)) != -1) {
			out.write(buf, 0, len);
		}
		return out.toByteArray();
	}

	static void reply(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		OutputStream out = exchange.getResponseBody();
		out.write(data);
		out.close();
	}

	static void replyJson(HttpExchange exchange, String json) throws IOException {
		reply(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
	}

	/** Decrypts what AESAlgorithm.Encrypt made and drops the zero padding. */
	static String decrypt(byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AESAlgorithm.KEY, "AES"));
		byte[] plain = cipher.doFinal(data);
		int len = plain.length;
		while (len > 0 && plain[len - 1] == 0) {
			len--;
		}
		return new String(plain, 0, len, StandardCharsets.UTF_8);
	}
}
