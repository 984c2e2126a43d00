/*
 * Full-screen CameraX capture screen that fills a row of photo slots (at least three) one at a
 * time and returns the filled ones to the caller. The adapter's position marks the current slot,
 * and configShowView switches between the live viewfinder with its capture button and a preview of
 * that slot's stored image. A capture, an album pick or an edit result writes a local path into
 * the current slot and then moves on through changePhotoPosition, which finishes the screen once
 * it passes the last slot. setUpCamera must complete before bindCameraUseCases can succeed, and
 * tap-to-focus, pinch zoom, torch and volume keys all act on the last bound camera.
 */
package com.alneza.detect.ui.detect.autodtect

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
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
import androidx.camera.core.ImageCapture.Metadata
import androidx.camera.core.ImageCapture.OnImageSavedCallback
import androidx.camera.core.ImageCapture.OutputFileOptions
import androidx.camera.core.ImageCapture.OutputFileResults
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceOrientedMeteringPointFactory
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.alneza.detect.R
import com.alneza.detect.base.BaseActivity
import com.alneza.detect.config.CenterLinearLayoutManager
import com.alneza.detect.data.dataclass.ComponentMedia
import com.alneza.detect.databinding.ActivityCameraCommonBinding
import com.alneza.detect.ui.detect.ImageEditActivity
import com.alneza.detect.ui.detect.adapter.ComponentCameraAdapter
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
 * Expects a ComponentMedia list under DATA and an optional start index under KEY_POSITION, as
 * built by newIntent; a missing list makes onCreate throw at its !! unwrap.
 */
class CameraComponentActivity : BaseActivity() {
    /**
     * Set on the main thread when the provider future completes in setUpCamera; it stays null
     * until then, and bindCameraUseCases throws while it is null.
     */
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * Camera from the latest successful bind; torch, focus and zoom reach it through safe calls,
     * so they do nothing before the first bind.
     */
    private var mCamera: Camera? = null
    private lateinit var viewBinding: ActivityCameraCommonBinding
    /**
     * Single background thread on which takePicture delivers its saved and error callbacks; shut
     * down in onDestroy.
     */
    private lateinit var cameraExecutor: ExecutorService
    /**
     * Holds the slot list and the current slot index in position; the code here reads and writes
     * the current slot through mAdapter.data[mAdapter.position].
     */
    val mAdapter by lazy { ComponentCameraAdapter() }

    //摄像头
    var lensFacing = CameraSelector.LENS_FACING_BACK
    /**
     * Rebuilt on every bindCameraUseCases call, so the capture button always uses the use case
     * bound to the current lens.
     */
    private var imageCapture: ImageCapture? = null
    private lateinit var scaleGestureDetector: ScaleGestureDetector

