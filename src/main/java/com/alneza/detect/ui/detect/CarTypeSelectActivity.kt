/*
 * Runs a three-step car picker: a brand list with an alphabet index bar, then a series panel for
 * the tapped brand, then a model panel grouped by year with a pinned year header, and hands the
 * picked item back to the caller through setResult before finishing. onCreate wires every adapter,
 * click listener and decoration, then starts the brand load; a brand tap loads series, and a
 * series tap either loads models or, when "is_show_car_type" is false, returns the series at once.
 * A separate path opens CarSearchActivity and turns its result into the same CarSeriesData reply.
 * All three loads share one pattern: a flow calling DetectService on the IO dispatcher, a loading
 * dialog around it, and a toast on failure.
 */
package com.alneza.detect.ui.detect

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.alneza.detect.R
import com.alneza.detect.base.BaseActivity
import com.alneza.detect.data.dataclass.CarSeriesData
import com.alneza.detect.data.dataclass.CarSeriesResponse
import com.alneza.detect.databinding.ActivityCarTypeSelectBinding
import com.alneza.detect.network.DetectService
import com.alneza.detect.ui.detect.adapter.CarSeriesAdapter
import com.alneza.detect.ui.detect.adapter.CarTypeAdapter
import com.alneza.detect.util.FastClickUtil
import com.alneza.detect.util.setTitleBar
import com.alneza.detect.widget.indexbar.CarBrandAdapter
import com.alneza.detect.widget.indexbar.IndexBar
import com.alneza.detect.widget.indexbar.TitleItemDecoration
import com.alneza.detect.widget.indexbar.bean.CarBrandBean
import com.alneza.detect.widget.sticky.LinearStickyDecoration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * 选车型页面
 */
@AndroidEntryPoint
class CarTypeSelectActivity : Hilt_CarTypeSelectActivity() {

    /**
     * Injected by Hilt before onCreate runs; it is called only inside the flows below, on the IO
     * dispatcher.
     */
    @Inject
    lateinit var mService: DetectService

    /**
     * Assigned in the brand click handler and read when a model is tapped, to copy the brand logo;
     * reading it before any brand was tapped throws UninitializedPropertyAccessException.
     */
    private lateinit var brand: CarBrandBean

    /**
     * Lazy, so each adapter is built on first use and the same instance serves every later load.
     */
    private val mCarBrandAdapter by lazy {
        CarBrandAdapter(R.layout.item_car_brand)
    }
    private val mCarSeriesAdapter by lazy {
        CarSeriesAdapter(R.layout.item_car_series)
    }
    private val mCarTypeAdapter by lazy {
        CarTypeAdapter(R.layout.item_car_type)
    }

    /**
     * This list is handed to TitleItemDecoration at construction and to the index bar and brand
     * adapter later, so getCarBrandData refills it in place rather than reassigning it.
     */
    private var mCarBrandList: MutableList<CarBrandBean> = mutableListOf()
    /**
     * The sticky decoration captures this exact list as dataList, so loads must clear and refill
     * it in place; a new list would leave the header lookups reading stale rows.
     */
    private var mCarTypeDataList: MutableList<CarSeriesData> = mutableListOf()

    // 吸顶标题对应的条目类型
    private var mStickyType = -1

