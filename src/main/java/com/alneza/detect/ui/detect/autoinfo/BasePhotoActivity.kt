/*
 * Shows the base photos of the current detect order and lets the user retake them one by one. The
 * order id is read once from DetectApp.mmkv and keys everything else: the photo list fetched from
 * detectService, the reject remarks shown in a banner, and the stored photo JSON under
 * "detect_base_photo_<id>". Tapping a photo opens CameraBasePhotoActivity with the whole list. The
 * list it returns replaces the adapter data. Photos that have a local file but no URL are then
 * uploaded, and each URL is written back and saved.
 */
package com.alneza.detect.ui.detect.autoinfo

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.PermissionUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alneza.detect.DetectApp
import com.alneza.detect.R
import com.alneza.detect.base.BaseActivity
import com.alneza.detect.data.dataclass.AuditRemarkResponse
import com.alneza.detect.data.dataclass.BasePhotoResponse
import com.alneza.detect.databinding.ActivityBasePhotoBinding
import com.alneza.detect.network.DetectService
import com.alneza.detect.oss.OssUploadFactory
import com.alneza.detect.ui.detect.adapter.BasePhotoAdapter
import com.alneza.detect.util.FastClickUtil
import com.alneza.detect.util.LoadingHelper
import com.alneza.detect.util.setTitleBar
import com.alneza.detect.widget.CommonTipDialog
import com.tencent.mmkv.MMKV
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import java.io.File
import javax.inject.Inject

@AndroidEntryPoint
class BasePhotoActivity : Hilt_BasePhotoActivity() {
    /**
     * Uses its own MMKV store, separate from DetectApp.mmkv; entries are keyed "reject_remark"
     * plus the order id.
     */
    private val mRejectRemarkMMKV by lazy { MMKV.mmkvWithID("reject_remark") }
    private var mOrderRejectRemark = ""

