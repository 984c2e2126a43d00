/*
 * Shows a paged list of inspection orders filtered by the "status" extra, which picks the title,
 * is passed to the view model and decides what tapping a row does. Pull-to-refresh, onResume and
 * the loading helper's reload all call refresh, and scrolling to the end calls loadMore. The view
 * model's orderList and hasNextPage live data then drive the adapter and the loading states. A
 * page that arrives while the swipe spinner is showing first clears the adapter, so the spinner
 * also marks a refresh. Tapping a rejected order fetches its reject remark, stores it in MMKV and
 * opens the custom detect screen.
 */
package com.alneza.detect.ui.order

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.GsonUtils
import com.alneza.detect.DetectApp
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.OrderItemEntity
import com.alneza.detect.databinding.ActivityNeedDetectListBinding
import com.alneza.detect.network.DetectService
import com.alneza.detect.ui.detect.CustomDetectModuleActivity
import com.alneza.detect.ui.order.adapter.OrderListAdapter
import com.alneza.detect.util.FastClickUtil
import com.alneza.detect.util.LoadingHelper
import com.alneza.detect.util.handleCatch
import com.alneza.detect.util.setTitleBar
import com.alneza.detect.util.startActivity
import com.alneza.detect.viewmodel.detect.OrderListViewModel
import com.tencent.mmkv.MMKV
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 *
 * @Description:    订单列表
 */
@AndroidEntryPoint
class OrderListActivity : Hilt_OrderListActivity() {

    /**
     * Injected by Hilt and used only by getReviewRemarkData.
     */
    @Inject
    lateinit var mDetectService: DetectService

    companion object {
        const val KEY_STATUS = "status"
        /**
         * Uses the same key as KEY_STATUS, which onCreate reads back through
         * getStringExtra("status").
         */
        fun intentBundle(status: String) = bundleOf("status" to status)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityNeedDetectListBinding.inflate(layoutInflater).apply {
            lifecycleOwner = this@OrderListActivity
            swipeRefresh.apply {
                isEnabled = true
                //首次进入刷新
                isRefreshing = true
                //刷新监听
                setOnRefreshListener { mViewModel.refresh() }
                // Kept so onResume can turn the spinner on. Setting isRefreshing above also makes
                // the first orderList emission start from an empty adapter.
                mSrl = this
            }

            searchOnClick = View.OnClickListener {
                if (FastClickUtil.isFastDoubleClick()) return@OnClickListener
                startActivity<OrderSearchActivity>()
            }
            // Runs before setContentView, so the adapter and both live data observers exist before
            // the first refresh result.
            initRecyclerView(swipeRefresh, rvList)
            clSearch.setOnClickListener {
                if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
                val intent = Intent(this@OrderListActivity, OrderSearchActivity::class.java)
                intent.putExtra("status", getIntent().getStringExtra("status"))
                startActivity(intent)
            }
        }

        setContentView(binding.root)

        // For example, "5" gives the rejected title, while a missing or unknown status gives an
        // empty title.
        val title = when (intent.getStringExtra("status")) {
            "1" -> "待检测"
            "2" -> "检测中"
            "3" -> "待审核"
            "4" -> "已完成"
            "5" -> "审核驳回"
            "6" -> "取消检测"
            "7" -> "复检订单"
            else -> ""
        }

        loadingHelper = setTitleBar(title) {
            if (FastClickUtil.isFastDoubleClick()) return@setTitleBar
            finish()
        }
        // A missing extra becomes "". This is set here because onResume, which follows onCreate,
        // triggers the first refresh.
        mViewModel.status = getIntent().getStringExtra("status") ?: ""
        // Stays until the first orderList emission switches to the content or empty view.
        loadingHelper.showLoadingView()
        loadingHelper.setOnReloadListener { mViewModel.refresh() }
    }

    override fun onResume() {
        super.onResume()
        // Turning the spinner on before refresh makes the observer clear old rows. Without it,
        // returning to this screen would append the reloaded list after the existing rows.
        mSrl.isRefreshing = true
        mViewModel.refresh()
    }



    private val mAdapter by lazy { OrderListAdapter() }
    private val mViewModel: OrderListViewModel by viewModels()
    private lateinit var mSrl: SwipeRefreshLayout
    lateinit var loadingHelper: LoadingHelper
    /**
     * A separate MMKV store where getReviewRemarkData saves the remark JSON under "reject_remark"
     * plus the order id.
     */
    private val mRejectRemarkMMKV by lazy { MMKV.mmkvWithID("reject_remark") }

