/*
 * Shows a disclaimer text in a WebView under a styled action bar whose up arrow closes the screen.
 * onCreate sets the title colour and font and the bar colour, then renders the content field as
 * HTML with a CSS rule that scales images to the screen width. The nested task posts an empty form
 * to url, reads the reply on a background thread and passes it to the UI thread through
 * publishProgress. There, parsejson may replace content, and onPostExecute then renders the
 * WebView again with that text. The task and the activity share the is, result and content fields.
 */
package info.androidhive.listviewfeed;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalteza.trollntroll.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutusActivity extends Activity  {

	private WebView webView;
	String url;
	private InputStream is;
	private String result;
	private HttpPost httppost;
	private ArrayList<NameValuePair> nameValuePairs=null;
	ProgressDialog progressDialog;
	
	
	/**
	 * Default page body, rendered as HTML, so the newline inside it collapses to ordinary
	 * whitespace; parsejson can overwrite this field.
	 */
	String content="We are aggregating all the best and popular information from from different sources and public API's which are available from Facebook,YouTube,Twitter API's. Images and Video sourced from the Facebook,YouTube data API in accordance with the terms and conditions of the respective APIs. \n We are on way concerned about the information all these information is created and owned by third party Facebook Pages and respective owners.We are just aggregating the content. If you have any questions about our App please feel free to contact us at contact@app.example";
			
			
			
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_aboutus);
		webView  = (WebView) findViewById(R.id.webView1);
		
		ActionBar actionBar = getActionBar();
		 actionBar.setDisplayHomeAsUpEnabled(true);
		  actionBar.setDisplayShowHomeEnabled(false);
		  
			SpannableString titleSpannable = new SpannableString("Disclaimer");
            // Flag 0 colours the whole title; the typeface span uses SPAN_EXCLUSIVE_EXCLUSIVE, so
            // text inserted at either edge would not take on the custom font.
            titleSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textcolor)), 0, titleSpannable.length(), 0);
            titleSpannable.setSpan(new TypefaceSpan(getApplicationContext(),"Lobster-Regular2.ttf"), 0, titleSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            
		getActionBar().setTitle(titleSpannable);
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FDE000")));
		getActionBar().setIcon( new ColorDrawable(getResources().getColor( android.R.color.transparent)));
		  // Looks up the platform's own action bar title view by resource name; the id may be 0 or
		  // the view absent, which is why the font is only set after a null check.
		  int actionBarTitle = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
			TextView actionBarTitleView = (TextView) getWindow().findViewById(actionBarTitle);
			

			
			Typeface lobsterTypeface= Typeface.createFromAsset(getAssets(), "fonts/Lobster-Regular2.ttf");
			if(actionBarTitleView!= null)
			actionBarTitleView.setTypeface(lobsterTypeface);
			
			
			// SINGLE_COLUMN lays the content out to the view width, so text wraps instead of
			// needing horizontal scrolling.
			webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

			webView.getSettings().setJavaScriptEnabled(true);
			webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

			// Scale images to the screen width
			webView.loadDataWithBaseURL(null,
							"<style>img{display: inline;height: auto;max-width: 100%;}</style>"
									+ content,
							"text/html", "UTF-8", null);


	}
	
	private class LongOperation extends AsyncTask<String, String, String>
	{
		

			@Override
			protected String doInBackground(String... params) 
			{
				//http post
				try{
						// A new empty list on each run, so the POST body is always an empty
						// url-encoded form.
						nameValuePairs = new ArrayList<NameValuePair>();
						HttpClient httpclient = new DefaultHttpClient();
						httppost = new HttpPost(url);
					    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
						HttpResponse response = httpclient.execute(httppost);
						HttpEntity entity = response.getEntity();
						is = entity.getContent();
				}catch(Exception e)
				{
					// On failure, is keeps its previous value (null on the first run), so reading
					// it below throws and is caught by the second handler, leaving result and
					// content unchanged.
					Log.e("log_tag", "Error in http connection "+e.toString());

				}
				//convert response to string
				try{
						// Decodes the body as ISO-8859-1 with an 8-character buffer; each line
						// gets back the newline that readLine strips.
						BufferedReader reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"),8);
						StringBuilder sb = new StringBuilder();
						String line = null;
						while ((line = reader.readLine()) != null) 
						{
							sb.append(line + "\n");
						}
						is.close();
						result=sb.toString();
						Log.e("", "Result:" + result);
					      // publishProgress hands the text to onProgressUpdate on the UI thread;
					      // doInBackground itself returns null, so onPostExecute receives null and
					      // works only from the fields.
					      publishProgress(result);

				}catch(Exception e)
				{
					Log.e("log_tag", "Error converting result "+e.toString());
				}

				return null;
			}
			
			@Override
			public void onProgressUpdate(String... values)
			{
				//do UI work here
				String data=values[0];
				// Parsing here keeps the write to content on the UI thread, so it is done before
				// onPostExecute reads content.
				parsejson(data);
			}
			@Override
			protected void onPostExecute(String result) 
			{
				// Renders again only when a progress dialog exists. The dialog is dismissed first,
				// then content, possibly replaced by parsejson, is loaded with the same settings
				// and image CSS as in onCreate.
				if(progressDialog != null)
				{
					progressDialog.dismiss();
					
					webView.getSettings()
							.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

					webView.getSettings().setJavaScriptEnabled(true);
					webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

					webView.loadDataWithBaseURL(null,
									"<style>img{display: inline;height: auto;max-width: 100%;}</style>"
											+ content,
									"text/html", "UTF-8", null);

				}
			}
		
	}
	/**
	 * Reads the result field, not the argument, and expects an object holding a page object with a
	 * content string; for example {"page":{"content":"<p>Hi</p>"}} sets content to <p>Hi</p>. A
	 * missing key or malformed text throws JSONException, which is logged and leaves content as it
	 * was.
	 */
	private void parsejson(String stat)
	{
		try
		{
		
			
			JSONObject jObject = new JSONObject(result);
			JSONObject page=jObject.getJSONObject("page");
            content=page.getString("content");
            
		}
	   catch(JSONException e)
	   {
		   Log.e("log_tag", "Error while json parsing data "+e.toString());
	   }
		
	}
	
	
	

	 @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        // The up arrow enabled in onCreate arrives as android.R.id.home; it finishes the
	        // activity and reports the item as handled, while every other item goes to the
	        // superclass.
	        boolean result =true;
	        switch (item.getItemId()) {

	        case android.R.id.home:
	        finish();
	            break;
	        default:
	            result = super.onOptionsItemSelected(item);
	        }

	        return result;
	    }

}
