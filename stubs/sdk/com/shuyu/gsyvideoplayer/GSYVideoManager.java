// Stand-in for GSYVideoPlayer: the one MediaPlayer shared by all player views.
package com.shuyu.gsyvideoplayer;

import android.media.MediaPlayer;

public class GSYVideoManager {
    private static MediaPlayer current;

    /** A new player for url, after the previous one is released. */
    public static synchronized MediaPlayer newPlayer() {
        releaseAllVideos();
        current = new MediaPlayer();
        return current;
    }

    public static synchronized boolean isCurrent(MediaPlayer player) {
        return player != null && player == current;
    }

    public static synchronized void releaseAllVideos() {
        if (current != null) {
            current.release();
            current = null;
        }
    }
}
