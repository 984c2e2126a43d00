/*
 * Plays the video at the URL passed in the arguments and loops it. Unless the gallery flag is
 * true, it also shows a confirm button that hands that same URL back to the hosting VideoActivity
 * through ensure. The view is bound and playback started in onCreateView, and playback is stopped
 * in onDestroyView.
 */
package com.alneza.detect.ui.detect.autodtect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView

import com.alneza.detect.base.BaseFragment
import com.alneza.detect.databinding.FragmentVideoPreviewBinding
import com.alneza.detect.util.FastClickUtil

class PreviewFragment : BaseFragment() {
    private lateinit var mVideoView: VideoView

    companion object {
        const val KEY_GALLERY = "key_is_gallery"
        const val KEY_PREVIEW_URL = "key_preview_url"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentVideoPreviewBinding.inflate(inflater)
        binding.tvSure.setOnClickListener {
            // Rapid repeated taps are dropped, so one confirmation does not call ensure twice.
            if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
            // The fragment must be hosted by a VideoActivity, or this cast throws.
            val activity = (context as VideoActivity)
            activity.ensure(arguments?.getString(KEY_PREVIEW_URL))
        }
        //为true时不显示确定
        if (arguments?.getBoolean(KEY_GALLERY) == true) {
            binding.tvSure.visibility = View.GONE
        }
        mVideoView = binding.videoView
        // If the URL argument is missing, null is passed on as the path.
        showVideo(arguments?.getString(KEY_PREVIEW_URL))

        return binding.root
    }

    private fun showVideo(path: String?) {
        mVideoView.setVideoPath(path)
        mVideoView.start()
        // Looping is only switched on inside this callback, once the media has been prepared.
        mVideoView.setOnPreparedListener {
            it.start()
            it.isLooping = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // mVideoView is always assigned in onCreateView, so it is initialised by the time this
        // runs.
        mVideoView.stopPlayback()
    }
}
