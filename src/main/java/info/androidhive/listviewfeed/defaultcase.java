/*
 * Shows a scrolling list of recent posts fetched as JSON from a feed endpoint: five posts at
 * first, then five more on each load-more step. onCreateView builds the list and wires the
 * load-more and click handlers. It then loads the first page, taking it from the Volley cache when
 * an entry for the URL exists and otherwise queuing a GET request. parseJsonFeed turns every post
 * of the first response into a FeedItem. parseJsonFeedmore skips the posts already shown, because
 * each later request asks again for all posts from the newest. Both append to feedItems, the list
 * the adapter reads, and parseJsonFeedmore uses the shared counter cnt to know where the new posts
 * begin.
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
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.costum.android.widget.LoadMoreListView;
import com.dalteza.trollntroll.R;

import info.androidhive.listviewfeed.adapter.FeedListAdapter;
import info.androidhive.listviewfeed.app.AppController;
import info.androidhive.listviewfeed.data.FeedItem;

import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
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

/**
 * The lint check for SimpleDateFormat is suppressed because both parsers build their formats from
 * a pattern alone, without an explicit Locale.
 */
@SuppressLint("SimpleDateFormat")
public class defaultcase extends Fragment {

	// Log tag
	private static final String TAG = MainActivity.class.getSimpleName();

	/**
	 * Holds the URL of the latest request; each load step rebuilds it from cnt before the cache
	 * lookup, so the cache key and the request URL are the same string.
	 */
	private String URL_FEED;
	/**
	 * Rows shown by the list. The adapter is built on this same list object, so the parsers add to
	 * it and then call notifyDataSetChanged for the list to redraw.
	 */
	private List<FeedItem> feedItems;
	private FeedListAdapter listAdapter;
	private LoadMoreListView listview;
	Button btnLoadMore;
	/**
	 * This is the number of posts requested so far. It starts at the first page size, 5, and grows
	 * by 5 on every load-more step, and goes back by 5 when that step's request fails.
	 */
	int cnt = 5;
	/**
	 * Scratch holder for a title after entity replacement; its value is only read right after it
	 * is set.
	 */
	String tmp;
	/**
	 * Static, so one dialog reference is shared by every instance of this fragment, and each show
	 * call overwrites it.
	 */
	public static ProgressDialog progressDialog;
	/**
	 * Signed differences between now and a post's date, written by the date step of each parser
	 * and read right after it. Because they are fields, a failed date parse leaves the previous
	 * post's values in place, and before any date has been parsed they are null.
	 */
	String daysAgo,hoursAgo,minutesAgo,secondsAgo;
	String unusedText;

