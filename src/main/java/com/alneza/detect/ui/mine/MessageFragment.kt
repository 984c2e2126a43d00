/*
 * Shows one channel's messages as a paged list, fetched from MsgService 20 at a time, with
 * swipe-to-refresh and automatic load-more at the end of the list. Refresh and load-more share
 * mPageIndex and mLoadJob: refresh resets the page to 1 and cancels any running load, while
 * load-more fetches mPageIndex and appends the result. Tapping a message starts a background read
 * request for unread messages. For order notifications it also opens either the order detail
 * screen or the order list, depending on the order status.
 */
package com.alneza.detect.ui.mine

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.GsonUtils
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.MsgResponse
import com.alneza.detect.data.dataclass.request.MsgRequest
import com.alneza.detect.databinding.FragmentMessageBinding
import com.alneza.detect.network.DetectService
import com.alneza.detect.network.MsgService
import com.alneza.detect.ui.detect.CustomDetectModuleActivity
import com.alneza.detect.ui.mine.adapter.MessageCenterAdapter
import com.alneza.detect.ui.order.OrderInfoActivity
import com.alneza.detect.ui.order.OrderListActivity
import com.alneza.detect.util.handleCatch
import com.tencent.mmkv.MMKV
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MessageFragment : Hilt_MessageFragment() {

    @Inject
    lateinit var mDetectService: DetectService

    @Inject
    lateinit var mMsgService: MsgService

    companion object {
        /**
         * 应用消息渠道
         */
        private const val MSG_CHANNEL_APP = 1

        /**
         * 已读
         */
        private const val READ_MSG = "3"

        /**
         * The type is stored under "key_type", which onCreateView reads back into mMsgType,
         * falling back to MSG_CHANNEL_APP when no arguments are set.
         */
        fun newInstance(type: Int): Fragment {
            val arguments = Bundle()
            arguments.putInt("key_type", type)
            val fragment = MessageFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    private lateinit var mSrl: SwipeRefreshLayout

    /**
     * Created once per fragment instance, so the same adapter and its loaded data are reused if
     * the view is inflated again.
     */
    internal val mAdapter: MessageCenterAdapter by lazy {
        MessageCenterAdapter(R.layout.item_message_center)
    }

    // 当前消息类型
    private var mMsgType = MSG_CHANNEL_APP

    /**
     * 首页
     */
    private var mPageIndex = 1

    /**
     * Holds the most recent load so that a refresh can cancel it before requesting page 1 again.
     */
    private var mLoadJob: Job? = null

    private val mEmptyView: View by lazy {
        val layout =
            LayoutInflater.from(activity).inflate(R.layout.layout_empty, null)
        layout
    }

    /**
     * 本地加载评审不合格原因
     */
    internal val mRejectRemarkMMKV: MMKV? by lazy {
        MMKV.mmkvWithID("reject_remark")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mMsgType = arguments?.getInt("key_type", MSG_CHANNEL_APP) ?: MSG_CHANNEL_APP
        val binding = FragmentMessageBinding.inflate(layoutInflater)
        mSrl = binding.srlMessageFr.apply {
            setOnRefreshListener { refresh() }
        }
        binding.rvMessageFr.apply {
            mAdapter.apply {
                setEmptyView(mEmptyView)
                loadMoreModule.isEnableLoadMore = true
                loadMoreModule.isAutoLoadMore = true
                loadMoreModule.isEnableLoadMoreIfNotFullPage = false
                // Load-more passes isRefresh = false, so it does not cancel the running job and
                // its result is appended to the list.
                loadMoreModule.setOnLoadMoreListener {
                    getMessageData(false)
                }
                // Any msgStatus other than "3" triggers readMsg, which is launched separately, so
                // navigation does not wait for it.
                setOnItemClickListener { adapter, _, position -> // 信息点击
                    val msgData = adapter.data[position] as MsgResponse
                    // 修改消息为已读
                    if (msgData.msgStatus != READ_MSG) readMsg(msgData.msgId)
                    when (mMsgType) {
                        MSG_CHANNEL_APP -> {
                            // Only busMsgType 2 leads anywhere; other types and a null type do
                            // nothing beyond marking the message read.
                            if (msgData.busMsgType != null) when (msgData.busMsgType) {
                                2 -> { // 订单通知
                                    // Statuses "1", "2" and "4" open the detail screen for busId,
                                    // "5" opens the order list filtered by "5", and any other
                                    // status does nothing.
                                    when (msgData.orderStatus) {
                                        "1", "2", "4" -> startActivity(
                                            OrderInfoActivity.newIntent(
                                                requireContext(),
                                                msgData.busId,
                                                msgData.orderStatus
                                            )
                                        )
                                        "5" -> {
                                            Intent(
                                                requireActivity(),
                                                OrderListActivity::class.java
                                            ).apply {
                                                putExtras(
                                                    OrderListActivity.intentBundle("5")
                                                )
                                            }.also {
                                                startActivity(it)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            adapter = mAdapter
        }
        // onFirstLazyLoadData calls refresh as well; because refresh cancels the previous job,
        // only the later request delivers results.
        refresh()
        return binding.root
    }

    override fun onFirstLazyLoadData() {
        super.onFirstLazyLoadData()
        refresh()
    }

    private fun refresh() {
        mPageIndex = 1
        // Turns load-more back on so that a list which previously reached its end can page again.
        mAdapter.loadMoreModule.isEnableLoadMore = true
        getMessageData()
    }

    private fun getMessageData(isRefresh: Boolean = true) {
        if (isRefresh) mLoadJob?.cancel()
        mLoadJob = lifecycleScope.launch {
            // The request reads mPageIndex and mMsgType when the flow runs, not when it is built.
            handleCatch(
                flow {
                    emit(
                        mMsgService.getMsgList(
                            MsgRequest(
                                msgChannel = 1,
                                msgType = mMsgType,
                                pageNum = mPageIndex,
                                pageSize = 20,
                            )
                        )
                    )
                }
                    .flowOn(Dispatchers.IO)
                    .onStart {
                        // The spinner is shown only for refreshes, and only if the swipe gesture
                        // has not already shown it.
                        if (isRefresh && !mSrl.isRefreshing) mSrl.isRefreshing = true
                    }
            ) {
                // Runs on failure: a failed load-more is reported to the adapter, while a failed
                // refresh only ends the spinner through onCompletion.
                if (!isRefresh) mAdapter.loadMoreModule.loadMoreFail()
            }
                .onCompletion {
                    // onCompletion also runs on error and on cancellation, so a refresh cut short
                    // by a newer one still clears the spinner.
                    if (isRefresh && mSrl.isRefreshing) mSrl.isRefreshing = false
                }
                .collectLatest {
                    // For example, page 1 returns 20 items: they replace the list, mPageIndex
                    // becomes 2 and load-more stays open. If page 2 then returns 7 items, they are
                    // appended and loadMoreEnd is called, with the index left at 2.
                    if (mPageIndex == 1) mAdapter.setNewInstance(it.toMutableList())
                    else mAdapter.addData(it)
                    // A page of exactly 20 counts as possibly having more, so a final full page
                    // leads to one more request; if that request comes back empty, the list is
                    // ended.
                    if (it.size >= 20) {
                        ++mPageIndex
                        mAdapter.loadMoreModule.loadMoreComplete()
                    } else mAdapter.loadMoreModule.loadMoreEnd()
                }
        }
    }

    /**
     * 读取消息
     */
    private fun readMsg(msgId: String) {
        // Any failure is ignored, and the item in the adapter is not changed here.
        lifecycleScope.launch {
            try {
                mMsgService.readMsg(msgId)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 获取不合格原因网络请求
     * @param detectOrderId
     */
    private fun getReviewRemarkData(detectOrderId: String) {
        lifecycleScope.launch {
            // The error block is empty, so on failure nothing is stored and no screen is opened.
            handleCatch(
                flow {
                    emit(mDetectService.getReviewRemark(detectOrderId))
                }
                    .flowOn(Dispatchers.IO)
            ) {
            }
                .collectLatest {
                    // The remark is saved as JSON under "reject_remark" plus the order id before
                    // the activity is started.
                    mRejectRemarkMMKV?.encode(
                        "reject_remark$detectOrderId",
                        GsonUtils.toJson(it)
                    )
                    startActivity(Intent(context, CustomDetectModuleActivity::class.java))

                }
        }
    }
}
