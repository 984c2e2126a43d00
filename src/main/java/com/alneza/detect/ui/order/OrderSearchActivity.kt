/*
 * Searches work orders and shows the results, taking the query from typed text, a "data" extra, or
 * a VIN read by the camera scanner. Every search reads mEtSearch when its request starts, sends it
 * to OrderService.search and fills OrderListAdapter. A second list shows search history from the
 * same service, with a button that clears it. Tapping a result picks the next screen from the
 * order status. The scanner's asset files are set up in onCreate before any scan initializes the
 * VIN kernel, and that kernel is released in onDestroy only if a scan ever started it.
 */
package com.alneza.detect.ui.order

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.etop.activity.ScanVinActivity
import com.etop.utils.ConstantConfig
import com.etop.utils.StreamUtil
import com.etop.vin.VINAPI
import com.alneza.detect.DetectApp
import com.alneza.detect.R
import com.alneza.detect.base.BaseActivity
import com.alneza.detect.data.dataclass.OrderItemEntity
import com.alneza.detect.databinding.ActivityOrderSearchBinding
import com.alneza.detect.network.DetectService
import com.alneza.detect.network.OrderService
import com.alneza.detect.ui.detect.CustomDetectModuleActivity
import com.alneza.detect.ui.order.adapter.OrderListAdapter
import com.alneza.detect.ui.order.adapter.SearchRecordAdapter
import com.alneza.detect.util.FastClickUtil
import com.alneza.detect.util.convertEtValue
import com.alneza.detect.util.getValue
import com.alneza.detect.util.handleCatch
import com.alneza.detect.util.setTitleBar
import com.alneza.detect.util.startActivity
import com.tencent.mmkv.MMKV
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class OrderSearchActivity : Hilt_OrderSearchActivity() {

    /**
     * 检测接口类
     */
    @Inject
    lateinit var mDetectService: DetectService

    /**
     * 工单接口类
     */
    @Inject
    lateinit var mOrderService: OrderService

    /**
     * 搜索结果
     */
    private val mAdapter: OrderListAdapter by lazy { OrderListAdapter() }

    /**
     * 搜索历史记录
     */
    private val mSearchRecordAdapter: SearchRecordAdapter by lazy { SearchRecordAdapter(R.layout.item_search_history_record) }

    /**
     * 驳回详情
     */
    private val mRejectRemarkMMKV by lazy {
        // A separate MMKV store whose keys are "reject_remark" plus a detect order id, each
        // holding the review remark as Gson JSON.
        MMKV.mmkvWithID("reject_remark")
    }

    /**
     * 搜索历史记录
     */
    private lateinit var mLlSearchRecord: LinearLayout

    /**
     * 搜索历史记录
     */
    private lateinit var mRvSearchRecord: RecyclerView

    /**
     * 搜索框
     */
    private lateinit var mEtSearch: EditText

    /**
     * 搜索结果数量
     */
    private lateinit var mTvResultCount: TextView


    override fun onCreate(savedInstanceState: Bundle?) {
        // The Hilt-generated base injects the @Inject service fields inside super.onCreate, so
        // they can be used only after this call.
        super.onCreate(savedInstanceState)
        //初始化 vin码扫描 功能
        StreamUtil.initLicenseFile(this, "0D5D2610D36C68E9BE33.lic")
        // All scanner files are set up here at creation, ahead of startScanVINAc, which calls
        // initVinKernal when the user starts a scan.
        StreamUtil.initLicenseFile(this, "nc_vin.bin")
        StreamUtil.initLicenseFile(this, "nc_vin.dic")
        StreamUtil.initLicenseFile(this, "nc_vin.param")
        StreamUtil.initLicenseFile(this, "nc_vin_detect.bin")
        StreamUtil.initLicenseFile(this, "nc_vin_detect.param")

        val binding = ActivityOrderSearchBinding.inflate(layoutInflater)
        mLlSearchRecord = binding.llSearchRecord
        mRvSearchRecord = binding.rvSearchHistory.apply {
            // Tapping a history entry puts its text in the search box and searches at once; the
            // query is read back from the box, so the box stays the single source of the search
            // text.
            mSearchRecordAdapter.setOnItemClickListener { adapter, _, position ->
                val string = adapter.data[position] as String
                mEtSearch.convertEtValue(string)
                search(mEtSearch.getValue())
            }
            adapter = mSearchRecordAdapter
        }
        mEtSearch = binding.etSearchContentOrderSearch
        mTvResultCount = binding.tvSearchResultCount
        // With a non-empty "data" extra the box is filled and searched right away; otherwise the
        // keyboard is raised for typing.
        val scanCode = intent.getStringExtra("data")
        if (scanCode.isNullOrEmpty()) {
            showSoftKeyboard(mEtSearch)
        } else {
            mEtSearch.convertEtValue(scanCode)
            search(mEtSearch.getValue())
        }
        binding.tvCancelSearch.setOnClickListener {
            if (FastClickUtil.isFastDoubleClick()) {
                return@setOnClickListener
            }
            finish()
        }
        binding.ivScanOrderSearch.setOnClickListener {
            if (FastClickUtil.isFastDoubleClick()) {
                return@setOnClickListener
            }
            scanVINCode()
        }
        binding.ivClearSearchContent.setOnClickListener {
            if (FastClickUtil.isFastDoubleClick()) {
                return@setOnClickListener
            }
            mEtSearch.convertEtValue("")
        }
        // Only the IME search action starts a search; returning false still lets the editor run
        // its default handling.
        mEtSearch.setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //搜索
                search(mEtSearch.getValue())
                hideKeyboard(view.windowToken)
            }
            false
        }
        //清除历史记录
        binding.ivClearSearchRecord.setOnClickListener {
            if (FastClickUtil.isFastDoubleClick()) {
                return@setOnClickListener
            }
            // The delete call is skipped when the local history list is already empty. After
            // deleting, the list is cleared locally and reloaded from the service, so it matches
            // what the service holds.
            if (mSearchRecordAdapter.data.isNotEmpty()) {
                lifecycleScope.launch {
                    flow {
                        emit(mOrderService.deleteSearchRecord())
                    }.flowOn(Dispatchers.IO)
                        .collectLatest {
                            mSearchRecordAdapter.setNewInstance(mutableListOf())
                            getSearchRecordData()
                        }
                }
            }
        }
        //查询到的工单列表
        binding.rvOrderSearch.apply {
            val emptyView = layoutInflater.inflate(R.layout.layout_empty, null)
            mAdapter.setEmptyView(emptyView)
            mAdapter.setOnItemClickListener { adapter, _, position ->
                val item = adapter.data[position] as OrderItemEntity
                // Status is compared as a string: "6" fetches the reject remark first, "1" to "3"
                // open the order info screen with the reserve order id, and any other status does
                // nothing on tap.
                val status = item.status.toString()
                when (status) {
                    "6" -> {
                        //如果列表的状态是 6审核不通过  那么需要请求检测接口拿到驳回详情
                        //这里需要把检测单号存起来
                        DetectApp.mmkv?.remove("reject_remark" + item.detectOrderId)
                        // The detect id and VIN are stored before the remark request, and any
                        // older remark for this order is removed first, so an earlier fetch is not
                        // left behind.
                        DetectApp.mmkv?.encode("detectId", item.detectOrderId)
                        DetectApp.mmkv?.encode("vin", item.vin)
                        getReviewRemarkData(item.detectOrderId)
                    }
                    "1",
                    "2",
                    "3",
                    ->{
                        startActivity(OrderInfoActivity.newIntent(this@OrderSearchActivity,
                            mAdapter.getItem(position).reserveOrderId, status))
                    }
                    else -> {
                    }
                }
            }
            adapter = mAdapter
        }

        //设置界面
        setContentView(binding.root)
        setTitleBar(this, getString(R.string.search)) {
            if (FastClickUtil.isFastDoubleClick()) {
                return@setTitleBar
            }
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Searching on every resume refreshes the results after the user returns from a detail
        // screen; with an empty box, search returns at once and the history is loaded instead.
        search(mEtSearch.getValue())
        if (mEtSearch.getValue().isEmpty()) {
            getSearchRecordData()
        }
    }


    /**
     * Only emptiness is checked here; getOrderList reads mEtSearch again, so the argument's text
     * is not forwarded.
     */
    private fun search(searchContent: String) {
        if (searchContent.isEmpty()) {
            return
        }
        getOrderList()
    }


    /**
     * 获取搜索工单列表
     */
    private fun getOrderList() {
        lifecycleScope.launch {
            flow {
                // The query is uppercased with the default locale before it is sent, so "lsv1" is
                // sent as "LSV1"; the "status" extra is passed as is and may be null.
                val vin = mEtSearch.getValue().uppercase(Locale.getDefault())
                val status = intent.getStringExtra("status")
                // A null response makes !! throw, which the catch below turns into a toast.
                emit(mOrderService.search(vin, status)!!)
            }.flowOn(Dispatchers.IO)
                .onStart {
                    showLoadingDialog()
                    // Old results and the count are cleared before the request so a loading search
                    // never shows the previous answer.
                    if (mAdapter.data.isNotEmpty()) {
                        mAdapter.setNewInstance(mutableListOf())
                        mTvResultCount.text = 0.toString()
                    }
                }.catch {
                    // Failures only show the exception message; onCompletion hides the loading
                    // dialog after both success and failure.
                    ToastUtils.showShort(it.message)
                }.onCompletion {
                    hideLoadingDialog()
                }.collectLatest {
                    // The history is reloaded after each result. When records are found, both
                    // history views are set to GONE; nothing in this class makes them visible
                    // again, so later getSearchRecordData calls return early.
                    getSearchRecordData()
                    if (it.records.isNotEmpty()) {
                        mLlSearchRecord.visibility = View.GONE
                        mRvSearchRecord.visibility = View.GONE
                        mTvResultCount.text = it.records.size.toString()
                        mAdapter.setNewInstance(it.records.toMutableList())
                    }
                }
        }
    }

    /**
     * 获取驳回详情
     */
    private fun getReviewRemarkData(detectOrderId: String) {
        lifecycleScope.launch {
            flow {
                // The remark is saved as JSON under "reject_remark" plus the id before
                // CustomDetectModuleActivity opens, so it is stored by the time that screen
                // starts.
                emit(mDetectService.getReviewRemark(detectOrderId))
            }.flowOn(Dispatchers.IO)
                .handleCatch {  }
                .collectLatest { reviewRemarkEntity ->
                    mRejectRemarkMMKV?.encode("reject_remark" + detectOrderId, GsonUtils.toJson(reviewRemarkEntity))
                    //跳转车辆检测工单详情界面
                    startActivity(CustomDetectModuleActivity::class.java)
                }
        }
    }



    /**
     * 获取搜索历史记录列表
     */
    fun getSearchRecordData() {
        // The history is fetched only while its list is visible, which after a search with results
        // is no longer the case.
        if (mRvSearchRecord.visibility != View.VISIBLE) {
            return
        }
        lifecycleScope.launch {
            flow {
                emit(mOrderService.getSearchHistory())
            }.flowOn(Dispatchers.IO)
                .catch {  }
                .collectLatest {
                    it?.let { list -> mSearchRecordAdapter.setNewInstance(list.toMutableList()) }
                }
        }
    }


    /**
     * 调出软件盘
     */
    private fun showSoftKeyboard(et: EditText) {
        // The 150 ms delay gives the view time to attach and lay out before it takes focus and
        // asks for the implicit soft keyboard.
        et.postDelayed({
            et.requestFocus()
            val imm =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT)
        }, 150)
    }


    /**
     * 扫码VIN码
     */
    private fun scanVINCode() {
        // Camera permission is asked for at run time only from API 23; on older versions it is
        // granted at install, so the scanner starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
                startScanVINAc()
            } else {
                PermissionUtils.permission(Manifest.permission.CAMERA).callback(
                    object : PermissionUtils.SimpleCallback {
                        override fun onGranted() {
                            startScanVINAc()
                        }

                        // If permission is denied, no scan starts and nothing is shown.
                        override fun onDenied() {

                        }
                    },
                ).request()
            }
        } else {
            startScanVINAc()
        }
    }

    private fun startScanVINAc() {
        // The VIN kernel is set up again on each scan start. A non-zero result is logged with
        // ConstantConfig's error text, and the scanner is launched anyway.
        vinApi = VINAPI.getVinInstance()
        val result: Int = vinApi.initVinKernal(this@OrderSearchActivity)
        if (0 == result) {
            vinApi.VinSetRecogParam(0)
        } else {
            Timber.e("${result} ${ConstantConfig.getErrorInfo(result)}")
        }
        mScanVINCodeLauncher.launch(
            Intent(this@OrderSearchActivity, ScanVinActivity::class.java)
        )
    }

    /**
     * 扫码VIN码加载结果
     */
    private val mScanVINCodeLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The launcher is registered as a field initializer, which runs before the activity
            // starts, as the result API requires. Only RESULT_OK with data is used; its
            // "vinResult" extra fills the box and starts a search.
            if (it.resultCode == Activity.RESULT_OK) {
                val data: Intent? = it.data
                data?.let {
                    val vin = data.getStringExtra("vinResult")
                    mEtSearch.convertEtValue(vin)
                    search(mEtSearch.getValue())
                }
            }
        }

    private lateinit var vinApi: VINAPI

    /**
     * vinApi is set only in startScanVINAc, so the isInitialized check releases the kernel only
     * when a scan was started during this activity's life.
     */
    override fun onDestroy() {
        if (::vinApi.isInitialized) {
            vinApi.releaseKernal()
        }
        super.onDestroy()
    }

}
