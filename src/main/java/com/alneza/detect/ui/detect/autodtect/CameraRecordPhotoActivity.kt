/*
 * Runs a full-screen CameraX screen where the user fills an ordered list of photo slots one at a
 * time, by shooting, by picking from the album or by editing a slot's picture. The list and the
 * starting index arrive through newIntent, and the adapter holds the slots and the current index.
 * changePhotoPosition is the step that moves that index and calls configShowView, which switches
 * between live capture and showing the slot's picture. Camera start-up waits until the viewfinder
 * is laid out, then obtains the provider asynchronously, binds preview and capture, and only then
 * installs focus handling. onBackPressed returns the filled slots under the "result" extra.
 */
package com.alneza.detect.ui.detect.autodtect

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraInfoUnavailableException
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceOrientedMeteringPointFactory
import androidx.camera.core.ZoomState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import com.bumptech.glide.Glide
import com.alneza.detect.R
import com.alneza.detect.base.BaseActivity
import com.alneza.detect.config.CenterLinearLayoutManager
import com.alneza.detect.data.dataclass.RecordPhoto
import com.alneza.detect.databinding.ActivityCameraCommonBinding
import com.alneza.detect.ui.detect.ImageEditActivity
import com.alneza.detect.ui.detect.adapter.RecordPhotoCameraAdapter
import com.alneza.detect.util.FastClickUtil
import com.alneza.detect.util.createImageFile
import com.alneza.detect.util.getImagePicker
import com.alneza.detect.util.simulateClick
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import timber.log.Timber
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * 自定义的相机
 * 增加了适配和缩放
 * 点击切换镜头
 */
class CameraRecordPhotoActivity : BaseActivity() {
    private lateinit var viewBinding: ActivityCameraCommonBinding
    /**
     * Single background thread on which takePicture delivers its callbacks; it is shut down in
     * onDestroy.
     */
    private lateinit var cameraExecutor: ExecutorService
    private val mAdapter: RecordPhotoCameraAdapter by lazy { RecordPhotoCameraAdapter() }

