/*
 * Stand-in for the YouTube player library: why a player could not start. The stand-in player
 * always starts, so it names no reason.
 */
package com.google.android.youtube.player;

/**
 * The library's class is an enum; this one is an empty class.
 */
public class YouTubeInitializationResult {
}
