/*
 * Lets the user search car series by name, pick one, and return it to the calling screen as the
 * "data" extra with RESULT_OK. Each search, started from the keyboard's search key or from a
 * history chip, first saves the term into a short comma-joined history string in MMKV. It then
 * asks DetectService for matching series and shows them in the result list. Shown search terms and
 * results live in the two adapters, and mCarTypeDataList is refilled on every response. The
 * sticky-header builder marks rows whose type equals mStickyType as section headers.
 */
package com.alneza.detect.ui.detect

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.alneza.detect.DetectApp
import com.alneza.detect.R
import com.alneza.detect.base.BaseActivity
import com.alneza.detect.data.dataclass.CarSeriesData
import com.alneza.detect.data.dataclass.CarSeriesResponse
import com.alneza.detect.databinding.ActivityCarSearchBinding
import com.alneza.detect.network.DetectService
import com.alneza.detect.ui.detect.adapter.CarSearchHistoryAdapter
import com.alneza.detect.ui.detect.adapter.CarSeriesAdapter
import com.alneza.detect.util.clearValue
import com.alneza.detect.util.convertEtValue
import com.alneza.detect.util.FastClickUtil
import com.alneza.detect.util.getValue
import com.alneza.detect.util.setTitleBar
import com.alneza.detect.widget.sticky.LinearStickyDecoration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CarSearchActivity : Hilt_CarSearchActivity() {
    /**
     * Injected by Hilt and usable once super.onCreate has run; the search request depends on it.
     */
    @Inject
    lateinit var mService: DetectService

    private val mSearchHistoryLayoutManager by lazy {
        // Wrapping row layout lets history chips flow onto the next line instead of scrolling
        // sideways.
        FlexboxLayoutManager(this).apply {
            flexWrap = FlexWrap.WRAP
            flexDirection = FlexDirection.ROW
        }
    }

    private val mSearchHistoryAdapter by lazy {
        CarSearchHistoryAdapter(R.layout.item_car_search_history)
    }
    val mCarSearchResultAdapter by lazy {
        CarSeriesAdapter(R.layout.item_car_series)
    }

    private var mCarTypeDataList = mutableListOf<CarSeriesResponse>()
    /**
     * Row type that marks a sticky header row; rows with any other type are ordinary items.
     */
    private var mStickyType = -1

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityCarSearchBinding.inflate(layoutInflater).apply {
            // Returning false lets the framework go on with its default handling of the editor
            // action after the search starts.
            etSearchCar.setOnEditorActionListener { v, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(etSearchCar.getValue(), etSearchCar)
                    hideKeyboard(v.windowToken)
                }
                false
            }
            // Opens the keyboard on entry so the user can type at once.
            etSearchCar.showSoftKeyboard()

            ivClearSearchCar.setOnClickListener {
                //防抖
                if (FastClickUtil.isFastDoubleClick()) {
                    return@setOnClickListener
                }
                etSearchCar.clearValue()
            }

            rvSearchHistory.layoutManager = mSearchHistoryLayoutManager

            // Fills the history chips from storage when the screen opens; search refreshes them
            // again after each save.
            mSearchHistoryAdapter.setNewInstance(loadSearchHistory())
            mSearchHistoryAdapter.setOnItemClickListener { adapter, _, position ->
                val item = adapter.data[position] as String
                search(item, etSearchCar)
            }
            rvSearchHistory.adapter = mSearchHistoryAdapter

            rvSearchResult.apply {
                // Picking a result ends the screen and hands the chosen CarSeriesResponse back to
                // the caller through setResult.
                mCarSearchResultAdapter.setOnItemClickListener { adapter, _, position ->
                    val bean = adapter.data[position] as CarSeriesResponse
                    Intent().apply {
                        putExtra("data", bean)
                        setResult(Activity.RESULT_OK, this)
                    }
                    finish()
                }
                adapter = mCarSearchResultAdapter
            }

            // The content view is set only after all listeners and adapters on the binding are
            // wired.
            setContentView(root)

            this@CarSearchActivity.setTitleBar(getString(R.string.search)) {
                //防抖
                if (FastClickUtil.isFastDoubleClick()) {
                    return@setTitleBar
                }
                finish()
            }
        }
    }

    fun search(searchValue: String, et: EditText) {
        // An empty term does nothing, so the current results and history stay as they are.
        if (searchValue.isEmpty()) {
            return
        }
        // Old results are cleared before the request, so they don't linger while the new one loads
        // or if it fails.
        mCarSearchResultAdapter.setNewInstance(mutableListOf())
        mCarTypeDataList.clear()

        et.convertEtValue(searchValue)

        //保存本地搜索历史
        val searchHistory = loadSearchHistory()
        // Keeps the history short. With five saved terms [a,b,c,d,e], searching f drops a and
        // gives [b,c,d,e,f]; an existing term is not added twice.
        if (searchHistory.size > 4) {
            searchHistory.removeFirstOrNull()
        }
        if (!searchHistory.contains(searchValue)) {
            searchHistory.add(searchValue)
        }
        // Joins the terms with commas, skipping empty entries, because MMKV stores the history as
        // one string that loadSearchHistory splits back apart.
        val sb = StringBuilder()
        searchHistory.forEachIndexed { index, item ->
            if (item.isNotEmpty()) {
                sb.append(item)
                if (index + 1 < searchHistory.size) {
                    sb.append(",")
                }
            }
        }
        DetectApp.mmkv?.encode("search_history", sb.toString())
        mSearchHistoryAdapter.setNewInstance(loadSearchHistory())

        getModelListByModelName(searchValue)
    }

    private fun loadSearchHistory(): MutableList<String> {
        val result = mutableListOf<String>()
        // A missing key or missing MMKV gives an empty string and so an empty list.
        val history = DetectApp.mmkv?.decodeString("search_history") ?: ""
        if (history.isNotEmpty()) {
            // A stored string with no comma holds a single term, so it is added whole.
            if (history.contains(",")) {
                val ss = history.split(",")
                for (st in ss) {
                    result.add(st.replace(",", ""))
                }
            } else {
                result.add(history)
            }
        }
        return result
    }

    private fun generateStickyItemDecoration(
        dataList: List<CarSeriesData>,
        adapter: CarSeriesAdapter
    ): LinearStickyDecoration {
        // Supplies the decoration with a header view factory and the header text for each
        // position, both read from dataList.
        return LinearStickyDecoration(adapter, object : LinearStickyDecoration.IStickyItem<TextView, StickyData> {
            override fun createStickyView(): TextView {
                return TextView(this@CarSearchActivity).apply {
                    textSize = 15f
                    setBackgroundColor(getColor(R.color.color_f7f4f8))
                    setTextColor(getColor(R.color.text_title))
                    gravity = Gravity.CENTER_VERTICAL
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // Uses the dp_8 dimension above and below and dp_10 on the left, with no right
                    // padding.
                    val tbPadding = this.resources.getDimension(R.dimen.dp_8).toInt()
                    val lrPadding = this.resources.getDimension(R.dimen.dp_10).toInt()
                    setPadding(lrPadding, tbPadding, 0, tbPadding)
                }
            }

            override fun bindView(view: TextView, data: StickyData) {
                view.text = data.stickyText
            }

            // Only header rows (type equal to mStickyType) draw an inline header; others return
            // null.
            override fun obtainInsideDataByPosition(position: Int): StickyData? {
                val bean = dataList[position]
                //如果是吸顶数据类型
                if (bean.type == mStickyType) {
                    return StickyData().apply {
                        this.stickyText = dataList[position].stickyText
                    }
                }
                return null
            }

            // Walks back from the top visible row to the nearest header. For types [header "A",
            // item, item, header "B"], headPosition 2 finds index 0 and shows "A".
            override fun obtainHoverData(headPosition: Int): StickyData? {
                for (i in headPosition downTo 0) {
                    val bean = dataList[i]
                    if (bean.type == mStickyType) {
                        return StickyData().apply {
                            this.stickyText = dataList[i].stickyText
                        }
                    }
                }
                //如果所有的都不是吸顶数据类型,则返回null
                return null
            }
        })
    }

    private fun getModelListByModelName(modelName: String) {
        lifecycleScope.launch {
            // Runs the single network call on the IO dispatcher, while loading and error handling
            // run on the main side.
            flow {
                emit(mService.getCarModelByModelName(modelName))
            }.flowOn(Dispatchers.IO)
                .onStart { showLoadingDialog() }
                .catch { ToastUtils.showShort(it.message) }
                .onCompletion { hideLoadingDialog() }
                .collectLatest { list ->
                    mCarTypeDataList.clear()
                    mCarTypeDataList.addAll(list)
                    mCarSearchResultAdapter.setNewInstance(mCarTypeDataList)
                }
        }
    }

    /**
     * 显示键盘
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun EditText.showSoftKeyboard() {
        // The 150 ms delay gives the view time to attach before focus is requested; flag 1 is
        // InputMethodManager.SHOW_IMPLICIT.
        this.postDelayed({
            requestFocus()
            val inputManager =
                this@CarSearchActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.showSoftInput(this@showSoftKeyboard, 1)
        }, 150)
    }

    /**
     * Header payload for the sticky decoration; the text defaults to empty until bound from a
     * header row.
     */
    class StickyData : LinearStickyDecoration.BaseStickyData() {
        var stickyText: String = ""
    }
}
