/*
 * An Android screen for one detection order's module step. It reads the order id from MMKV, shows
 * any stored rejection remarks, and gates the Next button: module detection must be finished, then
 * the VIN's earlier reports decide between a confirmation dialog and a direct submit. An OSS
 * upload listener is added in onCreate and removed in onDestroy. When uploads finish, it writes
 * the remote URLs into the order's stored base-photo list and saves them only once every photo has
 * a URL, recording progress in MMKV. Each onResume reloads results through OnResumeCoroutine.
 */
package com.alneza.detect.ui.detect

import android.content.Intent
import android.os.Bundle
import android.util.ArrayMap
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alneza.detect.DetectApp
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.AuditRemarkResponse
import com.alneza.detect.data.dataclass.BasePhotoResponse
import com.alneza.detect.data.dataclass.DetectHistoryResponse
import com.alneza.detect.databinding.ActivityCustomDetectModuleBinding
import com.alneza.detect.network.DetectService
import com.alneza.detect.oss.OssServiceManage
import com.alneza.detect.oss.OssUploadFactory
import com.alneza.detect.ui.BrowserActivity
import com.alneza.detect.util.FastClickUtil
import com.alneza.detect.util.setTitleBar
import com.alneza.detect.widget.CommonTipDialog
import com.alneza.detect.widget.SubmitReportTipDialog
import com.tencent.mmkv.MMKV
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * 车辆检测模块界面
 */
@AndroidEntryPoint
class CustomDetectModuleActivity : Hilt_CustomDetectModuleActivity() {
    internal lateinit var contentView: ActivityCustomDetectModuleBinding

    /**
     * Read once from the global MMKV under "detectId" and then cached for this activity's
     * lifetime. It is null when MMKV is unavailable or the key is absent.
     */
    internal val detectOrderId by lazy {
        DetectApp.mmkv?.decodeString("detectId")
    }

    @Inject
    lateinit var detectService: DetectService

    // 是否有部件检测
    internal var mIsHaveModuleDetect = false

    // 是否已完成部件检测
    internal var mCompletedModuleDetect = false

    // 部件检测项目数据集合
    internal val mModuleDetectList by lazy {
        ModuleDetectListProvider()
    }
    /**
     * Stays false until the submit dialog has been shown once, so its negation tells the dialog
     * whether this is the first showing.
     */
    private var mIsShowReportTip = false

    /**
     * Raw JSON of the order's rejection remarks, or an empty string when none is stored.
     */
    private var mOrderRejectRemark = ""
    private val mRejectRemarkMMKV by lazy {
        RejectRemarkMmkvProvider()
    }
    private lateinit var layoutReject: ConstraintLayout
    private lateinit var tvReject: TextView

