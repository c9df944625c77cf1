/*
 * Stand-in for the offers server behind Main_Activity's fixlink, which can't be had here.
 * It answers the app's POST (form field packagename) with {"data":[...]}: the records that
 * the JSON data file it is given holds for that package name, an empty array for an unknown
 * one. The data file maps each package name to its records:
 * {"com.fenronex.play.recharge": [{"app_name": ..., "app_desc": ..., "package_name": ...,
 * "app_icon": ..., "point": ..., "step1": ..., "step2": ..., "step3": ...}, ...]}
 * Run: mvn -q compile exec:java@offers -Doffers.data=FILE (port 80, as root).
 */
package offers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OffersServer {

	public static HttpServer start(int port, final File data) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				if (!exchange.getRequestMethod().equals("POST")) {
					exchange.sendResponseHeaders(405, -1);
					exchange.close();
					return;
				}
				String packageName = "";
				String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				for (String field : form.split("&")) {
					String[] pair = field.split("=", 2);
					if (pair.length == 2 && URLDecoder.decode(pair[0], "UTF-8").equals("packagename")) {
						packageName = URLDecoder.decode(pair[1], "UTF-8");
					}
				}
				byte[] body;
				try {
					JSONObject all = new JSONObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
					JSONArray records = all.optJSONArray(packageName);
					body = new JSONObject().put("data", records == null ? new JSONArray() : records)
							.toString().getBytes(StandardCharsets.UTF_8);
				} catch (JSONException e) {
					throw new IOException("bad data file " + data, e);
				}
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(80, new File(args[0]));
		System.out.println("Offers server on port 80, data file " + args[0]);
	}
}
