// Stand-in for YouTubeBaseActivity of the YouTube Android Player API (not served): the activity type
// that hosts a YouTubePlayerView. The player itself is the YouTube app, a host these machines lack.
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Empty here; the library's activity also manages the lifecycle of its player views.
 */
public class YouTubeBaseActivity extends Activity {
}