    private fun initRecyclerView(swipeRefresh: SwipeRefreshLayout, mRecyclerView: RecyclerView) {
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter.loadMoreModule.apply {
            isEnableLoadMore = true
            isAutoLoadMore = true
            // A first page too short to fill the screen does not trigger loadMore on its own.
            isEnableLoadMoreIfNotFullPage = false
            setOnLoadMoreListener { mViewModel.loadMore() }
        }
        mAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.tv_inspector_phone -> {
                    // A null phone opens the dialer with "tel:" and no number.
                    callPhone((mAdapter.getItem(position) as OrderItemEntity).detectTel ?: "")
                }
            }
        }
        // 列表点击事件
        mAdapter.setOnItemClickListener { adapter, _, pos ->
            when (getIntent().getStringExtra("status")) {
                "1","2" -> startActivity(
                    OrderInfoActivity.newIntent(
                        this@OrderListActivity,
                        (mAdapter.getItem(pos) as OrderItemEntity).reserveOrderId,
                        status = mViewModel.status
                    )
                )
                "3" -> {
                }
                "4" -> startActivity(
                    OrderInfoActivity.newIntent(
                        this@OrderListActivity,
                        (mAdapter.getItem(pos) as OrderItemEntity).reserveOrderId,
                        status = getIntent().getStringExtra(KEY_STATUS)
                    )
                )
                "5" -> {
                    // Status 5 saves the order's detectId and vin in the app MMKV before fetching
                    // the remark. Statuses 3 and 6 ignore taps.
                    val data = adapter.data[pos] as OrderItemEntity
                    DetectApp.mmkv?.remove("reject_remark" + data.detectOrderId)
                    DetectApp.mmkv?.encode("detectId", data.detectOrderId)
                    DetectApp.mmkv?.encode("vin", data.vin)
                    getReviewRemarkData(data.detectOrderId)
                }
                "6" -> {
                }
            }
        }
        mRecyclerView.adapter = mAdapter
        // On true, loadMoreComplete lets the next scroll to the end request another page. On
        // false, loadMoreEnd stops further loads.
        mViewModel.hasNextPage.observe(this) { hasNextPage ->
            if (hasNextPage) mAdapter.loadMoreModule.loadMoreComplete()
            else mAdapter.loadMoreModule.loadMoreEnd()
        }
        // For example, a refresh returning 0 orders clears the adapter and shows the empty view. A
        // load-more returning 0 orders while 20 rows are shown keeps the content view and adds
        // nothing.
        mViewModel.orderList.observe(this) {
            //判断SwipeRefreshLayout是是否在刷新
            if (swipeRefresh.isRefreshing) {
                //关闭SwipeRefreshLayout的刷新功能
                swipeRefresh.isRefreshing = false
                //确保adapter不保留旧数据
                mAdapter.setNewInstance(ArrayList())
            }
            // Empty view shows only when both the new page and the current list are empty; a
            // refresh has already cleared the list, and a load-more page that comes back empty
            // leaves the loaded rows on screen.
            if (it.isEmpty() && mAdapter.data.isEmpty()) loadingHelper.showEmptyView()
            else {
                loadingHelper.showContentView()
                mAdapter.addData(it)
            }
        }
    }

    /**
     * 查询驳回原因数据
     */
    private fun getReviewRemarkData(id: String) {
        lifecycleScope.launch {
            // The service call runs on the IO dispatcher because of flowOn, while collection stays
            // on the lifecycle scope. The launch is cancelled if the activity is destroyed.
            flow { emit(mDetectService.getReviewRemark(id)) }
                .flowOn(Dispatchers.IO)
                .handleCatch {  }
                .collectLatest { customRemarkEntity ->
                    mRejectRemarkMMKV?.encode("reject_remark"+id, GsonUtils.toJson(customRemarkEntity))
                    // Opened only after the remark has been written, so the next screen can read
                    // it from the reject_remark store.
                    startActivity<CustomDetectModuleActivity>()
                }
        }
    }

    // 拨打电话
    private fun callPhone(number: String) {
        startActivity(Intent(Intent.ACTION_DIAL).apply {
            // ACTION_DIAL only opens the dialer with the number filled in. The user still places
            // the call.
            data = Uri.parse("tel:$number")
        })
    }

}
