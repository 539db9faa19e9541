/*
 * Drives the search dialog from the options menu and checks the fragment it opens:
 * case-insensitive matching, paging five at a time, opening a result as a post, a retry after a
 * failed load, and words with spaces or an ampersand sent as one query.
 */
package info.androidhive.listviewfeed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.dalteza.trollntroll.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTestSupport {

	private Activity searchFor(JSONArray posts, String words) throws Exception {
		Activity main = start(data(posts, new JSONArray()));
		menu(main, R.id.action_search);
		// The dialog built by the menu handler is the latest AlertDialog; typing into its EditText
		// and pressing the positive button runs the search.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(words);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shows(main, search.class);
		return main;
	}

	private static JSONArray films() throws Exception {
		JSONArray posts = new JSONArray();
		for (int i = 0; i < 9; i++) {
			// posts 0 and 6 are dated ahead of the device's clock, 1 and 6 have a picture without a url
			posts.put(post(i, "Film news " + i, i % 6 == 0 ? -3660 : 3600));
			if (i % 5 == 1)
				posts.getJSONObject(posts.length() - 1).put("thumbnail_images", new JSONObject().put("full", new JSONObject()));
			if (i == 2)
				posts.put(post(50, "Cricket score", 3600));
		}
		return posts;
	}

	@Test
	public void aQueryListsTheMatchingPostsWhichOpenAsPosts() throws Exception {
		Activity main = searchFor(films(), "FILM");
		// "FILM" matching titles written "Film" shows matching ignores case.
		assertEquals(Arrays.asList("Film news 0", "Film news 1", "Film news 2", "Film news 3", "Film news 4"), rows(main, 5, R.id.name));
		list(main).performItemClick(null, 3, 3);
		Activity card = Robolectric.buildActivity(CardData.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals("Film news 3", ((TextView) card.findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void loadingMoreAppendsOnlyThePostsNotShownYet() throws Exception {
		Activity main = searchFor(films(), "film");
		rows(main, 5, R.id.name);
		scrollToEnd(list(main));
		List<String> titles = rows(main, 9, R.id.name);
		for (int i = 0; i < 9; i++)
			assertEquals("Film news " + i, titles.get(i));
		// Every label reads "1 hour ago", the future-dated films 0 and 6 included.
		assertEquals(Collections.nCopies(9, "1 hour ago"), rows(main, 9, R.id.date));
	}

	@Test
	public void aLoadThatFailsIsAskedForAgainOnTheNextScroll() throws Exception {
		Activity main = searchFor(films(), "film");
		rows(main, 5, R.id.name);
		scrollToEndOffline(list(main));
		scrollToEnd(list(main));
		// Film 5 right after film 4 shows the failed page was asked for again, not skipped.
		assertEquals("Film news 5", rows(main, 9, R.id.name).get(5));
	}

	@Test
	public void wordsWithASpaceOrAmpersandReachTheServerWhole() throws Exception {
		// Only the second title holds the whole words, so one row means the space and the
		// ampersand reached the server as part of the query.
		JSONArray posts = new JSONArray().put(post(1, "Song and dance", 60)).put(post(2, "Song & Dance night", 60));
		assertEquals(Arrays.asList("Song & Dance night"), rows(searchFor(posts, "song & dance"), 1, R.id.name));
	}
}