    /**
     * Module codes whose reject reasons go into the banner; with only "1", remarks filed under
     * other modules are ignored.
     */
    private var mRejectCodeList = mutableListOf("1")
    /**
     * Null when no "detectId" is stored; the photo fetch then emits nothing, and the first use of
     * ossServiceManage throws on its !!.
     */
    private val detectOrderId by lazy { DetectApp.mmkv?.decodeString("detectId") }
    private val mAdapter by lazy { BasePhotoAdapter() }
    @Inject
    lateinit var detectService: DetectService
    private lateinit var layoutReject: ConstraintLayout
    private lateinit var tvReject: TextView
    private var loadingHelper: LoadingHelper? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityBasePhotoBinding.inflate(layoutInflater)
        binding.run {
            this@BasePhotoActivity.layoutReject = layoutReject
            this@BasePhotoActivity.tvReject = tvReject
            rvPhoto.adapter = mAdapter
            // Items match by photoCode and count as changed only when photoUrl or localPhoto
            // differ, so edits to other fields do not rebind a row.
            mAdapter.setDiffCallback(object : DiffUtil.ItemCallback<BasePhotoResponse>() {
                override fun areItemsTheSame(oldItem: BasePhotoResponse, newItem: BasePhotoResponse): Boolean =
                    oldItem.photoCode == newItem.photoCode

                override fun areContentsTheSame(oldItem: BasePhotoResponse, newItem: BasePhotoResponse): Boolean =
                    oldItem.photoUrl == newItem.photoUrl && oldItem.localPhoto == newItem.localPhoto
            })
            mAdapter.setOnItemClickListener { _, _, position ->

                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    val cameraPermission = android.Manifest.permission.CAMERA
                    if (PermissionUtils.isGranted(cameraPermission)) {
                        activityResult.launch(
                            CameraBasePhotoActivity.newIntent(
                                this@BasePhotoActivity,
                                mAdapter.data,
                                position
                            )
                        )
                    } else {
                        PermissionUtils.permission(cameraPermission)
                            .callback(object : PermissionUtils.SimpleCallback {
                                override fun onGranted() {
                                    activityResult.launch(
                                        CameraBasePhotoActivity.newIntent(
                                            this@BasePhotoActivity,
                                            mAdapter.data,
                                            position
                                        )
                                    )
                                }

                                // Denial leaves the screen unchanged and the camera is not opened.
                                override fun onDenied() {}
                            })
                            .request()
                    }
                } else {
                    activityResult.launch(
                        CameraBasePhotoActivity.newIntent(
                            this@BasePhotoActivity,
                            mAdapter.data,
                            position
                        )
                    )
                }
            }
            btnNext.setOnClickListener {
                if (FastClickUtil.isFastDoubleClick()) {
                    return@setOnClickListener
                }
                // Reports under KEY_DATA which step finished ("carPhoto"), so the caller can tell
                // the base photo step apart from others.
                Intent().apply {
                    putExtra(KEY_DATA, "carPhoto")
                    setResult(RESULT_OK, this)
                }
                finish()
            }
        }
        setContentView(binding.root)
        // A missing entry gives "", which hides the banner below.
        mOrderRejectRemark = mRejectRemarkMMKV?.decodeString("reject_remark" + detectOrderId)?:""
        if (mOrderRejectRemark.isNotEmpty()) {
            val oldRemark =
                GsonUtils.fromJson<AuditRemarkResponse>(mOrderRejectRemark, object : TypeToken<AuditRemarkResponse>() {}.type)
            val remarkTemp = StringBuilder()
            // Joins reasons from matching modules with a full-width semicolon, putting one before
            // every reason except the first. For example, module "1" with ["a","b"] and module "2"
            // with ["c"] gives "a；b".
            oldRemark.remarkList.forEach { response ->
                if (mRejectCodeList.contains(response.moduleCode)) {
                    response.remarkList.forEach { reason ->
                        if (remarkTemp.toString().isNotEmpty()) {
                            remarkTemp.append("；")
                        }
                        remarkTemp.append(reason)
                    }
                }
            }
            layoutReject.visibility = View.VISIBLE
            tvReject.text = remarkTemp
            layoutReject.setOnClickListener {
                if (FastClickUtil.isFastDoubleClick()) {
                    return@setOnClickListener
                }
                // The dialog gets the whole parsed remark object, not only the filtered text shown
                // in the banner.
                CommonTipDialog(
                    getString(R.string.review_information),
                    oldRemark,
                    1
                )
                    .showDialog(this)
            }
        } else {
            layoutReject.visibility = View.GONE
        }
        val title = getString(R.string.title_base_photo)
        loadingHelper = setTitleBar(this, title) {
            if (FastClickUtil.isFastDoubleClick()) {
                return@setTitleBar
            }
            finish()
        }
        lifecycleScope.launchWhenCreated {
            // If the order id is null, the flow completes empty: loading is hidden and the list
            // stays empty without an error state.
            flow {
                detectOrderId?.let {
                    emit(detectService.getDetectPhotoList(it))
                }
            }
                .onStart {
                    showLoadingDialog()
                }.onCompletion {
                    showLoadingDialog(false)
                }
                .catch {
                    loadingHelper?.showError()
                }
                .collect { photo ->
                    gatewayResponse(photo) { data ->
                        (data as? ArrayList<BasePhotoResponse>)?.run {
                            mAdapter.setDiffNewData(this)
                            loadingHelper?.showComplete()
                        }
                    }
                }
        }
    }

    /**
     * Registered in a property initializer so it exists before the activity starts, as the result
     * API requires.
     */
    private val activityResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // A missing extra yields an empty list, which clears the adapter.
                val data = result.data?.getParcelableArrayListExtra<BasePhotoResponse>(KEY_DATA)?: arrayListOf()
                mAdapter.setDiffNewData(data)
                // Only photos with a local file and no URL yet are uploaded. For example, [{url
                // "u1"}, {local "/a.jpg"}, {local "/b.jpg", url "u2"}] uploads just "/a.jpg".
                val mayUploadList = data.filter { response ->
                    response.photoUrl.isNullOrEmpty()&&!response.localPhoto.isNullOrEmpty()
                }
                // The counter grows by the number of uploads started here, before any of them
                // finishes.
                ossServiceManage.num += mayUploadList.size
                mayUploadList.forEach { response->
                    uploadImg(response.photoCode, response.localPhoto)
                }
                // Stores the full returned list, including photos still uploading; each finished
                // upload's saveData call then overwrites this entry.
                val dataJson1 = Gson().toJson(data)
                DetectApp.mmkv?.encode("detect_base_photo_${detectOrderId}", dataJson1)
            }
        }

    /**
     * Persists only photos that already have a URL, so once an upload completes, items still
     * without a URL drop out of the stored list.
     */
    private fun saveData() {
        val uploadedList = mAdapter.data.filter { response-> !response.photoUrl.isNullOrEmpty() }
        DetectApp.mmkv?.encode(
            "detect_base_photo_${detectOrderId}",
            Gson().toJson(uploadedList)
        )
    }

    /**
     * oss 服务 管理 对象
     */
    private val ossServiceManage by lazy {
        // Created on first upload; throws if the order id is null at that point.
        OssUploadFactory.create(detectOrderId!!, OssUploadFactory.BuzModule.BASE_PHOTO)
    }

    /**
     * 上传图片
     */
    private fun uploadImg(photoCode: String?, localPhoto: String?) {
        // The callback sets the URL on every adapter item with the same photoCode, then saves the
        // uploaded subset.
        ossServiceManage.asyncPutImage(File(localPhoto)) { url ->
            mAdapter.data.filter { it.photoCode == photoCode }.forEach { basePhoto ->
                basePhoto.photoUrl = url
            }
            saveData()
        }
    }

    companion object {
        /**
         * Key for both the photo list returned by the camera screen and the step name returned to
         * this screen's caller.
         */
        const val KEY_DATA = "data"
    }
}

/**
 * Hands a service result to block; the envelope {code, message, data} is already unwrapped (and its
 * errors thrown) by CustomResponseConverter.
 */
private inline fun <T> gatewayResponse(data: T, block: (T) -> Unit) = block(data)
