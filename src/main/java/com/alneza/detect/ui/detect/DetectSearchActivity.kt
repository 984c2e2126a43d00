/*
 * Searches orders by a typed keyword or a scanned VIN, shows the results as a paged list, and
 * opens a different screen depending on the tapped order's status. Every search path sets
 * mViewModel.key, sets the swipe layout to refreshing and calls refresh(), and the orderList
 * observer then reads that refreshing flag to decide whether a result replaces the list or is
 * appended as a load-more page. Paging is driven by the adapter's load-more callback and ended by
 * hasNextPage. VIN scanning checks the camera permission, initialises the recognition kernel, and
 * returns the VIN to the search box through an activity-result launcher.
 */
package com.alneza.detect.ui.detect

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.PermissionUtils
import com.etop.activity.ScanVinActivity
import com.etop.utils.ConstantConfig
import com.etop.utils.StreamUtil
import com.etop.vin.VINAPI
import com.alneza.detect.DetectApp
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.OrderItemEntity
import com.alneza.detect.databinding.ActivityDetectSearchBinding
import com.alneza.detect.network.DetectService
import com.alneza.detect.ui.order.OrderInfoActivity
import com.alneza.detect.ui.order.adapter.OrderListAdapter
import com.alneza.detect.util.convertEtValue
import com.alneza.detect.util.handleCatch
import com.alneza.detect.util.setTitleBar
import com.alneza.detect.util.startActivity
import com.alneza.detect.util.value
import com.alneza.detect.util.FastClickUtil
import com.alneza.detect.viewmodel.detect.DetectSearchViewModel
import com.tencent.mmkv.MMKV
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject

@AndroidEntryPoint
class DetectSearchActivity : Hilt_DetectSearchActivity() {
    private lateinit var mSrl: SwipeRefreshLayout
    private lateinit var mEtSearch: EditText
    private val mAdapter by lazy {
        OrderListAdapter()
    }

    private val mViewModel by viewModels<DetectSearchViewModel>()

    @Inject
    lateinit var mDetectService: DetectService

    /**
     * Holds each order's review remark as JSON under the key "reject_remark" plus the
     * detectOrderId; the value is nullable, so every access uses a safe call.
     */
    private val mRejectRemarkMMKV: MMKV? by lazy {
        MMKV.mmkvWithID("reject_remark")
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 初始化 VIN 识别所需的授权与模型文件
        StreamUtil.initLicenseFile(this, "0D5D2610D36C68E9BE33.lic")
        StreamUtil.initLicenseFile(this, "nc_vin.bin")
        StreamUtil.initLicenseFile(this, "nc_vin.dic")
        StreamUtil.initLicenseFile(this, "nc_vin.param")
        StreamUtil.initLicenseFile(this, "nc_vin_detect.bin")
        StreamUtil.initLicenseFile(this, "nc_vin_detect.param")

        val binding = ActivityDetectSearchBinding.inflate(layoutInflater)
        mEtSearch = binding.etSearchContentOrderSearch
        // The widget sets isRefreshing to true before calling this listener, so a pulled refresh
        // is also handled as a replacement by the orderList observer.
        mSrl = binding.swipeRefresh.apply {
            setOnRefreshListener {
                mViewModel.refresh()
            }
        }
        initRecyclerView(mSrl, binding.rvList)

        binding.tvCancelSearch.setOnClickListener {
            if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
            finish()
        }

        binding.ivScanOrderSearch.setOnClickListener {
            if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
            scanVINCode()
        }

        binding.ivClearSearchContent.setOnClickListener {
            if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
            mEtSearch.convertEtValue("")
        }

        mEtSearch.setOnEditorActionListener { v, actionId, _ ->
          when(actionId){
              EditorInfo.IME_ACTION_SEARCH->{
                  // The flag is set before refresh() because the observer checks it to choose
                  // between replacing and appending.
                  mSrl.isRefreshing = true
                  mViewModel.key = mEtSearch.value
                  mViewModel.refresh()
                  hideKeyboard(v.windowToken)
              }
          }
            // Returning false leaves the editor action unconsumed.
            false
        }

        setContentView(binding.root)

        setTitleBar(this, title = "去检测") {
            if (FastClickUtil.isFastDoubleClick()) return@setTitleBar
            finish()
        }
        // The first page is loaded on every onCreate, using the same refreshing-flag path as a
        // manual search.
        mSrl.isRefreshing = true
        mViewModel.refresh()
    }

