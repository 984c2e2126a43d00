/*
 * Runs a full-screen CameraX screen that fills a list of photo slots passed in by intent, one slot
 * at a time. The adapter's list and its current position are the shared state: capture, album
 * pick, edit and delete each write localPhoto or photoUrl into a slot and then call
 * changePhotoPosition, which refreshes the large image, the caption and the gallery strip. Camera
 * setup waits until the viewfinder is laid out, then binds preview and capture, and only after
 * that installs focus handling. Leaving the screen returns the whole edited list with RESULT_OK
 * under the same "data" key it was started with.
 */
package com.alneza.detect.ui.detect.autoinfo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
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
import androidx.camera.core.MeteringPoint
import androidx.camera.core.MeteringPointFactory
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceOrientedMeteringPointFactory
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ClickUtils
import com.bumptech.glide.Glide
import com.alneza.detect.R
import com.alneza.detect.base.BaseActivity
import com.alneza.detect.config.CenterLinearLayoutManager
import com.alneza.detect.data.dataclass.BasePhotoResponse
import com.alneza.detect.databinding.ActivityCameraCommonBinding
import com.alneza.detect.ui.BrowserPictureActivity
import com.alneza.detect.ui.detect.ImageEditActivity
import com.alneza.detect.ui.detect.adapter.BasePhotoCameraAdapter
import com.alneza.detect.util.createImageFile
import com.alneza.detect.util.getImagePicker
import com.alneza.detect.util.simulateClick
import com.alneza.detect.util.FastClickUtil
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import timber.log.Timber
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class CameraBasePhotoActivity : BaseActivity() {

    /**
     * Assigned at the end of the apply block in onCreate; click listeners read it only when
     * clicked, after that assignment.
     */
    private lateinit var viewBinding: ActivityCameraCommonBinding
    /**
     * Overwritten in setUpCamera with whichever camera exists, then toggled by ivSwitch;
     * bindCameraUseCases and the capture metadata both read it.
     */
    private var lensFacing: Int = CameraSelector.LENS_FACING_BACK
    /**
     * Null until binding succeeds, and reset to null when binding fails, so the torch, zoom and
     * focus calls guarded with ?. simply do nothing.
     */
    private var mCamera: Camera? = null
    /**
     * Single thread that receives capture callbacks; shut down in onDestroy.
     */
    private lateinit var cameraExecutor: ExecutorService
    private var imageCapture: ImageCapture? = null
    private var cameraProvider: ProcessCameraProvider? = null

    internal val mAdapter: BasePhotoCameraAdapter by lazy { BasePhotoCameraAdapter() }
    /**
     * Registered as a property initializer so it exists before the activity starts. On OK it
     * writes the edited file path into the slot at the current position and clears photoUrl, so
     * the local copy takes precedence; the slot is then redrawn through changePhotoPosition.
     */
    private val editLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK) {
            (mAdapter.data[mAdapter.position]).run {
                photoUrl = ""
                localPhoto = activityResult.data?.getStringExtra("data")
            }

            changePhotoPosition(mAdapter.position)

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        ActivityCameraCommonBinding.inflate(layoutInflater).apply {

            btnBack.setOnClickListener {
                // Every button repeats this check, so a fast second tap within the util's window
                // is dropped.
                if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
                onBackPressed()
            }

            btnExample.setOnClickListener {
                if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
                val data = mAdapter.data[mAdapter.position]

                // Slots without an example URL make the button a no-op instead of opening an empty
                // viewer.
                if (data.exampleUrl.isNullOrEmpty()) {
                    return@setOnClickListener
                }

                startActivity(
                    BrowserPictureActivity.startAc(
                        this@CameraBasePhotoActivity,
                        "",
                        mutableListOf(data.exampleUrl)
                    )
                )
            }

            // Only swaps the UI back to capture mode; the slot's stored photo stays until a new
            // capture replaces it, and because the slot is not empty then, onImageSaved will not
            // advance to the next slot.
            tvRecapture.setOnClickListener {
                if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener

                viewBinding.ivImage.visibility = View.GONE
                viewBinding.tvRecapture.visibility = View.GONE

                viewBinding.cameraCaptureButton.visibility = View.VISIBLE
                viewBinding.cameraCaptureButton.isEnabled = true

            }

            tvAlbum.setOnClickListener {
                if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
                selectPhoto()
            }

            ivSwitch.run {
                // Disabled until updateCameraSwitchButton confirms both a back and a front camera.
                isEnabled = false
                setOnClickListener {
                    if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
                    lensFacing = if (lensFacing == CameraSelector.LENS_FACING_BACK) {
                        CameraSelector.LENS_FACING_FRONT
                    } else {
                        CameraSelector.LENS_FACING_BACK
                    }
                    // Rebinding unbinds the previous use cases first, so this replaces the current
                    // camera rather than adding one.
                    bindCameraUseCases()
                }
            }

            checkFlashLight.setOnCheckedChangeListener { _, checked ->
                mCamera?.cameraControl?.enableTorch(checked)
            }

            rvGallery.layoutManager = CenterLinearLayoutManager(this@CameraBasePhotoActivity)
            rvGallery.adapter = mAdapter

            // Requires the "data" extra to be present and non-empty, and the position extra to be
            // a valid index; otherwise the !! or the list lookup below throws.
            intent.getParcelableArrayListExtra<BasePhotoResponse>("data")!!
                .let {
                    mAdapter.setNewInstance(it.toMutableList())
                    mAdapter.position = intent.getIntExtra(KEY_POSITION, 0)
                    tvItemName.text = it[mAdapter.position].photoName
                    rvGallery.smoothScrollToPosition(mAdapter.position)
                }

            mAdapter.setOnItemClickListener { _, _, position ->
                changePhotoPosition(position)
            }
            // Deleting clears both the local path and the URL, which makes configShowView treat
            // the slot as empty and show the capture button for it.
            mAdapter.setOnItemChildClickListener { _, _, position ->
                AlertDialog.Builder(this@CameraBasePhotoActivity)
                    .setMessage("确定删除第${position + 1}张照片")
                    .setPositiveButton(R.string.sure) { dialog, _ ->
                        dialog.cancel()
                        (mAdapter.data[position]).run {
                            localPhoto = ""
                            photoUrl = ""
                        }
                        mAdapter.notifyDataSetChanged()
                        changePhotoPosition(position)
                    }
                    .setNegativeButton(R.string.cancel) { dialog, _ ->
                        dialog.cancel()
                    }.show()
            }

            cameraExecutor = Executors.newSingleThreadExecutor()

            // Posted so that it runs after the viewfinder is attached and laid out;
            // bindCameraUseCases reads viewFinder.display, which is not available before then.
            viewFinder.post {
                configShowView((mAdapter.data[mAdapter.position]))
                updateCameraUi()
                setUpCamera()
            }

            viewBinding = this@apply
        }.let {
            setContentView(it.root)

            // Created after setContentView; listener is already initialized because property
            // initializers run at construction.
            scaleGestureDetector = ScaleGestureDetector(this, listener)

        }
    }

    /**
     * position may be one past the last index, meaning "advance past the end": with 5 slots,
     * finishing slot 4 passes 5 here and the screen returns its result. Anything larger would be
     * an out-of-range lookup.
     */
    internal fun changePhotoPosition(position: Int) {

        if (position == mAdapter.data.size) {
            onBackPressed()
            return
        }
        mAdapter.position = position
        configShowView(mAdapter.data[position])
        // Full refresh so the old and new selected items both redraw in the strip.
        mAdapter.notifyDataSetChanged()
        viewBinding.tvItemName.text = (mAdapter.data[position]).photoName
        viewBinding.rvGallery.smoothScrollToPosition(position)
    }

    /**
     * Switches between two states: an empty slot shows the live camera with capture enabled; a
     * filled slot shows its image, the edit action and the recapture action, with capture hidden
     * and disabled.
     */
    internal fun configShowView(bean: BasePhotoResponse) {
        if (bean.localPhoto.isNullOrEmpty() && bean.photoUrl.isNullOrEmpty()) {
            viewBinding.ivImage.visibility = View.GONE
            viewBinding.tvEdit.visibility = View.GONE

            viewBinding.cameraCaptureButton.visibility = View.VISIBLE
            viewBinding.tvRecapture.visibility = View.INVISIBLE
            viewBinding.cameraCaptureButton.isEnabled = true
        } else {
            viewBinding.ivImage.visibility = View.VISIBLE
            viewBinding.tvEdit.visibility = View.VISIBLE

            // Rebound on every call so the edit action always opens the bean currently shown,
            // preferring the local file over the remote URL.
            viewBinding.tvEdit.setOnClickListener {
                if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
                editLauncher.launch(
                    ImageEditActivity.newIntent(
                        this@CameraBasePhotoActivity,
                        when {
                            bean.localPhoto.isNullOrEmpty().not() -> bean.localPhoto!!
                            bean.photoUrl.isNullOrEmpty().not() -> bean.photoUrl!!
                            else -> ""
                        }
                    )
                )
            }

            viewBinding.cameraCaptureButton.isEnabled = false
            viewBinding.tvRecapture.visibility = View.VISIBLE
            viewBinding.cameraCaptureButton.visibility = View.INVISIBLE
            if (bean.localPhoto.isNullOrEmpty().not()) {
                viewBinding.ivImage.run {
                    Glide.with(this).load(File(bean.localPhoto))
                        .placeholder(R.mipmap.ic_placeholder)
                        .error(R.mipmap.ic_placeholder)
                        .into(this)
                }
            } else if (bean.photoUrl.isNullOrEmpty().not()) {
                viewBinding.ivImage.run {
                    // Remote images get a fixed resize/format query appended before loading; local
                    // files are loaded as they are.
                    Glide.with(this).load("${bean.photoUrl}?x-oss-process=image/resize,w_600/format,webp")
                        .placeholder(R.mipmap.ic_placeholder)
                        .error(R.mipmap.ic_placeholder)
                        .into(this)
                }
            }
        }
    }

    private fun selectPhoto() {
        getImagePicker()
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    if (result.isNullOrEmpty().not()) {
                        val media = result!![0]
                        // Advances to the next slot only when the current slot has no photoUrl;
                        // otherwise the view stays on the same slot and shows the picked image.
                        // The picker's cutPath is stored as the local photo.
                        var targetPos = mAdapter.position
                        if (mAdapter.data[mAdapter.position].photoUrl.isNullOrEmpty()) {
                            targetPos++
                        }
                        (mAdapter.data[mAdapter.position]).run {
                            photoUrl = ""
                            localPhoto = media.cutPath
                        }
                        changePhotoPosition(targetPos)
                    }

                }

                override fun onCancel() {
                }

            })
    }

    internal fun setUpCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        // The listener runs on the main executor, so the view and binding calls below run on the
        // UI thread. Order matters: bindCameraUseCases sets mCamera before initCameraListener
        // issues its first focus request.
        cameraProviderFuture.addListener({
            cameraProvider = cameraProviderFuture.get()
            // Prefers the back camera; with neither camera present this throws and no use cases
            // are bound.
            lensFacing = when {
                hasBackCamera() -> CameraSelector.LENS_FACING_BACK
                hasFrontCamera() -> CameraSelector.LENS_FACING_FRONT
                else -> throw IllegalStateException("Back and front camera are unavailable")
            }
            updateCameraSwitchButton()
            bindCameraUseCases()
            initCameraListener()
        }, ContextCompat.getMainExecutor(this))
    }

    private fun initCameraListener() {
        // A 1x1 factory makes (0.5, 0.5) the centre of the frame, so the first autofocus targets
        // the middle and auto-cancels after 2 seconds.
        val factory: MeteringPointFactory =
            SurfaceOrientedMeteringPointFactory(1.0f, 1.0f)
        val centerPoint = factory.createPoint(0.5f, 0.5f)
        try {
            val action = FocusMeteringAction.Builder(
                centerPoint, FocusMeteringAction.FLAG_AF
            ).setAutoCancelDuration(2, TimeUnit.SECONDS).build()
            mCamera?.cameraControl?.startFocusAndMetering(action)
        } catch (e: CameraInfoUnavailableException) {
            Log.d("ERROR", "cannot access camera", e)
        }
        //监听点击事件
        viewBinding.viewFinder.setOnTouchListener { _, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                }
                // Tap-to-focus uses the view's pixel size for the factory, so the touch's pixel
                // coordinates map straight onto the frame; unlike the initial centre focus, this
                // one is not auto-cancelled.
                MotionEvent.ACTION_UP -> {
                    val factory: MeteringPointFactory =
                        SurfaceOrientedMeteringPointFactory(
                            viewBinding.viewFinder.width.toFloat(),
                            viewBinding.viewFinder.height.toFloat()
                        )
                    val autoFocusPoint: MeteringPoint =
                        factory.createPoint(motionEvent.x, motionEvent.y)
                    try {
                        if (mCamera?.cameraControl != null) {
                            mCamera?.cameraControl?.startFocusAndMetering(
                                FocusMeteringAction.Builder(
                                    autoFocusPoint,
                                    FocusMeteringAction.FLAG_AF
                                ).disableAutoCancel().build()
                            )
                        }
                    } catch (e: CameraInfoUnavailableException) {
                        Log.d("ERROR", "cannot access camera", e)
                    }
                }
                else -> {
                    // Other actions are left unconsumed; DOWN and UP fall through to true.
                    return@setOnTouchListener false;
                }
            }
            true
        }
    }

    private fun hasBackCamera(): Boolean {
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) ?: false
    }

    private fun hasFrontCamera(): Boolean {
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) ?: false
    }

    /**
     * Binds preview and capture with the same aspect ratio and rotation, taken from the real
     * display size, so the saved photo matches the viewfinder framing.
     */
    private fun bindCameraUseCases() {

        val metrics = DisplayMetrics().also { viewBinding.viewFinder.display.getRealMetrics(it) }
        val screenAspectRatio = aspectRatio(metrics.widthPixels, metrics.heightPixels)
        val rotation = viewBinding.viewFinder.display.rotation

        val cameraProvider = cameraProvider
            ?: throw IllegalStateException("Camera initialization failed.")

        val cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()

        val preview = Preview.Builder()
            .setTargetAspectRatio(screenAspectRatio)
            .setTargetRotation(rotation)
            .build()

        imageCapture = ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            .setTargetAspectRatio(screenAspectRatio)
            .setTargetRotation(rotation)
            .build()

        // Clears any earlier binding, including the other lens after a switch, before binding
        // again.
        cameraProvider.unbindAll()

        try {

            mCamera = cameraProvider.bindToLifecycle(
                this, cameraSelector, preview, imageCapture
            )

            // Attach the viewfinder's surface provider to preview use case
            preview?.setSurfaceProvider(viewBinding.viewFinder.surfaceProvider)
        } catch (exc: Exception) {
            mCamera = null
            Timber.e(exc, "Use case binding failed")
        }
    }

    internal fun updateCameraUi() {
        ClickUtils.applySingleDebouncing(viewBinding.cameraCaptureButton) {
            if (FastClickUtil.isFastDoubleClick()) return@applySingleDebouncing
            imageCapture?.let { imageCapture ->
                val photoFile = createImageFile()
                // Taken before the asynchronous save, so the photo goes into the slot that was
                // selected at tap time even if the user moves to another slot while it saves.
                val capturePos = mAdapter.position
                val metadata = ImageCapture.Metadata().apply {
                    // Front-camera shots are marked as horizontally mirrored in the saved file's
                    // metadata.
                    isReversedHorizontal = lensFacing == CameraSelector.LENS_FACING_FRONT
                }

                val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile)
                    .setMetadata(metadata)
                    .build()

                imageCapture.takePicture(
                    outputOptions, cameraExecutor, object : ImageCapture.OnImageSavedCallback {
                        override fun onError(exc: ImageCaptureException) {
                            Timber.e(exc)
                        }

                        override fun onImageSaved(output: ImageCapture.OutputFileResults) {

                            // Runs on cameraExecutor, not the main thread, so adapter and view
                            // work is posted with runOnUiThread.
                            runOnUiThread {
                                var targetPos = capturePos
                                // Only a slot that was empty advances to the next one after
                                // capture; retaking a filled slot stays on it. With 3 slots and
                                // capturePos 2 empty, targetPos becomes 3 and the screen finishes.
                                if (mAdapter.data[capturePos].photoUrl.isNullOrEmpty() && mAdapter.data[capturePos].localPhoto.isNullOrEmpty()) {
                                    targetPos++
                                }
                                (mAdapter.data[capturePos]).run {
                                    photoUrl = ""
                                    localPhoto = photoFile.absolutePath
                                }
                                mAdapter.notifyItemChanged(capturePos)
                                changePhotoPosition(targetPos)
                            }

                        }
                    })
                // A short white flash as shutter feedback: after 100 ms the foreground turns white
                // for 50 ms. View.foreground needs API 23, so older devices skip it.
                viewBinding.viewCamera.run {
                    if (Build.VERSION.SDK_INT >= 23) {
                        postDelayed({
                            foreground = ColorDrawable(Color.WHITE)
                            postDelayed(
                                { foreground = null }, 50
                            )
                        }, 100)
                    }
                }
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Volume keys act as a shutter only while capture mode is shown; the event is still
            // passed to super.
            if (viewBinding.cameraCaptureButton.visibility == View.VISIBLE) {
                viewBinding.cameraCaptureButton.simulateClick()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    private lateinit var scaleGestureDetector: ScaleGestureDetector

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Single-finger events go to the default handling, so pinch zoom starts only with two or
        // more pointers.
        return if (event.pointerCount >= 2) { //当屏幕上的触摸点个数>=两个时候，才触发缩放
            scaleGestureDetector.onTouchEvent(event) //交给ScaleGestureDetector处理
            true
        } else {
            super.onTouchEvent(event)
        }
    }

    val listener: ScaleGestureDetector.SimpleOnScaleGestureListener =
        object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                // 当前缩放系数 = 上一次的系数* 缩放因子（缩放因子：当手指放大屏幕时，返回的是大于1 的数字；缩小时返回的是小于1的数字）。
                val curZoomRatio: Float = mCamera?.cameraInfo?.zoomState?.value?.zoomRatio ?: return true
                mCamera?.cameraControl?.setZoomRatio(curZoomRatio * detector.scaleFactor)
                return true
            }
        }

    /**
     * Picks whichever of 4:3 and 16:9 is closer to the long/short side ratio. A 1080x2340 screen
     * gives 2.17, which is 0.39 from 1.78 and 0.83 from 1.33, so the result is 16:9; 1536x2048
     * gives 1.33, so the result is 4:3. Ties go to 4:3.
     */
    private fun aspectRatio(width: Int, height: Int): Int {
        val previewRatio = max(width, height).toDouble() / min(width, height)
        if (abs(previewRatio - 4.0 / 3.0) <= abs(previewRatio - 16.0 / 9.0)) {
            return AspectRatio.RATIO_4_3
        }
        return AspectRatio.RATIO_16_9
    }

    private fun updateCameraSwitchButton() {
        try {
            viewBinding.ivSwitch.isEnabled = hasBackCamera() && hasFrontCamera()
        } catch (exception: CameraInfoUnavailableException) {
            viewBinding.ivSwitch.isEnabled = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The torch is turned off while the camera reference is still held, before the capture
        // executor is stopped.
        mCamera?.cameraControl?.enableTorch(false)
        cameraExecutor.shutdown()
    }

    /**
     * Also reached from changePhotoPosition when the last slot is passed. The full list, including
     * empty slots, is always returned as OK.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK, Intent().apply {
            putParcelableArrayListExtra("data", ArrayList(mAdapter.data))
        })
        finish()
    }

    companion object {
        private const val KEY_POSITION = "position"

        /**
         * Writes the same "data" and position keys that onCreate reads; position should index into
         * data.
         */
        fun newIntent(mContext: Context, data: List<BasePhotoResponse>, position: Int): Intent {
            return Intent(mContext, CameraBasePhotoActivity::class.java).apply {
                putParcelableArrayListExtra("data", ArrayList(data))
                putExtra(KEY_POSITION, position)
            }
        }
    }
}