    /**
     * On RESULT_OK, the edited file path from the result's DATA extra becomes the current slot's
     * localUrl and mediaUrl is cleared so the local file is shown; changePhotoPosition with the
     * same index then redraws that slot. Any other result code leaves the slot as it was.
     */
    private val editLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { it ->
            if (it.resultCode == Activity.RESULT_OK) {
                val item = mAdapter.data[mAdapter.position]
                item.apply {
                    mediaUrl = ""
                    localUrl = it.data?.getStringExtra(DATA)
                    changePhotoPosition(mAdapter.position)
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //隐藏状态栏
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        viewBinding =
            ActivityCameraCommonBinding.inflate(layoutInflater)
        with(viewBinding) {
            btnBack.setOnClickListener {
                // Each click handler here returns early on a fast double click, so a repeated tap
                // does not run its action twice.
                if (FastClickUtil.isFastDoubleClick()) {
                    return@setOnClickListener
                }
                // Goes through onBackPressed so the filled slots are still returned as the result.
                onBackPressed()
            }
            btnExample.visibility = View.GONE
            this.tvRecapture.setOnClickListener {
                if (FastClickUtil.isFastDoubleClick()) {
                    return@setOnClickListener
                }
                // Recapture only exposes the viewfinder and re-enables capture; the slot keeps its
                // old image until a capture, pick or edit overwrites it.
                ivImage.visibility = View.GONE
                tvRecapture.visibility = View.GONE
                cameraCaptureButton.visibility = View.VISIBLE
                cameraCaptureButton.isEnabled = true
            }
            tvAlbum.setOnClickListener {
                if (FastClickUtil.isFastDoubleClick()) {
                    return@setOnClickListener
                }
                selectPhoto()
            }
            // Starts disabled; updateCameraSwitchButton enables it only when both a back and a
            // front camera exist.
            ivSwitch.let {
                it.isEnabled = false
                it.setOnClickListener {
                    if (FastClickUtil.isFastDoubleClick()) {
                        return@setOnClickListener
                    }
                    // Rebinding rebuilds imageCapture for the new lens and, on success, replaces
                    // mCamera, so the torch, focus and zoom then act on the new camera.
                    lensFacing =
                        if (lensFacing == CameraSelector.LENS_FACING_BACK) CameraSelector.LENS_FACING_FRONT else CameraSelector.LENS_FACING_BACK
                    bindCameraUseCases()
                }
            }
        }
        // Torch follows the checkbox; before the first bind mCamera is null and the change has no
        // effect.
        with(viewBinding.checkFlashLight) {
            setOnCheckedChangeListener { _, isChecked ->
                mCamera?.cameraControl?.enableTorch(isChecked)
            }
        }
        viewBinding.rvGallery.layoutManager = CenterLinearLayoutManager(this)
        viewBinding.rvGallery.adapter = mAdapter


        val list = intent.getParcelableArrayListExtra<ComponentMedia>(DATA)!!

        // Pads to at least three slots with empty ComponentMedia; e.g. one incoming photo gets 3 -
        // 1 = 2 empty slots appended. Lists of three or more are left as they are.
        if (list.size < 3) {
            (3 - list.size).also {
                for (i in 1..it) {
                    list.add(ComponentMedia())
                }
            }
        }
        // The adapter receives a new list, so slot replacements made through mAdapter.data later
        // do not reach list.
        mAdapter.setNewInstance(list.toMutableList())
        // The start index is not range-checked; it must fall within the padded list, or the
        // lookups that follow throw.
        mAdapter.position = intent.getIntExtra(KEY_POSITION, 0)
        // Label shows the slot number counted from 1.
        viewBinding.tvItemName.text = "第${mAdapter.position + 1}张"
        viewBinding.rvGallery.smoothScrollToPosition(mAdapter.position)
        mAdapter.setOnItemClickListener { adapter, view, position ->
            changePhotoPosition(position)
        }
        // After confirmation the slot is replaced by an empty ComponentMedia rather than removed,
        // so the slot count stays the same and the slot reopens the viewfinder.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->

            AlertDialog.Builder(this)
                .setMessage("确定删除第${position + 1}张照片")
                .setPositiveButton(R.string.sure) { dialog: DialogInterface?, whichButton: Int ->
                    dialog!!.cancel()
                    mAdapter.data[position] = ComponentMedia()
                    mAdapter.notifyDataSetChanged()
                    changePhotoPosition(position)
                }
                .setNegativeButton(R.string.cancel) { dialog: DialogInterface?, whichButton: Int ->
                    dialog!!.cancel()
                }
                .show()
        }

        cameraExecutor = Executors.newSingleThreadExecutor()
        with(viewBinding) {
            //判断显示图片还是拍摄
            viewFinder.post {
                val item = list[mAdapter.position]
                configShowView(item)
                updateCameraUi()
                setUpCamera()
            }

        }
        setContentView(viewBinding.root)
        // The detector is used only by onTouchEvent for two-finger gestures, which need it
        // initialised by then.
        scaleGestureDetector = ScaleGestureDetector(this, listener)
    }

    /**
     * An index equal to the slot count means the last slot has been passed, so the screen returns
     * its result; e.g. with 3 slots, a capture in slot index 2 calls this with 3 and finishes. Any
     * other index becomes the current slot, and the view, gallery highlight, label and scroll
     * position are refreshed.
     */
    private fun changePhotoPosition(position: Int) {
        when (position) {
            mAdapter.data.size -> {
                onBackPressed()
            }

            else -> {
                mAdapter.position = position
                val item = mAdapter.data[position]
                configShowView(item)
                mAdapter.notifyDataSetChanged()
                viewBinding. tvItemName .text="第${position + 1}张"
                viewBinding.rvGallery.smoothScrollToPosition(position)
            }
        }
    }

    /**
     * A slot counts as empty when both localUrl and mediaUrl are null or empty; then the
     * viewfinder is exposed with capture enabled. Otherwise the stored image covers it, capture is
     * hidden and disabled, and edit and recapture appear.
     */
    private fun configShowView(componentMedia: ComponentMedia) {
        if (componentMedia.localUrl.isNullOrEmpty() && componentMedia.mediaUrl.isNullOrEmpty()) {
            viewBinding.apply {
                ivImage.visibility = View.GONE
                tvEdit.visibility = View.GONE
                tvRecapture.visibility = View.INVISIBLE
            }
            viewBinding.apply {
                cameraCaptureButton.visibility = View.VISIBLE
                cameraCaptureButton.isEnabled = true
            }
        } else {
            viewBinding.apply {
                ivImage.visibility = View.VISIBLE
                tvEdit.visibility = View.VISIBLE

                // The listener is set again on every call, so it holds the componentMedia of the
                // slot now shown.
                tvEdit.setOnClickListener {
                    if (FastClickUtil.isFastDoubleClick()) {
                        return@setOnClickListener
                    }
                    editLauncher.launch(
                        ImageEditActivity.newIntent(
                            this@CameraComponentActivity, when {
                                componentMedia.localUrl.isNullOrEmpty().not() -> {
                                    componentMedia.localUrl
                                }

                                componentMedia.mediaUrl.isNullOrEmpty().not() -> {
                                    componentMedia.mediaUrl
                                }

                                else -> {
                                    ""
                                }
                            }!!
                        )
                    )
                }

            }
            viewBinding.apply {
                cameraCaptureButton.isEnabled = false
                cameraCaptureButton.visibility = View.INVISIBLE
                tvRecapture.visibility = View.VISIBLE
                // A local file is loaded directly; a remote mediaUrl gets a query string appended
                // that asks for a resized webp rendition. Both use the placeholder while loading
                // and on error.
                if (componentMedia.localUrl.isNullOrEmpty().not()) {
                    Glide.with(ivImage)
                        .load(File(componentMedia.localUrl))
                        .placeholder(R.mipmap.ic_placeholder)
                        .error(R.mipmap.ic_placeholder)
                        .into(ivImage)
                } else if (componentMedia.mediaUrl.isNullOrEmpty().not()) {
                    Glide.with(ivImage)
                        .load(componentMedia.mediaUrl + "?x-oss-process=image/resize,w_600/format,webp")
                        .placeholder(R.mipmap.ic_placeholder)
                        .error(R.mipmap.ic_placeholder)
                        .into(ivImage)
                }

            }
        }
    }

    /**
     * Only the first picked item is used; its cutPath becomes the current slot's localUrl and
     * mediaUrl is cleared.
     */
    private fun selectPhoto() {
        this.getImagePicker().forResult(object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: MutableList<LocalMedia>?) {
                if (result.isNullOrEmpty().not()) {
                    val media = result!![0]
                    // The advance decision is read before mediaUrl is cleared below. A slot with
                    // no mediaUrl moves on to the next slot, while one that had a remote image
                    // stays put. E.g. filling empty slot 0 of 3 moves to slot 1, and picking from
                    // the last slot finishes the screen.
                    var pressPosition = mAdapter.position
                    val tempMediaUrl = (mAdapter.data[mAdapter.position]).mediaUrl
                    if (tempMediaUrl.isNullOrEmpty()) {
                        pressPosition += 1
                    }

                    val item = mAdapter.data[mAdapter.position]
                    item.mediaUrl = ""
                    item.localUrl = media.cutPath
                    changePhotoPosition(pressPosition)
                }
            }

            // Cancelling the picker leaves every slot unchanged.
            override fun onCancel() {

            }
        })
    }

    /**
     * Asynchronous: once the provider future completes, the listener runs on the main thread,
     * picks a lens, updates the switch button, binds the use cases and sets up focus. It resets
     * lensFacing to back whenever a back camera exists, so the binding made here always uses the
     * back camera if there is one.
     */
    fun setUpCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener({
            // get() does not block here, because the listener runs only after the future has
            // completed.
            cameraProvider = cameraProviderFuture.get()

            // Select lensFacing depending on the available cameras
            lensFacing = when {
                // Back is preferred; if neither camera exists, the exception is thrown inside the
                // listener.
                hasBackCamera() -> CameraSelector.LENS_FACING_BACK
                hasFrontCamera() -> CameraSelector.LENS_FACING_FRONT
                else -> throw IllegalStateException("Back and front camera are unavailable")
            }
            // Enable or disable switching between cameras
            updateCameraSwitchButton()
            //相机初始化
            bindCameraUseCases()
            // Runs after the bind, so mCamera is already set for the initial centre focus.
            initCameraListener()
        }, ContextCompat.getMainExecutor(this))
    }

    private fun initCameraListener() {
        // Auto-focus at the center of the preview
        val factory = SurfaceOrientedMeteringPointFactory(1.0f, 1.0f)

        // With a 1x1 factory, the point (0.5, 0.5) is the centre of the surface.
        val autoFocusPoint = factory.createPoint(.5f, .5f)
        try {
            mCamera?.cameraControl?.startFocusAndMetering(
                FocusMeteringAction.Builder(
                    autoFocusPoint,
                    FocusMeteringAction.FLAG_AF
                ).apply {
                    //cancel the focus action after 2 seconds
                    setAutoCancelDuration(2, TimeUnit.SECONDS)
                }.build()
            )
        } catch (e: CameraInfoUnavailableException) {
            Log.d("ERROR", "cannot access camera", e)
        }

        // Example: add a touch listener for the preview view
        viewBinding.viewFinder.setOnTouchListener { view, motionEvent ->
            when (motionEvent.action) {
                // ACTION_DOWN must be consumed, or the view receives no ACTION_UP for the gesture
                // and tap-to-focus never fires.
                MotionEvent.ACTION_DOWN -> true

                MotionEvent.ACTION_UP -> {
                    // Sizing the factory to the view maps raw touch pixels onto the surface; e.g.
                    // a tap at (540, 960) on a 1080x1920 view focuses at its centre.
                    val factory = SurfaceOrientedMeteringPointFactory(
                        viewBinding.viewFinder.width.toFloat(),
                        viewBinding.viewFinder.height.toFloat()
                    )

                    val autoFocusPoint = factory.createPoint(motionEvent.x, motionEvent.y)
                    try {
                        mCamera?.cameraControl?.startFocusAndMetering(
                            FocusMeteringAction.Builder(
                                autoFocusPoint,
                                FocusMeteringAction.FLAG_AF
                            ).apply {
                                //keep the focus until the next tap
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


    /** Returns true if the device has an available back camera. False otherwise */
    private fun hasBackCamera(): Boolean {
        // A null provider counts as no camera, so before setUpCamera completes both checks return
        // false.
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) ?: false
    }

    /** Returns true if the device has an available front camera. False otherwise */
    private fun hasFrontCamera(): Boolean {
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) ?: false
    }

    @SuppressLint("RestrictedApi")
    fun bindCameraUseCases() {

        // Get screen metrics used to setup camera for full screen resolution
        val metrics =
            DisplayMetrics().also { viewBinding.viewFinder.display.getRealMetrics(it) }

        // Uses the full real display size, not the view size, to choose between 4:3 and 16:9.
        val screenAspectRatio = aspectRatio(metrics.widthPixels, metrics.heightPixels)

        // Preview and capture get the same rotation and aspect ratio, so a captured image matches
        // what the viewfinder shows.
        val rotation = viewBinding.viewFinder.display.rotation

        // CameraProvider
        val cameraProvider =
            cameraProvider ?: throw IllegalStateException("Camera initialization failed.")

        // CameraSelector
        val cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()

        // Preview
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
            // CameraX optimize for whatever specific resolution best fits requested capture mode
            .setTargetAspectRatio(screenAspectRatio)
            // Set initial target rotation, we will have to call this again if rotation changes
            // during the lifecycle of this use case
            .setTargetRotation(rotation)
            .build()

        // Must unbind the use-cases before rebinding them
        cameraProvider.unbindAll()

        try {
            // A variable number of use-cases can be passed here -
            // camera provides access to CameraControl & CameraInfo
            val camera =
                cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture)
            // mCamera is only replaced when binding succeeds. A failed bind is logged, and
            // mCamera keeps its earlier value.
            mCamera = camera
            // Attach the viewfinder's surface provider to preview use case
            preview.setSurfaceProvider(viewBinding.viewFinder.surfaceProvider)
        } catch (exc: Exception) {
            // On failure the previous imageCapture is already replaced, and no preview surface is
            // attached.
            Timber.e(exc, "Use case binding failed")
        }
    }

    /**
     * Sets up the capture button to take a photo into the current slot
     */
    @SuppressLint("ClickableViewAccessibility")
    fun updateCameraUi() {
        // Listener for button used to capture photo
        viewBinding.cameraCaptureButton.setOnClickListener {
            // Get a stable reference of the modifiable image capture use case

            if (FastClickUtil.isFastDoubleClick()) {
                return@setOnClickListener
            }
            // With no use case built yet, the click does nothing.
            imageCapture?.let { imageCapture ->
                // Create output file to hold the image
                val photoFile = createImageFile(this)
                // Setup image capture metadata
                val metadata = Metadata().apply {
                    // Mirror image when using the front camera
                    isReversedHorizontal = lensFacing == CameraSelector.LENS_FACING_FRONT
                }
                // Create output options object which contains file + metadata
                val outputOptions = OutputFileOptions.Builder(photoFile)
                    .setMetadata(metadata)
                    .build()

                // Setup image capture listener which is triggered after photo has been taken
                imageCapture.takePicture(
                    outputOptions,
                    cameraExecutor,
                    object : OnImageSavedCallback {
                        // A failed capture is only logged; the slot and the UI stay unchanged.
                        override fun onError(exc: ImageCaptureException) {
                            Timber.e(exc)
                        }

                        override fun onImageSaved(output: OutputFileResults) {
                            val savedUri = output.savedUri ?: Uri.fromFile(photoFile)
                            // Runs on the cameraExecutor thread: the slot fields are written here,
                            // and only the adapter refresh and the navigation are posted to the
                            // main thread.
                            val item = mAdapter.data[mAdapter.position]
                            item.mediaUrl = ""
                            item.localUrl = photoFile.absolutePath
                            runOnUiThread {
                                mAdapter.notifyItemChanged(mAdapter.position)
                                // Moves to the next slot; after the last slot the index equals the
                                // slot count and the screen finishes.
                                changePhotoPosition(mAdapter.position + 1)
                            }
                        }
                    }
                )

                // We can only change the foreground Drawable using API level 23+ API
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    // Display flash animation to indicate that photo was captured
                    viewBinding.viewCamera.postDelayed(
                        {
                            // The flash shows a white foreground 100 ms after the shot starts and
                            // clears it 50 ms later.
                            viewBinding.viewCamera.foreground = ColorDrawable(Color.WHITE)
                            viewBinding.viewCamera.postDelayed(
                                { viewBinding.viewCamera.foreground = null },
                                50
                            )
                        },
                        100
                    )
                }
            }
        }
    }


    /**
     * Enabled or disabled a button to switch cameras depending on the available cameras
     */
    private fun updateCameraSwitchButton() {
        // Switching is offered only when both lenses exist; if the camera query throws, the button
        // stays disabled.
        try {
            viewBinding.ivSwitch.isEnabled = hasBackCamera() && hasFrontCamera()
        } catch (exception: CameraInfoUnavailableException) {
            viewBinding.ivSwitch.isEnabled = false
        }
    }

    /**
     * Picks whichever of 4:3 and 16:9 is closest to the given size.
     *
     * @param width - preview width
     * @param height - preview height
     * @return suitable aspect ratio
     */
    private fun aspectRatio(width: Int, height: Int): Int {
        // Orientation-independent ratio of long to short side; e.g. 1080x2340 gives 2.167, which
        // is 0.389 from 16:9 and 0.833 from 4:3, so 16:9 is chosen. 1080x1440 gives exactly 4:3,
        // and ties also go to 4:3.
        val previewRatio = max(width, height).toDouble() / min(width, height)
        if (abs(previewRatio - RATIO_4_3_VALUE) <= abs(previewRatio - RATIO_16_9_VALUE)) {
            return AspectRatio.RATIO_4_3
        }
        return AspectRatio.RATIO_16_9
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN -> {
                // Volume keys act as a shutter only while the capture button is visible; the key
                // event is still passed on to super.
                if (viewBinding.cameraCaptureButton.visibility == View.VISIBLE) {
                    viewBinding.cameraCaptureButton.simulateClick()
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Two or more pointers are fed to the scale detector and consumed; single touches go to
        // the default handling.
        if (event.pointerCount >= 2) {
            scaleGestureDetector.onTouchEvent(event)
            return true
        } else {
            return super.onTouchEvent(event)
        }
    }

    val listener: ScaleGestureDetector.SimpleOnScaleGestureListener =
        object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            // The new zoom is the current ratio times the gesture's scale factor; e.g. 2.0 with a
            // factor of 1.1 requests 2.2. Without a camera or a zoom state, the gesture is
            // ignored.
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                val camera = mCamera ?: return true
                val currentZoomRatio: Float =
                    camera.cameraInfo.zoomState.value?.zoomRatio ?: return true
                val delta = detector.scaleFactor
                camera.cameraControl.setZoomRatio(currentZoomRatio * delta)
                return true
            }
        }


    override fun onDestroy() {
        // Turns the torch off before teardown, then stops the capture callback thread.
        mCamera?.cameraControl?.enableTorch(false)
        cameraExecutor.shutdown()
        super.onDestroy()
    }

    /**
     * Always returns RESULT_OK with the non-empty slots in their order, dropping empty ones; e.g.
     * slots [A, empty, B] return [A, B]. Both the back button and reaching past the last slot end
     * here.
     */
    override fun onBackPressed() {
        val backIntent = Intent()

        // 和父页面交换数据
        backIntent.putParcelableArrayListExtra(
            RESULT,
            ArrayList(mAdapter.data.filterNot { it.localUrl.isNullOrEmpty() && it.mediaUrl.isNullOrEmpty() })
        )
        setResult(RESULT_OK, backIntent)
        finish()
    }

    companion object {
        /**
         * Copies data into an ArrayList for the DATA extra; position becomes the initial current
         * slot.
         */
        fun newIntent(mContext: Context, data: List<ComponentMedia>, position: Int): Intent {
            val intent = Intent(mContext, CameraComponentActivity::class.java)
            intent.putParcelableArrayListExtra(DATA, ArrayList(data))
            intent.putExtra(KEY_POSITION, position)
            return intent
        }

        private const val KEY_POSITION = "position"
        private const val DATA = "data"
        private const val RESULT = "result"
        /**
         * Reference ratios for aspectRatio, expressed as long side divided by short side.
         */
        private const val RATIO_4_3_VALUE = 4.0 / 3.0
        private const val RATIO_16_9_VALUE = 16.0 / 9.0
    }
}
