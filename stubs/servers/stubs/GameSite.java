/*
 * Stand-in for the game site (game.example, port 80): serves the files under stubs/site, such as
 * game icons; anything else answers 404.
 */
package stubs;

import java.io.File;
import java.nio.file.Files;

public class GameSite {

	static void start() throws Exception {
		StubServers.listen(80, "/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			File file = new File("stubs/site" + (path.endsWith("/") ? path + "index.html" : path));
			if (path.contains("..") || !file.isFile()) {
				StubServers.reply(exchange, 404, "text/plain", new byte[0]);
			} else {
				String type = path.endsWith(".png") ? "image/png" : "text/html; charset=utf-8";
				StubServers.reply(exchange, 200, type, Files.readAllBytes(file.toPath()));
			}
		});
	}
}
