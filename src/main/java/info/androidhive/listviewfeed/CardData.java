/*
 * Displays one feed item passed in through intent extras: the title and date go into text views,
 * and the HTML content goes into a WebView with scripts, plugins and a WebChromeClient. onCreate
 * reads the extras, styles the action bar and places a share icon at its right edge. That icon
 * sends the title and link as plain text through a chooser. The back button and the up arrow both
 * close the activity.
 */
package info.androidhive.listviewfeed;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalteza.trollntroll.R;

/**
 * Scripts are enabled for the item's HTML, so the lint warning for setJavaScriptEnabled is
 * suppressed on the class.
 */
@SuppressLint("SetJavaScriptEnabled")
public class CardData extends Activity {
	  TextView txt,dateView;
	  Button bck;
	  ImageView shareplot;
      WebView webview;
      /**
       * Filled from intent extras in onCreate; all stay null when the intent carries no extras.
       */
      String content,ttle,date,link;
	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.itemdata);
		webview=(WebView)findViewById(R.id.web_view);
		txt=(TextView)findViewById(R.id.title);
		bck=(Button)findViewById(R.id.back);
		shareplot=(ImageView)findViewById(R.id.shareplot);
		dateView=(TextView)findViewById(R.id.date);

	
		Bundle extras = getIntent().getExtras();
		// Without extras the views get null text, and string concatenation turns a null content
		// into the word null in the WebView.
		if (extras != null)
		{
		content = extras.getString("content");
		// The title is read under the key titlee, so whichever screen sends it must use that exact
		// spelling.
		ttle = extras.getString("titlee");
		link = extras.getString("link");
		date = extras.getString("date");

		
		}
		
		// This font is loaded from the assets root, while the action bar title below loads
		// fonts/Lobster-Regular2.ttf; createFromAsset needs each path to resolve to a file.
		final Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(), "Lobster-Regular2.ttf");
		txt.setTypeface(font);
		dateView.setTypeface(font);

		txt.setText(ttle);
		dateView.setText(date);
		
		Log.e("", "content value in carddata------" + content);
		
		ActionBar actionBar = getActionBar();
		getActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#FDE000")));
		getActionBar().setIcon(
				new ColorDrawable(getResources().getColor(
						android.R.color.transparent)));
		
	
		SpannableString titleSpannable = new SpannableString("TrollnTroll");
        titleSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textcolor)), 0, titleSpannable.length(), 0);
        titleSpannable.setSpan(new TypefaceSpan(getApplicationContext(),"Lobster-Regular2.ttf"), 0, titleSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		getActionBar().setTitle(titleSpannable);
		
		// Share button shown at the right of the action bar
		ImageView imageView = new ImageView(actionBar.getThemedContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setImageResource(R.drawable.sharep);
        // Anchored right and vertically centred; the 30 set as the right margin is in raw pixels,
        // so its visible width changes with screen density.
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        layoutParams.rightMargin = 30;
       
        imageView.setLayoutParams(layoutParams);
        actionBar.setCustomView(imageView);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The custom share view is drawn only because custom display is switched on here; home is
        // hidden, but the up arrow stays because home-as-up is enabled.
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        
	    // The platform title view is found by resource name and may be missing, hence a null check
	    // before each change to it.
	    int actionBarTitle = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
			    
			    TextView actionBarTitleView = (TextView) getWindow().findViewById(actionBarTitle);
				if(actionBarTitleView!= null)
				actionBarTitleView.setTextColor(getResources().getColor(R.color.black));

				
				Typeface lobsterTypeface= Typeface.createFromAsset(getAssets(), "fonts/Lobster-Regular2.ttf");
				if(actionBarTitleView!= null)
				actionBarTitleView.setTypeface(lobsterTypeface);
				
				


webview.getSettings().setLayoutAlgorithm(
		WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

webview.getSettings().setJavaScriptEnabled(true);

// File access and plugins are turned on for the embedded iframes and media; the WebChromeClient
// below handles page-level UI such as JavaScript dialogs, which a bare WebView ignores.
webview.getSettings().setAllowFileAccess(true);
webview.getSettings().setPluginState(WebSettings.PluginState.ON);
webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);


webview.setWebChromeClient(new WebChromeClient());

// Scale embedded iframes and images to the screen width
webview.loadDataWithBaseURL(null,
				"<style>iframe{display: inline;height: auto;max-width: 100%;  }</style>"+
						"<style>img{display: inline;height: auto;max-width: 100%;  }</style>"
						+ content,
				"text/html", "UTF-8", null);


// Both this button and the up arrow only finish the activity, which returns the user to the screen
// that started it.
bck.setOnClickListener(new View.OnClickListener()
{

	@Override
	public void onClick(View v) 
	{
		finish();

	}
});
		
imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {


				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("text/plain");
				// When the task is reset, the activity started from the chooser is cleared from
				// it, so returning to the app does not land in the share target.
				share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				share.putExtra(Intent.EXTRA_SUBJECT, ttle);
				// A title T and a link L give the body T, a newline, then L; a null link is
				// appended as the text null.
				share.putExtra(Intent.EXTRA_TEXT, ttle + "\n" +
						link);

				startActivity(Intent.createChooser(share, "Share App"));
				

			}
		});
		
		
	}
	
	
	 @Override
	    public boolean onOptionsItemSelected(MenuItem item) 
	  {
	        boolean result =true;
	        // Home finishes the activity and returns true; every other item is passed to the
	        // superclass, whose answer is returned.
	        switch (item.getItemId()) 
	        {

	        case android.R.id.home:
	        finish();
	            break;
	        default:
	            result = super.onOptionsItemSelected(item);
	        }

	        return result;
	    }

}
