/*
 * Stand-in for the ad server, on 127.0.0.1: getad.php answers the ads it is given, each with an
 * icon URL back at this server, which serves stubs/icon.png; every request is kept in received as
 * "path" or "path field=value&...", fields sorted.
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdServer {
	public final List<String> received = new CopyOnWriteArrayList<String>();
	/** The body that getad.php answers. */
	public volatile String adList;
	private final HttpServer server;

	/** Serves the ads of a JSON file: an array of objects with app_name and package_name. */
	public AdServer(String adsFile) throws IOException, JSONException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		JSONArray ads = new JSONArray(new String(Files.readAllBytes(Paths.get(adsFile)), StandardCharsets.UTF_8));
		for (int i = 0; i < ads.length(); i++) {
			JSONObject ad = ads.getJSONObject(i);
			ad.put("app_icon", url() + "icon/" + ad.getString("package_name") + ".png");
		}
		adList = new JSONObject().put("success", 1).put("data", ads).toString();
		byte[] icon = Files.readAllBytes(Paths.get("stubs/icon.png"));
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath().substring(1);
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String[] fields = body.split("&");
			Arrays.sort(fields);
			received.add(body.isEmpty() ? path : URLDecoder.decode(path + " " + String.join("&", fields), StandardCharsets.UTF_8));
			byte[] reply;
			if (path.startsWith("icon/")) {
				reply = icon;
			} else if (path.equals("getad.php")) {
				reply = adList.getBytes(StandardCharsets.UTF_8);
			} else if (path.equals("updatedownloadcount.php") || path.equals("updatecount.php")) {
				reply = "{\"success\":1}".getBytes(StandardCharsets.UTF_8);
			} else {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			exchange.sendResponseHeaders(200, reply.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply);
			}
		});
		server.start();
	}

	/** The base URL that the endpoint file names are appended to. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}
}
