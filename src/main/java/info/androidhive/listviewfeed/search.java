/*
 * Shows search results for the words passed in the fragment's "search" argument as a scrolling
 * list of posts, and loads more when the user reaches the end. onCreateView asks for the first cnt
 * results. It answers that request from the Volley cache when an entry exists for the URL, and
 * otherwise fetches it, and parseJsonFeed turns every post into a FeedItem with a relative age
 * label. Each load-more raises cnt by five and asks the server for that many results again.
 * parseJsonFeedmore then appends only the posts from index cnt-5 on. feedItems is the list the
 * adapter displays, so both parsers add to it and then notify the adapter.
 */
package info.androidhive.listviewfeed;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import com.android.volley.Cache;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dalteza.trollntroll.R;

import info.androidhive.listviewfeed.adapter.FeedListAdapter;
import info.androidhive.listviewfeed.app.AppController;
import info.androidhive.listviewfeed.data.FeedItem;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.Minutes;
import org.joda.time.Seconds;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class search extends Fragment {
	/**
	 * Its load-more callback is closed with onLoadMoreComplete after a page is parsed, and by the
	 * load-more error listener.
	 */
	private com.costum.android.widget.LoadMoreListView listview;
    Button btnLoadMore;  
	private static final String TAG = MainActivity.class.getSimpleName();

	/**
	 * Replaced by the search URL in onCreateView and on each load-more; the value in use is also
	 * the Volley cache key looked up before each request.
	 */
	private String URL_FEED= "http://www.feedsite.example/api/get_recent_posts/?count=20";
	String searchWords;
	 /**
	  * Number of results asked for in the current request. It starts at 5 and grows by 5 per page,
	  * and parseJsonFeedmore uses it to find where the new posts begin, so it must still hold the
	  * requested count when the response is parsed.
	  */
	 int  cnt = 5;

	/**
	 * Backing list handed to listAdapter; rows added here appear after notifyDataSetChanged, and
	 * click positions index into it.
	 */
	private List<FeedItem> feedItems;
	private FeedListAdapter listAdapter;
	/**
	 * Scratch values for the post being parsed, written by the time difference block and read
	 * straight after by the label choice; each holds a number as text, zero or negative.
	 */
	String daysAgo;
	String hoursAgo;
	String minutesAgo;
	String secondsAgo;
	String elapsedLabel;
	public static ProgressDialog progressDialog;

	// URL-encodes a query value; null stays null
	private static String encodeQuery(String value) {
		if (value == null) {
			return null;
		}
		try {
			// Every Java platform is required to support UTF-8, so the catch branch that returns
			// the raw value is not reached in practice.
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.activity_main, container, false);

		
		listview = (com.costum.android.widget.LoadMoreListView) rootView.findViewById(R.id.list);

		// getArguments() must be non-null here; a missing "search" key leaves searchWords null,
		// and string concatenation then puts the text null into the URL.
		searchWords = getArguments().getString("search");
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			

			@Override
			public void onItemClick(AdapterView<?> adapter, View v, int position,
					long arg3) {
				 // position indexes feedItems directly; the post's title, content, link and
				 // relative date label go to CardData under these extra keys.
				 Intent	i = new Intent(search.this.getActivity(), CardData.class);
				i.putExtra("titlee", feedItems.get(position).getName());
				i.putExtra("content", feedItems.get(position).getContent());
				i.putExtra("link", feedItems.get(position).geturll());
				i.putExtra("date",feedItems.get(position).getdate());
				getActivity().startActivity(i);
				
			}
		});

