/*
 * Binds a CameraX preview and an image capture to the back camera once the view finder is laid
 * out, and writes each shot to a new file from createImageFile through a single-thread executor.
 * The saved path is added to this screen's incoming extras and sent to the next screen, after
 * which this screen closes. Volume keys go through the view finder's click listener, so they share
 * its double-tap guard.
 */
package com.alneza.detect.ui.detect

import android.os.Bundle
import android.view.KeyEvent
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ToastUtils
import com.alneza.detect.base.BaseActivity
import com.alneza.detect.databinding.ActivityCameraUserCarBinding
import com.alneza.detect.util.FastClickUtil
import com.alneza.detect.util.createImageFile
import com.alneza.detect.util.simulateClick
import com.alneza.detect.util.startActivity
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import timber.log.Timber

/**
 * 人车合影: the inspector's photo with the car. Tapping the preview (or a volume key) takes it;
 * the file goes to DetectStartActivity as extra "img", with the extras this screen was started
 * with ("detectId").
 */
class CameraUserCarActivity : BaseActivity() {

    private lateinit var viewBinding: ActivityCameraUserCarBinding
    private lateinit var cameraExecutor: ExecutorService
    /**
     * Null until setUpCamera runs, and takePhoto returns early while it is null, so a tap before
     * the camera is set up does nothing.
     */
    private var imageCapture: ImageCapture? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityCameraUserCarBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // One background thread for capture callbacks; it is shut down in onDestroy.
        cameraExecutor = Executors.newSingleThreadExecutor()
        viewBinding.btnBack.setOnClickListener {
            if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
            finish()
        }
        viewBinding.viewFinder.setOnClickListener {
            if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
            takePhoto()
        }
        // Bound once the view is attached, like the other camera screens.
        viewBinding.viewFinder.post { setUpCamera() }
    }

    private fun setUpCamera() {
        val preview = Preview.Builder().build()
        imageCapture = ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            .build()
        // Catches failures in getting the provider future; errors inside the listener are caught
        // separately because it runs later on the main executor.
        try {
            val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
            cameraProviderFuture.addListener({
                try {
                    val cameraProvider = cameraProviderFuture.get()
                    // Unbinds earlier use cases so that binding again does not conflict with a
                    // previous binding.
                    cameraProvider.unbindAll()
                    // Bound to this activity's lifecycle, so the camera stops and starts with the
                    // screen.
                    cameraProvider.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageCapture)
                    preview.setSurfaceProvider(viewBinding.viewFinder.surfaceProvider)
                } catch (exc: Exception) {
                    Timber.e(exc)
                }
            }, ContextCompat.getMainExecutor(this))
        } catch (exc: Exception) {
            Timber.e(exc)
        }
    }

    private fun takePhoto() {
        val imageCapture = imageCapture ?: return
        val photoFile = createImageFile(this)
        val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile).build()
        imageCapture.takePicture(outputOptions, cameraExecutor, object : ImageCapture.OnImageSavedCallback {
            override fun onError(exc: ImageCaptureException) {
                Timber.e(exc)
                runOnUiThread { ToastUtils.showShort("拍照失败") }
            }

            override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                // Called on cameraExecutor; the next screen is started from the main thread.
                runOnUiThread {
                    // Reuses the incoming extras, or an empty bundle when there are none, so they
                    // go along with the image path.
                    val bundle = intent.extras ?: Bundle()
                    bundle.putString("img", photoFile.absolutePath)
                    startActivity(this@CameraUserCarActivity, DetectStartActivity::class.java, bundle)
                    // Finishing keeps this camera screen off the back stack behind the next
                    // screen.
                    finish()
                }
            }
        })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Going through the click listener applies the fast-click check to key presses as
            // well.
            viewBinding.viewFinder.simulateClick()
            // Returning true consumes the key, so the volume does not change.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        // shutdown lets a capture that is already queued finish but accepts no new work.
        cameraExecutor.shutdown()
    }
}
