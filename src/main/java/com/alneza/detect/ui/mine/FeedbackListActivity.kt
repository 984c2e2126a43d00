/*
 * Shows the signed-in user's submitted feedback in a swipe-to-refresh list, and opens an item's
 * pictures in a full-screen viewer when one of its three image views is tapped. Loading runs
 * through getFeedbackList, which fetches from the injected FeedbackService on the IO dispatcher.
 * It drives the refresh spinner itself and replaces the adapter's whole list with the result. Both
 * the first load in onCreate and each swipe go through that one method with the same
 * SwipeRefreshLayout.
 */
package com.alneza.detect.ui.mine

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.ToastUtils
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.request.FeedbackRequest
import com.alneza.detect.databinding.ActivityFeedbackListBinding
import com.alneza.detect.network.FeedbackService
import com.alneza.detect.ui.BrowserPicturePortraitActivity
import com.alneza.detect.ui.mine.adapter.FeedbackListAdapter
import com.alneza.detect.util.FastClickUtil
import com.alneza.detect.util.setTitleBar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import javax.inject.Inject

@AndroidEntryPoint
class FeedbackListActivity : Hilt_FeedbackListActivity() {
    @Inject
    lateinit var mFeedbackService: FeedbackService

    /**
     * Built lazily on first use, so the click listener and RecyclerView in onCreate share this
     * single instance.
     */
    private val mAdapter: FeedbackListAdapter by lazy {
        FeedbackListAdapter(R.layout.item_feedback_list)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityFeedbackListBinding.inflate(layoutInflater)
        binding.srlFeedbackList.let {
            // A swipe has already set isRefreshing, so the onStart guard in getFeedbackList leaves
            // it as is.
            it.setOnRefreshListener {
                getFeedbackList(it)
            }
        }
        binding.rvFeedbackList.let {
            mAdapter.setOnItemChildClickListener { _, view, position ->
                when (view.id) {
                    // Any of the three image views opens every picture of that item, not only the
                    // tapped one.
                    R.id.iv_1_item_feedback_list, R.id.iv_2_item_feedback_list, R.id.iv_3_item_feedback_list -> {
                        (mAdapter.data[position] as FeedbackRequest).let {
                            val urlList = mutableListOf<String>()
                            // Empty pieces are dropped, so "a,,b," yields [a, b]. A value without
                            // a comma is added whole, even when it is empty.
                            if (it.feedbackUrl.contains(",")) { // 多图url的拼接符号是","
                                for (str in it.feedbackUrl.split(",")) {
                                    if (str.isNotEmpty()) urlList.add(str)
                                }
                            } else urlList.add(it.feedbackUrl)
                            BrowserPicturePortraitActivity.startAc(this, "", urlList)
                        }
                    }
                }
            }
            it.adapter = mAdapter
        }
        // Starts the first load before the content view is set; onStart shows the spinner for it.
        getFeedbackList(binding.srlFeedbackList)
        setContentView(binding.root)
        setTitleBar(getString(R.string.my_opinion)) {
            // A second tap within the fast-click window is ignored, so finish is not called twice.
            if (FastClickUtil.isFastDoubleClick()) {
                return@setTitleBar
            } else {
                finish()
            }
        }
    }

    private fun getFeedbackList(srl: SwipeRefreshLayout) {
        lifecycleScope.launch {
            flow<List<FeedbackRequest>> {
                emit(mFeedbackService.getFeedbackList())
            }.flowOn(Dispatchers.IO)
                .onStart {
                    // The spinner also comes on for the initial load, which no swipe started.
                    if (!srl.isRefreshing) srl.isRefreshing = true
                }
                .catch {
                // On failure only the error message is shown, and the list keeps its previous
                // contents.
                ToastUtils.showShort(it.message)
                }.onCompletion {
                    // Runs after both success and failure, so the spinner is always cleared.
                    if (srl.isRefreshing) srl.isRefreshing = false
                }.collectLatest {
                    // setList swaps in a mutable copy as the whole new data set.
                    mAdapter.setList(it.toMutableList())
                }
        }
    }
}
