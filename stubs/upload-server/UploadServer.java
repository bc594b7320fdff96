// Stand-in for an image share server: stores each POSTed body as a PNG in DIR, answers with its link, serves it on GET. 127.0.0.1 only.
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class UploadServer {
	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(args[0]);
		Path dir = Files.createDirectories(Path.of(args[1]));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			byte[] body;
			int status = 200;
			if ("POST".equals(exchange.getRequestMethod())) {
				Path file = Files.createTempFile(dir, "shot-", ".png");
				Files.write(file, exchange.getRequestBody().readAllBytes());
				body = ("http://127.0.0.1:" + port + "/" + file.getFileName()).getBytes();
				System.out.println("stored " + file);
			} else {
				Path file = dir.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
				boolean found = file.startsWith(dir) && Files.isRegularFile(file);
				status = found ? 200 : 404;
				body = found ? Files.readAllBytes(file) : new byte[0];
			}
			exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.out.println("upload server on http://127.0.0.1:" + port + "/");
	}
}
