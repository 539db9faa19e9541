/*
 * Shows a paged feed of posts in a LoadMoreListView. The first page comes from the URL passed in
 * the fragment arguments, and each later page comes from the "next" link that the previous page
 * supplied. Each page is read from Volley's cache when an entry exists, and is otherwise fetched
 * with a GET request through AppController's queue. parseJsonFeed and parseJsonFeedmore turn each
 * post into a FeedItem with an "ago" label, append it to the feedItems list behind
 * FeedListAdapter2, and store the next-page URL in nxt, which onLoadMore reads. Tapping a post
 * whose type is "video" opens YoutubeActivity with that post's link.
 */
package info.androidhive.listviewfeed;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;

import com.android.volley.Cache;
import com.android.volley.Cache.Entry;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.costum.android.widget.LoadMoreListView;
import com.costum.android.widget.LoadMoreListView.OnLoadMoreListener;
import com.dalteza.trollntroll.R;

import info.androidhive.listviewfeed.adapter.FeedListAdapter2;
import info.androidhive.listviewfeed.app.AppController;
import info.androidhive.listviewfeed.data.FeedItem;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.Minutes;
import org.joda.time.Seconds;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class Trolltelugu extends Fragment {
	/**
	 * Public and static, so every instance of this fragment shares one dialog reference; it is
	 * assigned in onCreateView just before the first page is requested.
	 */
	public static ProgressDialog progressDialog;
	Bitmap mIcon1;
	private LoadMoreListView listview;
	/**
	 * Rows shown by listAdapter; both parse methods only append to it, and the click listener
	 * indexes it by list position.
	 */
	private List<FeedItem> feedItems;
	private FeedListAdapter2 listAdapter;
	/**
	 * Feed URL being requested: first the "url" argument, then replaced by each next-page URL in
	 * onLoadMore.
	 */
	private String URL_FEED;
	private static final String TAG = MainActivity.class.getSimpleName();
	int cnt =5;
	Button btnLoadMore;
	/**
	 * Shared by both parse methods and overwritten for every post: the four counts hold the latest
	 * difference as signed text such as "-3", and nxt holds the next-page URL, or an empty string
	 * once a page had no "next".
	 */
	String dayCount,secondCount,hourCount,minuteCount,nxt;
	URL img_value;
	int idval;
	FeedItem item;
	String t;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.activity_main, container,
				false);
		listview = (LoadMoreListView) rootView.findViewById(R.id.list);
		// getArguments() must return a Bundle, so the fragment has to be created with arguments; a
		// missing "url" key gives null here.
		URL_FEED=	getArguments().getString("url");
		
		listview.setOnItemClickListener(new OnItemClickListener() {
    		@Override
    		public void onItemClick(AdapterView<?> adapter, View v, int position,
    				long arg3) {
    			// Position is used directly as an index into feedItems, the same list the adapter
    			// was built on; posts of any other type only log.
    			if ("video".equals(feedItems.get(position).gettype())) {
    				Log.e("", "on click listener------");
    				Intent i = new Intent(getActivity(),
    						YoutubeActivity.class);

    				// The post's link is passed on unchanged, and YoutubeActivity cuts its video
    				// id out of fixed character positions of this string.
    				i.putExtra("link", feedItems.get(position).getContent());
    				getActivity().startActivity(i);
    			} else {
    				Log.e("", "not video--");
    			}

    		}
    	});
		listview.setOnLoadMoreListener(new OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// Do the work to load more items at the end of list
				if(nxt!=null && nxt!="")
				{
					// URL_FEED is advanced first, so both the cache lookup and the request below
					// use the next page.
					URL_FEED = nxt;
					
					Cache cache = AppController.getInstance().getRequestQueue().getCache();
					Entry entry = cache.get(URL_FEED);
					// A cached page is parsed right away on this thread, and parseJsonFeedmore
					// then closes the footer itself.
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
						// Without a cache entry the page is fetched; the success listener parses
						// it, which also closes the footer, and the error listener closes the
						// footer directly.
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
										// nxt is unchanged, so the next scroll to the end asks again.
										listview.onLoadMoreComplete();
									}
								});
						
						AppController.getInstance().addToRequestQueue(jsonReq);
					}
					
				}
				else
				{
					listview.onLoadMoreComplete();
				}
				
			}
		});
		progressDialog = ProgressDialog.show(getActivity(), "", "Loading...");
		Log.e("", "URL_FEED---" + URL_FEED);
		// A new list and adapter are made on each onCreateView, so rows from an earlier view are
		// not carried over.
		feedItems = new ArrayList<FeedItem>();
		listAdapter = new FeedListAdapter2(getActivity(),feedItems);
		listview.setAdapter(listAdapter);
       
        
		// The first page takes the same cache-then-network path as onLoadMore, but it goes to
		// parseJsonFeed, which expects the posts under a "feed" object.
		Cache cache = AppController.getInstance().getRequestQueue().getCache();
		Entry entry = cache.get(URL_FEED);
		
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
				
			}
		} else {
			JsonObjectRequest jsonReq = new JsonObjectRequest(Method.GET,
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
							// On failure the list stays empty and nxt stays null, so a later
							// scroll to the end closes the footer without making a request.
							VolleyLog.d(TAG, "Error: " + error.getMessage());
						}
					});
			AppController.getInstance().addToRequestQueue(jsonReq);
		}
		return rootView;
	}

	/**
	 * Reads response.feed.data, builds one FeedItem per post and appends it, then stores
	 * feed.paging.next in nxt and refreshes the adapter. A JSONException anywhere, for example a
	 * missing "feed" or "paging" object, ends the method. Items appended before that point stay in
	 * the list, but the adapter is not notified.
	 */
	private void parseJsonFeed(JSONObject response) {
		try {
			JSONObject feed = response.getJSONObject("feed");
			JSONArray feedArray = feed.getJSONArray("data");
			Log.e("", "feedArray.length()-------------" + feedArray.length());
			for (int i = 0; i < feedArray.length(); i++) {
				JSONObject object = (JSONObject) feedArray.get(i);
				FeedItem item = new FeedItem();
				String key = null;
				String msgs, pics, links, objid, type, date;

				key = "message";

				// isNull is true both for a missing key and for JSON null, so each field becomes
				// null in either case instead of getString throwing on an absent key.
				if (feedArray.getJSONObject(i).isNull(key)) {
					msgs = null;
				} else {
					msgs = feedArray.getJSONObject(i).getString(key);
				}
				key = "picture";
				if (feedArray.getJSONObject(i).isNull(key)) {
					pics = null;
				} else {
					pics = feedArray.getJSONObject(i).getString(key);

				}
				key = "link";
				if (feedArray.getJSONObject(i).isNull(key)) {
					links = null;
				} else {
					links = feedArray.getJSONObject(i).getString(key);

				}
				key = "object_id";
				if (feedArray.getJSONObject(i).isNull(key)) {
					objid = null;
				} else {
					objid = feedArray.getJSONObject(i).getString(key);

				}
				key = "type";
				if (feedArray.getJSONObject(i).isNull(key)) {
					type = null;
				} else {
					type = feedArray.getJSONObject(i).getString(key);

				}
				key = "created_time";
				if (feedArray.getJSONObject(i).isNull(key)) {
					date = null;
				} else {
					date = feedArray.getJSONObject(i).getString(key);

				}
				Log.e("", "message----" + msgs);
				Log.e("", "message----" + pics);
				Log.e("", "message----" + links);

				item.setName(msgs);

				// A post with an object_id gets a picture URL built from that id, and its own
				// "picture" field is ignored; only without an id is "picture" used, and then it
				// may be null.
				if (objid == null || objid.isEmpty()) {
					item.seturll(pics);
				}else
				{
					item.seturll("https://graph.facebook.com/"+objid+"/picture?type=normal");
				}

				item.setContent(links);
				item.settype(type);
				// created_time: date in chars 0-10, time in chars 11-19

				String dtt1 = date.substring(0, 10);
				// created_time must have at least 19 characters or substring throws; a value
				// shaped like yyyy-MM-ddTHH:mm:ss+0000 splits into the date part and the HH:mm:ss
				// part.
				String dtt2 = date.substring(11, 19);
				Log.e("", "dtt1------" + dtt1);
				Log.e("", "dtt2------" + dtt2);
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
				// Formatting now and then reparsing it drops the milliseconds. Both times are
				// parsed with the same pattern in UTC, the zone of created_time's "+0000".
				String currentDateandTime = sdf.format(new Date());
				// The character at index 10, between date and time, is dropped, as is the UTC
				// offset from index 19 on.
				String str1 = dtt1 + " " + dtt2;
				String dateStart = currentDateandTime;
				String dateStop = str1;

				// Custom date format
				SimpleDateFormat format = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				format.setTimeZone(TimeZone.getTimeZone("UTC"));
				Date d1 = null;
				Date d2 = null;
				try {

					Log.e("", "dateStart----" + dateStart);
					Log.e("", "dateStop----" + dateStop);

					// Both strings follow the pattern, so a failure here comes from a malformed
					// created_time. It is caught below, and the counts then keep the values left
					// by the previous post.
					d1 = format.parse(dateStart);
					d2 = format.parse(dateStop);
					// dt1 is the later and dt2 the earlier of now and the post time, so every
					// difference below is negative or zero, even for a post dated ahead of now.
					DateTime dt1 = new DateTime(Math.max(d1.getTime(), d2.getTime()));
					DateTime dt2 = new DateTime(Math.min(d1.getTime(), d2.getTime()));
					// The later time comes first, so the day count is zero or negative: 27 hours
					// apart gives -1, stored as "-1", and the substring(1) calls later drop the
					// minus sign.
					dayCount = String.valueOf(Days.daysBetween(dt1, dt2)
							.getDays());
					Log.e("", "d value***" + dayCount);
					Log.e("", "d sub string value value***"
							+ dayCount.substring(1));
					// Java's % keeps the dividend's sign: -27 hours % 24 is -3, so hourCount is
					// "-3", the hours left over after whole days. Minutes and seconds use % 60 the
					// same way.
					hourCount = String.valueOf(Hours.hoursBetween(dt1, dt2)
							.getHours()
							% 24);
					Log.e("", "h value***" + hourCount);
					Log.e("", "h sub string value value***"
							+ hourCount.substring(1));
					minuteCount = String.valueOf(Minutes.minutesBetween(dt1, dt2)
							.getMinutes()
							% 60);
					Log.e("", "m value***" + minuteCount);
					Log.e("", "m sub string value value***"
							+ minuteCount.substring(1));
					secondCount = String.valueOf(Seconds.secondsBetween(dt1, dt2)
							.getSeconds()
							% 60);
					Log.e("", "s value***" + secondCount);
					Log.e("", "s sub string value value***"
							+ secondCount.substring(1));

					Log.e("", "days--" + Days.daysBetween(dt1, dt2).getDays());
					Log.e("", "hours--"
							+ Hours.hoursBetween(dt1, dt2).getHours() % 24);
					Log.e("", "minutes--"
							+ Minutes.minutesBetween(dt1, dt2).getMinutes()
							% 60);
					Log.e("", "seconds--"
							+ Seconds.secondsBetween(dt1, dt2).getSeconds()
							% 60);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Picks the largest non-zero unit. A post 1 day 3 hours old has dayCount "-1" and
				// gets "1 day ago". A post 5 minutes old has "0", "0", "-5" and gets "5 mins ago".
				// When every count is "0", setdate is not called.
				if (!dayCount.equals("0")) {
					if (dayCount.substring(1).equals("1")) {
						item.setdate(dayCount.substring(1) + " " + "day ago");
					} else {
						item.setdate(dayCount.substring(1) + " "
								+ "days ago");
					}
				} else if (!hourCount.equals("0")) {
					if (hourCount.substring(1).equals("1")) {
						item.setdate(hourCount.substring(1) + " " + "hour ago");
					} else {
						item.setdate(hourCount.substring(1) + " "
								+ "hours ago");
					}
				} else if (!minuteCount.equals("0")) {
					if (minuteCount.substring(1).equals("1")) {
						item.setdate(minuteCount.substring(1) + " " + "min ago");
					} else {
						item.setdate(minuteCount.substring(1) + " "
								+ "mins ago");
					}
				} else if (!secondCount.equals("0")) {
					if (secondCount.substring(1).equals("1")) {
						item.setdate(secondCount.substring(1) + " " + "sec ago");
					} else {
						item.setdate(secondCount.substring(1) + " "
								+ "secs ago");
					}
				}
				feedItems.add(item);
			}
			JSONObject c = feed.getJSONObject("paging");
			String nxtval;
			// An absent or null "next" ends paging: nxt becomes empty, which onLoadMore treats as
			// no further pages.
			if (c.isNull("next")) {
				nxtval = null;
			} else {
				nxtval = c.getString("next");
			}
			// Logs the previous nxt, because nxt is only updated below.
			Log.e("","nxt value in json parsing----"+nxt);
			
			if(nxtval!=null && !nxtval.isEmpty())
				 nxt = nxtval;
			else
				nxt="";
			// notify data changes to list adapter
			listAdapter.notifyDataSetChanged();

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Does the same per-post parsing as parseJsonFeed, but later pages carry "data" and "paging"
	 * at the top level of the response rather than under "feed". After appending, it restores the
	 * scroll position and ends the load-more state; a JSONException skips both.
	 */
	@SuppressLint("SimpleDateFormat")
	private void parseJsonFeedmore(JSONObject response) {
		// Read before any rows are added, so it names the row that was at the top of the screen
		// while the page loaded.
		int currentPosition = listview.getFirstVisiblePosition();
		try {
			JSONArray feedArray = response.getJSONArray("data");
			Log.e("", "feedArray.length()-------------" + feedArray.length());
			for (int i = 0; i < feedArray.length(); i++) {
				JSONObject object = (JSONObject) feedArray.get(i);
				FeedItem item = new FeedItem();
				String key = null;
				String msgs, pics, links, objid, type, date;

				key = "message";

				if (feedArray.getJSONObject(i).isNull(key)) {
					msgs = null;
				} else {
					msgs = feedArray.getJSONObject(i).getString(key);
				}
				key = "picture";
				if (feedArray.getJSONObject(i).isNull(key)) {
					pics = null;
				} else {
					pics = feedArray.getJSONObject(i).getString(key);

				}
				key = "link";
				if (feedArray.getJSONObject(i).isNull(key)) {
					links = null;
				} else {
					links = feedArray.getJSONObject(i).getString(key);

				}
				key = "object_id";
				if (feedArray.getJSONObject(i).isNull(key)) {
					objid = null;
				} else {
					objid = feedArray.getJSONObject(i).getString(key);

				}
				key = "type";
				if (feedArray.getJSONObject(i).isNull(key)) {
					type = null;
				} else {
					type = feedArray.getJSONObject(i).getString(key);

				}
				key = "created_time";
				if (feedArray.getJSONObject(i).isNull(key)) {
					date = null;
				} else {
					date = feedArray.getJSONObject(i).getString(key);

				}
				Log.e("", "message----" + msgs);
				Log.e("", "message----" + pics);
				Log.e("", "message----" + links);

				item.setName(msgs);

				// Same picture rule as the first page: an object_id wins over the post's own
				// "picture" field.
				if (objid == null || objid.isEmpty()) {
					item.seturll(pics);
				}else
				{
					item.seturll("https://graph.facebook.com/"+objid+"/picture?type=normal");
				}

				item.setContent(links);
				item.settype(type);
				// created_time: date in chars 0-10, time in chars 11-19

				String dtt1 = date.substring(0, 10);
				String dtt2 = date.substring(11, 19);
				Log.e("", "dtt1------" + dtt1);
				Log.e("", "dtt2------" + dtt2);
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
				String currentDateandTime = sdf.format(new Date());
				String str1 = dtt1 + " " + dtt2;
				String dateStart = currentDateandTime;
				String dateStop = str1;

				// Custom date format
				SimpleDateFormat format = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				format.setTimeZone(TimeZone.getTimeZone("UTC"));
				Date d1 = null;
				Date d2 = null;
				try {

					Log.e("", "dateStart----" + dateStart);
					Log.e("", "dateStop----" + dateStop);

					d1 = format.parse(dateStart);
					d2 = format.parse(dateStop);
					// Ordering by max and min again keeps every difference zero or negative, so
					// each count text starts with a minus sign unless it is "0".
					DateTime dt1 = new DateTime(Math.max(d1.getTime(), d2.getTime()));
					DateTime dt2 = new DateTime(Math.min(d1.getTime(), d2.getTime()));
					dayCount = String.valueOf(Days.daysBetween(dt1, dt2)
							.getDays());
					Log.e("", "d value***" + dayCount);
					Log.e("", "d sub string value value***"
							+ dayCount.substring(1));
					hourCount = String.valueOf(Hours.hoursBetween(dt1, dt2)
							.getHours()
							% 24);
					Log.e("", "h value***" + hourCount);
					Log.e("", "h sub string value value***"
							+ hourCount.substring(1));
					minuteCount = String.valueOf(Minutes.minutesBetween(dt1, dt2)
							.getMinutes()
							% 60);
					Log.e("", "m value***" + minuteCount);
					Log.e("", "m sub string value value***"
							+ minuteCount.substring(1));
					secondCount = String.valueOf(Seconds.secondsBetween(dt1, dt2)
							.getSeconds()
							% 60);
					Log.e("", "s value***" + secondCount);
					Log.e("", "s sub string value value***"
							+ secondCount.substring(1));

					Log.e("", "days--" + Days.daysBetween(dt1, dt2).getDays());
					Log.e("", "hours--"
							+ Hours.hoursBetween(dt1, dt2).getHours() % 24);
					Log.e("", "minutes--"
							+ Minutes.minutesBetween(dt1, dt2).getMinutes()
							% 60);
					Log.e("", "seconds--"
							+ Seconds.secondsBetween(dt1, dt2).getSeconds()
							% 60);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Same label rule as parseJsonFeed, applied to the shared count fields this post
				// just overwrote.
				if (!dayCount.equals("0")) {
					if (dayCount.substring(1).equals("1")) {
						item.setdate(dayCount.substring(1) + " " + "day ago");
					} else {
						item.setdate(dayCount.substring(1) + " "
								+ "days ago");
					}
				} else if (!hourCount.equals("0")) {
					if (hourCount.substring(1).equals("1")) {
						item.setdate(hourCount.substring(1) + " " + "hour ago");
					} else {
						item.setdate(hourCount.substring(1) + " "
								+ "hours ago");
					}
				} else if (!minuteCount.equals("0")) {
					if (minuteCount.substring(1).equals("1")) {
						item.setdate(minuteCount.substring(1) + " " + "min ago");
					} else {
						item.setdate(minuteCount.substring(1) + " "
								+ "mins ago");
					}
				} else if (!secondCount.equals("0")) {
					if (secondCount.substring(1).equals("1")) {
						item.setdate(secondCount.substring(1) + " " + "sec ago");
					} else {
						item.setdate(secondCount.substring(1) + " "
								+ "secs ago");
					}
				}
				feedItems.add(item);
			}
			// Unlike the first page, paging is read from the response root.
			JSONObject c = response.getJSONObject("paging");
			String nxtval;
			if (c.isNull("next")) {
				nxtval = null;
			} else {
				nxtval = c.getString("next");
			}
			Log.e("","next page value-----"+nxt);
			
			if(nxtval!=null && !nxtval.isEmpty())
				nxt = nxtval;
			else
				nxt="";
			// notify data changes to list adapter
			listAdapter.notifyDataSetChanged();
			

			// Scrolls so that the previously first visible row sits at the top edge. Rows are
			// only appended, so it stays where it was.
			listview.setSelectionFromTop(currentPosition, 0);
			// Ends the loading state that onLoadMore began, on both the cache path and the network
			// path.
			listview.onLoadMoreComplete();

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
