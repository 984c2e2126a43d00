/*
 * Shows a searchable vehicle maintenance record screen, where a VIN typed in, passed in through
 * the "vin" extra or scanned with the camera is fed to getMaintenanceRecordData. That method's
 * flow fills the list adapter and then the two header views. The header views are inflated lazily
 * and attached to the adapter in onCreate, but they are only filled after each emission. The
 * detect-order header also holds the two tabs, whose selection is tracked in mIsOptionAll.
 * Scanning goes through scanVINCode, which checks the camera permission, and then startScanVINAc,
 * which initialises the VINAPI kernel and launches ScanVinActivity; onDestroy releases that kernel
 * only if a scan was started.
 */
package com.alneza.detect.ui.maintenance

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.PermissionUtils
import com.bumptech.glide.Glide
import com.etop.activity.ScanVinActivity
import com.etop.utils.ConstantConfig
import com.etop.utils.StreamUtil
import com.etop.vin.VINAPI
import com.alneza.detect.R
import com.alneza.detect.base.BaseActivity
import com.alneza.detect.data.dataclass.MaintenanceRecordDetailsEntity
import com.alneza.detect.data.dataclass.MaintenanceSubjectEntity
import com.alneza.detect.databinding.ActivityMaintenanceRecordDetailsBinding
import com.alneza.detect.ui.maintenance.adapter.MaintenanceRecordDetailsAdapter
import com.alneza.detect.util.convertEtValue
import com.alneza.detect.util.getValue
import com.alneza.detect.util.FastClickUtil
import com.alneza.detect.util.handleCatch
import com.alneza.detect.util.setTitleBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import timber.log.Timber

class MaintenanceRecordDetailsActivity : BaseActivity() {
    /**
     * Configured in onCreate with an empty view and both headers before it is handed to the
     * RecyclerView.
     */
    private val mAdapter: MaintenanceRecordDetailsAdapter by lazy { MaintenanceRecordDetailsAdapter(R.layout.item_maintenance_record_details) }
    /**
     * Added as the first header, so it sits above the detect-order header; its texts are set only
     * by showBasicInfo once data arrives.
     */
    private val mHeaderBasicView: View by lazy { LayoutInflater.from(this).inflate(R.layout.header_maintenance_record_details_basic, null) }
    private val mHeaderDetectOrderView: View by lazy { LayoutInflater.from(this).inflate(R.layout.header_maintenance_record_details_detect_order, null) }

    /**
     * True while the "all" tab is selected and false for the maintain tab; each tab's click
     * handler uses it to ignore taps on the tab that is already selected.
     */
    private var mIsOptionAll = true
    private lateinit var mEtSearch: EditText
    private lateinit var mSrl: SwipeRefreshLayout
    /**
     * Assigned only in startScanVINAc, which is why onDestroy checks isInitialized before
     * releasing it.
     */
    private lateinit var vinApi: VINAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Six files are passed to StreamUtil.initLicenseFile on every creation, ahead of any
        // initVinKernal call in startScanVINAc.
        StreamUtil.initLicenseFile(this, "0D5D2610D36C68E9BE33.lic")
        StreamUtil.initLicenseFile(this, "nc_vin.bin")
        StreamUtil.initLicenseFile(this, "nc_vin.dic")
        StreamUtil.initLicenseFile(this, "nc_vin.param")
        StreamUtil.initLicenseFile(this, "nc_vin_detect.bin")
        StreamUtil.initLicenseFile(this, "nc_vin_detect.param")

        // Optional VIN from the launching intent; when it is non-empty it pre-fills the search box
        // and starts a search right away further down.
        val vinCode = intent.getStringExtra("vin")

        val binding = ActivityMaintenanceRecordDetailsBinding.inflate(layoutInflater).apply {
            mSrl = srlMaintenanceRecordDetails
            mEtSearch = etSearchContentOrderSearch
        }

        // A pull-to-refresh repeats the search with the current text of the box.
        binding.srlMaintenanceRecordDetails.setOnRefreshListener {
            getMaintenanceRecordData(mEtSearch.getValue(), binding.srlMaintenanceRecordDetails)
        }

