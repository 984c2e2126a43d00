package com.alneza.detect.ui.detect.autodtect

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alneza.detect.base.BaseFragment
import com.alneza.detect.databinding.FragmentVideoBinding
import java.io.File

/**
 * The recorder behind FragmentVideoBinding. STAND-IN for the device recorder (no camera/codec under
 * Robolectric): the record button starts and stops a timer, and stopping writes the clip file that
 * the preview shows and the activity uploads.
 */
class VideoRecordFragment : BaseFragment() {

    private var binding: FragmentVideoBinding? = null
    private val handler = Handler(Looper.getMainLooper())
    private var seconds = 0
    private var recording = false

    private val ticker = object : Runnable {
        override fun run() {
            seconds++
            binding?.recordTime?.text = String.format("%02d:%02d", seconds / 60, seconds % 60)
            binding?.recordButtonProgress?.progress = seconds
            if (seconds >= MAX_SECONDS) stop() else handler.postDelayed(this, 1000)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentVideoBinding.inflate(inflater, container, false)
        binding = b
        b.recordButtonProgress.max = MAX_SECONDS
        b.recordButtonStopBg.visibility = View.GONE
        b.recordButtonTxt.setOnClickListener { if (recording) stop() else start() }
        return b.root
    }

    private fun start() {
        recording = true
        seconds = 0
        binding?.recordButtonTxt?.text = "停止"
        binding?.recordButtonStopBg?.visibility = View.VISIBLE
        handler.postDelayed(ticker, 1000)
    }

    private fun stop() {
        recording = false
        handler.removeCallbacks(ticker)
        binding?.recordButtonTxt?.text = "录制"
        binding?.recordButtonStopBg?.visibility = View.GONE
        val clip = File(requireContext().cacheDir, "video_${System.currentTimeMillis()}.mp4")
        clip.writeBytes(ByteArray(1024))
        (activity as VideoActivity).showPreview(clip.absolutePath)
    }

    override fun onDestroyView() {
        handler.removeCallbacks(ticker)
        binding = null
        super.onDestroyView()
    }

    companion object {
        private const val MAX_SECONDS = 60
    }
}