	@Override
	public  View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.activity_main, container, false);
		listview = (LoadMoreListView) rootView.findViewById(R.id.list);
		// Raises cnt by 5 and fetches count=cnt; parseJsonFeedmore then keeps only the posts from
		// index cnt - 5 on, so with cnt at 10 it appends posts 5 to 9.
		listview.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			public void onLoadMore() {
				//  Do the task to load more items to the list
				Log.e("","cnt before----"+cnt);
				cnt = cnt + 5;
				Log.e("","cnt after----"+cnt);
				// The count is part of the URL, so each page size has its own cache entry:
				// count=10 and count=15 never share one.
				URL_FEED="http://www.newsfeed.example/api/get_recent_posts/?count="+cnt;
				Cache cache = AppController.getInstance().getRequestQueue().getCache();
				// Any cached entry for this exact URL is parsed at once, with no network call and
				// no check of the entry's age.
				Cache.Entry entry = cache.get(URL_FEED);
				if (entry != null) {
					try {
						// Volley keeps the body as bytes; they are decoded as UTF-8 before the
						// JSONObject is built.
						String data = new String(entry.data, "UTF-8");
						try {
							// On this path parseJsonFeedmore runs immediately, so it reads the cnt
							// value just set.
							parseJsonFeedmore(new JSONObject(data));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

				} else {
					// making fresh volley request and getting json
					JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET,
							URL_FEED, null, new Response.Listener<JSONObject>() {

								@Override
								public void onResponse(JSONObject response) {
									VolleyLog.d(TAG, "Response: " + response.toString());
									if (response != null) {
										// Volley delivers this callback later on the main thread;
										// parseJsonFeedmore reads cnt when it runs, not when the
										// request was queued.
										parseJsonFeedmore(response);
									}
								}
							}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							VolleyLog.d(TAG, "Error: " + error.getMessage());
							// The same count is asked for again on the next scroll to the end.
							cnt = cnt - 5;
							// Ends the widget's loading state; on success parseJsonFeedmore ends
							// it instead.
							listview.onLoadMoreComplete();
						}
					});

					// Adding request to volley request queue
					AppController.getInstance().addToRequestQueue(jsonReq);
				}
			}
		});
		// A Load More button built in code. Its handler repeats the load-more steps above and also
		// shows a progress dialog.
		btnLoadMore = new Button(getActivity());
		btnLoadMore.setText("Load More");

		// position indexes feedItems directly, so rows must stay in list order. The title,
		// content, link and date label are passed to CardData as extras.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapter, View v,int position, long arg3) {
				Intent i = new Intent(getActivity(), CardData.class);
				i.putExtra("titlee", feedItems.get(position).getName());
				i.putExtra("content", feedItems.get(position).getContent());
				i.putExtra("link", feedItems.get(position).geturll());
				i.putExtra("date", feedItems.get(position).getdate());
				getActivity().startActivity(i);
			}
		});

		btnLoadMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Log.e("","cnt before----"+cnt);
				cnt = cnt + 5;
				Log.e("","cnt after----"+cnt);
				URL_FEED="http://www.newsfeed.example/api/get_recent_posts/?count="+cnt;
				// The dialog is shown before the fetch starts, whether the data then comes from
				// the cache or from the network.
				progressDialog = ProgressDialog.show(getActivity(), "", "Loading...");

				Cache cache = AppController.getInstance().getRequestQueue().getCache();
				Cache.Entry entry = cache.get(URL_FEED);
				if (entry != null) {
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
					JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET,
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
						}
					});

					// Adding request to volley request queue
					AppController.getInstance().addToRequestQueue(jsonReq);
				}
			}
		});
		// The list must exist before the adapter is built on it and before any parse below can add
		// to it.
		feedItems = new ArrayList<FeedItem>();

		progressDialog = ProgressDialog.show(getActivity(), "","Loading...");

		listAdapter = new FeedListAdapter(getActivity(), feedItems);
		listview.setAdapter(listAdapter);

		// We first check for cached request
		Cache cache = AppController.getInstance().getRequestQueue().getCache();
		// With cnt still at its starting 5, this first request is for count=5.
		URL_FEED="http://www.newsfeed.example/api/get_recent_posts/?count="+cnt;
		Cache.Entry entry = cache.get(URL_FEED);

		if (entry != null) {
			try {
				String data = new String(entry.data, "UTF-8");
				try {
					// The first page goes to parseJsonFeed, which keeps every post in the
					// response, not just the last five.
					parseJsonFeed(new JSONObject(data));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		} else {
			// making fresh volley request and getting json
			JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET,
					URL_FEED, null, new Response.Listener<JSONObject>() {

				@Override
				public void onResponse(JSONObject response) {
					VolleyLog.d(TAG, "Response: " + response.toString());
					if (response != null) {
						parseJsonFeed(response);
					}
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					VolleyLog.d(TAG, "Error: " + error.getMessage());
				}
			});

			// Adding request to volley request queue
			AppController.getInstance().addToRequestQueue(jsonReq);
		}


		return rootView;
	}

	
	/**
	 * Appends a FeedItem for each post in the "posts" array, starting from index 0. A missing
	 * "title", "url", "content" or "date" key, or a thumbnail object with no "full", throws
	 * JSONException and ends the loop in the outer catch. Items added before that stay in
	 * feedItems, but notifyDataSetChanged is then skipped.
	 */
	private void parseJsonFeed(JSONObject response) {
		try {
			JSONArray feedArray = response.getJSONArray("posts");
			for (int i = 0; i < feedArray.length(); i++) {
				JSONObject feedObj = (JSONObject) feedArray.get(i);

				FeedItem item = new FeedItem();
				item.setId(feedObj.getInt("id"));
				// Only one entity kind is replaced per title, checked in this order. A title
				// holding both "&#8211;" and "&#8217;" keeps the second one.
				if(feedObj.getString("title").contains("&#8211;") ||feedObj.getString("title").contains("&#8221;") ||feedObj.getString("title").contains("&#8217;") ){
					if(feedObj.getString("title").contains("&#8211;")){
						Log.e("","contains number value in title----");
						// replace changes every occurrence of that one entity, so "A &#8211; B
						// &#8211; C" becomes "A - B - C".
						tmp=feedObj.getString("title").replace("&#8211;", "-");
						item.setName(tmp);
					}
					else if(feedObj.getString("title").contains("&#8221;")){
						Log.e("","contains number value in title----");
						tmp=feedObj.getString("title").replace("&#8221;", "\"");
						item.setName(tmp);
					}
					else if(feedObj.getString("title").contains("&#8217;")){
						Log.e("","contains number value in title----");
						tmp=feedObj.getString("title").replace("&#8217;", "'");
						item.setName(tmp);
					}
				}
				
				else{
					item.setName(feedObj.getString("title"));
				}

				item.seturll(feedObj.getString("url"));
				Log.e("","url value----"+feedObj.getString("url"));
				
				item.setContent(feedObj.getString("content"));

				String dttm;
				String dateStart;
				dttm=feedObj.getString("date");
				// Now is formatted to whole seconds and parsed back with the same pattern, so both
				// times go through one parser in the device's default time zone. The post's date
				// string must match yyyy-MM-dd HH:mm:ss, or parse throws.
				DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date date = new Date();
				dateStart=dateFormat.format(date);
				String dateStop = dttm;
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

				//HH converts hour in 24 hours format (0-23), day calculation
				Date d1 = null;
				Date d2 = null;

				try {
					d1 = format.parse(dateStart);
					d2 = format.parse(dateStop);

					// Putting the later time in dt1 makes every between result zero or negative,
					// whichever of the two times is later.
					DateTime dt1 = new DateTime(Math.max(d1.getTime(), d2.getTime()));
					DateTime dt2 = new DateTime(Math.min(d1.getTime(), d2.getTime()));

					daysAgo = new StringBuilder().append(Days.daysBetween(dt1, dt2).getDays()).toString();
					// Java's % keeps the sign, so the remainders stay negative. For a post 27
					// hours old, days is -1, hours is -27 % 24 = -3, and minutes is -1620 % 60 =
					// 0.
					hoursAgo = new StringBuilder().append(Hours.hoursBetween(dt1, dt2).getHours() % 24).toString();
					minutesAgo = new StringBuilder().append(Minutes.minutesBetween(dt1, dt2).getMinutes() % 60).toString();
					secondsAgo = new StringBuilder().append(Seconds.secondsBetween(dt1, dt2).getSeconds() % 60).toString();

					Log.e("","days--"+Days.daysBetween(dt1, dt2).getDays());
					Log.e("","hours--"+Hours.hoursBetween(dt1, dt2).getHours() % 24);
					Log.e("","minutes--"+Minutes.minutesBetween(dt1, dt2).getMinutes() % 60);
					Log.e("","seconds--"+Seconds.secondsBetween(dt1, dt2).getSeconds() % 60);
				} catch (Exception e) {

					// On a parse failure the four strings keep their earlier values. If none has
					// been set yet, the equals calls below throw NullPointerException, which the
					// outer handler catches, ending the loop.
					e.printStackTrace();

				}
				// Only the largest nonzero unit is shown: 0 days and -5 hours gives "5 hours ago",
				// and 0 days, 0 hours and -1 minute gives "1 min ago". When all four are zero, the
				// item gets no date label.
				if(daysAgo.equals("0")){

					if(hoursAgo.equals("0")){

						if(minutesAgo.equals("0")){

							if(!secondsAgo.equals("0")){
								// dt1 is the later and dt2 the earlier of now and the post's time, so
								// every difference is negative, and substring(1) drops the leading
								// minus sign. For a post 3 hours old, or dated 3 hours ahead,
								// hoursAgo is "-3" and the label reads "3 hours ago".
								if(secondsAgo.substring(1).equals("1")){
									item.setdate(secondsAgo.substring(1)+" "+"sec ago");
								}else{
									item.setdate(secondsAgo.substring(1)+" "+"secs ago");
								}
							}

						}else{
							if(minutesAgo.substring(1).equals("1")){
								item.setdate(minutesAgo.substring(1)+" "+"min ago");
							}else{
								item.setdate(minutesAgo.substring(1)+" "+"mins ago");
							}
						}


					}else{
						if(hoursAgo.substring(1).equals("1")){
							item.setdate(hoursAgo.substring(1)+" "+"hour ago");	
						}else{
							item.setdate(hoursAgo.substring(1)+" "+"hours ago");
						}
					}
				}else{

					// A post 27 hours old shows "1 day ago"; its leftover hours are not shown.
					if(daysAgo.substring(1).equals("1")){
						item.setdate(daysAgo.substring(1)+" "+"day ago");	
					}
					else{
						item.setdate(daysAgo.substring(1)+" "+"days ago");
					}
				}

				// A null or absent "thumbnail_images" gives the item no image. When it is present
				// it must contain a "full" object, and a null or absent "url" in it also gives no image.
				if(feedObj.isNull("thumbnail_images")){
					Log.e("","is null case----");
					item.setImge(null);
				}
				else{
					Log.e("","is not null case----");
					JSONObject thumbnailImages = feedObj.getJSONObject("thumbnail_images"); 
					JSONObject fullImage = thumbnailImages.getJSONObject("full"); 
					 
					String st = null;
					if (fullImage.isNull("url")) {
						st = null; 
					}
					else{
						st = fullImage.getString("url");
					}
					Log.e("","fullImage.getString---"+st);
					item.setImge(st);
				}
				

				// Status, profile picture and timestamp are the same fixed values for every item,
				// and setUrl always gets null; the post's link is carried by seturll.
				item.setStatus("status");

				item.setProfilePic("http://api.imagehost.example/feed/img/nat.jpg");
				item.setTimeStamp("1403375851930");
				if (!feedObj.isNull("url")) {
					String url=feedObj.getString("url");
				}

				item.setUrl(null);

				feedItems.add(item);
			}

			// notify data changes to list adapater
			listAdapter.notifyDataSetChanged();

		} catch (JSONException e) {
			e.printStackTrace();
		}
		catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Works like parseJsonFeed, but for a response that repeats all earlier posts, so the loop
	 * starts at cnt - 5. With cnt at 15 and 15 posts returned, indexes 10 to 14 are added. If
	 * fewer than cnt - 5 posts come back, nothing is added, but the list is still notified and the
	 * loading state ended.
	 */
	private void parseJsonFeedmore(JSONObject response) {
		try {
			// Read before any rows are added, so it is the row that was at the top of the screen
			// when the load began.
			int currentPosition = listview.getFirstVisiblePosition();
			JSONArray feedArray = response.getJSONArray("posts");

			for (int i = (cnt-5); i < feedArray.length(); i++) {
				JSONObject feedObj = (JSONObject) feedArray.get(i);
				FeedItem item = new FeedItem();
				// A post with no "id" adds nothing and ends the loading state, and the loop goes
				// on to the next post.
				if(feedObj.has("id")){
					
					Log.e("","has id value---"+feedObj.getInt("id"));
					item.setId(feedObj.getInt("id"));
					if(feedObj.getString("title").contains("&#8211;") ||feedObj.getString("title").contains("&#8221;") ||feedObj.getString("title").contains("&#8217;") ){
						if(feedObj.getString("title").contains("&#8211;")){
							Log.e("","contains number value in title----");
							tmp=feedObj.getString("title").replace("&#8211;", "-");
							item.setName(tmp);
						}
						else if(feedObj.getString("title").contains("&#8221;")){
							Log.e("","contains number value in title----");
							tmp=feedObj.getString("title").replace("&#8221;", "\"");
							item.setName(tmp);
						}
						else if(feedObj.getString("title").contains("&#8217;")){
							Log.e("","contains number value in title----");
							tmp=feedObj.getString("title").replace("&#8217;", "'");
							item.setName(tmp);
						}
					}
					
					else{
						item.setName(feedObj.getString("title"));
					}

					item.seturll(feedObj.getString("url"));
					Log.e("","url value----"+feedObj.getString("url"));
					
					item.setContent(feedObj.getString("content"));
				
					String dttm;
					String dateStart;
					dttm=feedObj.getString("date");
					// Same date steps as in parseJsonFeed: now and the post date go through one
					// parser, later time first, so all four differences are zero or negative.
					DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					Date date = new Date();
					dateStart=dateFormat.format(date);
					String dateStop = dttm;
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

					//HH converts hour in 24 hours format (0-23), day calculation
					Date d1 = null;
					Date d2 = null;

					try {
						d1 = format.parse(dateStart);
						d2 = format.parse(dateStop);

						DateTime dt1 = new DateTime(Math.max(d1.getTime(), d2.getTime()));
						DateTime dt2 = new DateTime(Math.min(d1.getTime(), d2.getTime()));

						daysAgo = new StringBuilder().append(Days.daysBetween(dt1, dt2).getDays()).toString();
						hoursAgo = new StringBuilder().append(Hours.hoursBetween(dt1, dt2).getHours() % 24).toString();
						minutesAgo = new StringBuilder().append(Minutes.minutesBetween(dt1, dt2).getMinutes() % 60).toString();
						secondsAgo = new StringBuilder().append(Seconds.secondsBetween(dt1, dt2).getSeconds() % 60).toString();

						Log.e("","days--"+Days.daysBetween(dt1, dt2).getDays());
						Log.e("","hours--"+Hours.hoursBetween(dt1, dt2).getHours() % 24);
						Log.e("","minutes--"+Minutes.minutesBetween(dt1, dt2).getMinutes() % 60);
						Log.e("","seconds--"+Seconds.secondsBetween(dt1, dt2).getSeconds() % 60);
					} catch (Exception e) {

						e.printStackTrace();

					}

					// Same largest-unit choice as in parseJsonFeed; a post 90 minutes old gives
					// hours -1 and shows "1 hour ago".
					if(daysAgo.equals("0")){

						if(hoursAgo.equals("0")){

							if(minutesAgo.equals("0")){

								if(!secondsAgo.equals("0")){
									if(secondsAgo.substring(1).equals("1")){
										item.setdate(secondsAgo.substring(1)+" "+"sec ago");
									}else{
										item.setdate(secondsAgo.substring(1)+" "+"secs ago");
									}
								}

							}else{
								if(minutesAgo.substring(1).equals("1")){
									item.setdate(minutesAgo.substring(1)+" "+"min ago");
								}else{
									item.setdate(minutesAgo.substring(1)+" "+"mins ago");
								}
							}


						}else{
							if(hoursAgo.substring(1).equals("1")){
								item.setdate(hoursAgo.substring(1)+" "+"hour ago");	
							}else{
								item.setdate(hoursAgo.substring(1)+" "+"hours ago");
							}
						}
					}else{

						if(daysAgo.substring(1).equals("1")){
							item.setdate(daysAgo.substring(1)+" "+"day ago");	
						}
						else{
							item.setdate(daysAgo.substring(1)+" "+"days ago");
						}
					}

					// Same thumbnail rules as in parseJsonFeed; a present thumbnail object without
					// "full" throws and ends the loop.
					if(feedObj.isNull("thumbnail_images")){
						Log.e("","is null case----");
						item.setImge(null);
					}
					else{
						Log.e("","is not null case----");
						JSONObject thumbnailImages = feedObj.getJSONObject("thumbnail_images"); 
						JSONObject fullImage = thumbnailImages.getJSONObject("full"); 
						 
						String st = null;
						if (fullImage.isNull("url")) {
							st = null; 
						}
						else{
							st = fullImage.getString("url");
						}
						Log.e("","fullImage.getString---"+st);
						item.setImge(st);
					}


					item.setStatus("status");

					item.setProfilePic("http://api.imagehost.example/feed/img/nat.jpg");
					item.setTimeStamp("1403375851930");
					if (!feedObj.isNull("url")) {
						String url=feedObj.getString("url");
					}

					item.setUrl(null);

					feedItems.add(item);
				}

				else{
					Log.e("","NO id value..load more closed--------");
					
					// Called once for each post without an id, and again after the loop.
					listview.onLoadMoreComplete();
				}

			}

			// notify data changes to list adapater
			listAdapter.notifyDataSetChanged();
			// This keeps the view where the user was: the rows are appended below it.
			listview.setSelectionFromTop(currentPosition, 0);
			// Reached after every loop that finishes without an exception, so a parsed response
			// ends the loading state even when no rows were added.
			listview.onLoadMoreComplete();
		} catch (JSONException e) {
			// On a JSON error the loading state is not ended here, and rows added before the error
			// stay in feedItems without a notify.
			e.printStackTrace();
		}
		catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
	
}
