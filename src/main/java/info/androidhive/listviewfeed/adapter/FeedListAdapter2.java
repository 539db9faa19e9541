/*
 * Shows the page feed with a second row layout. The picture comes from geturll() instead of
 * getImge(), and the play button shows only when the item's type is exactly "video". Drawing any
 * row closes Trolltelugu's progress dialog instead of defaultcase's.
 */
package info.androidhive.listviewfeed.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dalteza.trollntroll.R;

import info.androidhive.listviewfeed.Trolltelugu;
import info.androidhive.listviewfeed.data.FeedItem;

import java.util.List;

/**
 * Rows of the page feed: message, age label and picture, with a play button on videos.
 */
public class FeedListAdapter2 extends FeedListAdapter {

	public FeedListAdapter2(Activity activity, List<FeedItem> feedItems) {
		super(activity, feedItems);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.feed_item2, parent, false);
		FeedItem item = feedItems.get(position);
		showItem(convertView, item, item.geturll());
		// Writing "video".equals(...) means a null type gives GONE instead of throwing. The button
		// is set either way, because a recycled row may still show the button of an earlier video.
		convertView.findViewById(R.id.playbtn).setVisibility(
				"video".equals(item.gettype()) ? View.VISIBLE : View.GONE);
		// rows are drawn: the "Loading..." dialog has done its work
		if (Trolltelugu.progressDialog != null)
			Trolltelugu.progressDialog.dismiss();
		return convertView;
	}
}