    /**
     * 搜索车型
     */
    private val mSearchCarTypeLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            // With no result Intent nothing is returned and the picker stays open.
            val resultData = result.data
            if (resultData != null) {
                // Converts the search screen's CarSeriesResponse into CarSeriesData with the brand
                // logo, so the caller gets the same type as from the in-page paths.
                setResult(
                    RESULT_OK,
                    Intent().putExtra(
                        "data",
                        resultData.getParcelableExtra<CarSeriesResponse>("data").run {
                            CarSeriesData(this.seriesName, this.seriesCode, this.brandLogo)
                        })
                )
                finish()
            }
        }
    }

    /**
     * Taken from the "is_show_car_type" extra, default true; false stops the flow at the series
     * level.
     */
    private var mIsShowCarType = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mIsShowCarType = intent.getBooleanExtra("is_show_car_type", true)

        // Views exist once inflated, so everything below is wired and the brand load started
        // before setContentView attaches the root.
        val binding = ActivityCarTypeSelectBinding.inflate(layoutInflater)

        // 给RecyclerView配置LinearLayoutManager
        val mLinearLayoutManager = LinearLayoutManager(this)
        // The same layout manager is given to the index bar, which lets index touches scroll the
        // brand list.
        binding.rvCarTypeSelect.layoutManager = mLinearLayoutManager

        // 给RecyclerView配置分隔条
        binding.rvCarTypeSelect.addItemDecoration(
            TitleItemDecoration(
                this, mCarBrandList
            )
        )

        // Hides the model panel too, so models from the previously chosen brand are not left
        // showing over the new series list.
        mCarBrandAdapter.setOnItemClickListener { adapter, _, position ->
            // 获得该条目的bean
            brand = adapter.data[position] as CarBrandBean

            showCarSeriesView(binding.clCarSeries, brand.brandCode)
            hideCarSeriesOrTypeView(binding.clCarType)
        }

        // 设置适配器
        binding.rvCarTypeSelect.adapter = mCarBrandAdapter

        // 给IndexBar配置参数
        binding.indexBar.setmPressedShowTextView(binding.tvSideBarHint) // 触摸IndexBar时，中央提示文本控件
            .setNeedRealIndex(false)
            .setmLayoutManager(mLinearLayoutManager) // RecyclerView的LayoutManager

        // A series tap either opens the model panel for its seriesCode or returns the series
        // directly, depending on mIsShowCarType.
        binding.rvCarSeries.adapter = mCarSeriesAdapter.apply {
            this.setOnItemClickListener { adapter, _, position ->
                val data = adapter.data[position] as CarSeriesResponse

                if (mIsShowCarType) {
                    showCarTypeView(
                        binding.clCarType,
                        data.seriesCode
                    )
                } else {
                    // Uses the two-argument constructor, so unlike the model and search paths no
                    // brand logo is attached here.
                    setResult(
                        RESULT_OK,
                        Intent().putExtra(
                            "data",
                            CarSeriesData(data.seriesName, data.seriesCode)
                        )
                    )
                    finish()
                }
            }
        }

        // Collapses both panels back to the brand list; the fast-click check drops repeated taps.
        binding.viewPutAwaySeriesCarTypeSelect.setOnClickListener {
            if (FastClickUtil.isFastDoubleClick()) {
                return@setOnClickListener
            }

            hideCarSeriesOrTypeView(binding.clCarSeries)
            hideCarSeriesOrTypeView(binding.clCarType)
        }

        // 给RecyclerView配置分隔条
        binding.rvCarType.addItemDecoration(
            generateStickyItemDecoration(
                mCarTypeDataList, mCarTypeAdapter
            )
        )

        // 设置适配器
        binding.rvCarType.adapter = mCarTypeAdapter.apply {
            // Writes the brand logo onto the tapped row object itself before returning it.
            this.setOnItemClickListener { adapter, _, position ->
                // 获得该条目的bean
                val data = adapter.data[position] as CarSeriesData

                val intent = Intent()
                data.brandLogo = brand.brandLogo
                intent.putExtra("data", data)
                setResult(RESULT_OK, intent)
                finish()
            }
        }

        // Closes only the model panel, leaving the series panel open.
        binding.viewPutAwayTypeCarTypeSelect.setOnClickListener {
            if (FastClickUtil.isFastDoubleClick()) {
                return@setOnClickListener
            }

            hideCarSeriesOrTypeView(binding.clCarType)
        }

        binding.tvSearchCarTypeSelect.setOnClickListener {
            if (FastClickUtil.isFastDoubleClick()) {
                return@setOnClickListener
            }

            // Forwards the "isDetect" extra (default true) and "setmealId" from this screen's own
            // Intent.
            mSearchCarTypeLauncher.launch(
                Intent(
                    this, CarSearchActivity::class.java
                ).putExtra(
                    "isDetect",
                    intent.getBooleanExtra("isDetect", true)
                ).putExtra(
                    "setmealId",
                    intent.getStringExtra("setmealId")
                )
            )
        }

        // Starts the brand request, which shows the loading dialog, before the content view is
        // set.
        getCarBrandData(binding.indexBar)

        setContentView(binding.root)

        // Back from the title bar finishes without setResult, so the caller receives
        // RESULT_CANCELED.
        setTitleBar(this, getString(R.string.title_choose_type)) {
            if (FastClickUtil.isFastDoubleClick()) {
                return@setTitleBar
            }

            finish()
        }
    }

    /**
     * 展示车系View
     */
    private fun showCarSeriesView(cl: ConstraintLayout, brandCode: String) {
        // 保证每次都是空数据
        mCarSeriesAdapter.setNewInstance(mutableListOf())

        // The series list was emptied just above, so an earlier brand's series never flash while
        // the new request runs.
        if (cl.visibility != View.VISIBLE) {
            cl.visibility = View.VISIBLE
        }

        // 获取数据
        getCarSeriesByBrand(brandCode)
    }

    /**
     * 展示车型View
     */
    private fun showCarTypeView(cl: ConstraintLayout, seriesCode: String) {
        // 保证每次都是空数据
        mCarTypeDataList.clear()
        // Both the backing list and the adapter are emptied; the load later hands mCarTypeDataList
        // itself back to the adapter.
        mCarTypeAdapter.setNewInstance(mutableListOf())

        if (cl.visibility != View.VISIBLE) {
            cl.visibility = View.VISIBLE
        }

        // 获取数据
        getCarModelBySeries(seriesCode)
    }

    /**
     * 隐藏车系or车型View
     */
    private fun hideCarSeriesOrTypeView(cl: ConstraintLayout) {
        // GONE also removes the panel from layout, not just from view.
        if (cl.visibility != View.GONE) {
            cl.visibility = View.GONE
        }
    }

    // 生成吸顶的DECORATOR
    private fun generateStickyItemDecoration(
        dataList: List<CarSeriesData>,
        adapter: CarTypeAdapter
    ): LinearStickyDecoration {
        // The decoration asks obtainInsideDataByPosition whether a row starts a group and
        // obtainHoverData for the pinned header text; both read dataList, which is
        // mCarTypeDataList.
        return LinearStickyDecoration(adapter, object :
            LinearStickyDecoration.IStickyItem<TextView, StickyData> {

            override fun createStickyView(): TextView {
                val title = TextView(this@CarTypeSelectActivity)
                title.textSize = 15F
                title.setBackgroundColor(getColor(R.color.color_f7f4f8))
                title.setTextColor(getColor(R.color.text_title))
                title.gravity = Gravity.CENTER_VERTICAL

                title.layoutParams =
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                // Header padding is 10dp left and 8dp top and bottom, taken from dimension
                // resources.
                val margin = title.resources.getDimension(R.dimen.dp_8).toInt()
                title.setPadding(title.resources.getDimension(R.dimen.dp_10).toInt(), margin, 0, margin)

                return title
            }

            override fun bindView(view: TextView, data: StickyData) {
                view.text = data.stickyText
            }

            override fun obtainInsideDataByPosition(position: Int): StickyData? {
                // Only rows tagged with mStickyType, the first model of each year, produce header
                // data; every other row returns null and gets no inline header.
                if (dataList[position].type == mStickyType) {
                    val data = StickyData()
                    data.stickyText = dataList[position].stickyText

                    return data
                }

                return null
            }

            override fun obtainHoverData(headPosition: Int): StickyData? {
                // Walks back from the top visible row to the nearest tagged row: with rows [2020
                // A, B, 2021 C, D] and headPosition 3, it checks 3 then 2 and pins "2021"; if none
                // is found it returns null.
                for (i in headPosition downTo 0) {
                    if (dataList[i].type == mStickyType) {
                        val data = StickyData()
                        data.stickyText = dataList[i].stickyText

                        return data
                    }
                }

                return null
            }
        })
    }

    /**
     * Carries only the header text shown by bindView.
     */
    class StickyData : LinearStickyDecoration.BaseStickyData() {
        var stickyText = ""
    }

    // region # getCarBrandData
    private fun getCarBrandData(indexBar: IndexBar) {
        // lifecycleScope cancels the request when the activity is destroyed; flowOn moves only the
        // service call to IO, while collection and the dialog calls run on the main thread.
        lifecycleScope.launch {
            flow {
                emit(mService.getCarBrandList())
            }.flowOn(Dispatchers.IO).onStart {
                showLoadingDialog()
            }.catch {
                // On failure the toast shows the exception message and the existing list stays
                // unchanged.
                ToastUtils.showShort(it.message)
            }.onCompletion {
                // onCompletion runs after success, failure or cancellation, so the dialog is
                // always dismissed.
                hideLoadingDialog()
            }.collectLatest {
                mCarBrandList.clear()
                // Cleared and refilled rather than replaced, so the title decoration and index bar
                // keep reading the current data.
                mCarBrandList.addAll(it.toMutableList())

                indexBar.setmSourceDatas(mCarBrandList)
                mCarBrandAdapter.setNewInstance(mCarBrandList)
            }
        }
    }
    // endregion

    // region # getCarSeriesByBrandData
    private fun getCarSeriesByBrand(brandCode: String) {
        lifecycleScope.launch {
            flow {
                emit(mService.getCarSeriesByBrandList(brandCode))
            }.flowOn(Dispatchers.IO).onStart {
                showLoadingDialog()
            }.catch {
                ToastUtils.showShort(it.message)
            }.onCompletion {
                hideLoadingDialog()
            }.collectLatest {
                // A fresh list each time, since nothing else holds a reference to the series data.
                mCarSeriesAdapter.setNewInstance(it.toMutableList())
            }
        }
    }
    // endregion

    // region # getCarModelBySeriesData
    private fun getCarModelBySeries(seriesCode: String) {
        lifecycleScope.launch {
            flow {
                // Flattens the year groups into one list for the model panel.
                val dataList = mutableListOf<CarSeriesData>()
                val list = mService.getCarModelBySeriesList(seriesCode)
                // An empty response emits an empty list, which clears the model panel.
                if (list.isNotEmpty()) {
                    for (yearItem in list) {
                        // The first model of each year takes the four-argument form with
                        // mStickyType and the year name, marking a group start; for years 2020 [A,
                        // B] and 2021 [C] the rows are A(2020), B, C(2021).
                        yearItem.modelVOS.forEachIndexed { index, modelVO ->
                            if (index == 0) {
                                dataList.add(
                                    CarSeriesData(
                                        modelVO.seriesName,
                                        mStickyType,
                                        yearItem.yearName,
                                        modelVO.seriesCode
                                    )
                                )
                            } else {
                                dataList.add(
                                    CarSeriesData(
                                        modelVO.seriesName, modelVO.seriesCode
                                    )
                                )
                            }
                        }
                    }
                }

                // The whole list is built before one emit, so the panel fills in one update.
                emit(dataList)
            }.flowOn(Dispatchers.IO).onStart {
                showLoadingDialog()
            }.catch {
                ToastUtils.showShort(it.message)
            }.onCompletion {
                hideLoadingDialog()
            }.collectLatest {
                // Refilled in place because the sticky decoration reads this same list object.
                mCarTypeDataList.clear()
                mCarTypeDataList.addAll(it)

                mCarTypeAdapter.setNewInstance(mCarTypeDataList)
            }
        }
    }
    // endregion
}
