/*
 * Shows a paged list of training entries fetched from DetectService, with pull-to-refresh and
 * automatic load-more, and opens a tapped entry's video in PlayVideoActivity. onCreate connects
 * the refresh, load-more and reload listeners to getTrainingData, which requests page mPageIndex
 * of size mPageSize and then replaces or extends the adapter's data. mPageIndex is the shared
 * paging state: a refresh resets it to 1, and it only advances after a full page arrives.
 */
package com.alneza.detect.ui.mine

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.TrainingEntity
import com.alneza.detect.data.dataclass.request.PaginationRequest
import com.alneza.detect.databinding.ActivityTrainingBinding
import com.alneza.detect.network.DetectService
import com.alneza.detect.ui.PlayVideoActivity
import com.alneza.detect.ui.mine.adapter.TrainingAdapter
import com.alneza.detect.util.FastClickUtil
import com.alneza.detect.util.LoadingHelper
import com.alneza.detect.util.setTitleBar
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

@AndroidEntryPoint
class TrainingActivity : Hilt_TrainingActivity() {

    private lateinit var mSrl: SwipeRefreshLayout
    lateinit var mLoadingHelper: LoadingHelper

    @Inject lateinit var mService: DetectService

    /**
     * Next page to request, starting at 1. Page 1 replaces the list and later pages append to it.
     */
    private var mPageIndex = 1
    /**
     * A response of at least this many items counts as full. For example, 20 items advance the
     * page, while 7 items end load-more.
     */
    private val mPageSize = 20

    private val mAdapter: TrainingAdapter by lazy {
        TrainingAdapter(R.layout.item_training)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityTrainingBinding.inflate(layoutInflater)

        mSrl = binding.srlTraining
        binding.srlTraining.setOnRefreshListener {
            // Re-enabled because loadMoreEnd on a short page stops further loading, and a refresh
            // starts paging over.
            mAdapter.loadMoreModule.isEnableLoadMore = true
            mPageIndex = 1
            getTrainingData()
        }

        binding.rvTraining.run {
            mAdapter.run {

                setOnItemClickListener { adapter, _, position ->
                    val entity = adapter.data[position] as TrainingEntity
                    val intent = Intent(this@TrainingActivity, PlayVideoActivity::class.java)
                    // Only the video URL is passed, under the "data" key.
                    intent.putExtra("data", entity.videoUrl)
                    startActivity(intent)
                }

                loadMoreModule.isEnableLoadMore = true
                loadMoreModule.isAutoLoadMore = true
                loadMoreModule.isEnableLoadMoreIfNotFullPage = false
                loadMoreModule.setOnLoadMoreListener {
                    getTrainingData()
                }
            }
            adapter = mAdapter
        }

        // Shows the spinner for the first load; onCompletion clears it.
        binding.srlTraining.isRefreshing = true
        getTrainingData()

        setContentView(binding.root)
        mLoadingHelper = setTitleBar(getString(R.string.training)) {
            // Quick repeated taps are ignored, so the back action does not finish twice.
            if (FastClickUtil.isFastDoubleClick()) return@setTitleBar
            finish()
        }
        mLoadingHelper.showLoadingView()
        mLoadingHelper.setOnReloadListener {
            getTrainingData()
        }
    }

    private fun getTrainingData() {
        lifecycleScope.launch {
            flow {
                // The request runs on the IO dispatcher through flowOn, while catch, onCompletion
                // and collection run in lifecycleScope.
                emit(mService.getTrainingList(PaginationRequest(mPageIndex, mPageSize)))
            }.flowOn(Dispatchers.IO)
                .catch {
                    // mPageIndex is left unchanged, so a retry requests the same page again.
                    mAdapter.loadMoreModule.loadMoreFail()
                    // With nothing loaded yet, the error view replaces the loading view, and a tap
                    // on it reloads.
                    if (mAdapter.data.isEmpty()) mLoadingHelper.showError()
                }
                .onCompletion {
                    // onCompletion runs after both success and failure, so the spinner stops
                    // either way.
                    if (mSrl.isRefreshing) {
                        mSrl.isRefreshing = false
                    }
                }
                .collectLatest {
                    if (mPageIndex == 1) {
                        mAdapter.setNewInstance(it.toMutableList())
                    } else {
                        mAdapter.addData(it)
                    }
                    // A full page means more may follow
                    if (it.size >= mPageSize) {
                        mPageIndex++
                        mAdapter.loadMoreModule.loadMoreComplete()
                    } else {
                        mAdapter.loadMoreModule.loadMoreEnd()
                    }
                    // The empty view appears only when nothing is shown at all; an empty later
                    // page keeps the existing content.
                    if (it.isEmpty() && mAdapter.data.isEmpty()) {
                        mLoadingHelper.showEmptyView()
                    } else {
                        mLoadingHelper.showContentView()
                    }
                }
        }
    }
}
