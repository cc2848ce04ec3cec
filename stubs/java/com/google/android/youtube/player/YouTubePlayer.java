// Stand-in for YouTubePlayer of the YouTube Android Player API (not served): a started player, and the
// callback and provider types of its start.
package com.google.android.youtube.player;

/**
 * Only two of the library player's methods are declared here.
 */
public interface YouTubePlayer {
    void loadVideo(String videoId);

    void release();

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
