/*
 * Drives one Camera2 back-camera device through two session shapes: preview only, and preview plus
 * a MediaRecorder surface. The surface callbacks open and close the camera. A tap builds a
 * recorder and rebuilds the session with it, and recording begins only in onConfigured. Stopping
 * tears the recorder down, then either passes the file to VideoActivity or deletes it and returns
 * to preview only. Camera and session callbacks run on the main-looper handler, and
 * cameraGeneration discards camera opens that finish after a close.
 */
package com.alneza.detect.ui.detect.autodtect

import android.annotation.SuppressLint
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.media.MediaRecorder
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.LayoutInflater
import android.view.Surface
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import com.alneza.detect.R
import com.alneza.detect.base.BaseFragment
import com.alneza.detect.databinding.FragmentVideoBinding
import java.io.File

/**
 * The recorder behind FragmentVideoBinding: the back camera's preview on view_finder; the record
 * button records it with MediaRecorder into a clip file while the ring and the time run, up to
 * MAX_SECONDS; the second tap (or the maximum) stops and hands the clip to the preview.
 */
class VideoRecordFragment : BaseFragment() {

    private var binding: FragmentVideoBinding? = null
    /**
     * Runs the one-second ticker and also serves as the Camera2 callback handler, so camera
     * callbacks and view updates share the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var seconds = 0
    /**
     * Becomes true only after onConfigured has started the recorder; the button reads it to choose
     * between stop and start.
     */
    private var recording = false
    private var camera: CameraDevice? = null
    private var session: CameraCaptureSession? = null
    private var recorder: MediaRecorder? = null
    private var clip: File? = null
    /**
     * Kept at 1280x720 when the camera reports no recorder size within 1920x1080.
     */
    private var videoSize = Size(1280, 720)
    private var sensorOrientation = 0
    /**
     * Incremented by closeCamera and captured by openCamera. Example: an open captures 0, the
     * surface is destroyed and the value becomes 1, then onOpened sees 0 != 1 and closes the late
     * device.
     */
    private var cameraGeneration = 0

    private val ticker = object : Runnable {
        override fun run() {
            // Incremented before display, so the first tick shows 00:01, and 75 seconds shows
            // 01:15.
            seconds++
            binding?.recordTime?.text = String.format("%02d:%02d", seconds / 60, seconds % 60)
            binding?.recordButtonProgress?.progress = seconds
            // At MAX_SECONDS it stops instead of rescheduling, so a clip runs about 60 ticks and
            // the ring is full at that moment.
            if (seconds >= MAX_SECONDS) stop() else handler.postDelayed(this, 1000)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentVideoBinding.inflate(inflater, container, false)
        binding = b
        b.recordButtonProgress.max = MAX_SECONDS
        b.recordButtonStopBg.visibility = View.GONE
        b.recordButtonTxt.setOnClickListener { if (recording) stop() else start() }
        b.viewFinder.holder.addCallback(object : SurfaceHolder.Callback {
            // The preview surface must exist before a session can use it, so the camera's life
            // follows the surface's.
            override fun surfaceCreated(holder: SurfaceHolder) = openCamera()
            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}
            override fun surfaceDestroyed(holder: SurfaceHolder) = closeCamera()
        })
        return b.root
    }

    /** Opens the back camera (the camera permission is asked before the inspection starts). */
    @SuppressLint("MissingPermission")
    private fun openCamera() {
        val manager = requireContext().getSystemService(CameraManager::class.java)
        // Picks the first back-facing camera; with none, nothing opens, camera stays null and
        // start returns early.
        val id = manager.cameraIdList.firstOrNull {
            manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK
        } ?: return
        val characteristics = manager.getCameraCharacteristics(id)
        sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0
        // Largest-area recorder size fitting 1920x1080. Example: from 3840x2160, 1920x1080 and
        // 1280x720, the first exceeds the limit, so 1920x1080 wins.
        characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
            ?.getOutputSizes(MediaRecorder::class.java)
            ?.filter { it.width <= 1920 && it.height <= 1080 }
            ?.maxByOrNull { it.width * it.height }
            ?.let { videoSize = it }
        binding?.viewFinder?.setAspectRatio(videoSize.width, videoSize.height)
        val generation = cameraGeneration
        manager.openCamera(id, object : CameraDevice.StateCallback() {
            override fun onOpened(device: CameraDevice) {
                if (generation != cameraGeneration) {
                    device.close()
                    return
                }
                camera = device
                startSession(null)
            }

            // Clearing camera makes start return early; nothing reopens the device here.
            override fun onDisconnected(device: CameraDevice) {
                device.close()
                camera = null
            }

            override fun onError(device: CameraDevice, error: Int) {
                device.close()
                camera = null
            }
        }, handler)
    }

