/*
 * Checks the first screen, which lists recent posts: titles, age labels, the request it sends,
 * thumbnails, paging on scroll and a retry after a failed load.
 */
package info.androidhive.listviewfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.android.volley.toolbox.NetworkImageView;
import com.dalteza.trollntroll.R;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LatestPostsTest extends AppTestSupport {

	/** The start: prints what the first screen lists. */
	@Test
	public void startListsTheLatestPosts() throws Exception {
		Activity main = start(SAMPLE);
		List<String> titles = rows(main, 5, R.id.name);
		List<String> ages = rows(main, 5, R.id.date);
		for (int i = 0; i < 5; i++)
			System.out.println(titles.get(i) + " | " + ages.get(i));
		assertEquals(Arrays.asList("Box office - the weekend in numbers", "Director's next film starts shooting",
				"\"Audio launch\" date fixed", "Trailer talk - fans&#8217; verdict", "Music director signs three films"), titles);
		// Scheme and host are stripped, so only the path and the first page size of 5 are
		// compared.
		assertEquals("/api/get_recent_posts/?count=5", server.requests.get(0).replaceFirst("^http://[^/]*", ""));
		// Closed by the adapter once rows are drawn.
		assertFalse(defaultcase.progressDialog.isShowing());
		ListView list = list(main);
		NetworkImageView image = (NetworkImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.feedImage1);
		assertEquals("http://img.newsfeed.example/uploads/thumb.png", image.getImageURL());
	}

	/** Post 4 is dated five hours ahead of the device's clock. */
	@Test
	public void ageLabelsAreSingularOrPluralAndANullThumbnailOrUrlShowsNoImage() throws Exception {
		// Ages pick the largest whole unit and drop the rest: 90000 s gives "1 day", 259260 s "3
		// days", 3720 s "1 hour", 65 s "1 min". The future post 4 still reads "5 hours ago".
		JSONArray posts = new JSONArray().put(post(1, "a", 86400 + 3600)).put(post(2, "b", 3 * 86400 + 60))
				.put(post(3, "c", 3600 + 120)).put(post(4, "d", -(5 * 3600 + 60))).put(post(5, "e", 65));
		// A "full" entry without a url hides the image just as a null thumbnail does (row 0).
		posts.getJSONObject(1).put("thumbnail_images", new JSONObject().put("full", new JSONObject()));
		Activity main = start(data(posts, new JSONArray()));
		assertEquals(Arrays.asList("1 day ago", "3 days ago", "1 hour ago", "5 hours ago", "1 min ago"), rows(main, 5, R.id.date));
		ListView list = list(main);
		assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.feedImage1).getVisibility());
		assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.feedImage1).getVisibility());
	}

	@Test
	public void scrollingToTheEndAppendsOnlyTheNewPosts() throws Exception {
		JSONArray posts = new JSONArray();
		for (int i = 0; i < 12; i++)
			posts.put(post(i, "Post " + i, 86400 * (i + 1)));
		// Post 6 is moved a week into the future and given a url-less picture; it must still show
		// at its place with "7 days ago".
		posts.put(6, post(6, "Post 6", -(86400 * 7 + 60)).put("thumbnail_images", new JSONObject().put("full", new JSONObject())));
		Activity main = start(data(posts, new JSONArray()));
		rows(main, 5, R.id.name);
		scrollToEnd(list(main));
		// Ten rows in order mean the second response's first five posts were not added twice, and
		// posts 10 and 11 stay out because only 10 were asked for.
		List<String> titles = rows(main, 10, R.id.name);
		for (int i = 0; i < 10; i++)
			assertEquals("Post " + i, titles.get(i));
		assertEquals("7 days ago", rows(main, 10, R.id.date).get(6));
		// Each further page asks again from the start with a larger count, not for an offset.
		assertEquals("http://www.newsfeed.example/api/get_recent_posts/?count=10", server.requests.get(server.requests.size() - 1));
	}

	@Test
	public void aLoadThatFailsIsAskedForAgainOnTheNextScroll() throws Exception {
		JSONArray posts = new JSONArray();
		for (int i = 0; i < 10; i++)
			posts.put(post(i, "Post " + i, 60));
		Activity main = start(data(posts, new JSONArray()));
		rows(main, 5, R.id.name);
		scrollToEndOffline(list(main));
		scrollToEnd(list(main));
		// Rows 5 to 9 show once each after the retry, so the failed load left no gap or duplicate.
		assertEquals(Arrays.asList("Post 5", "Post 6", "Post 7", "Post 8", "Post 9"), rows(main, 10, R.id.name).subList(5, 10));
	}
}
