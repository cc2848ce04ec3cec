// Stand-in for YouTubePlayerView of the YouTube Android Player API (not served; the YouTube app that
// plays the video is a host these machines lack). initialize() reports a started player on the main
// looper, as the real view does once the YouTube service answers. The player plays nothing: it keeps
// the id of the video it was asked to load, which getLoadedVideo() returns (for tests).
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private Player player;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Any context is accepted here; the library's view needs a YouTubeBaseActivity as its context.
     */
    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundColor(Color.BLACK);
    }

    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        final Player started = new Player();
        player = started;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerView.this, started, false);
            }
        });
    }

    /** The id the latest player was asked to load, or null when none was loaded. */
    public String getLoadedVideo() {
        return player == null ? null : player.videoId;
    }

    private static final class Player implements YouTubePlayer {
        private String videoId;
        private boolean released;

        @Override
        public void loadVideo(String videoId) {
            if (released) {
                throw new IllegalStateException("This YouTubePlayer has been released");
            }
            this.videoId = videoId;
        }

        @Override
        public void release() {
            released = true;
        }
    }
}
