/*
 * Lets the user write an opinion, attach up to three pictures and send both as one feedback
 * request. A picked picture is uploaded through OssService. On success its object key is appended
 * to mPictureUrls and the local file is shown in the next image view. submit later joins those
 * keys into the request, so mPictureUrls is the state the upload path and the submit path share.
 */
package com.alneza.detect.ui.mine

import android.os.Bundle
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.request.FeedbackRequest
import com.alneza.detect.databinding.ActivityFeedbackBinding
import com.alneza.detect.network.FeedbackService
import com.alneza.detect.oss.OssService
import com.alneza.detect.util.FastClickUtil
import com.alneza.detect.util.getImagePicker
import com.alneza.detect.util.getValue
import com.alneza.detect.util.handleCatch
import com.alneza.detect.util.startActivity
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

/**
 * 意见反馈: the opinion with its counter and up to three pictures uploaded through OSS.
 */
@AndroidEntryPoint
class FeedbackActivity : Hilt_FeedbackActivity() {

    /**
     * Injected by the Hilt base once a context exists, so it is set before any click can reach
     * submit.
     */
    @Inject
    lateinit var mFeedbackService: FeedbackService

    private lateinit var mBinding: ActivityFeedbackBinding

    /** OSS object keys of the uploaded pictures, in the order shown. */
    internal val mPictureUrls = mutableListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityFeedbackBinding.inflate(layoutInflater)
        mBinding.run {
            // doAfterTextChanged fires only on edits, so the counter starts here at (0, 200).
            tvInputCountFeedback.text = getString(R.string.format_input_count_feedback, 0, MAX_OPINION_LENGTH)
            etOpinionFeedback.doAfterTextChanged {
                // A null editable counts as 0, so twelve typed characters give (12, 200).
                tvInputCountFeedback.text =
                    getString(R.string.format_input_count_feedback, it?.length ?: 0, MAX_OPINION_LENGTH)
            }
            ivBackFeedback.setOnClickListener {
                // A tap is dropped when FastClickUtil.isFastDoubleClick returns true; each click
                // listener here uses this guard.
                if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
                finish()
            }
            // 我的意见: the feedback history
            tvMyOpinion.setOnClickListener {
                if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
                startActivity(FeedbackListActivity::class.java)
            }
            ivUploadFeedback.setOnClickListener {
                if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
                // At three stored keys a toast names the limit instead of opening the picker. The
                // upload callback checks again because uploads finish later.
                if (mPictureUrls.size >= MAX_PICTURE_COUNT) {
                    ToastUtils.showShort(getString(R.string.format_max_picture_feedback, MAX_PICTURE_COUNT))
                } else {
                    selectPicture()
                }
            }
            tvSubmitFeedback.setOnClickListener {
                if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
                submit(etOpinionFeedback.getValue())
            }
        }
        setContentView(mBinding.root)
    }

    private fun selectPicture() {
        getImagePicker().forResult(object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: MutableList<LocalMedia>?) {
                // Only the first picked item is uploaded; a null or empty result does nothing.
                val media = result?.firstOrNull() ?: return
                // Uses cutPath when it is non-null and path otherwise, so a cropped copy is
                // preferred over the original.
                uploadPicture(media.cutPath ?: media.path)
            }

            override fun onCancel() {
            }
        })
    }

    internal fun uploadPicture(localPath: String) {
        showLoadingDialog()
        OssService(this).also {
            it.setmOssCompletedCallback(object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                    // lifecycleScope.launch runs the body on the main dispatcher, so views can be
                    // touched whatever thread the callback arrives on.
                    lifecycleScope.launch {
                        hideLoadingDialog()
                        val objectKey = request?.objectKey ?: return@launch
                        // An upload that finishes after three keys are stored is dropped; the
                        // dialog has already been hidden.
                        if (mPictureUrls.size >= MAX_PICTURE_COUNT) return@launch
                        mPictureUrls.add(objectKey)
                        // The new size picks the view: the first key gives index 0 and
                        // iv1Feedback, and the third gives index 2 and iv3Feedback.
                        val imageView = listOf(mBinding.iv1Feedback, mBinding.iv2Feedback, mBinding.iv3Feedback)[mPictureUrls.size - 1]
                        imageView.visibility = View.VISIBLE
                        Glide.with(imageView).load(localPath).placeholder(R.mipmap.ic_placeholder).into(imageView)
                        // Once the third picture is shown, the upload button goes away.
                        if (mPictureUrls.size >= MAX_PICTURE_COUNT) mBinding.ivUploadFeedback.visibility = View.GONE
                    }
                }

                override fun onFailure(
                    request: PutObjectRequest?,
                    clientException: ClientException?,
                    serviceException: ServiceException?
                ) {
                    lifecycleScope.launch {
                        // A failure leaves mPictureUrls and the image views as they were.
                        hideLoadingDialog()
                        ToastUtils.showShort(R.string.tip_upload_fail_feedback)
                    }
                }
            })
            it.asyncPutImage(File(localPath))
        }
    }

    private fun submit(opinion: String) {
        // An empty opinion sends nothing, even with pictures attached.
        if (opinion.isEmpty()) {
            ToastUtils.showShort(R.string.hint_opinion_feedback)
            return
        }
        // The object keys, in display order, become one comma-joined string; for example, keys a
        // and b give a,b.
        val request = FeedbackRequest(
            createTime = TimeUtils.getNowString(),
            feedbackContent = opinion,
            feedbackUrl = mPictureUrls.joinToString(",")
        )
        showLoadingDialog()
        lifecycleScope.launch {
            // The service call runs on the IO dispatcher through flowOn and then passes through
            // handleCatch. onCompletion hides the dialog on success, error or cancellation.
            flow { emit(mFeedbackService.submitFeedback(request)) }
                .flowOn(Dispatchers.IO)
                .handleCatch()
                .onCompletion { hideLoadingDialog() }
                .collectLatest {
                    // Only a value that reaches the collector shows the success toast and closes
                    // the screen.
                    ToastUtils.showShort(R.string.tip_success_feedback)
                    finish()
                }
        }
    }

    companion object {
        const val MAX_OPINION_LENGTH = 200
        /**
         * Must not exceed the three image views indexed in the upload callback, or the index there
         * runs past the list.
         */
        const val MAX_PICTURE_COUNT = 3
    }
}
