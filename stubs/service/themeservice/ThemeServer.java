/*
 * Stand-in for the online theme and wallpaper service, which is not reachable here: a small HTTP server on
 * this machine that answers the app's "page_no" posts from its own data, page by page, and serves the images
 * it lists. Start it with: java -cp target/test-classes themeservice.ThemeServer 8099
 */
package themeservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class ThemeServer {

	static final int PAGE_SIZE = 10, THEMES = 12, WALLPAPERS = 12;
	private final HttpServer server;

	public ThemeServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/list_themes3", e -> send(e, "application/json", page(e, THEMES,
				"listInfo", "{\"theme_id\":\"%1$d\",\"t_name\":\"Theme %1$d\",\"t_packagename\":\"com.example.theme%1$d\","
						+ "\"t_banner\":\"" + url("img/theme%1$d.png") + "\"}")));
		server.createContext("/list_bg_img", e -> send(e, "application/json", page(e, WALLPAPERS,
				"wallpaperList", "{\"url\":\"" + url("img/wallpaper%1$d.png") + "\"}")));
		server.createContext("/img/", e -> send(e, "image/png", image()));
		server.start();
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + path;
	}

	public void stop() {
		server.stop(0);
	}

	// The items of the asked page, numbered from 1; status_code 0 past the last page
	private static byte[] page(HttpExchange exchange, int count, String list, String item) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		int page = 1;
		for (String param : body.split("&")) {
			if (param.startsWith("page_no=")) {
				page = Integer.parseInt(URLDecoder.decode(param.substring(8), StandardCharsets.UTF_8));
			}
		}
		int first = (page - 1) * PAGE_SIZE + 1;
		if (page < 1 || first > count) {
			return "{\"status_code\":0}".getBytes(StandardCharsets.UTF_8);
		}
		StringBuilder json = new StringBuilder("{\"status_code\":1,\"" + list + "\":[");
		for (int i = first; i <= Math.min(count, first + PAGE_SIZE - 1); i++) {
			json.append(i > first ? "," : "").append(String.format(item, i));
		}
		return json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
	}

	private static byte[] image() throws IOException {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
		return png.toByteArray();
	}

	private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		ThemeServer server = new ThemeServer(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
		System.out.println("Constant.LIST_THEME = " + server.url("list_themes3"));
		System.out.println("Constant.ONLINE_WALLPAPER = " + server.url("list_bg_img"));
	}
}
