/*
 * Turns home-screen data from HomeRepository into LiveData for the UI. getReviewFeedbackData
 * collects a repository flow inside a liveData builder and emits each response. Each response also
 * rebuilds the flat item list in homeDataList through generateViewModelData. getTips runs
 * separately in viewModelScope and posts tip strings to _tipsDataList, which tipsDataList exposes
 * read-only.
 */
package com.alneza.detect.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ToastUtils
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.CourseVideoVO
import com.alneza.detect.data.dataclass.FeedbackVO
import com.alneza.detect.data.dataclass.HomeMultipleItem
import com.alneza.detect.data.dataclass.HomeResponse
import com.alneza.detect.data.dataclass.request.PaginationRequest
import com.alneza.detect.data.repository.HomeRepository
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class HomeViewModel
@Inject
constructor(private val mHomeRepository: HomeRepository) :
  ViewModel() {
  val list: LiveData<List<HomeMultipleItem>>
    get() = homeDataList

  val homeDataList: MutableLiveData<List<HomeMultipleItem>> = MutableLiveData()

  val tipsDataList: LiveData<List<String>>
    get() = _tipsDataList

  private val _tipsDataList: MutableLiveData<List<String>> = MutableLiveData()

  // Each call builds a new LiveData, and its block runs only while that LiveData has an active
  // observer.
  fun getReviewFeedbackData(pageParams: PaginationRequest): LiveData<HomeResponse?> =
    liveData {
      mHomeRepository.getReviewFeedbackData(pageParams).catch {
        ToastUtils.showShort(it.message)
        // After a failure the observer gets null, and homeDataList keeps whatever it held before.
        emit(null)
      }.collectLatest {
        generateViewModelData(R.string.review_feedback, it.feedbackVO, R.string.training_and_learning, it.courseVideoVO)
        emit(it)
      }
    }

  // Builds the list in a fixed order: the feedback title and its single entry, then the training
  // title and one item per video. For example, feedback plus two videos gives five items of types
  // 0, 1, 0, 2, 2.
  private fun generateViewModelData(
    feedbackTitleResId: Int,
    feedbackVo: FeedbackVO?,
    trainingTitleResId: Int,
    trainingList: List<CourseVideoVO>?
  ) {
    val list = mutableListOf<HomeMultipleItem>()
    feedbackVo?.run {
      // item type 0: feedback section title, item type 1: feedback entry
      list.add(HomeMultipleItem(0).apply {
        titleResId = feedbackTitleResId
        totalCount = total
      })
      list.add(HomeMultipleItem(1).apply {
        code = detectOrderId
        subTitle = "VIN:${vin}"
        status = statusDesc
        time = rejectTime ?: ""
        desc = rejectReason ?: ""
        url = courseUrl
      })
    }
    if (!trainingList.isNullOrEmpty()) {
      // item type 0: training section title, item type 2: one entry per course video
      list.add(HomeMultipleItem(0).apply {
        titleResId = trainingTitleResId
        totalCount = trainingList.size
      })
      trainingList.forEach {
        list.add(HomeMultipleItem(2).apply {
          subTitle = it.videoName ?: ""
          time = it.createTime
          desc = it.videoDesc
          url = it.videoUrl
        })
      }
    }
    // postValue can be called from any thread. Only the last value posted before the main thread
    // runs is delivered. Without feedback and courses an empty list is posted, which clears the
    // earlier items.
    homeDataList.postValue(list)
  }

  fun getTips() = viewModelScope.launch {
    // A failure ends collection without posting, so tipsDataList keeps its earlier value. An empty
    // response posts an empty list.
    mHomeRepository.getTips().onStart { }.catch { }.collectLatest { response ->
      _tipsDataList.postValue(
        mutableListOf<String>().apply {
          if (response.isNotEmpty()) {
            response.forEach {
              add(it.tips)
            }
          }
        }
      )
    }
  }
}