    /**
     * Set once the provider future completes in setUpCamera and null until then;
     * bindCameraUseCases throws if it is still null.
     */
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * Rebuilt on every bind, so the shutter handler reads this field at tap time instead of
     * holding an older instance.
     */
    private var imageCapture: ImageCapture? = null
    /**
     * Starts as back, but setUpCamera overwrites it with back when present, otherwise front; the
     * switch button toggles it and rebinds.
     */
    private var lensFacing = CameraSelector.LENS_FACING_BACK
    /**
     * The bound camera, used for torch, focus and zoom; every access is null-safe because it stays
     * null until the first successful bind.
     */
    private var mCamera: Camera? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        // Listeners are wired and the slot list is loaded inside this block before the posted
        // viewfinder task runs, so configShowView reads a populated adapter.
        viewBinding = ActivityCameraCommonBinding.inflate(layoutInflater).apply {
            btnBack.setOnClickListener {
                if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
                onBackPressed()
            }
            btnExample.visibility = View.GONE
            // Only returns the UI to capture mode; the slot's stored URLs stay unchanged until a
            // new shot or pick replaces them.
            tvRecapture.setOnClickListener {//重拍
                if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
                viewBinding.ivImage.visibility = View.GONE
                viewBinding.tvRecapture.visibility = View.GONE
                viewBinding.cameraCaptureButton.visibility = View.VISIBLE
                viewBinding.cameraCaptureButton.isEnabled = true
            }
            tvAlbum.setOnClickListener {//相册
                if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
                selectPhoto()
            }
            ivSwitch.setOnClickListener {//翻转相机
                if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
                // Flips between the two lenses, for example back becomes front, and rebinds the
                // use cases at once.
                lensFacing =
                    if (lensFacing == CameraSelector.LENS_FACING_FRONT) CameraSelector.LENS_FACING_BACK else CameraSelector.LENS_FACING_FRONT
                bindCameraUseCases()
            }
            // The torch follows the checkbox and is ignored while no camera is bound.
            checkFlashLight.setOnCheckedChangeListener { _, isChecked ->
                mCamera?.cameraControl?.enableTorch(isChecked)
            }
            rvGallery.layoutManager = CenterLinearLayoutManager(this@CameraRecordPhotoActivity)
            rvGallery.adapter = mAdapter
            // The "data" extra is required: newIntent always puts it, and a missing one throws
            // here.
            val data = intent.getParcelableArrayListExtra<RecordPhoto>("data")!!
            // Pads the list to at least three slots; for example, one incoming photo gives one
            // filled slot and two blank ones.
            while (data.size < 3) {
                data.add(RecordPhoto())
            }
            // The adapter receives a new copy of the list, so later additions and removals through
            // mAdapter.data leave data unchanged.
            mAdapter.setNewInstance(data.toMutableList())
            // The current slot index; every other method reads and moves it through the adapter.
            mAdapter.position = intent.getIntExtra(KEY_POSITION, 0)
            // The label shows the 1-based slot number.
            tvItemName.text = "第${mAdapter.position + 1}张"
            rvGallery.smoothScrollToPosition(mAdapter.position)

            mAdapter.setOnItemClickListener { _, _, position ->
                changePhotoPosition(position)
            }
            mAdapter.setOnItemChildClickListener { _, _, position ->
                AlertDialog.Builder(this@CameraRecordPhotoActivity)
                    .setMessage("确定删除第${position + 1}张照片")
                    .setPositiveButton(R.string.sure) { di, _ ->
                        di.cancel()
                        val photoInititial = RecordPhoto()
                        // Removal is chosen by the size of the padded list that came with the
                        // intent. When that size is three or less, the slot is replaced by a blank
                        // one and the count stays the same.
                        if (data.size > 3) {
                            mAdapter.data.removeAt(position)
                            mAdapter.notifyItemRangeRemoved(position - 1, 1)
                        } else {
                            mAdapter.data[position] = photoInititial
                        }
                        // A full refresh follows the targeted notification, so the whole row is
                        // redrawn.
                        mAdapter.notifyDataSetChanged()
                        // After a removal, the same index now shows the following slot. If the
                        // removed slot was the last one, changePhotoPosition appends a blank slot
                        // at that index.
                        changePhotoPosition(position)
                    }
                    .setNegativeButton(R.string.cancel) { dialog, _ ->
                        dialog.cancel()
                    }
                    .show()
            }

            // Set up the camera and its use cases
            cameraExecutor = Executors.newSingleThreadExecutor()
            // Posted so it runs once the viewfinder is attached, because bindCameraUseCases reads
            // viewFinder.display. The order matters: show the slot, install the shutter handler,
            // then start the camera.
            viewFinder.post {
                val first = data[mAdapter.position]
                configShowView(first)
                updateCameraUi()
                setUpCamera()
            }
        }
        setContentView(viewBinding.root)
        // listener is a property initialised at construction, so it already exists when the
        // detector is created here.
        scaleGestureDetector = ScaleGestureDetector(this@CameraRecordPhotoActivity, listener)
    }

    /**
     * Moves between slots and caps the list at nine slots, indices 0 to 8; from index 9 it closes
     * the screen with the results. At or beyond the end it appends one blank slot, which is enough
     * for callers that step one past the last slot. Example: with three slots, a shot on index 2
     * calls this with 3, which appends a fourth blank slot and selects it.
     */
    private fun changePhotoPosition(position: Int) {
        if (position < 9) {
            if (position >= mAdapter.data.size) {
                mAdapter.data.add(RecordPhoto())
            }
            mAdapter.position = position
            configShowView(mAdapter.data[position])
            mAdapter.notifyDataSetChanged()
            viewBinding.tvItemName.text = "第${position + 1}张"
            viewBinding.rvGallery.smoothScrollToPosition(position)
        } else {
            onBackPressed()
        }
    }

    /**
     * Picks the mode from the slot. With neither a local nor a remote URL it shows capture mode
     * with the shutter enabled. Otherwise it shows the picture, hides and disables the shutter,
     * and offers Recapture and Edit.
     */
    private fun configShowView(recordPhoto: RecordPhoto) {
        val localUrl = recordPhoto.localUrl
        val photoUrl = recordPhoto.photoUrl
        if (localUrl.isNullOrEmpty() && photoUrl.isNullOrEmpty()) {//都没有
            viewBinding.ivImage.visibility = View.GONE
            viewBinding.tvEdit.visibility = View.GONE
            viewBinding.tvRecapture.visibility = View.INVISIBLE
            viewBinding.cameraCaptureButton.visibility = View.VISIBLE
            viewBinding.cameraCaptureButton.isEnabled = true
        } else {//明显有图片
            viewBinding.ivImage.visibility = View.VISIBLE
            viewBinding.tvEdit.visibility = View.VISIBLE
            // The listener keeps this slot object and prefers its local file over the remote URL
            // as the image to edit.
            viewBinding.tvEdit.setOnClickListener {
                if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
                val path = if(recordPhoto.localUrl.isNullOrEmpty().not()) recordPhoto.localUrl!! else if(recordPhoto.photoUrl.isNullOrEmpty().not()) recordPhoto.photoUrl!! else ""
                editLauncher.launch(ImageEditActivity.newIntent(this@CameraRecordPhotoActivity, path))
            }
            // The shutter is disabled as well as hidden; the volume-key path checks visibility, so
            // both taps and keys stay off.
            viewBinding.cameraCaptureButton.isEnabled = false//如果已经有图片
            viewBinding.cameraCaptureButton.visibility = View.INVISIBLE
            viewBinding.tvRecapture.visibility = View.VISIBLE//可以重拍
            // The local file wins when both URLs are set.
            if (localUrl.isNullOrEmpty().not()) {
                Glide.with(viewBinding.ivImage)
                    .load(File(localUrl))
                    .placeholder(R.mipmap.ic_placeholder)
                    .error(R.mipmap.ic_placeholder)
                    .into(viewBinding.ivImage)
            } else if (photoUrl.isNullOrEmpty().not()) {
                // Remote images are requested with a query asking for a 600-pixel-wide WebP
                // rendition instead of the full original.
                Glide.with(viewBinding.ivImage)
                    .load("$photoUrl?x-oss-process=image/resize,w_600/format,webp")
                    .placeholder(R.mipmap.ic_placeholder)
                    .error(R.mipmap.ic_placeholder)
                    .into(viewBinding.ivImage)
            }
        }
    }

    /**
     * Registered as a property initialiser, so registration happens before the activity starts, as
     * the Activity Result API requires. On success, the edited path in the "data" extra becomes
     * the current slot's local file, its photoUrl is cleared, and the same index is redrawn.
     */
    private val editLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (Activity.RESULT_OK == it.resultCode) {
            val recordPhoto = mAdapter.data[mAdapter.position]
            recordPhoto.photoUrl = ""
            recordPhoto.localUrl = it.data?.getStringExtra("data")
            changePhotoPosition(mAdapter.position)
        }
    }

    // 相册选择
    private fun selectPhoto() {
        getImagePicker()
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    if (!result.isNullOrEmpty()) {
                        // Only the first picked item is used, and its cropped path becomes the
                        // slot's local file.
                        val localMedia = result[0]//有截图，取截图
                        // Advances to the next slot only when the current slot had no remote URL.
                        // Filling blank slot 0 moves to 1, while replacing a slot that had a
                        // photoUrl stays on it. A slot holding only a local file also advances,
                        // because only photoUrl is checked.
                        var position = mAdapter.position
                        if (mAdapter.data[mAdapter.position].photoUrl.isNullOrEmpty()) {
                            position += 1
                        }
                        // The picture always goes into the current slot, even when position has
                        // already been advanced.
                        val recordPhoto = mAdapter.data[mAdapter.position]
                        recordPhoto.photoUrl = ""
                        recordPhoto.localUrl = localMedia.cutPath
                        changePhotoPosition(position)
                    }
                }

                override fun onCancel() {

                }
            })
    }

    /**
     * Getting the provider is asynchronous. The listener runs on the main thread, where binding to
     * this lifecycle and touching views are allowed.
     */
    private fun setUpCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(
            this
        )

        cameraProviderFuture.addListener({
            // CameraProvider

            cameraProvider = cameraProviderFuture.get()
            // Select lensFacing depending on the available cameras
            lensFacing = when {
                // The back camera is preferred, and any lens chosen before this point is replaced.
                hasBackCamera() -> CameraSelector.LENS_FACING_BACK
                hasFrontCamera() -> CameraSelector.LENS_FACING_FRONT
                else -> throw IllegalStateException("Back and front camera are unavailable")
            }

            // Enable or disable switching between cameras
            updateCameraSwitchButton()

            // Build and bind the camera use cases
            bindCameraUseCases()
            // Called after binding, so mCamera is already set when the first centre focus is
            // requested.
            initCameraListener()

        }, ContextCompat.getMainExecutor(this))
    }

    private fun initCameraListener() {
        // On a 1×1 surface, (0.5, 0.5) is the centre of the frame; this first focus is cancelled
        // automatically after two seconds.
        val autoFocusPoint = SurfaceOrientedMeteringPointFactory(1f, 1f)
            .createPoint(.5f, .5f)
        try {
            mCamera?.cameraControl?.startFocusAndMetering(
                FocusMeteringAction
                    .Builder(autoFocusPoint, FocusMeteringAction.FLAG_AF)
                    .setAutoCancelDuration(2, TimeUnit.SECONDS)
                    .build()
            )
        } catch (e: CameraInfoUnavailableException) {
            Log.d("ERROR", "cannot access camera", e)
        }

        // Tap-to-focus on the viewfinder.
        viewBinding.viewFinder.setOnTouchListener { _, event ->
            when (event.action) {
                // Consuming DOWN is what lets the view receive the matching UP.
                MotionEvent.ACTION_DOWN -> {
                    true
                }
                MotionEvent.ACTION_UP -> {
                    // The factory is sized to the viewfinder in pixels, so touch coordinates map
                    // directly. For example, a tap at (540, 960) on a 1080×1920 view meters the
                    // centre.
                    val factory = SurfaceOrientedMeteringPointFactory(
                        viewBinding.viewFinder.width.toFloat(), viewBinding.viewFinder.height.toFloat()
                    )
                    val autoFocusPoint = factory.createPoint(event.x, event.y)
                    try {
                        mCamera?.cameraControl?.startFocusAndMetering(
                            FocusMeteringAction
                                .Builder(
                                    autoFocusPoint,
                                    FocusMeteringAction.FLAG_AF
                                ).apply {
                                    // Tap focus is held until the next request instead of
                                    // cancelling itself like the first centre focus.
                                    disableAutoCancel()
                                }.build()
                        )
                    } catch (e: CameraInfoUnavailableException) {
                        Log.d("ERROR", "cannot access camera", e)
                    }
                    true
                }
                else -> false // Unhandled event.
            }
        }
    }

    /**
     * False while the provider is not yet available.
     */
    private fun hasBackCamera(): Boolean {
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) ?: false
    }

    private fun hasFrontCamera(): Boolean {
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) ?: false
    }

    /**
     * Rebuilds preview and capture for the current lensFacing and screen shape and binds them to
     * this activity's lifecycle. It runs at start-up and on every lens switch.
     */
    private fun bindCameraUseCases() {

        // Get screen metrics used to setup camera for full screen resolution
        val metrics = DisplayMetrics().also { viewBinding.viewFinder.display.getRealMetrics(it) }

        // Chooses the CameraX ratio nearest to the full display size; for example, 1080×2400 gives
        // 16:9.
        val screenAspectRatio = aspectRatio(metrics.widthPixels, metrics.heightPixels)
        val rotation = viewBinding.viewFinder.display.rotation

        // CameraProvider
        val cameraProvider = cameraProvider
            ?: throw IllegalStateException("Camera initialization failed.")

        // CameraSelector
        val cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()

        // Preview 预览配置
        val preview = Preview.Builder()
            // We request aspect ratio but no resolution
            .setTargetAspectRatio(screenAspectRatio)
            // Set initial target rotation
            .setTargetRotation(rotation)
            .build()

        // ImageCapture
        imageCapture = ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            // We request aspect ratio but no resolution to match preview config, but letting
            // CameraX optimize for whatever specific resolution best fits our use cases
            .setTargetAspectRatio(screenAspectRatio)
            // Set initial target rotation, we will have to call this again if rotation changes
            // during the lifecycle of this use case
            .setTargetRotation(rotation)
            .build()

        // Must unbind the use-cases before rebinding them
        cameraProvider.unbindAll()

        // A binding failure is only logged, and the UI is left as it is.
        try {
            // A variable number of use-cases can be passed here -
            // camera provides access to CameraControl & CameraInfo
            mCamera = cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture)
            // Attach the viewfinder's surface provider to preview use case
            preview.setSurfaceProvider(viewBinding.viewFinder.surfaceProvider)
        } catch (exc: Exception) {
            Timber.e(exc, "Use case binding failed")
        }
    }

    @SuppressLint("RestrictedApi")
    private fun updateCameraUi() {
        // Listener for button used to capture photo
        viewBinding.cameraCaptureButton.setOnClickListener {
            if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
            // Does nothing until the first bind has created imageCapture.
            imageCapture?.let { imageCapture ->
                // Create output file to hold the image
                val photoFile = createImageFile(this)
                // The slot is taken at tap time, so a later change of index does not redirect the
                // saved file.
                val recordPhoto = mAdapter.data[mAdapter.position]

                val metadata = ImageCapture.Metadata()
                // Mirror image when using the front camera
                metadata.isReversedHorizontal = lensFacing == CameraSelector.LENS_FACING_FRONT

                // Create output options object which contains file + metadata
                val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile)
                    .setMetadata(metadata)
                    .build()

                // Setup image capture listener which is triggered after photo has been taken
                imageCapture.takePicture(
                    outputOptions, cameraExecutor, object : ImageCapture.OnImageSavedCallback {
                        override fun onError(exc: ImageCaptureException) {
                            Timber.e(exc)
                        }

                        // This callback runs on cameraExecutor, not the main thread. The slot
                        // chosen when the button was tapped is updated, along with all view and
                        // adapter work, through runOnUiThread. Moving to position + 1 either opens the next slot or,
                        // from index 8, finishes the activity.
                        override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                            val savedUri = output.savedUri ?: Uri.fromFile(photoFile)
                            runOnUiThread {
                                // Clearing photoUrl makes the new local file the slot's only
                                // source.
                                recordPhoto.photoUrl = ""
                                recordPhoto.localUrl = photoFile.absolutePath
                                mAdapter.notifyItemChanged(mAdapter.position)
                                changePhotoPosition(mAdapter.position + 1)
                            }
                        }
                    })

                // We can only change the foreground Drawable using API level 23+ API
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Display flash animation to indicate that photo was captured
                    viewBinding.viewCamera.postDelayed({
                        // Flash effect: 100 ms after the tap the view turns white for 50 ms.
                        viewBinding.viewCamera.foreground = ColorDrawable(Color.WHITE)
                        viewBinding.viewCamera.postDelayed(
                            { viewBinding.viewCamera.foreground = null }, 50
                        )
                    }, 100)
                }
            }
        }
    }

    /** Enabled or disable a button to switch cameras depending on the available cameras */
    private fun updateCameraSwitchButton() {
        // The switch is enabled only when both lenses exist, and a failed query disables it.
        try {
            viewBinding.ivSwitch.isEnabled = hasBackCamera() && hasFrontCamera()
        } catch (exception: CameraInfoUnavailableException) {
            viewBinding.ivSwitch.isEnabled = false
        }
    }

    /**
     * Divides the long side by the short side and returns whichever of 4:3 (1.333) and 16:9
     * (1.778) is closer; a tie goes to 4:3. Example: 2400/1080 ≈ 2.22 is 0.44 from 16:9 and 0.89
     * from 4:3, so the result is 16:9.
     */
    private fun aspectRatio(width: Int, height: Int): Int {
        val previewRatio = max(width, height).toDouble() / min(width, height)
        return if (abs(previewRatio - RATIO_4_3_VALUE) <= abs(previewRatio - RATIO_16_9_VALUE)) {
            AspectRatio.RATIO_4_3
        } else {
            AspectRatio.RATIO_16_9
        }
    }

    /**
     * 音量键拍照
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Fires only while the shutter is visible, that is, in capture mode.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (viewBinding.cameraCaptureButton.isVisible) {
                viewBinding.cameraCaptureButton.simulateClick()
            }
        }
        // Returns the superclass result, so the volume key is not consumed here.
        return super.onKeyDown(keyCode, event)
    }

    private lateinit var scaleGestureDetector: ScaleGestureDetector

    /**
     * Pinch zoom multiplies the current ratio by the gesture's scale factor; for example, 2.0 with
     * a factor of 1.1 requests 2.2. No clamping happens here.
     */
    val listener = object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val zoomState: LiveData<ZoomState?>? = mCamera?.cameraInfo?.zoomState

            // Returns false while no zoom state is known yet.
            val currentZoomRatio = zoomState?.value?.zoomRatio ?: return false

            val delta: Float = detector.scaleFactor
            mCamera?.cameraControl?.setZoomRatio(currentZoomRatio * delta)
            return true
        }
    }

    /**
     * Multi-touch events that reach the activity go to the pinch detector, and single touches
     * follow the normal handling.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (event.pointerCount >= 2) {
            scaleGestureDetector.onTouchEvent(event)
            true
        } else {
            super.onTouchEvent(event)
        }
    }

    /**
     * The torch is turned off before teardown, and shutdown lets work already queued on the
     * executor finish.
     */
    override fun onDestroy() {
        mCamera?.cameraControl?.enableTorch(false)
        cameraExecutor.shutdown()
        super.onDestroy()
    }

    /**
     * Always finishes with RESULT_OK and the filled slots under "result" in slot order, dropping
     * blank slots; for example, [A, blank, C] returns [A, C]. It is reached from the back button,
     * from the system back action and from index 9 in changePhotoPosition.
     */
    override fun onBackPressed() {
        val intent = Intent()
        val result = mAdapter.data.filter { !it.localUrl.isNullOrEmpty() || !it.photoUrl.isNullOrEmpty() }.toCollection(ArrayList())
        intent.putParcelableArrayListExtra("result", result)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    companion object {
        private const val KEY_POSITION = "position"

        private const val RATIO_4_3_VALUE = 4.0 / 3.0
        private const val RATIO_16_9_VALUE = 16.0 / 9.0

        /**
         * Copies the list into an ArrayList for the extra, so the padding in onCreate does not
         * touch the caller's list.
         */
        fun newIntent(mContext: Context, data: List<RecordPhoto>, position: Int) = Intent(mContext, CameraRecordPhotoActivity::class.java)
            .apply {
                putParcelableArrayListExtra("data", ArrayList(data))
                putExtra(KEY_POSITION, position)
            }
    }
}
