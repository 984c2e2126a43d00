/*
 * Shows a list of abnormal orders with a header and a pull-to-refresh control. onCreate wires the
 * adapter, header, empty view and title bar, then starts the first load with the spinner already
 * showing. Each load, on start or on pull, builds fixed sample entries on the IO dispatcher and
 * replaces the adapter's data on the main side, then stops the spinner.
 */
package com.alneza.detect.ui.order

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alneza.detect.R
import com.alneza.detect.base.BaseActivity
import com.alneza.detect.data.dataclass.OrderAbnormalEntity
import com.alneza.detect.databinding.ActivityOrderAbnormalBinding
import com.alneza.detect.ui.order.adapter.OrderAbnormalAdapter
import com.alneza.detect.util.FastClickUtil
import com.alneza.detect.util.handleCatch
import com.alneza.detect.util.setTitleBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

/**
 *  订单异常页面
 */
class OrderAbnormalActivity : BaseActivity() {
    private val mAdapter by lazy { OrderAbnormalAdapter() }
    /**
     * Inflated with a null parent because the adapter attaches it as a header, not this layout.
     */
    private val mHeaderView by lazy { layoutInflater.inflate(R.layout.header_order_abnormal, null) }
    private lateinit var mSrl: SwipeRefreshLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mBinding = ActivityOrderAbnormalBinding.inflate(layoutInflater)
        mSrl = mBinding.srl
        // A pull runs the same load as the first one, so each refresh replaces the whole list.
        mSrl.setOnRefreshListener {
            getAbnormalOrderList()
        }
        val rv = mBinding.rv
        mAdapter.addHeaderView(mHeaderView)
        // Keeps the header visible above the empty view when the list has no entries.
        mAdapter.headerWithEmptyEnable = true
        val view = layoutInflater.inflate(R.layout.layout_empty, null)
        mAdapter.setEmptyView(view)
        rv.adapter = mAdapter
        setContentView(mBinding.root)
        setTitleBar("异常订单", View.OnClickListener {
            if (FastClickUtil.isFastDoubleClick()) return@OnClickListener
            finish()
        })
        // The spinner is turned on by hand for the first load; the onCompletion block of each load
        // turns it off again.
        mSrl.isRefreshing = true
        getAbnormalOrderList()
    }

    private fun getAbnormalOrderList() {
        lifecycleScope.launch {
            // mock data, emitted after a short delay
            flow {
                val list = ArrayList<OrderAbnormalEntity>()
                // The range 0..5 is inclusive, so six entries are built: i = 0, 1, 2 get 121 and i
                // = 3, 4, 5 get 19.
                for (i in 0..5) {
                    list.add(
                        OrderAbnormalEntity(
                            "HGJSDG7946583475",
                            "LWSLNA26DX346QZL",
                            if (i > 2) 19 else 121,
                            "2020-04-12  18:00",
                            "2020-04-14  18:00",
                            "拍卖检测",
                            "奥迪2021款 40 hfahtro 豪华动感型豪华动感型豪华动感型"
                        )
                    )
                }
                delay(800L)
                emit(list)
            }.flowOn(Dispatchers.IO).handleCatch { }.onCompletion {
                if (mSrl.isRefreshing)
                    mSrl.isRefreshing = false
            }.collectLatest { list ->
                mAdapter.setNewInstance(list)
            }
        }
    }

}