listview.setOnLoadMoreListener(new com.costum.android.widget.LoadMoreListView.OnLoadMoreListener() {

	@Override
	public void onLoadMore() {
		Log.e("", "cnt before----"+cnt);
		// Example: from 5 to 10, so the request asks for 10 results and parseJsonFeedmore adds
		// indices 5 to 9.
		cnt += 5;
		Log.e("", "cnt after----"+cnt);
		URL_FEED = "http://www.feedsite.example/api/get_search_results/?count="+cnt+"&search="+encodeQuery(searchWords);
		

		// We first check for cached request
		Cache cache = AppController.getInstance().getRequestQueue().getCache();
		// A cached entry is parsed at once with no network request; its expiry is not checked
		// here.
		Cache.Entry entry = cache.get(URL_FEED);
		if (entry != null) {
			// fetch the data from cache
			try {
				String data = new String(entry.data, "UTF-8");
				try {
						parseJsonFeedmore(new JSONObject(data));
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		} else {

		
		// making fresh volley request and getting json
		JsonObjectRequest jsonReq = new JsonObjectRequest(Method.GET,
				URL_FEED, null, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						VolleyLog.d(TAG, "Response: " + response.toString());
						if (response != null) {

							parseJsonFeedmore(response);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						VolleyLog.d(TAG, "Error: " + error.getMessage());
						// The same count is asked for again on the next scroll to the end.
						cnt -= 5;
						// Closes the pending load on the list even though nothing was added.
						listview.onLoadMoreComplete();
					}
				});

		// Adding request to volley request queue
		AppController.getInstance().addToRequestQueue(jsonReq);
		}
	}

});
		
		// First page: cnt is 5 here unless an earlier view of this fragment already raised it.
		URL_FEED = "http://www.feedsite.example/api/get_search_results/?count="+cnt+"&search="+encodeQuery(searchWords);
		Log.e("", "URL_FEED---"+URL_FEED);
		
		// A new list on every onCreateView, so the first parse fills an empty list and
		// parseJsonFeed adds every post from index 0.
		feedItems = new ArrayList<FeedItem>();

		listAdapter = new FeedListAdapter(getActivity(), feedItems);
		listview.setAdapter(listAdapter);
		
		// We first check for cached request
		Cache cache = AppController.getInstance().getRequestQueue().getCache();
		Cache.Entry entry = cache.get(URL_FEED);
		if (entry != null) {
			// fetch the data from cache
			try {
				String data = new String(entry.data, "UTF-8");
				try {
						parseJsonFeed(new JSONObject(data));
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				btnLoadMore.setVisibility(View.GONE);
			}

		} else {

		
		// making fresh volley request and getting json
		JsonObjectRequest jsonReq = new JsonObjectRequest(Method.GET,
				URL_FEED, null, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						VolleyLog.d(TAG, "Response: " + response.toString());
						if (response != null) {

							// Volley delivers responses on the main thread, so the parser may
							// change feedItems and the adapter directly.
							parseJsonFeed(response);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// On failure the list stays empty and no retry is scheduled here.
						VolleyLog.d(TAG, "Error: " + error.getMessage());

					}
				});

		// Adding request to volley request queue
		AppController.getInstance().addToRequestQueue(jsonReq);
		}

	return rootView;
	}

	/**
	 * Appends one FeedItem per element of "posts", from the first, then notifies the adapter. A
	 * missing id, title, url, content or date throws JSONException, which stops the loop; posts
	 * added before it stay in feedItems.
	 */
	private void parseJsonFeed(JSONObject response) {
		try {
			JSONArray feedArray = response.getJSONArray("posts");

			for (int i = 0; i < feedArray.length(); i++) {
				JSONObject feedObj = (JSONObject) feedArray.get(i);

				FeedItem item = new FeedItem();
				item.setId(feedObj.getInt("id"));
				item.setName(feedObj.getString("title"));
				item.seturll(feedObj.getString("url"));
				Log.e("", "url value----"+feedObj.getString("url"));
				item.setContent(feedObj.getString("content"));
				String dttm = feedObj.getString("date");

				// Formatting now and parsing it back with the same pattern drops the milliseconds,
				// so both dates are compared to the second in the device's time zone.
				String dateStart = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			    String dateStop = dttm;

		        //HH converts hour in 24 hours format (0-23), day calculation
		        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");                 

		        Date d1 = null;
		        Date d2 = null;

		        try {
		            d1 = format.parse(dateStart);
		            d2 = format.parse(dateStop);

		            // Taking the max and then the min makes the result the same whether the post
		            // date lies before or after now.
		            DateTime dt1 = new DateTime(Math.max(d1.getTime(), d2.getTime()));
		            DateTime dt2 = new DateTime(Math.min(d1.getTime(), d2.getTime()));
		            
		             // The values go from the later to the earlier of now and the post date, so
		             // they are never positive. Java's % keeps the sign. A post 26 hours old gives
		             // days "-1" and hours "-26 % 24" = "-2", and only the days are shown: "1 day ago".
		             daysAgo = Days.daysBetween(dt1, dt2).getDays()+"";
		             hoursAgo = Hours.hoursBetween(dt1, dt2).getHours() % 24+"";
		             minutesAgo = Minutes.minutesBetween(dt1, dt2).getMinutes() % 60+"";
		             secondsAgo = Seconds.secondsBetween(dt1, dt2).getSeconds() % 60+"";

		            Log.e("", "days--"+Days.daysBetween(dt1, dt2).getDays());
		            Log.e("", "hours--"+  Hours.hoursBetween(dt1, dt2).getHours() % 24);
		            Log.e("", "minutes--"+ Minutes.minutesBetween(dt1, dt2).getMinutes() % 60);
		            Log.e("", "seconds--"+ Seconds.secondsBetween(dt1, dt2).getSeconds() % 60);  
		        } catch (Exception e) {
		            e.printStackTrace();
		        }
		        
		        // the differences are never positive; substring(1) drops the sign
		        if(!daysAgo.equals("0"))
		        {
		        	
		        	// The first non-zero unit wins, from days down to seconds; since
		        	// "-1".substring(1) is "1", this check picks the singular word.
		        	if(daysAgo.substring(1).equals("1"))
		        	item.setdate(daysAgo.substring(1)+" "+"day ago");
		        	else
			        item.setdate(daysAgo.substring(1)+" "+"days ago");
		        	
		        	
		        }
		        else if(!hoursAgo.equals("0"))
		        {
		        	
		        	if(hoursAgo.substring(1).equals("1"))
		        	item.setdate(hoursAgo.substring(1)+" "+"hour ago");
		        	else
		        	item.setdate(hoursAgo.substring(1)+" "+"hours ago");
		        	
		        }
		        else if((!minutesAgo.equals("0")))
		        {
		        	
		        	// Example: a post 90 seconds old gives days "0", hours "0", minutes "-1" and
		        	// seconds "-30", so this branch sets "1 min ago".
		        	if(minutesAgo.substring(1).equals("1"))
		        	item.setdate(minutesAgo.substring(1)+" "+"min ago");
		        	else
			        item.setdate(minutesAgo.substring(1)+" "+"mins ago");	
		        }
		        else if(!secondsAgo.equals("0"))
		        {
		        	
		        	// Reached only when days, hours and minutes are all "0"; if seconds is "0"
		        	// too, no label is set for the item.
		        	if(secondsAgo.substring(1).equals("1"))
		        	item.setdate(secondsAgo.substring(1)+" "+"sec ago");
		        	else
		        	item.setdate(secondsAgo.substring(1)+" "+"secs ago");
		        }
		        
			     // When "thumbnail_images" is present, it must hold a "full" object, or the
			     // JSONException ends the whole parse. A null or absent "url" inside it gives a null image.
			     if (!feedObj.isNull("thumbnail_images")) {
			   	Log.e("", "is not null case----");

			   	JSONObject thumbnailImages = feedObj.getJSONObject("thumbnail_images");
			   	JSONObject fullImage = thumbnailImages.getJSONObject("full");
			       
			      String s =fullImage.isNull("url") ? null :fullImage.getString("url");
			     
			       Log.e("", "fullImage.getString---"+s);
			     item.setImge(s);
			     }
			     else
			     {
			    	 Log.e("", "is null case----");
			    	 item.setImge(null);
			     }
				// These three fields get the same fixed values for every item, not data from the
				// post.
				item.setStatus("status");
				item.setProfilePic("http://images.example/feed/img/nat.jpg");
				item.setTimeStamp("1403375851930");

				if (!feedObj.isNull("url")) {
					feedObj.getString("url");
				}
					// setUrl always receives null whatever the post holds; the link passed on
					// click comes from seturll above.
					item.setUrl(null);

				feedItems.add(item);
			}

			// notify data changes to list adapater
			listAdapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	
	}


	private void parseJsonFeedmore(JSONObject response) {
		try {
			// Read before rows are added, so it names the row that was first visible when the page
			// arrived.
			int currentPosition = listview.getFirstVisiblePosition();
			JSONArray feedArray = response.getJSONArray("posts");

			// The request asked for all cnt results from the start, so the first cnt-5 are already
			// shown; with cnt at 10, indices 0 to 4 are skipped. If the server returns no more
			// than cnt-5 posts, nothing is added.
			for (int i = cnt-5; i < feedArray.length(); i++) {
				JSONObject feedObj = (JSONObject) feedArray.get(i);

				FeedItem item = new FeedItem();
				item.setId(feedObj.getInt("id"));
				item.setName(feedObj.getString("title"));
				item.seturll(feedObj.getString("url"));
				Log.e("", "url value----"+feedObj.getString("url"));
				item.setContent(feedObj.getString("content"));
				String dttm = feedObj.getString("date");

				// Same age calculation and labels as in parseJsonFeed; keep the two copies
				// matching when changing either.
				String dateStart = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			    String dateStop = dttm;

		        //HH converts hour in 24 hours format (0-23), day calculation
		        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");                 

		        Date d1 = null;
		        Date d2 = null;

		        try {
		            d1 = format.parse(dateStart);
		            d2 = format.parse(dateStop);

		            DateTime dt1 = new DateTime(Math.max(d1.getTime(), d2.getTime()));
		            DateTime dt2 = new DateTime(Math.min(d1.getTime(), d2.getTime()));
		            
		             // Same time difference as in parseJsonFeed: never positive, with the sign
		             // dropped below.
		             daysAgo = Days.daysBetween(dt1, dt2).getDays()+"";
		             hoursAgo = Hours.hoursBetween(dt1, dt2).getHours() % 24+"";
		             minutesAgo = Minutes.minutesBetween(dt1, dt2).getMinutes() % 60+"";
		             secondsAgo = Seconds.secondsBetween(dt1, dt2).getSeconds() % 60+"";

		            Log.e("", "days--"+Days.daysBetween(dt1, dt2).getDays());
		            Log.e("", "hours--"+  Hours.hoursBetween(dt1, dt2).getHours() % 24);
		            Log.e("", "minutes--"+ Minutes.minutesBetween(dt1, dt2).getMinutes() % 60);
		            Log.e("", "seconds--"+ Seconds.secondsBetween(dt1, dt2).getSeconds() % 60);  
		        } catch (Exception e) {
		            e.printStackTrace();
		        }
		        
		        // the differences are never positive; substring(1) drops the sign
		        if(!daysAgo.equals("0"))
		        {
		        	
		        	if(daysAgo.substring(1).equals("1"))
		        	item.setdate(daysAgo.substring(1)+" "+"day ago");
		        	else
			        item.setdate(daysAgo.substring(1)+" "+"days ago");
		        	
		        	
		        }
		        else if(!hoursAgo.equals("0"))
		        {
		        	
		        	if(hoursAgo.substring(1).equals("1"))
		        	item.setdate(hoursAgo.substring(1)+" "+"hour ago");
		        	else
		        	item.setdate(hoursAgo.substring(1)+" "+"hours ago");
		        	
		        }
		        else if((!minutesAgo.equals("0")))
		        {
		        	
		        	if(minutesAgo.substring(1).equals("1"))
		        	item.setdate(minutesAgo.substring(1)+" "+"min ago");
		        	else
			        item.setdate(minutesAgo.substring(1)+" "+"mins ago");	
		        }
		        else if(!secondsAgo.equals("0"))
		        {
		        	
		        	if(secondsAgo.substring(1).equals("1"))
		        	item.setdate(secondsAgo.substring(1)+" "+"sec ago");
		        	else
		        	item.setdate(secondsAgo.substring(1)+" "+"secs ago");
		        }
		        
			    
			     // Same thumbnail rule as in parseJsonFeed: a present thumbnail_images without a
			     // "full" object throws and ends this page's parse.
			     if (!feedObj.isNull("thumbnail_images")) {
				   	Log.e("", "is not null case----");

				   	JSONObject thumbnailImages = feedObj.getJSONObject("thumbnail_images");
				   	JSONObject fullImage = thumbnailImages.getJSONObject("full");
				       
				      String s =fullImage.isNull("url") ? null :fullImage.getString("url");
				     
				       Log.e("", "fullImage.getString---"+s);
				     item.setImge(s);
				     }
				     else
				     {
				    	 Log.e("", "is null case----");
				    	 item.setImge(null);
				     }
				item.setStatus("status");
				item.setProfilePic("http://images.example/feed/img/nat.jpg");
				item.setTimeStamp("1403375851930");

				if (!feedObj.isNull("url")) {
					feedObj.getString("url");
				}
					item.setUrl(null);

				// Appended after the rows of earlier pages, keeping the server's order.
				feedItems.add(item);
			}

			// notify data changes to list adapater
			listAdapter.notifyDataSetChanged();
			// After the list grows below it, this keeps the first visible row at the top, so the
			// view stays where the user was instead of jumping.
			listview.setSelectionFromTop( currentPosition, 0);
			// Runs only after the page has been added, marking the load as finished.
			listview.onLoadMoreComplete();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
