/*
 * Plays a video whose address arrives as the "data" intent extra in a full-screen player, and
 * closes at once when that extra is missing or empty. onCreate configures the player, starts
 * playback and stores it in videoPlayer, and onResume, onPause and onDestroy then forward
 * lifecycle events to it.
 */
package com.alneza.detect.ui

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import com.alneza.detect.R
import com.alneza.detect.base.BaseActivity
import com.alneza.detect.databinding.ActivityPlayVideoBinding
import com.alneza.detect.util.FastClickUtil
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

class PlayVideoActivity : BaseActivity() {
    private lateinit var videoPlayer: StandardGSYVideoPlayer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hides the status bar for the whole window.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // A missing extra becomes empty, so both cases finish before any layout is set and
        // videoPlayer stays uninitialized; the isInitialized checks below depend on that.
        val videoUrl = intent.getStringExtra("data") ?: ""
        if(videoUrl.isEmpty()){
            finish()
            return
        }
        val binding = ActivityPlayVideoBinding.inflate(layoutInflater)
        val imageView = ImageView(this)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView.setImageResource(R.mipmap.ic_placeholder)
        binding.videoPlayerCommon.thumbImageView = imageView
        binding.videoPlayerCommon.titleTextView.visibility = View.VISIBLE
        binding.videoPlayerCommon.fullscreenButton.visibility = View.GONE
        binding.videoPlayerCommon.backButton.visibility = View.VISIBLE
        binding.videoPlayerCommon.setNeedLockFull(true)
        binding.videoPlayerCommon.setIsTouchWiget(false)
        binding.videoPlayerCommon.setShowFullAnimation(false)
        binding.videoPlayerCommon.backButton.setOnClickListener {
            // Ignores a back tap that comes too soon after a previous click.
            if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
            finish()
        }
        // The source must be set up before startPlayLogic begins playback.
        binding.videoPlayerCommon.setUp(videoUrl, false, "")
        binding.videoPlayerCommon.startPlayLogic()
        videoPlayer = binding.videoPlayerCommon
        setContentView(binding.root)
    }

    override fun onResume() {
        super.onResume()
        if (::videoPlayer.isInitialized) {
            videoPlayer.onVideoResume()
        }
    }

    override fun onPause() {
        super.onPause()
        if (::videoPlayer.isInitialized) {
            videoPlayer.onVideoPause()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::videoPlayer.isInitialized) {
            videoPlayer.release()
            videoPlayer.setVideoAllCallBack(null)
        }
        // The shared manager is released even when the activity finished early without a player.
        GSYVideoManager.releaseAllVideos()
    }
}
