// Stand-in for YouTubeInitializationResult of the YouTube Android Player API (not served): the reason
// a player could not start. The stand-in player always starts, so no reason is ever handed out.
package com.google.android.youtube.player;

/**
 * No constants here, unlike the library's enum.
 */
public enum YouTubeInitializationResult {
}
