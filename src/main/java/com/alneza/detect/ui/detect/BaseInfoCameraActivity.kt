/*
 * A full-screen CameraX screen that walks the user through a list of photo slots, letting them
 * shoot, pick from the album, edit or delete the photo for each one. The list and the starting
 * index come in through the intent. The adapter's data and position are the state shared by
 * capture, pick, edit and delete; each writes a local path into a slot and then calls
 * changePhotoPosition to redraw that slot and scroll the gallery. Camera setup waits for the view
 * finder to be laid out, then gets the provider, picks a lens and binds preview and capture. Going
 * back uploads every slot that holds only a local file and returns the list once each slot has a
 * remote key.
 */
package com.alneza.detect.ui.detect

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
import android.widget.ImageView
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
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.alneza.detect.R
import com.alneza.detect.base.BaseActivity
import com.alneza.detect.config.CenterLinearLayoutManager
import com.alneza.detect.data.dataclass.BasePhotoResponse
import com.alneza.detect.databinding.ActivityCameraCommonBinding
import com.alneza.detect.oss.OssService
import com.alneza.detect.ui.BrowserPictureActivity
import com.alneza.detect.ui.detect.adapter.BasePhotoCameraAdapter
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

class BaseInfoCameraActivity : BaseActivity() {

	private val mAdapter by lazy {
		BasePhotoCameraAdapter()
	}
	/**
	 * Set only by a confirmed delete. uploadImg reads it to decide whether to return the list when
	 * nothing is left to upload, because a cleared slot has neither path and so never triggers an
	 * upload.
	 */
	private var hasDelete = false
	private lateinit var viewBinding: ActivityCameraCommonBinding
	private var lensFacing = CameraSelector.LENS_FACING_BACK
	private var imageCapture: ImageCapture? = null
	private var mCamera: Camera? = null
	private lateinit var cameraExecutor: ExecutorService
	private var cameraProvider: ProcessCameraProvider? = null
	private lateinit var scaleGestureDetector: ScaleGestureDetector
	/**
	 * Writes the edited file into whichever slot is current when the result arrives. It clears
	 * photoUrl so that uploadImg treats the slot as a pending local file. The "data" extra may be
	 * absent, which leaves localPhoto null.
	 */
	private val editLauncher =
		registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
			run {
				if (RESULT_OK == result.resultCode) {
					val response = mAdapter.data[mAdapter.position]
					response.photoUrl = ""
					response.localPhoto = result.data?.getStringExtra("data")
					changePhotoPosition(mAdapter.position)
				}
			}
		}


	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		window.setFlags(
			WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN
		)
		val bindingActivity = ActivityCameraCommonBinding.inflate(
			layoutInflater
		)
		bindingActivity.btnBack.setOnClickListener {
			if (FastClickUtil.isFastDoubleClick()) {
				return@setOnClickListener
			}
			onBackPressed()
		}
		bindingActivity.btnExample.setOnClickListener {
			if (FastClickUtil.isFastDoubleClick()) {
				return@setOnClickListener
			}
			val response = mAdapter.data[mAdapter.position]
			if (!response.exampleUrl.isNullOrEmpty()) {
				startActivity(
					BrowserPictureActivity.startAc(
						this, "", mutableListOf(response.exampleUrl)
					)
				)
			}
		}
		// Only swaps the visible controls back to the shutter; the slot keeps its photo until a
		// new capture overwrites it.
		bindingActivity.tvRecapture.setOnClickListener {
			if (FastClickUtil.isFastDoubleClick()) {
				return@setOnClickListener
			}
			viewBinding.ivImage.visibility = View.GONE
			viewBinding.tvRecapture.visibility = View.GONE
			viewBinding.cameraCaptureButton.visibility = View.VISIBLE
			viewBinding.cameraCaptureButton.isEnabled = true
		}

		bindingActivity.tvAlbum.setOnClickListener {
			if (FastClickUtil.isFastDoubleClick()) {
				return@setOnClickListener
			}
			selectPhoto()
		}



		// Disable the button until the camera is set up
		val ivSwitch: ImageView = bindingActivity.ivSwitch
		// Re-enabled by updateCameraSwitchButton once setUpCamera knows both lenses exist.
		ivSwitch.isEnabled = false
		// Listener for button used to switch cameras
		ivSwitch.setOnClickListener {
			if (FastClickUtil.isFastDoubleClick()) {
				return@setOnClickListener
			}
			// The new lens only takes effect after bindCameraUseCases rebuilds imageCapture and
			// mCamera for it.
			lensFacing = if (lensFacing == CameraSelector.LENS_FACING_BACK) CameraSelector.LENS_FACING_FRONT
			else CameraSelector.LENS_FACING_BACK
			// Re-bind use cases to update selected camera
			bindCameraUseCases()
		}
		bindingActivity.checkFlashLight.setOnCheckedChangeListener { _, isChecked ->
			mCamera?.cameraControl?.enableTorch(isChecked)
		}

		bindingActivity.rvGallery.layoutManager = CenterLinearLayoutManager(this)
		bindingActivity.rvGallery.adapter = mAdapter
		// The intent must carry KEY_DATA (otherwise the `!!` throws), and KEY_POSITION must be a
		// valid index into that list.
		val parcelable = intent.getParcelableArrayListExtra<BasePhotoResponse>(KEY_DATA)
		mAdapter.setNewInstance(parcelable!!.toMutableList())
		mAdapter.position = intent.getIntExtra(KEY_POSITION, 0)
		bindingActivity.tvItemName.text = parcelable[mAdapter.position].photoName
		bindingActivity.rvGallery.smoothScrollToPosition(mAdapter.position)
		mAdapter.setOnItemClickListener { _, _, position ->
			changePhotoPosition(position)
		}
		// Delete clears both paths of the slot. changePhotoPosition then redraws it as empty, so
		// the shutter comes back for that slot.
		mAdapter.setOnItemChildClickListener { _, _, position ->
			AlertDialog.Builder(this).setMessage("确定删除第${position + 1}张照片")
				.setPositiveButton(R.string.sure) { dialog, _ ->
					dialog.cancel()
					hasDelete = true
					mAdapter.data[position].apply {
						this.localPhoto = ""
						this.photoUrl = ""
					}
					mAdapter.notifyDataSetChanged()
					changePhotoPosition(position)
				}.setNegativeButton(R.string.cancel) { dialog, _ ->
					dialog.cancel()
				}.show()

		}
		// Receives the takePicture callbacks; it is shut down in onDestroy.
		cameraExecutor = Executors.newSingleThreadExecutor()
		// Runs after layout, so viewFinder.display is available to bindCameraUseCases. By then
		// viewBinding, which is assigned below, is also set; the click listeners above read it
		// only when clicked.
		bindingActivity.viewFinder.post {
			configShowView(parcelable[mAdapter.position])
			// Wait for the views to be properly laid out
			// Build UI controls
			updateCameraUi()
			// Set up the camera and its use cases
			setUpCamera()
		}
		viewBinding = bindingActivity

		setContentView(viewBinding.root)
		scaleGestureDetector = ScaleGestureDetector(this, listener)
	}

	/**
	 * A position equal to the list size means the last slot has just been filled, so the screen
	 * leaves through onBackPressed. For example, with 5 slots, filling an empty slot 4 yields 5
	 * and starts the upload. Any larger index would throw.
	 */
	private fun changePhotoPosition(position: Int) {
		if (position == mAdapter.data.size) {
			onBackPressed()
			return
		}
		mAdapter.position = position
		configShowView(mAdapter.data[mAdapter.position])
		mAdapter.notifyDataSetChanged()
		viewBinding.tvItemName.text = mAdapter.data[position].photoName
		viewBinding.rvGallery.smoothScrollToPosition(position)
	}

	/**
	 * An empty slot shows the live shutter. A filled slot shows its image with the shutter hidden
	 * and disabled, plus recapture and edit. A local file is shown in preference to the remote
	 * URL; the remote URL gets an OSS processing suffix that asks for a 600-pixel-wide WebP.
	 */
	private fun configShowView(photo: BasePhotoResponse) {
		if (photo.localPhoto.isNullOrEmpty() && photo.photoUrl.isNullOrEmpty()) {
			viewBinding.ivImage.visibility = View.GONE
			viewBinding.tvEdit.visibility = View.GONE
			viewBinding.cameraCaptureButton.visibility = View.VISIBLE
			viewBinding.tvRecapture.visibility = View.INVISIBLE
			viewBinding.cameraCaptureButton.isEnabled = true
			return
		}
		viewBinding.ivImage.visibility = View.VISIBLE
		viewBinding.cameraCaptureButton.isEnabled = false
		viewBinding.tvEdit.visibility = View.VISIBLE
		// Replaced on every call, so edit always targets the slot most recently shown. The path is
		// chosen at click time, local file first.
		viewBinding.tvEdit.setOnClickListener {
			if (FastClickUtil.isFastDoubleClick()) {
				return@setOnClickListener
			}
			val localPhotoPath = when {
				!photo.localPhoto.isNullOrEmpty() -> {
					photo.localPhoto!!
				}
				!photo.photoUrl.isNullOrEmpty() -> {
					photo.photoUrl!!
				}
				else -> ""
			}
			editLauncher.launch(ImageEditActivity.newIntent(this, localPhotoPath))
		}
		viewBinding.tvRecapture.visibility = View.VISIBLE
		viewBinding.cameraCaptureButton.visibility = View.INVISIBLE
		if (!photo.localPhoto.isNullOrEmpty()) {
			Glide.with(viewBinding.ivImage).load(File(photo.localPhoto!!))
				.placeholder(R.mipmap.ic_placeholder).error(R.mipmap.ic_placeholder)
				.into(viewBinding.ivImage)
		} else if (!photo.photoUrl.isNullOrEmpty()) {
			Glide.with(viewBinding.ivImage)
				.load(photo.photoUrl + "?x-oss-process=image/resize,w_600/format,webp")
				.placeholder(R.mipmap.ic_placeholder).error(R.mipmap.ic_placeholder)
				.into(viewBinding.ivImage)
		}
	}

	/**
	 * Takes the first picked item's cutPath. The view advances to the next slot only when the
	 * current one had no remote URL, so replacing an already uploaded photo stays on the same
	 * slot. A null item in the result would throw at the `!!`.
	 */
	private fun selectPhoto() {
		getImagePicker(this@BaseInfoCameraActivity)
			.forResult(object : OnResultCallbackListener<LocalMedia?> {
				override fun onResult(result: MutableList<LocalMedia?>?) {
					if (result.isNullOrEmpty()) return
					val localMedia = result[0]
					var position = mAdapter.position
					val response = mAdapter.data[mAdapter.position]
					if (response.photoUrl.isNullOrEmpty()) {
						position += 1
					}
					response.apply {
						photoUrl = ""
						localPhoto = localMedia!!.cutPath
					}
					changePhotoPosition(position)
				}

				override fun onCancel() {}
			})
	}

	val listener: ScaleGestureDetector.SimpleOnScaleGestureListener =
		object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
			// Multiplies the current ratio by the gesture factor; for example, ratio 2.0 with
			// scaleFactor 1.1 requests 2.2. Until the camera reports a zoom state, the gesture is
			// consumed with no effect.
			override fun onScale(detector: ScaleGestureDetector): Boolean {
				val currentZoomRatio = mCamera?.cameraInfo?.zoomState?.value?.zoomRatio ?: return true
				val zoomTo = currentZoomRatio * detector.scaleFactor
				mCamera?.cameraControl?.setZoomRatio(zoomTo)
				return true
			}
		}


	/** Initialize CameraX, and prepare to bind the camera use cases  */
	private fun setUpCamera() {
		val cameraProviderFuture =
			ProcessCameraProvider.getInstance(this)
		// Runs on the main thread. get() rethrows if the provider failed to initialise. The order
		// matters: initCameraListener needs the mCamera that bindCameraUseCases sets.
		cameraProviderFuture.addListener({
			cameraProvider = cameraProviderFuture.get()
			// Select lensFacing depending on the available cameras
			lensFacing = when {
				hasBackCamera() -> CameraSelector.LENS_FACING_BACK
				hasFrontCamera() -> CameraSelector.LENS_FACING_FRONT
				else -> throw IllegalStateException("Back and front camera are unavailable")
			}

			// Enable or disable switching between cameras
			updateCameraSwitchButton()

			// Build and bind the camera use cases
			bindCameraUseCases()

			initCameraListener()

		}, ContextCompat.getMainExecutor(this))
	}

	private fun initCameraListener() {
		// A 1×1 factory takes normalised coordinates, so (0.5, 0.5) is the centre of the frame.
		// This one-shot focus cancels after two seconds.
		val factory = SurfaceOrientedMeteringPointFactory(1.0f, 1.0f)
		val autoFocusPoint = factory.createPoint(.5f, .5f)
		try {
			val autoFocusAction = FocusMeteringAction.Builder(
				autoFocusPoint,
				FocusMeteringAction.FLAG_AF
			).apply {
				// cancel the focus after two seconds
				setAutoCancelDuration(2, TimeUnit.SECONDS)
			}.build()
			mCamera?.cameraControl?.startFocusAndMetering(autoFocusAction)
		} catch (e: CameraInfoUnavailableException) {
			Log.d("ERROR", "cannot access camera", e)
		}
		// ACTION_DOWN must return true, otherwise the view never receives the ACTION_UP that
		// triggers tap-to-focus.
		viewBinding.viewFinder.setOnTouchListener { _, event ->
			return@setOnTouchListener when (event.action) {
				MotionEvent.ACTION_DOWN -> {
					return@setOnTouchListener true
				}
				MotionEvent.ACTION_UP -> {
					// Sized to the view, so raw touch pixels map directly; a tap at (540, 960) on
					// a 1080×1920 finder focuses the centre. Unlike the initial focus, this focus
					// stays active until the next one.
					val factory = SurfaceOrientedMeteringPointFactory(
						viewBinding.viewFinder.width.toFloat(),
						viewBinding.viewFinder.height.toFloat()
					)
					val autoFocusPoint = factory.createPoint(event.x, event.y)
					try {
						mCamera?.cameraControl?.startFocusAndMetering(
							FocusMeteringAction.Builder(
								autoFocusPoint,
								FocusMeteringAction.FLAG_AF
							).apply {
								// auto-focusing permanently active
								disableAutoCancel()
							}.build()
						)
					} catch (e: CameraInfoUnavailableException) {
						Log.d("ERROR", "cannot access camera", e)
					}
					return@setOnTouchListener true
				}
				else -> false // Unhandled event.
			}
		}
	}


	/** Returns true if the device has an available back camera. False otherwise */
	private fun hasBackCamera(): Boolean {
		return cameraProvider?.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) ?: false
	}

	/** Returns true if the device has an available front camera. False otherwise */
	private fun hasFrontCamera(): Boolean {
		return cameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) ?: false
	}

	/** Declare and bind preview and capture use cases */
	private fun bindCameraUseCases() {

		// Get screen metrics used to setup camera for full screen resolution
		val metrics = DisplayMetrics().also {
			// Needs the view to be attached to a display, which is why setup is posted from
			// onCreate.
			viewBinding.viewFinder.display.getRealMetrics(it)
		}

		val screenAspectRatio = aspectRatio(metrics.widthPixels, metrics.heightPixels)

		val rotation = viewBinding.viewFinder.display.rotation

		// CameraProvider
		val cameraProvider = cameraProvider
			?: throw IllegalStateException("Camera initialization failed.")

		// CameraSelector
		val cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()

		// Preview
		val preview = Preview.Builder()
			.setTargetAspectRatio(screenAspectRatio)
			.setTargetRotation(rotation)
			.build()

		// ImageCapture
		imageCapture = ImageCapture.Builder()
			.setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
			.setTargetAspectRatio(screenAspectRatio)
			.setTargetRotation(rotation)
			.build()

		// Must unbind the use-cases before rebinding them
		cameraProvider.unbindAll()

		// A binding failure is only logged, which leaves capture and focus without a fresh camera.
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


	/** Sets up the capture button, which takes a photo into the current item */
	public fun updateCameraUi() {
		// Listener for button used to capture photo
		ClickUtils.applySingleDebouncing(viewBinding.cameraCaptureButton) {
			// Adds a second fast-click guard on top of ClickUtils debouncing.
			if (FastClickUtil.isFastDoubleClick()) {
				return@applySingleDebouncing
			}
			imageCapture?.let { imageCapture ->

				// Create output file to hold the image
				val photoFile = createImageFile(this)
				// Captured before the asynchronous save, so the photo lands in the slot where it
				// was shot even if the user moves to another slot meanwhile.
				val capturePosition = mAdapter.position

				// Setup image capture metadata
				val metadata = ImageCapture.Metadata().apply {

					// Mirror image when using the front camera
					isReversedHorizontal = lensFacing == CameraSelector.LENS_FACING_FRONT
				}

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

						override fun onImageSaved(output: ImageCapture.OutputFileResults) {
							// onImageSaved runs on cameraExecutor, so adapter and view updates are
							// moved to the main thread.
							runOnUiThread() {
								// Advances only when the slot was completely empty. Shooting into
								// empty slot 2 moves on to 3; retaking slot 2 stays on 2.
								var nextPosition = capturePosition
								if (mAdapter.data[capturePosition].photoUrl.isNullOrEmpty()) {
									if (mAdapter.data[capturePosition].localPhoto.isNullOrEmpty()) {
										nextPosition += 1
									}
								}
								val response = mAdapter.data[capturePosition]
								response.photoUrl = ""
								response.localPhoto = photoFile.absolutePath
								mAdapter.notifyItemChanged(capturePosition)
								// Moves the view only if the user is still on the captured slot;
								// otherwise only that row is refreshed.
								if (mAdapter.position == capturePosition) {
									changePhotoPosition(nextPosition)
								}
							}
						}
					})

				// We can only change the foreground Drawable using API level 23+ API
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

					// Display flash animation to indicate that photo was captured
					viewBinding.viewCamera.postDelayed({
						// Flash effect: 100 ms after the shot, the camera view turns white for 50
						// ms.
						viewBinding.viewCamera.foreground = ColorDrawable(Color.WHITE)
						viewBinding.viewCamera.postDelayed({ viewBinding.viewCamera.foreground = null }, 50)
					}, 100)
				}
			}
		}
	}

	override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
		when (keyCode) {
			KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN -> {
				// The volume keys act as a shutter only while the capture button is visible,
				// meaning the current slot is empty or being retaken.
				if (viewBinding.cameraCaptureButton.visibility == View.VISIBLE) viewBinding.cameraCaptureButton.simulateClick()
			}
		}
		return super.onKeyDown(keyCode, event)
	}

	override fun onTouchEvent(event: MotionEvent): Boolean {
		// Pinches of two or more pointers go to the zoom detector; single touches keep the default
		// handling.
		return if (event.pointerCount >= 2) {
			scaleGestureDetector.onTouchEvent(event)
			true
		} else {
			super.onTouchEvent(event)
		}
	}


	/** Picks the preset aspect ratio closest to the given dimensions */
	private fun aspectRatio(width: Int, height: Int): Int {
		// A 1080×2340 screen gives 2.17, which is 0.39 from 16:9 and 0.83 from 4:3, so the result
		// is 16:9. A 1536×2048 screen gives 1.33, so the result is 4:3. Ties go to 4:3.
		val previewRatio = max(width, height).toDouble() / min(width, height).toDouble()
		if (abs(previewRatio - 4.0 / 3.0) <= abs(previewRatio - 16.0 / 9.0)) {
			return AspectRatio.RATIO_4_3
		}
		return AspectRatio.RATIO_16_9
	}

	/**
	 * Switching is allowed only when both a back and a front lens are present.
	 */
	private fun updateCameraSwitchButton() = try {
		viewBinding.ivSwitch.isEnabled =
			hasBackCamera() && hasFrontCamera()
	} catch (exception: CameraInfoUnavailableException) {
		viewBinding.ivSwitch.isEnabled = false
	}


	/**
	 * Turns the torch off and stops the capture callback thread.
	 */
	override fun onDestroy() {
		super.onDestroy()
		mCamera?.cameraControl?.enableTorch(false)
		cameraExecutor.shutdown()
	}

	/**
	 * Does not call super. The screen closes only from uploadImg, once every pending photo has
	 * uploaded.
	 */
	override fun onBackPressed() {
		showLoadingDialog()
		uploadImg()
	}

	private fun uploadImg() {
		// True when every slot is either uploaded or empty. In that case, capture, pick and edit
		// have left nothing pending, so the only change to report is a deletion.
		if (mAdapter.data.all {
				(!it.photoUrl.isNullOrEmpty() || it.localPhoto.isNullOrEmpty())
			}) {
			hideLoadingDialog()
			if (hasDelete) {
				val intent = Intent()
				intent.putParcelableArrayListExtra(
					KEY_DATA,
					ArrayList(mAdapter.data)
				)
				setResult(RESULT_OK, intent)
			}
			finish()
			return
		}
		// Starts one upload per pending slot, each with its own OssService and callback, all
		// running at the same time.
		mAdapter.data.forEach {
			if (it.photoUrl.isNullOrEmpty() && !it.localPhoto.isNullOrEmpty()) {
				val ossService = OssService(this)
				ossService.setmOssCompletedCallback(object :
					OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
					override fun onSuccess(
						p0: PutObjectRequest?,
						p1: PutObjectResult?
					) {
						// Stores the object key, not a full URL. Whichever callback finds no slot
						// still pending returns the list and finishes.
						it.photoUrl = p0?.objectKey
						if (mAdapter.data.all { data ->
								(!data.photoUrl.isNullOrEmpty() || data.localPhoto.isNullOrEmpty())
							}) {
							hideLoadingDialog()
							val intent = Intent()
							intent.putParcelableArrayListExtra(
								KEY_DATA,
								ArrayList(mAdapter.data)
							)
							setResult(RESULT_OK, intent)
							finish()
						}
					}

					override fun onFailure(
						p0: PutObjectRequest?,
						p1: ClientException?,
						p2: ServiceException?
					) {
						// Other uploads may still be running. Pressing back again re-uploads only
						// the slots whose photoUrl is still empty.
						hideLoadingDialog()
						ToastUtils.showShort("失败了，请重试")
					}

				}
				);
				ossService.asyncPutImage(File(it.localPhoto!!))
			}
		}
	}


	companion object {
		private const val KEY_DATA = "data"
		private const val KEY_POSITION = "position"

		/**
		 * Copies the list into an ArrayList extra together with the starting index; onCreate reads
		 * both.
		 */
		fun newIntent(
			mContext: Context,
			data: MutableList<BasePhotoResponse>, position: Int
		): Intent {
			return Intent(mContext, BaseInfoCameraActivity::class.java).apply {
				putParcelableArrayListExtra(KEY_DATA, arrayListOf(*data.toTypedArray()))
				putExtra(KEY_POSITION, position)
			}
		}
	}
}
