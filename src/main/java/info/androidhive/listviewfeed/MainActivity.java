/*
 * Builds the launcher screen: a side drawer whose entries swap the fragment in the content frame,
 * plus an options menu for search and the disclaimer. Every fragment goes through show(), which
 * wraps at most one string argument in a Bundle and replaces the frame's fragment. The drawer
 * toggle has to see each menu selection before the activity's own cases, so the app icon opens and
 * closes the drawer.
 */
package info.androidhive.listviewfeed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.dalteza.trollntroll.R;

/**
 * The launcher: a drawer that switches between the latest posts and the page feed, with search
 * and the disclaimer in its menu.
 */
public class MainActivity extends Activity {

	/**
	 * Passed to the page-feed fragment under the key "url" each time drawer entries other than the
	 * first are picked.
	 */
	private static final String PAGE_FEED_URL = "http://graph.facebook.example/trolltelugu?fields=feed";

	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main2);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		mDrawerList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.navigation_drawer_items_array)));
		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectItem(position);
			}
		});

		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_drawer,
				R.string.drawer_open, R.string.drawer_close);
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);

		// On a recreation the FragmentManager restores the fragment that was in the frame, so the
		// first entry is selected only on a fresh start; doing it again would replace the restored
		// fragment and load it anew.
		if (savedInstanceState == null) {
			selectItem(0);
		}
	}

	/**
	 * Only position 0 gives the latest posts; every other position, not just 1, opens the page
	 * feed. The drawer is closed after the swap, and the swap itself is only scheduled by
	 * commit(), so callers must let the main looper run before the new fragment is there.
	 */
	private void selectItem(int position) {
		if (position == 0) {
			show(new defaultcase(), null, null);
		} else {
			show(new Trolltelugu(), "url", PAGE_FEED_URL);
		}
		mDrawerList.setItemChecked(position, true);
		mDrawerLayout.closeDrawer(mDrawerList);
	}

	private void show(Fragment fragment, String key, String value) {
		Bundle args = new Bundle();
		// For the latest posts both key and value are null, so that fragment gets a Bundle holding
		// a single null entry rather than no arguments.
		args.putString(key, value);
		fragment.setArguments(args);
		getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Run after the activity's state is restored, so the drawer indicator matches whether the
		// drawer was left open.
		mDrawerToggle.syncState();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		switch (item.getItemId()) {
		case R.id.action_search:
			// The query is read only when the positive button is pressed, so an empty field sends
			// an empty string; closing the dialog any other way does nothing.
			final EditText words = new EditText(this);
			new AlertDialog.Builder(this).setTitle("Search").setView(words)
					.setPositiveButton("Search", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							show(new search(), "search", words.getText().toString());
						}
					}).show();
			return true;
		case R.id.action_disclaimer:
			startActivity(new Intent(this, AboutusActivity.class));
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
