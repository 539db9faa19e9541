/*
 * Turns a list of FeedItem into rows: getView inflates a row only when there is none to recycle,
 * and showItem fills the title, the age label and the picture. Pictures load through the one
 * ImageLoader that AppController keeps. FeedListAdapter2 reuses showItem with another layout and
 * another image field. Drawing any row closes defaultcase's static progress dialog.
 */
package info.androidhive.listviewfeed.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.dalteza.trollntroll.R;

import info.androidhive.listviewfeed.app.AppController;
import info.androidhive.listviewfeed.data.FeedItem;
import info.androidhive.listviewfeed.defaultcase;

import java.util.List;

/**
 * Rows of posts: title, age label and thumbnail.
 */
public class FeedListAdapter extends BaseAdapter {
	protected LayoutInflater inflater;
	/**
	 * The caller's list is kept by reference, so rows it appends show after the adapter is told
	 * its data changed.
	 */
	protected List<FeedItem> feedItems;
	/**
	 * Read when the adapter is built, so AppController.onCreate must already have run or
	 * getInstance() gives null.
	 */
	ImageLoader imageLoader = AppController.getInstance().getImageLoader();

	public FeedListAdapter(Activity activity, List<FeedItem> feedItems) {
		this.inflater = activity.getLayoutInflater();
		this.feedItems = feedItems;
	}

	@Override
	public int getCount() {
		return feedItems.size();
	}

	@Override
	public Object getItem(int location) {
		return feedItems.get(location);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes when rows move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps the text and picture of its old item until showItem overwrites
		// every view.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.feed_item, parent, false);
		FeedItem item = feedItems.get(position);
		showItem(convertView, item, item.getImge());
		// rows are drawn: the "Loading..." dialog has done its work
		if (defaultcase.progressDialog != null)
			defaultcase.progressDialog.dismiss();
		return convertView;
	}

	/**
	 * Both branches set visibility because rows are recycled: without VISIBLE, a row reused after
	 * a post with no picture would stay hidden; without GONE, an old picture would stay on screen.
	 */
	protected void showItem(View row, FeedItem item, String image) {
		((TextView) row.findViewById(R.id.name)).setText(item.getName());
		((TextView) row.findViewById(R.id.date)).setText(item.getdate());
		NetworkImageView feedImageView = (NetworkImageView) row.findViewById(R.id.feedImage1);
		if (image != null) {
			feedImageView.setImageUrl(image, imageLoader);
			feedImageView.setVisibility(View.VISIBLE);
		} else {
			feedImageView.setVisibility(View.GONE);
		}
	}
}