    /**
     * Built lazily for this order's base-photo module, and it dereferences detectOrderId with !!,
     * so the order id must be present. The first access happens in onCreate when the listener is
     * added.
     */
    internal val ossServiceManage by lazy {
        OssUploadFactory.create(
            detectOrderId!!, OssUploadFactory.BuzModule.BASE_PHOTO
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding is inflated before the listeners are attached and becomes the content view
        // only afterwards.
        contentView = ActivityCustomDetectModuleBinding.inflate(layoutInflater)

        layoutReject = contentView.layoutReject
        tvReject = contentView.tvReject

        contentView.btnCopyOrderId.setOnClickListener {
            ClipboardUtils.copyText("orderId", detectOrderId)
            ToastUtils.showShort(getString(R.string.copy_success))
        }
        contentView.btnCopyVin.setOnClickListener {
            ClipboardUtils.copyText("VIN", contentView.tvVin.text)
            ToastUtils.showShort(getString(R.string.copy_success))
        }

        contentView.btnPreviewReport.setOnClickListener {
            // Taps that FastClickUtil reports as rapid repeats are dropped, so one burst of taps
            // opens a single page.
            if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
            startActivity(
                BrowserActivity.newIntent(
                    this@CustomDetectModuleActivity,
                    getString(R.string.preview_report),
                    "https://m.detect-report.example/report?type=app&detectOrderId=${detectOrderId}"
                )
            )
        }
        // The order of checks matters: the repeat-tap guard, then the module completion check,
        // which shows its own toast, and only then the history lookup for the VIN currently
        // displayed.
        contentView.btnNext.setOnClickListener {
            if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
            // 部件检测未完成时不允许提交
            if (!moduleDetectDataIsCompleted()) return@setOnClickListener
            getReportHistoryData(contentView.tvVin.text.toString())
        }

        setContentView(contentView.root)
        setTitleBar("车辆检测") {
            if (FastClickUtil.isFastDoubleClick()) return@setTitleBar
            finish()
        }

        mOrderRejectRemark = mRejectRemarkMMKV?.decodeString(
            "reject_remark" + detectOrderId
        ) ?: ""
        if (mOrderRejectRemark.isNotEmpty()) {
            val response = GsonUtils.fromJson<AuditRemarkResponse>(
                mOrderRejectRemark,
                object : TypeToken<AuditRemarkResponse>() {}.type
            )
            // Flattens the nested remark lists into one line, putting "；" only before entries
            // after the first. For example, groups [a, b] and [c] give "a；b；c".
            val additionalMessageText = StringBuilder()
            response.remarkList.forEach {
                it.remarkList.forEach {
                    if (additionalMessageText.isNotEmpty()) {
                        additionalMessageText.append("；")
                    }
                    additionalMessageText.append(it)
                }
            }
            layoutReject.visibility = View.VISIBLE
            tvReject.text = additionalMessageText
            layoutReject.setOnClickListener {
                if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
                // The dialog receives the whole parsed response, not just the flattened text.
                CommonTipDialog(
                    getString(R.string.review_information),
                    response,
                    1
                ).showDialog(this@CustomDetectModuleActivity)
            }
        } else {
            layoutReject.visibility = View.GONE
        }

        // Paired with the removal in onDestroy, so the listener is detached when the activity is
        // destroyed.
        ossServiceManage.addOssFileUploadStatusListener(uploadStatusListener)

    }

    /**
     * Property initializers run during construction, so this object already exists when onCreate
     * registers it. Only onFinish does any work.
     */
    private val uploadStatusListener = object : OssServiceManage.OssFileUploadStatusListener {
        override fun onStatusChanged(status: String) {

        }

        // The result maps each local file path to its uploaded URL, as saveData's matching shows.
        override fun onFinish(uploadResult: ArrayMap<String, String>) {
            saveData(uploadResult)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ossServiceManage.removeOssFileUploadStatusListener(uploadStatusListener)
    }


    /**
     * 文件上传成功后，解析json获取url，并保存
     */
    private fun saveData(uploadResult: ArrayMap<String, String>) {
        val orderExtraMap = DetectApp.mmkv?.decodeString(
            "detect_base_photo_${detectOrderId}"
        )

        // With no stored photo list for this order, there is nothing to attach URLs to.
        if (orderExtraMap.isNullOrEmpty()) {
            return
        }

        val detectExtraList = Gson().fromJson(
            DetectApp.mmkv?.decodeString("detect_base_photo_${detectOrderId}"),
            Array<BasePhotoResponse>::class.java
        )?.toList()

        // Each upload entry sets the URL on the first record whose localPhoto equals its key. Keys
        // that match no record are ignored.
        for (entry in uploadResult.entries) {
            val responseBean = detectExtraList?.firstOrNull {
                it.localPhoto == entry.key
            }
            responseBean?.photoUrl = entry.value
        }
        // Saving waits until every record has a URL. For example, with three photos and two
        // uploaded, this returns and nothing is sent.
        if (detectExtraList?.any {
                it.photoUrl.isNullOrEmpty()
            } == true) {
            return
        }

        // onStart marks the upload status as in progress. catch records a failure suffix and
        // toasts, and the collected value decides success or server failure.
        lifecycleScope.launch {
            flow<Int> {
                SaveBasePhotoFlow(this@CustomDetectModuleActivity, detectExtraList).collect(this)
            }.onStart {
                // 请求开始时，记录上传状态
                DetectApp.mmkv?.encode(
                    DetectStatus.BASE_PHOTO_UPLOAD_STATUS.name,
                    DetectStatus.BASE_PHOTO_UPLOAD_STATUS.getDescription()
                )
            }.catch {
                DetectApp.mmkv?.encode(
                    DetectStatus.BASE_PHOTO_UPLOAD_STATUS.name,
                    DetectStatus.BASE_PHOTO_UPLOAD_STATUS.getDescription() + "失败"
                )
                // 处理请求错误（网络错误）
                ToastUtils.showShort("外观照片上传失败")
            }.collect {
                // 处理请求成功
                if (it == 1) {
                    // An emitted 1 means success: the status gets its completion suffix,
                    // BASE_PHOTO becomes true, and SaveCleanup runs. Any other value marks failure
                    // and sets BASE_PHOTO to false.
                    ToastUtils.showShort("外观照片上传成功")
                    DetectApp.mmkv?.encode(
                        DetectStatus.BASE_PHOTO_UPLOAD_STATUS.name,
                        DetectStatus.BASE_PHOTO_UPLOAD_STATUS.getDescription() + "完成"
                    )
                    DetectApp.mmkv?.encode(
                        DetectStatus.BASE_PHOTO.name,
                        true
                    )
                    SaveCleanup(this@CustomDetectModuleActivity).cleanup()
                } else {
                    // 处理请求错误（服务器错误）
                    DetectApp.mmkv?.encode(
                        DetectStatus.BASE_PHOTO_UPLOAD_STATUS.name,
                        DetectStatus.BASE_PHOTO_UPLOAD_STATUS.getDescription() + "失败"
                    )
                    DetectApp.mmkv?.encode(
                        DetectStatus.BASE_PHOTO.name,
                        false
                    )
                    ToastUtils.showShort("外观照片上传失败")
                }
            }
        }
    }


    /**
     * Holds the "data" strings returned by screens opened through rejectLaucher. Because it is a
     * set, a repeated string is kept once.
     */
    internal val rejectHandleSet = HashSet<String>()

    /**
     * Registered as a property initializer, so registration happens at construction, before the
     * activity starts, as the result API requires.
     */
    internal val rejectLaucher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Cancelled results and results without a "data" extra leave the set unchanged.
        if (it.resultCode != RESULT_OK) return@registerForActivityResult
        val dataString = it.data?.getStringExtra("data") ?: return@registerForActivityResult
        rejectHandleSet.add(dataString)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so data changed on screens opened from here is reloaded when the
        // user returns.
        lifecycleScope.launch {
            // 读取检测结果数据
            OnResumeCoroutine(this@CustomDetectModuleActivity).run()
        }
    }

    internal fun showSummitReportTipDialog(
        bean: DetectHistoryResponse
    ) {
        // The dialog's callback is the only path from the confirmation to submitReport.
        SubmitReportTipDialog(
            !mIsShowReportTip,
            this@CustomDetectModuleActivity,
            bean
        ) {
            submitReport()
        }.showDialog(this)
        // Set after showing, so only the first dialog for this activity instance receives true.
        mIsShowReportTip = true
    }

    /**
     * 提交检测报告
     */
    internal fun submitReport() {
        lifecycleScope.launch {
            SubmitReportTask(this@CustomDetectModuleActivity).run()
        }
    }

    /**
     * 获取历史检测数据
     */
    internal fun getReportHistoryData(vin: String) {
        // A loading dialog brackets the request. Network errors toast their message, and
        // onCompletion hides the dialog on success and on error alike.
        lifecycleScope.launch {
            flow {
                emit(detectService.getDetectHistory(vin))
            }.onStart {
                // 请求开始时，显示进度提示框
                showLoadingDialog()
            }.catch {
                // 处理请求错误（网络错误）
                ToastUtils.showShort("获取历史检测报告错误：${it.message}")
            }.onCompletion {
                // 请求结束/完成，隐藏进度提示框
                hideLoadingDialog()
            }.collect {
                // 处理请求成功
                // The confirmation dialog appears when the VIN has earlier reports. Otherwise the
                // report is submitted directly.
                if (it.count > 0 || !it.list.isNullOrEmpty()) {
                    showSummitReportTipDialog(it)
                } else {
                    submitReport()
                }
            }
        }
    }

    /**
     * 检测部件数据是否已完成
     */
    internal fun moduleDetectDataIsCompleted(): Boolean {
        // Orders without module detection always pass. Otherwise the check passes only after
        // completion, and a failed check toasts and returns false so callers stop.
        if (!mIsHaveModuleDetect) {
            return true
        }
        if (mCompletedModuleDetect) {
            return true
        } else {
            ToastUtils.showShort("请先完成部件检测流程后再进行操作!")
            return false
        }
    }
}
