/*
 * Shows a paged, pull-to-refresh list of orders under two tabs, one for assigning and one for
 * transferring, and lets the user pick a staff member to hand an order to. The view model's status
 * field ("0" or "11") follows the selected tab and decides whether a picked person leads to
 * dispatchOrder or transferOrder. The observers set up in initRecyclerView push orderList and
 * hasNextPage results into the adapter. Every reset path empties the adapter before calling
 * refresh, because new rows are only ever appended with addData.
 */
package com.alneza.detect.ui.order

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.etop.utils.StatusBarUtil
import com.google.android.material.tabs.TabLayout
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.OrderItemEntity
import com.alneza.detect.data.dataclass.request.OrderAssignRequest
import com.alneza.detect.databinding.ActivityOrderAssignBinding
import com.alneza.detect.network.UserService
import com.alneza.detect.ui.order.adapter.OrderAssignListAdapter
import com.alneza.detect.util.FastClickUtil
import com.alneza.detect.util.handleCatch
import com.alneza.detect.viewmodel.detect.OrderListViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

@AndroidEntryPoint
class OrderAssignListActivity : Hilt_OrderAssignListActivity() {

    /**
     * Shared by the listeners and observers; whether its data list is empty decides if a reset has
     * to clear it first.
     */
    private val mAdapter: OrderAssignListAdapter by lazy { OrderAssignListAdapter() }
    private val mViewModel: OrderListViewModel by viewModels()
    private var mSrl: SwipeRefreshLayout? = null