    /** A session showing the preview and, with a recorder, feeding it too; recording starts once it is configured. */
    @Suppress("DEPRECATION")
    private fun startSession(output: MediaRecorder?) {
        // Needs both the device and a live preview surface; the previous session is closed before
        // a new one replaces it.
        val device = camera ?: return
        val preview = binding?.viewFinder?.holder?.surface ?: return
        session?.close()
        val targets = listOfNotNull<Surface>(preview, output?.surface)
        device.createCaptureSession(targets, object : CameraCaptureSession.StateCallback() {
            override fun onConfigured(configured: CameraCaptureSession) {
                // If the camera was closed while configuring, nothing is started.
                if (camera == null) return
                session = configured
                val template = if (output == null) CameraDevice.TEMPLATE_PREVIEW else CameraDevice.TEMPLATE_RECORD
                val request = device.createCaptureRequest(template).apply { targets.forEach { addTarget(it) } }
                configured.setRepeatingRequest(request.build(), null, handler)
                // The recorder starts only now, when the session feeds its surface, and the flag,
                // the timer and the button change with it.
                if (output != null) {
                    output.start()
                    recording = true
                    seconds = 0
                    binding?.recordButtonTxt?.text = "停止"
                    binding?.recordButtonStopBg?.visibility = View.VISIBLE
                    handler.postDelayed(ticker, 1000)
                }
            }

            // Identity check: the recorder field is cleared only if it still holds this recorder;
            // recording stays false, so the next tap starts again.
            override fun onConfigureFailed(failed: CameraCaptureSession) {
                output?.release()
                if (recorder === output) recorder = null
            }
        }, handler)
    }

    @Suppress("DEPRECATION")
    private fun start() {
        // Between start and onConfigured, recording is still false, so a second tap reaches here;
        // recorder != null stops it from building another recorder.
        if (camera == null || recorder != null) return
        val file = File(requireContext().cacheDir, "video_${System.currentTimeMillis()}.mp4")
        clip = file
        // MediaRecorder needs this order of calls: source, format, output and encoder settings,
        // then prepare, before its surface can go into the session.
        recorder = MediaRecorder().apply {
            setVideoSource(MediaRecorder.VideoSource.SURFACE)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setOutputFile(file.absolutePath)
            setVideoEncodingBitRate(10_000_000)
            setVideoFrameRate(30)
            setVideoSize(videoSize.width, videoSize.height)
            setVideoEncoder(MediaRecorder.VideoEncoder.H264)
            setOrientationHint(sensorOrientation)
            prepare()
        }
        startSession(recorder)
    }

    private fun stop() {
        recording = false
        handler.removeCallbacks(ticker)
        binding?.recordButtonTxt?.setText(R.string.ad_record)
        binding?.recordButtonStopBg?.visibility = View.GONE
        val done = recorder ?: return
        recorder = null
        // Stops frames to the recorder surface before the recorder itself stops.
        session?.stopRepeating()
        // stop throws when no frame was encoded; release runs either way.
        val recorded = try {
            done.stop()
            true
        } catch (e: RuntimeException) {
            // stopped before the encoder had a frame: no clip
            false
        } finally {
            done.release()
        }
        val file = clip ?: return
        // A clip goes to the preview; a failed one is deleted and the session is rebuilt as
        // preview only.
        if (recorded) {
            (activity as VideoActivity).showPreview(file.absolutePath)
        } else {
            file.delete()
            startSession(null)
        }
    }

    /**
     * Bumps the generation first, so any open still in flight is dropped, then releases recorder,
     * session and camera; the button text is left unchanged.
     */
    private fun closeCamera() {
        cameraGeneration++
        handler.removeCallbacks(ticker)
        recorder?.release()
        recorder = null
        recording = false
        session?.close()
        session = null
        camera?.close()
        camera = null
    }

    override fun onDestroyView() {
        closeCamera()
        binding = null
        super.onDestroyView()
    }

    companion object {
        private const val MAX_SECONDS = 60
    }
}
