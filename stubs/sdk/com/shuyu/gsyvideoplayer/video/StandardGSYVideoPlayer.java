// Stand-in for GSYVideoPlayer: a TextureView played by the shared MediaPlayer, a thumb shown until
// playback starts, a top bar (back button, title) and a bottom bar (play/pause, fullscreen).
// Fullscreen and touch gestures are not rebuilt; their switches are only kept.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.io.IOException;

public class StandardGSYVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSE = 5;
    public static final int STATE_COMPLETE = 6;
    public static final int STATE_ERROR = 7;

    private final TextureView textureView;
    private final FrameLayout thumbContainer;
    private final TextView titleTextView;
    private final ImageView backButton;
    private final ImageView startButton;
    private final ImageView fullscreenButton;
    private View thumbImageView;
    private MediaPlayer player;
    private Surface surface;
    private VideoAllCallBack videoAllCallBack;
    private String url;
    private int state = STATE_NORMAL;
    private boolean pausedBeforeResume;
    private boolean needLockFull;
    private boolean isTouchWiget = true;
    private boolean showFullAnimation = true;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        top.addView(backButton);
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setVisibility(GONE);
        top.addView(titleTextView);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setOnClickListener(v -> togglePlay());
        bottom.addView(startButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        bottom.addView(fullscreenButton);
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setThumbImageView(View view) {
        thumbContainer.removeAllViews();
        thumbImageView = view;
        if (view != null) {
            thumbContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public View getThumbImageView() {
        return thumbImageView;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public void setNeedLockFull(boolean needLockFull) {
        this.needLockFull = needLockFull;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        this.isTouchWiget = isTouchWiget;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        this.showFullAnimation = showFullAnimation;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        videoAllCallBack = callBack;
    }

    public int getCurrentState() {
        return state;
    }

    /**
     * cacheWithPlay is ignored and true is always returned. In GSYVideoPlayer the flag chooses
     * playback through a local proxy cache.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        titleTextView.setText(title);
        setState(STATE_NORMAL);
        return true;
    }

    /**
     * Playback here runs on android's MediaPlayer alone. The buffering and seeking states
     * GSYVideoPlayer reports (such as state 3, buffering start) are never entered, so
     * getCurrentState only ever gives the six constants above.
     */
    public void startPlayLogic() {
        MediaPlayer mp = GSYVideoManager.newPlayer();
        player = mp;
        setState(STATE_PREPARING);
        mp.setOnPreparedListener(p -> {
            p.start();
            setState(STATE_PLAYING);
            if (videoAllCallBack != null) videoAllCallBack.onPrepared(url);
        });
        mp.setOnCompletionListener(p -> {
            setState(STATE_COMPLETE);
            if (videoAllCallBack != null) videoAllCallBack.onAutoComplete(url);
        });
        mp.setOnErrorListener((p, what, extra) -> {
            playError();
            return true;
        });
        try {
            mp.setDataSource(url);
            if (surface != null) {
                mp.setSurface(surface);
            }
            mp.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            playError();
        }
    }

    private void playError() {
        setState(STATE_ERROR);
        if (videoAllCallBack != null) videoAllCallBack.onPlayError(url);
    }

    private boolean ownsPlayer() {
        return GSYVideoManager.isCurrent(player);
    }

    private void togglePlay() {
        if (!ownsPlayer() || state == STATE_ERROR || state == STATE_NORMAL) {
            startPlayLogic();
        } else if (state == STATE_PLAYING) {
            player.pause();
            setState(STATE_PAUSE);
        } else if (state == STATE_PAUSE || state == STATE_COMPLETE) {
            player.start();
            setState(STATE_PLAYING);
        }
    }

    public void onVideoPause() {
        if (ownsPlayer() && state == STATE_PLAYING) {
            player.pause();
            setState(STATE_PAUSE);
            pausedBeforeResume = true;
        }
    }

    public void onVideoResume() {
        if (ownsPlayer() && state == STATE_PAUSE && pausedBeforeResume) {
            player.start();
            setState(STATE_PLAYING);
        }
        pausedBeforeResume = false;
    }

    public void release() {
        if (ownsPlayer()) {
            GSYVideoManager.releaseAllVideos();
        }
        player = null;
        setState(STATE_NORMAL);
    }

    private void setState(int newState) {
        state = newState;
        thumbContainer.setVisibility(state == STATE_PLAYING || state == STATE_PAUSE ? GONE : VISIBLE);
        startButton.setImageResource(state == STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (ownsPlayer()) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (ownsPlayer()) {
            player.setSurface(null);
        }
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
