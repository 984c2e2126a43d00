/*
 * Shows, plays and replaces the surround-car video of the current detection order. On start,
 * getData loads the order's video record through DetectService and shows a frame of it as the
 * cover. Tapping the cover plays the stored video, or opens a picker when none exists. A picked
 * file is uploaded through OssService, and its object key reaches saveData. A recorded video comes
 * back as a string through videoResult and also goes to saveData. saveData stores the reference
 * and then reloads the record, so videoId and videoUrl follow the last server response.
 */
package com.alneza.detect.ui.detect.autodtect

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.alneza.detect.DetectApp
import com.alneza.detect.R
import com.alneza.detect.base.BaseActivity
import com.alneza.detect.data.dataclass.request.SaveSurroundVideoRequest
import com.alneza.detect.databinding.ActivitySurroundCarVideoBinding
import com.alneza.detect.network.DetectService
import com.alneza.detect.oss.OssService
import com.alneza.detect.ui.PlayVideoActivity
import com.alneza.detect.util.FastClickUtil
import com.alneza.detect.util.setTitleBar
import com.alneza.detect.widget.PictureSelectDialog
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SurroundCarVideoActivity : Hilt_SurroundCarVideoActivity() {
    @Inject
    lateinit var mService: DetectService

    /**
     * Registered as a property so the launcher exists before the activity starts, as the Activity
     * Result API requires. Only RESULT_OK with a "data" string extra leads to a save; a cancel or
     * a missing extra does nothing.
     */
    val videoResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                val data: Intent? = activityResult.data
                data?.getStringExtra("data")?.let {
                    saveData(it)
                }
            }
        }
    private lateinit var mIvVideoCover: ImageView

    /**
     * Read from MMKV once, on first use. When it is null, getData and saveData emit nothing, and
     * only the loading dialog shows and hides.
     */
    private val detectOrderId by lazy {
        DetectApp.mmkv?.decodeString("detectId")
    }

    /**
     * An empty or null videoUrl means there is no video yet, so a tap on the cover opens the
     * picker instead of the player. A null videoId is sent as "" when saving.
     */
    private var videoId: String? = ""
    private var videoUrl: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivitySurroundCarVideoBinding.inflate(layoutInflater)
        mIvVideoCover = binding.ivVideoCover
        binding.run {
            flPlaySurroundCarVideo.setOnClickListener {
                // Repeated quick taps are dropped so only one dialog or player opens.
                if (FastClickUtil.isFastDoubleClick()) {
                    return@setOnClickListener
                }
                // The first callback takes a picked file path to upload, and the second opens
                // VideoActivity to record, whose result arrives in videoResult.
                if (videoUrl.isNullOrEmpty()) {
                    PictureSelectDialog(true,{ path ->
                        uploadVideo(path)
                    },{
                        val intent = Intent()
                        intent.setClass(this@SurroundCarVideoActivity, VideoActivity::class.java)
                        videoResult.launch(intent)
                    }).showDialog(this@SurroundCarVideoActivity)


                } else {
                    val intent = Intent(this@SurroundCarVideoActivity, PlayVideoActivity::class.java)
                    intent.putExtra("data", videoUrl)
                    startActivity(intent)
                }
            }

            // Unlike the cover tap, this always offers the picker, so an existing video can be
            // replaced; the save sends the current videoId.
            tvRecaptureVideo.setOnClickListener {
                if (FastClickUtil.isFastDoubleClick()) {
                    return@setOnClickListener
                }
                PictureSelectDialog(true,{ path ->
                    uploadVideo(path)
                },{
                    val intent = Intent()
                    intent.setClass(this@SurroundCarVideoActivity, VideoActivity::class.java)
                    videoResult.launch(intent)
                }).showDialog(this@SurroundCarVideoActivity)
            }
        }
        setContentView(binding.root)
        setTitleBar(this, getString(R.string.title_around_video)) {
            if (FastClickUtil.isFastDoubleClick()) {
                return@setTitleBar
            }
            finish()
        }

        // Runs after mIvVideoCover is assigned, because the collector writes to it.
        getData()
    }

    private fun getData() {
        lifecycleScope.launch {
            // The request runs on the IO dispatcher via flowOn, while the dialog, toast and
            // collector run in lifecycleScope on the main thread.
            flow {
                detectOrderId?.let { detectId ->
                    emit(mService.getSurroundCarVideo(detectId))
                }
            }.flowOn(Dispatchers.IO)
                .onStart {
                    showLoadingDialog()
                }
                .catch {
                    // Load errors are shown to the user.
                    ToastUtils.showShort(it.message)
                }.onCompletion {
                    hideLoadingDialog()
                }
                .collectLatest {
                    videoId = it.videoId
                    videoUrl = it.videoUrl
                    // The placeholder is shown first, and Glide then replaces it with the video
                    // frame when a URL is present.
                    mIvVideoCover.setImageResource(R.mipmap.ic_color_car)
                    videoUrl?.let { url ->
                        loadCover(mIvVideoCover,url)

                    }
                }
        }
    }

    private fun saveData(path: String) {
        lifecycleScope.launch {
            flow {
                // The save and the reload run in sequence, and only the reload is emitted, so the
                // cover shows the server's record rather than the local path. If the save throws,
                // the reload is skipped and catch shows the message.
                detectOrderId?.let { detectId ->
                    mService.saveSurroundVideo(
                        SaveSurroundVideoRequest(
                            detectId,
                            this@SurroundCarVideoActivity.videoId ?: "",
                            path
                        )
                    )
                    emit(mService.getSurroundCarVideo(detectId))
                }
            }.flowOn(Dispatchers.IO)
                .onStart {
                    showLoadingDialog()
                }
                .catch {
                    // Save errors are shown to the user, as load errors are in getData.
                    ToastUtils.showShort(it.message)
                }.onCompletion {
                    hideLoadingDialog()
                }
                .collectLatest {
                    videoId = it.videoId
                    videoUrl = it.videoUrl
                    mIvVideoCover.setImageResource(R.mipmap.ic_color_car)
                    videoUrl?.let { url ->
                        loadCover(mIvVideoCover,url)

                    }
                }
        }
    }

    private fun loadCover(imageView: ImageView, videoUrl: String) {
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // Glide's frame option takes a time in microseconds, so 800000 picks the frame at 0.8
        // seconds. The options become the defaults for this activity's Glide request manager.
        val options = RequestOptions().frame(800000).centerCrop()
        Glide.with(this)
            .setDefaultRequestOptions(options)
            .load(videoUrl)
            .into(imageView)

    }


    private fun uploadVideo(path: String) {
        showLoadingDialog(true)
        val ossService = OssService(this)
        // The callback is set before asyncPutVideo is called, so the upload's result has somewhere
        // to go.
        ossService.mOssVideoCompletedCallback = object : OSSCompletedCallback<MultipartUploadRequest<*>, CompleteMultipartUploadResult> {
            override fun onSuccess(
                request: MultipartUploadRequest<*>?,
                result: CompleteMultipartUploadResult?
            ) {
                // The success path switches to the main thread before it touches the dialog and
                // starts saveData.
                runOnUiThread {
                    hideLoadingDialog()

                    // The uploaded object key is what gets saved as the video's path. The !!
                    // throws if the request is null.
                    saveData(request?.objectKey!!)

                }
            }

            override fun onFailure(
                request: MultipartUploadRequest<*>?,
                clientException: ClientException?,
                serviceException: ServiceException?
            ) {
                hideLoadingDialog()
                ToastUtils.showShort("失败了")
            }
        }
        // The upload is asynchronous, so this returns at once, and the dialog stays up until a
        // callback runs.
        ossService.asyncPutVideo(File(path))
    }

}
