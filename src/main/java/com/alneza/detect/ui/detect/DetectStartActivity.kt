/*
 * Shows a captured photo, whose file path arrives in the "img" intent extra, and lets the user
 * confirm or cancel it. On confirm, the file is uploaded through OssService on an IO coroutine.
 * The upload's success callback then sends the stored detect order id and the uploaded object key
 * to detectService.saveUserCarPhoto. Once a response is collected, the same intent is reused to
 * open CustomDetectModuleActivity and this screen finishes. A loading dialog is shown before the
 * upload and hidden when the save flow completes or the upload fails.
 */
package com.alneza.detect.ui.detect

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.alneza.detect.DetectApp
import com.alneza.detect.R
import com.alneza.detect.base.BaseActivity
import com.alneza.detect.data.dataclass.request.SaveUserCarPhotoRequest
import com.alneza.detect.databinding.ActivityDetectStartBinding
import com.alneza.detect.network.DetectService
import com.alneza.detect.oss.OssService
import com.alneza.detect.util.setTitleBar
import com.alneza.detect.util.FastClickUtil
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import timber.log.Timber

@AndroidEntryPoint
class DetectStartActivity : Hilt_DetectStartActivity() {
    /**
     * Filled in by Hilt during onCreate, so it is ready before any upload callback calls
     * saveUserCarPhoto.
     */
    @Inject
    lateinit var detectService: DetectService
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityDetectStartBinding.inflate(layoutInflater)
        // Each action first asks FastClickUtil and ignores a rapid second tap; on confirm this
        // keeps one tap from starting two uploads.
        binding.btnSure.setOnClickListener {
            if (FastClickUtil.isFastDoubleClick()) {
                return@setOnClickListener
            }
            saveData()
        }
        binding.btnCancel.setOnClickListener {
            if (FastClickUtil.isFastDoubleClick()) {
                return@setOnClickListener
            }
            finish()
        }
        // Glide shows ic_placeholder while the file at the "img" path loads and also if loading
        // fails.
        Glide.with(binding.ivJointPhoto).load(File(intent.getStringExtra("img")))
            .placeholder(R.mipmap.ic_placeholder)
            .error(R.mipmap.ic_placeholder)
            .into(binding.ivJointPhoto)
        setContentView(binding.root)
        setTitleBar("拍照") {
            if (FastClickUtil.isFastDoubleClick()) {
                return@setTitleBar
            }
            finish()
        }
    }

    // Uploads the photo to OSS, then registers its object key with the detect order
    private fun saveData() {
        // If no "detectId" is stored this is null, and the !! inside the flow block later throws;
        // catch turns that into a toast.
        val detectOrderId = DetectApp.mmkv?.decodeString("detectId")
        runOnUiThread(Runnable {
            showLoadingDialog()
        })
        lifecycleScope.launch(Dispatchers.IO) {
            val ossService = OssService(this@DetectStartActivity)
            ossService.setmOssCompletedCallback(object :
                OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                override fun onSuccess(
                    request: PutObjectRequest?,
                    result: PutObjectResult?
                ) {
                    // Relaunching in lifecycleScope runs the collector on the main dispatcher, so
                    // it can start activities, while flowOn moves only the network call to IO.
                    lifecycleScope.launch {
                        flow {
                            emit(
                                detectService.saveUserCarPhoto(
                                    SaveUserCarPhotoRequest(
                                        detectOrderId!!, request?.objectKey!!
                                    )
                                )
                            )
                        }.flowOn(Dispatchers.IO)
                            .onStart {
                                showLoadingDialog()
                            }
                            .catch {
                                ToastUtils.showShort(it.message)
                            }
                            .onCompletion {
                                hideLoadingDialog()
                            }
                            .collectLatest {
                                // The incoming intent still carries the "img" extra, so the next
                                // screen receives the same photo path.
                                intent.setClass(this@DetectStartActivity, CustomDetectModuleActivity::class.java)
                                startActivity(intent)
                                finish()
                            }
                    }

                }

                // Only the client exception's message is logged, and the dialog is hidden on the
                // UI thread.
                override fun onFailure(
                    request: PutObjectRequest?,
                    clientExcepion: ClientException?,
                    serviceException: ServiceException?
                ) {
                    Timber.e(clientExcepion?.message)
                    runOnUiThread { hideLoadingDialog() }
                    ToastUtils.showShort("失败了")
                }
            })
            // The callback must already be registered here, because the upload result is delivered
            // only through it.
            ossService.asyncPutImage(File(intent.getStringExtra("img")))
        }
    }
}
