/*
 * Stand-in for the YouTube player library, whose player is a service of the YouTube app that
 * cannot be had here: a plain Activity.
 */
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Unlike the library's YouTubeBaseActivity, this one adds nothing to Activity and does no player
 * lifecycle handling.
 */
public class YouTubeBaseActivity extends Activity {
}