        binding.rvMaintenanceRecordDetails.apply {
            mAdapter.apply {
                headerWithEmptyEnable = false
                setEmptyView(layoutInflater.inflate(R.layout.layout_empty, null))
                // Header order follows the addHeaderView calls, so the basic header is added
                // first.
                addHeaderView(mHeaderBasicView)
                addHeaderView(mHeaderDetectOrderView)
            }
            adapter = mAdapter
        }

        binding.ivScanOrderSearch.setOnClickListener {
            // Taps that FastClickUtil reports as fast repeats are dropped, here and in every other
            // click handler.
            if (FastClickUtil.isFastDoubleClick()) {
                return@setOnClickListener
            }
            scanVINCode()
        }

        binding.ivClearSearchContent.setOnClickListener {
            if (FastClickUtil.isFastDoubleClick()) {
                return@setOnClickListener
            }
            // Clearing only empties the box; no search is run.
            mEtSearch.convertEtValue("")
        }

        binding.tvCancelSearch.setOnClickListener {
            if (FastClickUtil.isFastDoubleClick()) {
                return@setOnClickListener
            }
            finish()
        }

        mEtSearch.showSoftKeyboard()
        // The search IME action runs the query and hides the keyboard; returning false leaves the
        // event unconsumed, so the framework's default handling still runs.
        mEtSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                getMaintenanceRecordData(mEtSearch.getValue(), binding.srlMaintenanceRecordDetails)
                hideKeyboard(v.windowToken)
            }
            return@setOnEditorActionListener false
        }

        if (!vinCode.isNullOrEmpty()) {
            mEtSearch.convertEtValue(vinCode)
            getMaintenanceRecordData(mEtSearch.getValue(), binding.srlMaintenanceRecordDetails)
        }

        // The content view is set after the listeners and the possible first search are in place;
        // that search only delivers after its 1500 ms delay, by which time the view is bound.
        setContentView(binding.root)
        setTitleBar(this, getString(R.string.maintenance_records_search), View.OnClickListener {
            if (FastClickUtil.isFastDoubleClick()) {
                return@OnClickListener
            }
            finish()
        })

        initEvents()
    }

    private fun initEvents() {
        // Each tab restyles itself as selected and the other as unselected, flips mIsOptionAll and
        // re-runs the search with the current text.
        with(mHeaderDetectOrderView) {
            /**
             * 所有工单
             */
            val tvAll: TextView = findViewById(R.id.tv_all_maintenance_record_details)
            /**
             * 保养工单
             */
            val tvMaintain: TextView = findViewById(R.id.tv_maintain_maintenance_record_details)
            tvAll.setOnClickListener {
                if (FastClickUtil.isFastDoubleClick()) {
                    return@setOnClickListener
                }
                if (mIsOptionAll) {
                    return@setOnClickListener
                }
                resetOption(tvMaintain, tvAll)
                mIsOptionAll = true
                // mSrl is assigned in onCreate before initEvents runs; the check guards the
                // lateinit access.
                if (::mSrl.isInitialized) {
                    getMaintenanceRecordData(mEtSearch.getValue(), mSrl)
                }
            }

            tvMaintain.setOnClickListener {
                if (FastClickUtil.isFastDoubleClick()) {
                    return@setOnClickListener
                }
                if (!mIsOptionAll) {
                    return@setOnClickListener
                }
                resetOption(tvAll, tvMaintain)
                mIsOptionAll = false
                if (::mSrl.isInitialized) {
                    getMaintenanceRecordData(mEtSearch.getValue(), mSrl)
                }
            }
        }
    }

    /**
     * 获取保养记录
     */
    private fun getMaintenanceRecordData(key: String, srl: SwipeRefreshLayout?) {
        //保养记录
        lifecycleScope.launch {
            val recordFlow = flow<MutableList<MaintenanceRecordDetailsEntity>> {
                // Three outer passes each add two records, giving six records in total. Each pair
                // shares one subject list holding four entries from the two inner passes. The flow
                // then waits 1500 ms and emits once.
                val mutableListOf = mutableListOf<MaintenanceRecordDetailsEntity>()
                for (i in 0..2) {
                    //保养项目
                    val list = mutableListOf<MaintenanceSubjectEntity>()
                    for (j in 0..1) {
                        list.add(MaintenanceSubjectEntity("项目", "维修：39742374939；安心承诺；维修：79479473957，空调免费检测；维修：更换离合器组建"))
                        list.add(MaintenanceSubjectEntity("材料", "维修：39742374939；安心承诺；维修：79479473957，空调免费检测；维修：更换离合器组建维修：39742374939；安心承诺；维修：79479473957，空调免费检测；维修：更换离合器组建"))
                    }

                    mutableListOf.add(MaintenanceRecordDetailsEntity(0, "2020-05-21", "17500", list))
                    mutableListOf.add(MaintenanceRecordDetailsEntity(1, "2019-05-21", "7500", list))
                }

                delay(1500)

                emit(mutableListOf)
            }.flowOn(Dispatchers.IO)
                .onStart {
                    // onStart and onCompletion sit downstream of flowOn, so they run on
                    // lifecycleScope's main dispatcher and may touch the view; the spinner is
                    // switched on only if a pull gesture has not already done so.
                    if (srl != null && !srl.isRefreshing) {
                        srl.isRefreshing = true
                    }
                }
                .handleCatch { }
                .onCompletion {
                    // Runs on normal completion, failure and cancellation alike, so the spinner is
                    // always turned off; a null srl is skipped.
                    srl?.isRefreshing = false
                }

            // collectLatest cancels an unfinished block if a newer list arrives; the adapter gets
            // the list first, then both headers are refilled.
            recordFlow.collectLatest {
                mAdapter.setNewInstance(it)
                showBasicInfo()
                showDetectOrderInfo()
            }
        }
    }

    /**
     * 展示基本信息
     */
    private fun showBasicInfo() {
        with(mHeaderBasicView) {
            // The app icon is loaded into the logo slot, with the placeholder used both while
            // loading and on error.
            findViewById<ImageView>(R.id.iv_car_logo_header_maintenance_record).let {
                Glide.with(it).load(R.mipmap.ic_app_name).placeholder(R.mipmap.ic_placeholder).error(R.mipmap.ic_placeholder).into(it)
            }
            setTextView(this, R.id.tv_car_name_header_maintenance_record, "丰田凯美瑞")
            // VIN and report time go through format string resources; the other values are written
            // as they are.
            setTextView(this, R.id.tv_vin_code_header_maintenance_record, String.format(getString(R.string.format_vin), "KFJFJ098393939348"))
            setTextView(this, R.id.tv_report_generate_time_header_maintenance_record, String.format(getString(R.string.format_report_generate_time), "2021-03-28 13:43:26"))
            setTextView(this, R.id.tv_smr_value_header_maintenance_record, "S")
            setTextView(this, R.id.tv_car_condition_value_header_maintenance_record, "2.2")
            setTextView(this, R.id.rv_part_score_value_header_maintenance_record, "A")
            // Mileage and yearly count are plain numbers followed by unit strings, e.g. "15151"
            // followed by the kilometer resource.
            setTextView(this, R.id.tv_average_annual_mileage_value_header_maintenance_record, 15151.toString() + getString(R.string.kilometer))
            setTextView(this, R.id.tv_average_annual_maintenance_times_value_header_maintenance_record, 2.toString() + getString(R.string.times))
            setTextView(this, R.id.tv_last_maintenance_time_value_header_maintenance_record, "2019-02-14")
            setTextView(this, R.id.tv_last_recorded_time_value_header_maintenance_record, "2020-12-14")
        }
    }

    /**
     * 展示工单信息
     */
    private fun showDetectOrderInfo() {
        with(mHeaderDetectOrderView) {
            setTextView(this, R.id.tv_accident_investigation_value_header_maintenance_record_details_detect_order, "4.8")
            setTextView(this, R.id.tv_soaking_investigation_value_header_maintenance_record_details_detect_order, "4.8")
            setTextView(this, R.id.tv_fire_investigation_value_header_maintenance_record_details_detect_order, "4.8")
            setTextView(this, R.id.tv_engine_gearbox_title_value_maintenance_record_details_detect_order, "4.8")
            setTextView(this, R.id.tv_other_important_parts_value_header_maintenance_record_details_detect_order, "4.8")
            setTextView(this, R.id.tv_body_appearance_value_header_maintenance_record_details_detect_order, "4.8")
            setTextView(this, R.id.tv_mileage_record_value_maintenance_record_details_detect_order, "异常")
            // The tab texts are rewritten here with counts 10 and 5; only the text changes, so the
            // selection colours set by resetOption stay.
            setTextView(this, R.id.tv_all_maintenance_record_details, String.format(getString(R.string.format_all), 10.toString()))
            setTextView(this, R.id.tv_maintain_maintenance_record_details, String.format(getString(R.string.format_maintain), 5.toString()))
        }
    }

    private fun setTextView(parent: View, viewId: Int, str: String) {
        // findViewById's result is used without a null check, so an id missing from parent throws.
        parent.findViewById<TextView>(viewId).text = str
    }

    /**
     * The first argument is shown as unselected (main colour text, background cleared by resource
     * 0) and the second as selected (white text on the rounded primary background).
     */
    private fun resetOption(optionTv: TextView, selectTv: TextView) {
        with(optionTv) {
            setTextColor(resources.getColor(R.color.main_color))
            setBackgroundResource(0)
        }
        with(selectTv) {
            setTextColor(resources.getColor(R.color.white))
            setBackgroundResource(R.drawable.bg_round_rect_color_primary)
        }
    }

    /**
     * 获取vin code
     */
    private val mScanVINCodeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Registered in a property initializer, so registration happens during construction, as
        // the Activity Result API requires before the activity starts. Only an OK result with data
        // fills the box from the "vinResult" extra, and no search follows.
        if (it.resultCode == RESULT_OK) {
            it.data?.let {
                mEtSearch.convertEtValue(it.getStringExtra("vinResult"))
            }
        }
    }

    private fun scanVINCode() {
        // From API 23 the camera permission is granted at runtime, so it is checked and requested
        // first; below that the scanner starts directly. A denial leaves the screen unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val isCameraGranted = PermissionUtils.isGranted(Manifest.permission.CAMERA)

            if (isCameraGranted) {
                startScanVINAc()
            } else {
                PermissionUtils.permission(Manifest.permission.CAMERA)
                    .callback(object : PermissionUtils.SimpleCallback {
                        override fun onGranted() {
                            startScanVINAc()
                        }

                        override fun onDenied() {
                            return
                        }
                    }).request()
            }
        } else {
            startScanVINAc()
        }
    }

    private fun startScanVINAc() {
        // The instance is fetched and initialised on every scan. A return of 0 sets the
        // recognition parameter, and any other code is logged with its message. The scanner is
        // launched in both cases.
        vinApi = VINAPI.getVinInstance()

        val initValue = vinApi.initVinKernal(this)
        if (initValue == 0) {
            vinApi.VinSetRecogParam(0)
        } else {
            Timber.e("${initValue} ${ConstantConfig.getErrorInfo(initValue)}")
        }

        mScanVINCodeLauncher.launch(Intent(this, ScanVinActivity::class.java))
    }

    override fun onDestroy() {
        // Released only if at least one scan assigned vinApi.
        if (::vinApi.isInitialized) {
            vinApi.releaseKernal()
        }
        super.onDestroy()
    }

    private fun EditText.showSoftKeyboard() {
        // getSystemService resolves to the activity's, since View has none; the focus and keyboard
        // request runs 150 ms later from the view's message queue.
        postDelayed({
            requestFocus()
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(this, 1)
        }, 150)
    }
}
