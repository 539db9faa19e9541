/*
 * Opens posts from the list into CardData and checks the title, the age label, the HTML body, the
 * back button, the up button and the share chooser. It also checks that the menu opens the
 * disclaimer screen with its coloured title and text.
 */
package info.androidhive.listviewfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalteza.trollntroll.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PostTest extends AppTestSupport {

	/**
	 * Kept so a test can compare the post screen's date with its row.
	 */
	private Activity main;

	private CardData openSecondPost() throws Exception {
		main = start(SAMPLE);
		rows(main, 5, R.id.name);
		list(main).performItemClick(null, 1, 1);
		// The post screen is built from the intent the row click started.
		return Robolectric.buildActivity(CardData.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	private static String html(Activity activity, int webView) {
		// Robolectric's WebView shadow records the last HTML given to loadDataWithBaseURL.
		return shadowOf((WebView) activity.findViewById(webView)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void aRowOpensItsPostAndBackOrUpClosesIt() throws Exception {
		CardData card = openSecondPost();
		assertEquals("Director's next film starts shooting", ((TextView) card.findViewById(R.id.title)).getText().toString());
		// The post screen shows the same age label as its row.
		assertEquals(rows(main, 5, R.id.date).get(1), ((TextView) card.findViewById(R.id.date)).getText().toString());
		assertTrue(html(card, R.id.web_view).endsWith("<p>Shooting begins in Hyderabad next week.</p>"));
		card.findViewById(R.id.back).performClick();
		assertTrue(card.isFinishing());

		// Rebuilt from the same intent because the first instance is already finishing.
		card = Robolectric.buildActivity(CardData.class, card.getIntent()).setup().get();
		shadowOf(card).clickMenuItem(android.R.id.home);
		assertTrue(card.isFinishing());
	}

	@Test
	public void theShareIconOffersTitleAndLink() throws Exception {
		CardData card = openSecondPost();
		// The share action is the action bar's custom view, not a menu item.
		card.getActionBar().getCustomView().performClick();
		Intent chooser = shadowOf(card).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share App", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The shared text is the title, a newline, then the post's link.
		assertEquals("Director's next film starts shooting\nhttp://www.newsfeed.example/next-film/", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void theMenuOpensTheDisclaimer() throws Exception {
		main = start(SAMPLE);
		menu(main, R.id.action_disclaimer);
		Activity about = Robolectric.buildActivity(AboutusActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals("Disclaimer", about.getActionBar().getTitle().toString());
		// The span range covers the ten letters of "Disclaimer".
		ForegroundColorSpan[] colours = ((Spanned) about.getActionBar().getTitle()).getSpans(0, 10, ForegroundColorSpan.class);
		assertEquals(about.getResources().getColor(R.color.textcolor), colours[0].getForegroundColor());
		assertTrue(html(about, R.id.webView1).contains("We are aggregating all the best and popular information"));
		shadowOf(about).clickMenuItem(android.R.id.home);
		assertTrue(about.isFinishing());
	}
}
