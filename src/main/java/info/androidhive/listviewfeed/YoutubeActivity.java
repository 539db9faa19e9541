/*
 * Plays one YouTube video and goes full screen when the display is not portrait, taking the video
 * id from the "link" extra sent by Trolltelugu. onCreate stores the id in the static VIDEO_ID and
 * starts the player view's initialization. The player then calls back into this activity, where
 * onInitializationSuccess loads that id.
 */
package info.androidhive.listviewfeed;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.dalteza.trollntroll.R;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayer.OnInitializedListener;
import com.google.android.youtube.player.YouTubePlayer.Provider;
import com.google.android.youtube.player.YouTubePlayerView;

public class YoutubeActivity extends YouTubeBaseActivity implements
		OnInitializedListener {

	/**
	 * Passed to YouTubePlayerView.initialize in onCreate.
	 */
	public static final String API_KEY = "YOUR_YOUTUBE_API_KEY";
	/**
	 * Static, so it holds the id of the most recently opened video for every instance;
	 * onInitializationSuccess reads it.
	 */
	public static String VIDEO_ID;

	private YouTubePlayer youTubePlayer;
	private YouTubePlayerView youTubePlayerView;
	private Button button1;
	private ListView listView;
	private String searchString;
	private String movietypename;
	private String movietype;
	private String Searchkey;
	private String cat;
	private String cat_name;
	private boolean mAutoRotation=false;
	ProgressDialog pDialog;
	Boolean initload=true;
	int current_page = 1 ;
 
    ScrollView mainScrollView;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.youtube);
		getActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#FDE000")));
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayShowTitleEnabled(false);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		// Takes the 11 characters at indices 32 to 42 of the link; a link shorter than 43
		// characters makes substring throw, and so does a missing extra.
		VIDEO_ID=getIntent().getStringExtra("link").substring(32,43);
		
		Log.e("", "VIDEO_ID----" + VIDEO_ID);
		youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youtubeplayerview);
		// The result arrives through this activity's OnInitializedListener methods below.
		youTubePlayerView.initialize(API_KEY, this);

	}

	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape hides the action bar and the list, and portrait shows them again. Other
		// orientations change nothing. The youtube layout holds no list, so listView stays null.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			getActionBar().hide();
			if (listView != null)
			listView.setVisibility(View.GONE);
		}

		else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			getActionBar().show();
			if (listView != null)
			listView.setVisibility(View.VISIBLE);

		}
	}

	@Override
	public void onInitializationFailure(Provider provider,
			YouTubeInitializationResult result) {

		Toast.makeText(getApplicationContext(), "onInitializationFailure()",
				Toast.LENGTH_LONG).show();

	}

	@Override
	public void onInitializationSuccess(Provider provider,
			YouTubePlayer player, boolean wasRestored) {

		this.youTubePlayer = player;
		// A restored player keeps its own video and state, so a video is only loaded on a fresh
		// start, and a landscape or square display also turns on full screen.
		if (!wasRestored) {
			youTubePlayer.loadVideo(VIDEO_ID);
			if (getScreenOrientation() != Configuration.ORIENTATION_PORTRAIT) {
				youTubePlayer.setFullscreen(true);
			}		
		}
		
	}

	/**
	 * Derives orientation from the display size: equal width and height is square, taller than
	 * wide is portrait, and anything else is landscape; for example 1080 by 1920 is portrait.
	 */
	private int getScreenOrientation() {
		Display display = getWindowManager().getDefaultDisplay();
		int orientation = Configuration.ORIENTATION_UNDEFINED;
		if (display.getWidth() == display.getHeight()) {
			orientation = Configuration.ORIENTATION_SQUARE;
		} else {
			if (display.getWidth() < display.getHeight()) {
				orientation = Configuration.ORIENTATION_PORTRAIT;
			} else {
				orientation = Configuration.ORIENTATION_LANDSCAPE;
			}
		}
		return orientation;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The action bar's home button, enabled as up in onCreate, closes this activity.
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
