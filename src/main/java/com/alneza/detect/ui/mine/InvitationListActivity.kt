/*
 * Shows an invitation list in a pull-to-refresh layout, using a RecyclerView adapter that has a
 * header view and an empty view. The first load in onCreate and every pull-down both call
 * getInvitationListData. That method runs a flow on IO, turns the refresh spinner on when it
 * starts and off when it completes, then writes the balance into the header and replaces the
 * adapter's data. The header is inflated once and shared by onCreate and every load.
 */
package com.alneza.detect.ui.mine

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alneza.detect.R
import com.alneza.detect.base.BaseActivity
import com.alneza.detect.data.dataclass.InvitationListEntity
import com.alneza.detect.databinding.ActivityInvitationListBinding
import com.alneza.detect.ui.mine.adapter.InvitationListAdapter
import com.alneza.detect.util.FastClickUtil
import com.alneza.detect.util.setTitleBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class InvitationListActivity : BaseActivity() {

    /**
     * The same adapter instance serves every load, and each load replaces its whole list.
     */
    private val mAdapter by lazy { InvitationListAdapter(R.layout.item_invitation_list) }

    /**
     * Inflated once without a parent, so the balance view that loads update is the same view
     * attached as the header.
     */
    private val mHeaderView by lazy {
        LayoutInflater.from(this).inflate(
            R.layout.header_invitation_list,
            null
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityInvitationListBinding.inflate(layoutInflater)
        binding.run {
            //下拉刷新
            srlInvitationList.setOnRefreshListener { getInvitationListData(srlInvitationList) }
            rvInvitationList.adapter = mAdapter.run {
                setHeaderView(mHeaderView)
                setEmptyView(layoutInflater.inflate(R.layout.layout_empty, null))
                // Keeps the header visible while the empty view is showing, so the balance area
                // stays on screen before data arrives.
                headerWithEmptyEnable = true
                this
            }
            mHeaderView.run {
                findViewById<TextView>(R.id.tv_account_total_balance_desc_header_invitation_list).run {
                    // Assigning flags replaces every existing paint flag, which clears
                    // anti-aliasing; the next line sets it again.
                    paint.flags = Paint.UNDERLINE_TEXT_FLAG //下划线
                    paint.isAntiAlias = true            //抗锯齿
                    setOnClickListener {
                        if (FastClickUtil.isFastDoubleClick()) {
                            return@setOnClickListener
                        }
                    }
                }
            }
        }
        setContentView(binding.root)
        // Called after setContentView so the spinner can be shown on the attached layout.
        getInvitationListData(binding.srlInvitationList)
        setTitleBar(
            this,
            getString(R.string.my_invitation),
            clickListener = {
                if (FastClickUtil.isFastDoubleClick()) {
                    return@setTitleBar
                }
                finish()
            })
    }

    /**
     * Runs in lifecycleScope, so the load is cancelled when the activity is destroyed.
     */
    private fun getInvitationListData(srl: SwipeRefreshLayout) {
        lifecycleScope.launch {
            flow {
                val entity = mutableListOf<InvitationListEntity>()
                // The range 0..3 is inclusive, so four entries are added.
                for (i in 0..3) {
                    entity.add(
                        InvitationListEntity(
                            username = "张三", creditMoney = "+0.0",
                            source = "拍卖检测", date = "下单日期: 2020-05-12"
                        )
                    )
                }
                // Because of flowOn, this suspends on the IO dispatcher rather than the main
                // thread.
                delay(1500)
                emit(entity)
            }.flowOn(Dispatchers.IO)
                .onStart {
                    // The guard skips the call when a pull-down has already started the spinner.
                    if (!srl.isRefreshing) srl.isRefreshing = true
                }.onCompletion {
                    // onCompletion runs on success, failure or cancellation, so the spinner stops
                    // in every case.
                    if (srl.isRefreshing) srl.isRefreshing = false
                }.collectLatest { entity ->
                    mHeaderView.run {
                        findViewById<TextView>(R.id.tv_balance_header_invitation_list).text = "65.64"
                    }
                    // An empty list here would make the adapter show the empty view under the
                    // header.
                    mAdapter.setNewInstance(entity)
                }
        }
    }
}
