/*
 * Checks the page feed behind the drawer's second entry: message text, hour-based age labels, the
 * picture each row picks, paging five at a time until the feed ends, the way back to the posts,
 * the video player with its rotation, time-zone handling of created_time, and a retry after a
 * failed page.
 */
package info.androidhive.listviewfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.dalteza.trollntroll.R;

import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PageFeedTest extends AppTestSupport {

	private static JSONObject item(int i, String type, long age) throws Exception {
		// created_time is written in UTC with a numeric offset, age seconds ago; the link carries
		// a six-digit padded id, so item 0 gives "VIDEO000000".
		return new JSONObject().put("message", "Message " + i).put("type", type)
				.put("link", String.format("https://www.youtube.com/watch?v=VIDEO%06d&feature=share", i))
				.put("picture", "http://img.pagefeed.example/" + i + ".png")
				.put("created_time", DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ").withZone(ZoneOffset.UTC).format(Instant.now().minusSeconds(age)));
	}

	private static void drawer(Activity main, int entry) {
		ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
		((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(drawer);
		// The drawer gets a second of fake time before and after the click; the final check shows
		// selectItem closed it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		drawer.performItemClick(null, entry, entry);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(drawer));
	}

	private int feedRequests() {
		int count = 0;
		// Counts only the feed's requests by their path, iterating over an array copy of the
		// recorded list.
		for (String url : server.requests.toArray(new String[0]))
			if (url.contains("/trolltelugu"))
				count++;
		return count;
	}

	@Test
	public void theDrawerSwitchesToThePageFeedWhichPagesToItsEnd() throws Exception {
		JSONArray feed = new JSONArray();
		for (int i = 0; i < 12; i++)
			feed.put(item(i, "status", 3600 * (i + 1) + 60));
		// With an object_id, the row's picture is the URL built from that id, not the item's
		// picture field.
		feed.getJSONObject(1).put("object_id", "77");
		// One post, so the first screen can be waited on before switching.
		Activity main = start(data(new JSONArray().put(post(1, "Latest", 60)), feed));
		rows(main, 1, R.id.name);

		drawer(main, 1);
		shows(main, Trolltelugu.class);
		assertEquals(Arrays.asList("Message 0", "Message 1", "Message 2", "Message 3", "Message 4"), rows(main, 5, R.id.name));
		assertEquals(Arrays.asList("1 hour ago", "2 hours ago", "3 hours ago", "4 hours ago", "5 hours ago"), rows(main, 5, R.id.date));
		ListView list = list(main);
		assertEquals("http://img.pagefeed.example/0.png",
				((NetworkImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.feedImage1)).getImageURL());
		assertEquals("https://graph.facebook.com/77/picture?type=normal",
				((NetworkImageView) list.getAdapter().getView(1, null, list).findViewById(R.id.feedImage1)).getImageURL());

		scrollToEnd(list);
		assertEquals("Message 9", rows(main, 10, R.id.name).get(9));
		scrollToEnd(list);
		assertEquals("Message 11", rows(main, 12, R.id.name).get(11));
		// Three feed requests for 5, 10 and 12 rows.
		assertEquals(3, feedRequests());
		scrollToEnd(list);
		// The scroll past the end is given real time to send a request; the count staying at 3
		// shows none went out after the feed ran out.
		Thread.sleep(300);
		rows(main, 12, R.id.name);
		assertEquals(3, feedRequests());

		drawer(main, 0);
		shows(main, defaultcase.class);
		// Coming back to entry 0 loads the posts list again.
		assertEquals(Arrays.asList("Latest"), rows(main, 1, R.id.name));
	}

	@Test
	public void aVideoRowPlaysItsVideoAndOtherRowsOpenNothing() throws Exception {
		// Types "video", "link" and null cover the play button's shown, hidden and null cases.
		Activity main = start(data(new JSONArray(), new JSONArray().put(item(0, "video", 120)).put(item(1, "link", 60)).put(item(2, null, 30))));
		drawer(main, 1);
		shows(main, Trolltelugu.class);
		rows(main, 3, R.id.name);
		ListView list = list(main);
		assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.playbtn).getVisibility());
		assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.playbtn).getVisibility());

		list.performItemClick(null, 1, 1);
		list.performItemClick(null, 2, 2);
		// Rows that are not videos start no activity.
		assertNull(shadowOf(main).getNextStartedActivity());
		list.performItemClick(null, 0, 0);
		// The player is built from the intent the video row started.
		ActivityController<YoutubeActivity> controller = Robolectric.buildActivity(YoutubeActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		Activity player = controller.get();
		ViewGroup view = (ViewGroup) player.findViewById(R.id.youtubeplayerview);
		// The player view shows the id taken from the row's link.
		assertEquals("Playing VIDEO000000", ((TextView) view.getChildAt(0)).getText().toString());

		// the player handles a rotation itself
		Configuration landscape = new Configuration(player.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(landscape);
		// The same instance after the change means the activity handles rotation without being
		// recreated; in landscape it hides its action bar.
		assertSame(player, controller.get());
		assertFalse(player.getActionBar().isShowing());
	}

	@Test
	public void ageLabelsReadCreatedTimeAsUtcWestOfIt() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		// A zone west of UTC: reading created_time as local time would shift the age by the zone's
		// offset and the label would no longer be "1 hour ago".
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		try {
			Activity main = start(data(new JSONArray(), new JSONArray().put(item(0, "status", 3600 + 60))));
			drawer(main, 1);
			shows(main, Trolltelugu.class);
			assertEquals(Arrays.asList("1 hour ago"), rows(main, 1, R.id.date));
		} finally {
			// Restored because the default zone is shared by every later test in the JVM.
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void aPageThatFailsIsAskedForAgainOnTheNextScroll() throws Exception {
		JSONArray feed = new JSONArray();
		// Seven items: five on the first page, and the last two come only from the retried page.
		for (int i = 0; i < 7; i++)
			feed.put(item(i, "status", 60));
		Activity main = start(data(new JSONArray(), feed));
		drawer(main, 1);
		shows(main, Trolltelugu.class);
		rows(main, 5, R.id.name);
		scrollToEndOffline(list(main));
		scrollToEnd(list(main));
		assertEquals("Message 6", rows(main, 7, R.id.name).get(6));
	}
}
