/*
 * Base for the Robolectric tests: start() serves a JSON file with "posts" and "feed" arrays,
 * routes the app's requests to that server, and launches whatever activity the package declares as
 * its launcher. Responses come in on Volley's threads, so the helpers poll: they advance the main
 * looper's fake clock in steps and re-check a condition. The server is stopped after every test.
 */
package info.androidhive.listviewfeed;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.dalteza.trollntroll.R;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import standin.FeedServer;

/** Serves a data file from the stand-in server and starts the app as its launcher does. */
abstract class AppTestSupport {
	/**
	 * A relative path, resolved against the directory the tests run from.
	 */
	static final File SAMPLE = new File("stubs/data/sample.json");

	FeedServer server;
	File served;

	@After
	public void stopServer() {
		if (server != null)
			server.stop();
	}

	Activity start(File data) throws Exception {
		// Remembered so scrollToEndOffline can bring the server back with the same data.
		served = data;
		server = new FeedServer(data);
		server.becomeProxy();
		// Finding the launcher from the package's launch intent tests whatever the manifest
		// declares, not a class named here; setup() takes it through create, start, post-create,
		// resume and visible.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.dalteza.trollntroll");
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		return Robolectric.buildActivity(launcher, launch).setup().get();
	}

	static File data(JSONArray posts, JSONArray feed) throws Exception {
		File file = File.createTempFile("data", ".json");
		// Deleted when the JVM exits, not after each test.
		file.deleteOnExit();
		Files.write(file.toPath(), new JSONObject().put("posts", posts).put("feed", feed).toString().getBytes("UTF-8"));
		return file;
	}

	/** A post of the given age in seconds, with no thumbnail. */
	static JSONObject post(int id, String title, long age) throws Exception {
		// The date is written in the device's default time zone, age seconds before now; a
		// negative age dates the post in the future, for example -3660 is one hour and one minute
		// ahead.
		return new JSONObject().put("id", id).put("title", title).put("url", "http://www.newsfeed.example/" + id + "/")
				.put("content", "<p>Post " + id + " " + title + "</p>").put("thumbnail_images", JSONObject.NULL)
				.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - age * 1000)));
	}

	static void waitFor(Callable<Boolean> condition) throws Exception {
		// At most 400 rounds of 50 ms fake time plus 25 ms real sleep: about 20 s of looper time
		// and 10 s of waiting before "timed out". The condition is checked after idling, so
		// callbacks posted by finished requests have run first.
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.call())
				return;
			Thread.sleep(25);
		}
		fail("timed out");
	}

	/** Chooses an entry of the activity's own options menu. */
	static void menu(Activity activity, int id) {
		RoboMenu menu = new RoboMenu(activity);
		// The menu is filled by the activity's own onCreateOptionsMenu, so ids resolve just as on
		// a device.
		activity.onCreateOptionsMenu(menu);
		activity.onOptionsItemSelected(menu.findItem(id));
	}

	/** Waits for the content frame to show the given fragment. */
	static void shows(final Activity main, final Class<?> fragment) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Needed because the fragment swap is committed asynchronously.
				return fragment.isInstance(main.getFragmentManager().findFragmentById(R.id.content_frame));
			}
		});
	}

	static ListView list(Activity activity) {
		return (ListView) activity.findViewById(R.id.list);
	}

	/** Waits for the list to show the given number of rows, and gives the text of each one's view. */
	static List<String> rows(final Activity activity, final int count, int view) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The list is null until the fragment's view exists. The count must match exactly,
				// so asking for 5 after 10 rows have loaded times out.
				return list(activity) != null && list(activity).getCount() == count;
			}
		});
		ListView list = list(activity);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			// Passing no convertView makes the adapter inflate a fresh row, so the text does not
			// depend on which rows are on screen.
			texts.add(String.valueOf(((TextView) list.getAdapter().getView(i, null, list).findViewById(view)).getText()));
		}
		return texts;
	}

	/** Scrolls to the last row as a user's fling does. */
	static void scrollToEnd(ListView list) {
		// A smooth scroll goes through a non-idle scroll state, which LoadMoreListView requires
		// before it asks for more; two seconds of fake time let the scroll finish.
		list.smoothScrollToPosition(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/** Scrolls to the last row while the server is down, so that the load fails, starts it again and scrolls back up. */
	void scrollToEndOffline(ListView list) throws Exception {
		server.stop();
		scrollToEnd(list);
		// Real time for the failing request to come back, then an idle pass to deliver its error
		// before the server returns on a new instance.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		server = new FeedServer(served);
		server.becomeProxy();
		// Going back to the top means the next scrollToEnd is a fresh scroll to the last row,
		// which can ask for the page again.
		list.smoothScrollToPosition(0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}
}