    @Inject
    lateinit var mUserService: UserService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityOrderAssignBinding.inflate(layoutInflater).also {
            it.ivBack.setOnClickListener {
                if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
                finish()
            }
            mSrl = it.srl.also {
                it.isEnabled = true
                // Starts spinning so the first orderList result, from the refresh in onCreate, is
                // what switches it off.
                it.isRefreshing = true
                it.setOnRefreshListener {
                    // Clearing first makes the reloaded rows replace the old ones instead of being
                    // appended after them.
                    if (mAdapter.data.isNotEmpty()) mAdapter.setNewInstance(mutableListOf())
                    mViewModel.refresh()
                }
            }
            initRecyclerView(it.srl, it.rv)
            it.tlAssign.addOnTabSelectedListener(object :
                TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    val isNewInstance = mAdapter.data.isNotEmpty()
                    if (isNewInstance) mAdapter.setNewInstance(mutableListOf())
                    // Tab 0 maps to "0" and any other tab maps to "11"; the status is set before
                    // refresh() is called.
                    mViewModel.status = if (tab.position == 0) "0" else "11"
                    mAdapter.setIsAssign(tab.position == 0)//tab == 0 为分派
                    mViewModel.refresh()
                }

                override fun onTabUnselected(tab: TabLayout.Tab) = Unit

                override fun onTabReselected(tab: TabLayout.Tab) = Unit
            })
        }
        setContentView(binding.root)
        mViewModel.status = "0"
        mViewModel.refresh()
        // A true value runs the same clear-and-reload as a pull to refresh, and a false value is
        // ignored.
        mViewModel.isRefreshData.observe(this) {
            if (it) {
                if (mAdapter.data.isNotEmpty()) mAdapter.setNewInstance(mutableListOf())
                mViewModel.refresh()
            }
        }

        //状态栏改色
        StatusBarUtil.setColor(this, Color.parseColor("#FFFF7808"), 0)
    }

    private fun initRecyclerView(
        swipeRefresh: SwipeRefreshLayout,
        mRecyclerView: RecyclerView
    ) {
        mAdapter.loadMoreModule.isEnableLoadMore = true
        mAdapter.loadMoreModule.isAutoLoadMore = true
        // If the first page does not fill the screen, no further page is requested automatically.
        mAdapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false

        val view = layoutInflater.inflate(R.layout.layout_empty, null)
        mAdapter.setEmptyView(view)
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            // The next page comes back through the orderList observer below, which appends it.
            mViewModel.loadMore()
        }
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val itemEntity = adapter.data[position] as OrderItemEntity
            when (view.id) {
                R.id.tv_inspector_phone -> {
                    val item = mAdapter.getItem(position) as OrderItemEntity
                    val phone = item.detectTel
                    // A null or empty number still opens the dialer, with the bare URI "tel:".
                    callPhone(if (phone.isNullOrEmpty()) "" else phone)
                }
                R.id.tv_option -> {
                    // Both statuses open the same picker; the choice between dispatch and transfer
                    // is made only after a person is picked. Any other status does nothing.
                    when (mViewModel.status) {
                        "0" -> getUserListByAreaCode(itemEntity.areaCode, itemEntity.reserveOrderId)//分派
                        "11" -> getUserListByAreaCode(itemEntity.areaCode, itemEntity.reserveOrderId)//转移
                    }
                }
                R.id.tv_remark -> {
                    startActivity(
                        OrderRemarkActivity.newIntent(
                            mRecyclerView.context,
                            itemEntity.reserveOrderId
                        )
                    )
                }
            }
        }
        mRecyclerView.adapter = mAdapter
        mViewModel.hasNextPage.observe(this) {
            // True re-arms loading for the next scroll to the bottom; false marks the list as
            // ended, so no more loads are triggered.
            if (it) mAdapter.loadMoreModule.loadMoreComplete() else mAdapter.loadMoreModule.loadMoreEnd()
        }
        mViewModel.orderList.observe(this) {
            if (swipeRefresh.isRefreshing) swipeRefresh.isRefreshing = false
            // With an empty result and an empty list, it returns early so the empty view set above
            // stays visible.
            if (it.isEmpty() && mAdapter.data.isEmpty()) return@observe
            if (swipeRefresh.isRefreshing) {
                swipeRefresh.isRefreshing = false
                mAdapter.setNewInstance(mutableListOf())
            }
            // Each result is appended, so refresh paths must clear the adapter beforehand.
            mAdapter.addData(it)
        }
    }

    /**
     * 获取员工列表，选择分派或转移的对象
     */
    private fun getUserListByAreaCode(areaCode: String?, reserveOrderId: String) {
        // An order with no area code opens no picker.
        if (areaCode == null) return
        lifecycleScope.launch {
            handleCatch(
                flow { emit(mUserService.getUserListByAreaCode()) }
                    .flowOn(Dispatchers.IO)) {
            }.collectLatest {
                // A null or empty user list shows nothing.
                if (it.isNullOrEmpty()) return@collectLatest
                // mutableMapOf keeps insertion order, which showUserListPopup relies on. Keys are
                // ids, so a duplicate id keeps only the last nickName.
                val hashMap = mutableMapOf<String, String>()
                for (i in it) {
                    hashMap[i.id] = i.nickName
                }
                showUserListPopup(hashMap) { id, name ->
                    if (!TextUtils.isEmpty(id)) {
                        val request = OrderAssignRequest(areaCode, id, name, reserveOrderId)
                        when (mViewModel.status) {
                            "0" -> dispatchOrder(request)
                            "11" -> transferOrder(request)
                        }
                    }
                }
            }
        }
    }

    private fun dispatchOrder(request: OrderAssignRequest) {
        mViewModel.dispatchOrder(request)
    }

    private fun transferOrder(request: OrderAssignRequest) {
        mViewModel.transferOrder(request)
    }

    private fun showUserListPopup(
        dataMap: Map<String, String>,
        selectResult: (String, String) -> Unit
    ) {
        // The names and entries.elementAt share the map's insertion order, so the picker index
        // maps back to the right id. For example, with users (id 1, "A") and (id 2, "B"), the
        // options are ["A","B"], and picking index 1 yields id 2 with name "B".
        val options = dataMap.values.toMutableList()
        val pop = OptionsPickerBuilder(
            this
        ) { options1: Int, _: Int, _: Int, _: View? ->
            dataMap.entries.elementAt(options1).let { entry ->
                selectResult(entry.key, entry.value)
            }
        }.run {
            setOutSideCancelable(true) //点击外部是否可以取消
            setTitleText("") // 标题
            setLineSpacingMultiplier(3f)  //行间距
            setDividerColor(getColor(R.color.guide_line)) // 分割线颜色
            setTextColorOut(getColor(R.color.text_remark)) //设置外层文字颜色
            setTextColorCenter(getColor(R.color.main_color)) // 设置内层文字颜色
            setCancelColor(getColor(R.color.main_color)) // 设置取消文字颜色
            setSubmitColor(getColor(R.color.main_color)) // 设置确认文字颜色
            // Five rows of names are visible in the wheel at once.
            setItemVisibleCount(5)
            build()
        }
        pop.setPicker(options)
        pop.show()
    }

    private fun callPhone(number: String) {
        // ACTION_DIAL only fills in the dialer, and the user still has to place the call.
        val intent = Intent(Intent.ACTION_DIAL)
        val data = Uri.parse("tel:$number")
        intent.data = data
        startActivity(intent)
    }
}