    private fun initRecyclerView(
        swipeRefresh: SwipeRefreshLayout,
        mRecyclerView: RecyclerView
    ) {
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter.loadMoreModule.isEnableLoadMore = true
        mAdapter.loadMoreModule.isAutoLoadMore = true
        // Load-more is not triggered while the first page is too short to fill the list.
        mAdapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        val emptyView = this.layoutInflater.inflate(R.layout.layout_empty, null)
        mAdapter.setEmptyView(emptyView)
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            mViewModel.loadMore()
        }
        // Status 1 or 2 passes the search key to OrderInfoActivity, 4 passes the status string in
        // that slot, 5 fetches the review remark before navigating, and any other status does
        // nothing.
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position]
            item as OrderItemEntity
            when (val status = item.status.toString()) {
                "1", "2" -> {
                    startActivity(
                        OrderInfoActivity.newIntent(
                            this,
                            (mAdapter.getItem(position) as OrderItemEntity).reserveOrderId,
                            mViewModel.key
                        )
                    )
                }
                "4" -> {
                    startActivity(
                        OrderInfoActivity.newIntent(
                            this,
                            (mAdapter.getItem(position) as OrderItemEntity).reserveOrderId,
                            status
                        )
                    )
                }
                "5" -> {
                    // The cached remark is removed first, so a failed fetch leaves no old remark,
                    // and the activity is not opened in that case.
                    mRejectRemarkMMKV?.remove("reject_remark" + item.detectOrderId)
                    // The detect id and VIN go into the app-wide MMKV store rather than into an
                    // intent extra.
                    DetectApp.mmkv?.encode("detectId", item.detectOrderId)
                    DetectApp.mmkv?.encode("vin", item.vin)
                    getReviewRemarkData(item.detectOrderId)
                }
                else -> {
                }
            }
        }
        mRecyclerView.adapter = mAdapter
        // True marks the current page as complete so more can load; false ends paging by calling
        // loadMoreEnd with false as its argument.
        mViewModel.hasNextPage.observe(this) {
            if (it) {
                mAdapter.loadMoreModule.loadMoreComplete()
            } else {
                mAdapter.loadMoreModule.loadMoreEnd(false)
            }

        }
        // A load-more batch is appended as another page, a refresh result replaces the
        // whole list, and an empty result on an empty adapter resets it so the empty view shows.
        mViewModel.orderList.observe(this) {
            val refreshing = swipeRefresh.isRefreshing
            if (refreshing) {
                swipeRefresh.isRefreshing = false
            }
            // If the adapter holds 10 items, a load-more batch of 5 gives 15, and a pulled refresh
            // returning 3 leaves 3. An empty load-more batch on a non-empty list changes nothing.
            if (it.isEmpty() && mAdapter.data.isEmpty()) {
                mAdapter.setNewInstance(mutableListOf())
            } else if (!refreshing) {
                mAdapter.addData(it)
            } else {
                mAdapter.setNewInstance(it.toMutableList())
            }
        }
    }

    private fun getReviewRemarkData(detectOrderId: String) {
        // The request runs on Dispatchers.IO and the result is collected in lifecycleScope.
        // handleCatch is given an empty block, so on failure nothing is stored and no screen
        // opens.
        lifecycleScope.launch {
            flow {
                emit(mDetectService.getReviewRemark(detectOrderId))
            }.flowOn(
                Dispatchers.IO
            ).handleCatch {

            }.collectLatest {
                mRejectRemarkMMKV?.encode(
                    "reject_remark" + detectOrderId,
                    GsonUtils.toJson(it)
                )
                // The remark is written before navigation, so the next activity can read it by
                // detectOrderId.
                startActivity(CustomDetectModuleActivity::class.java)
            }
        }
    }

    /**
     * Assigned only when a scan starts; onDestroy checks isInitialized before releasing it.
     */
    private lateinit var vinApi: VINAPI

    /**
     * Registered as a field initializer, which runs before the activity starts, as the result API
     * requires.
     */
    private val mScanVINCodeLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                it.data?.let { data ->
                    val vinResult = data.getStringExtra("vinResult")
                    mEtSearch.convertEtValue(vinResult)
                    // The key is read back from the edit text after it is filled, so the search
                    // uses the shown text.
                    mViewModel.key = mEtSearch.value
                    mSrl.isRefreshing = true
                    mViewModel.refresh()
                }
            }
        }

    /**
     * Below API 23 the camera permission is granted at install, so the scan starts directly. If
     * the user denies the permission, nothing happens.
     */
    private fun scanVINCode() {
        // 扫码
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
                startScanVINAc()
            } else {
                PermissionUtils.permission(Manifest.permission.CAMERA).callback(object :
                    PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        startScanVINAc()
                    }

                    override fun onDenied() {
                    }

                }).request()
            }
        } else {
            // 低于sdk 23 时
            startScanVINAc()
        }
    }

    private fun startScanVINAc() {
        // 初始化 VIN 识别核，失败时只记录错误
        vinApi = VINAPI.getVinInstance()
        // A return of 0 means the kernel initialised and the recognition parameter is set. Any
        // other code is logged with its error text.
        val VinKernel = vinApi.initVinKernal(this)
        if (VinKernel == 0) {
            vinApi.VinSetRecogParam(0)
        } else {
            Timber.e("$VinKernel ${ConstantConfig.getErrorInfo(VinKernel)}")
        }
        // The scan screen opens whether or not kernel initialisation succeeded.
        mScanVINCodeLauncher.launch(Intent(this, ScanVinActivity::class.java))

    }

    override fun onDestroy() {
        // Each scan reassigns vinApi and re-initialises the kernel, but the kernel is released
        // once, here, and only if a scan was ever started.
        if (::vinApi.isInitialized)
            vinApi.releaseKernal()
        super.onDestroy()
    }

}
