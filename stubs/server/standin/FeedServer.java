/*
 * Stand-in for the news site's JSON API and Facebook's Graph API, which cannot be reached from
 * here. The app reaches it as its HTTP proxy (http.proxyHost and http.proxyPort, and https. ones so
 * that nothing leaves the machine), so it sees every URL the app names, whatever the host, and
 * answers from a JSON data file {"posts":[…], "feed":[…]}:
 *   …/api/get_recent_posts/?count=N             {"posts":[the first N posts]}
 *   …/api/get_search_results/?count=N&search=Q  {"posts":[the first N posts whose title or content holds Q]}
 *   …/PAGE?fields=feed                          {"feed":{"data":[page 1],"paging":{"next":…/PAGE/feed?page=2}}}
 *   …/PAGE/feed?page=K                          {"data":[page K],"paging":{…}}; the last page has no next
 *   any other URL                               the file of that name beside the data file, or 404
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedServer implements HttpHandler {

	public static final int PAGE_SIZE = 5;

	/** Every URL asked for, in order. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	private final File dataFile;
	private final JSONObject data;
	private final HttpServer server;

	public FeedServer(File dataFile) throws IOException, JSONException {
		this.dataFile = dataFile;
		data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), "UTF-8"));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		server.start();
	}

	/** Points the JVM's proxies at this server. */
	public void becomeProxy() {
		String port = String.valueOf(server.getAddress().getPort());
		for (String scheme : new String[] { "http", "https" }) {
			System.setProperty(scheme + ".proxyHost", "127.0.0.1");
			System.setProperty(scheme + ".proxyPort", port);
		}
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		requests.add(uri.toString());
		String path = uri.getPath();
		Map<String, String> query = query(uri.getRawQuery());
		String site = "http://" + exchange.getRequestHeaders().getFirst("Host");
		byte[] body;
		try {
			if (path.endsWith("/api/get_recent_posts/") || path.endsWith("/api/get_search_results/")) {
				body = new JSONObject().put("posts", posts(data.getJSONArray("posts"),
						Integer.parseInt(query.get("count")), query.get("search"))).toString().getBytes("UTF-8");
			} else if ("feed".equals(query.get("fields"))) {
				// Unlike the Graph API, this checks no access token, and the reply holds no id of
				// the page beside its feed.
				body = new JSONObject().put("feed", page(data.getJSONArray("feed"), 1, site + path + "/feed"))
						.toString().getBytes("UTF-8");
			} else if (path.endsWith("/feed")) {
				body = page(data.getJSONArray("feed"), Integer.parseInt(query.get("page")), site + path)
						.toString().getBytes("UTF-8");
			} else {
				File file = new File(dataFile.getParentFile(), new File(path).getName());
				body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
		exchange.close();
	}

	private static JSONArray posts(JSONArray all, int count, String search) throws JSONException {
		JSONArray posts = new JSONArray();
		for (int i = 0; i < all.length() && posts.length() < count; i++) {
			JSONObject post = all.getJSONObject(i);
			String text = (post.getString("title") + "\n" + post.getString("content")).toLowerCase();
			if (search == null || text.contains(search.toLowerCase())) {
				posts.put(post);
			}
		}
		return posts;
	}

	private static JSONObject page(JSONArray feed, int number, String pageUrl) throws JSONException {
		JSONArray items = new JSONArray();
		for (int i = (number - 1) * PAGE_SIZE; i < feed.length() && i < number * PAGE_SIZE; i++) {
			items.put(feed.get(i));
		}
		JSONObject paging = new JSONObject();
		if (number * PAGE_SIZE < feed.length()) {
			paging.put("next", pageUrl + "?page=" + (number + 1));
		}
		return new JSONObject().put("data", items).put("paging", paging);
	}

	private static Map<String, String> query(String rawQuery) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return query;
	}
}
