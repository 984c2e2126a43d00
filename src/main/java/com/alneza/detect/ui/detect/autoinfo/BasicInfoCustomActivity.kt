/*
 * Builds a vehicle basic-information form at run time. changeUI turns each BasicInfo3ListResponse
 * entry into one inflated row, picked by inputType and, for inputType 99, by the entry key, and
 * appends it to llContent. Text watchers, pickers and activity-result callbacks write the user's
 * choices into mSaveInfoMap, keyed by field code, while mSaveInfoIsMustMap records which keys are
 * mandatory. Three document photos come back from BaseInfoCameraActivity, replace photoList and
 * start an OCR request. A complete 17-character VIN starts an order lookup. Reject remarks cached
 * in MMKV mark fields before the form is built, and a one-time fuel-type confirmation can stop a
 * save.
 */
package com.alneza.detect.ui.detect.autoinfo

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.lifecycle.lifecycleScope
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.etop.activity.ScanVinActivity
import com.etop.utils.ConstantConfig
import com.etop.utils.StreamUtil
import com.etop.vin.VINAPI
import com.google.gson.reflect.TypeToken
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.AuditRemarkResponse
import com.alneza.detect.data.dataclass.BasePhotoResponse
import com.alneza.detect.data.dataclass.BasicInfo3ListResponse
import com.alneza.detect.data.dataclass.CarSeriesData
import com.alneza.detect.data.dataclass.ProvinceBean
import com.alneza.detect.data.dataclass.RecommendModelResponse
import com.alneza.detect.data.dataclass.RecommendModelsEntity
import com.alneza.detect.data.dataclass.RejectItem
import com.alneza.detect.data.dataclass.request.OCRBaseInfoCustomRequest
import com.alneza.detect.databinding.ActivityBasicInfoCustomBinding
import com.alneza.detect.network.AreaService
import com.alneza.detect.network.BaseInfoService
import com.alneza.detect.ui.detect.BaseInfoCameraActivity
import com.alneza.detect.ui.detect.CarTypeSelectActivity
import com.alneza.detect.ui.detect.adapter.RecommendModelsAdapter
import com.alneza.detect.util.EmojiFilter
import com.alneza.detect.util.FastClickUtil
import com.alneza.detect.util.VehicleKeyboardUtil
import com.alneza.detect.util.convertEtValue
import com.alneza.detect.util.getValue
import com.alneza.detect.util.setTitleBar
import com.alneza.detect.widget.CommonTipDialog
import com.tencent.mmkv.MMKV
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Hilt performs field injection for this activity inside super.onCreate, so mAreaService and
 * mBaseInfoService can only be used after that call.
 */
@AndroidEntryPoint
class BasicInfoCustomActivity : Hilt_BasicInfoCustomActivity() {

    /**
     * Assigned in onCreate before any click listener or convert method reads it. Every row builder
     * and launcher callback goes through this binding.
     */
    internal lateinit var mBinding: ActivityBasicInfoCustomBinding

    @Inject
    lateinit var mAreaService: AreaService

    @Inject
    lateinit var mBaseInfoService: BaseInfoService

    /**
     * Displacement unit flag: true when T is the highlighted unit and false for L.
     * convertDisplacement sets it from the stored value, and the displacement listeners that
     * receive this activity share it.
     */
    internal var mIsSelectT = false

    internal var mSelectYearDate: Date? = null
    internal var mFactoryYeaAndMonth: Date? = null

    /**
     * The three fuel flags drive the gate in saveInfo. mIsHaveFuelType means the form contains a
     * fuelType field, mIsSavedFuelType means that field already had a value, and
     * mIsConfirmFuelTypeRules is set only by the dialog's positive button.
     */
    internal var mIsSavedFuelType = false
    private var mIsHaveFuelType = false
    private var mIsConfirmFuelTypeRules = false

    /**
     * Stays 0 unless changeUI meets a field with key "vin", which sets it to 1.
     */
    internal var mVINBlacklistType = 0

    /**
     * Module codes whose audit remarks are shown in the reject banner and whose reject items mark
     * fields. Only "1" is listed, so remarks from any other module are ignored.
     */
    private var mRejectCodeList = mutableListOf("1")

    /**
     * Used as the suffix of the MMKV reject-remark key and, when not null, copied into the OCR
     * request.
     */
    internal val detectOrderId by lazy { DetectOrderIdProvider() }
    private val mRejectRemarkMMKV by lazy { RejectRemarkMmkvFactory() }
    /**
     * Raw JSON of the cached reject remark. An empty value means the reject banner stays hidden
     * and rejectList stays empty.
     */
    private var mOrderRejectRemark = ""

    /**
     * Assigned only in startScanVINAc, so onDestroy checks isInitialized before it releases the
     * kernel.
     */
    internal lateinit var vinApi: VINAPI

    /**
     * The province picker data must stay index-aligned. cityList[i] holds the display names for
     * provinceList[i].city, because showAttributionDialog reads cityList[o1][o2] and
     * provinceList[o1].city[o2] for the same selection.
     */
    internal var isLoadedProvinceData = false
    internal var provinceList = ArrayList<ProvinceBean>()
    internal var cityList = ArrayList<ArrayList<String>>()

    /**
     * Formats: full date for inputType 6 and as the default in showSelectDateDialog, year-month
     * for inputType 5, and year only for showSelectDialog's result.
     */
    private val mDateFormat = SimpleDateFormat("yyyy-MM-dd")
    private val mDateFormat1 = SimpleDateFormat("yyyy-MM")
    private val mDateFormat2 = SimpleDateFormat("yyyy")

    /**
     * Slot order is fixed by the views each index drives: 0 is the driving licence front, 1 the
     * obverse, 2 the registration certificate.
     */
    internal var photoList: MutableList<BasePhotoResponse> = mutableListOf()

    internal var mBasicInfoMap: MutableMap<String, BasicInfo3ListResponse> = mutableMapOf()

    /**
     * Field code to the value to be saved. Text watchers, picker callbacks and the car-type and
     * VIN launchers write into it, and each write replaces the previous value for that code.
     */
    internal var mSaveInfoMap: MutableMap<String, String> = mutableMapOf()

    /**
     * Field key to whether isMust == 1. It is only written for entries changeUI turns into a row,
     * so keys without a row are absent rather than false.
     */
    internal var mSaveInfoIsMustMap: MutableMap<String, Boolean> = mutableMapOf()

    /**
     * Kept so onKeyDown can hide the custom plate keyboard on back. It stays null until
     * showNumberPlateDialog first runs.
     */
    private var mKeyboardUtils: VehicleKeyboardUtil? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation, ahead of any scan, since initVinKernal is only reached later
        // from startScanVINAc.
        StreamUtil.initLicenseFile(this, "LICENSE_KEY_PLACEHOLDER.lic")
        StreamUtil.initLicenseFile(this, "nc_vin.bin")
        StreamUtil.initLicenseFile(this, "nc_vin.dic")
        StreamUtil.initLicenseFile(this, "nc_vin.param")
        StreamUtil.initLicenseFile(this, "nc_vin_detect.bin")
        StreamUtil.initLicenseFile(this, "nc_vin_detect.param")
        // The binding is inflated first so the listeners below can attach to its views.
        // setContentView comes only after all of them are wired.
        mBinding = ActivityBasicInfoCustomBinding.inflate(layoutInflater)

        mBinding.ivDelDrivingLicenseFront.setOnClickListener(
            DrivingLicenseFrontClickListener(
                mBinding, this
            )
        )


        // Tapping a slot image goes through toCamera, which shows a preview when that slot already
        // holds a photo and opens the camera only when it does not.
        mBinding.ivDrivingLicenseFront.setOnClickListener {
            if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
            toCamera(position = 0)
        }

        mBinding.ivDelDrivingLicenseObverse.setOnClickListener(
            DrivingLicenseObverseClickListener(
                mBinding, this
            )
        )

        mBinding.ivDrivingLicenseObverse.setOnClickListener {
            if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
            toCamera(position = 1)
        }

        mBinding.ivDelRegistrationCertificate.setOnClickListener(
            RegistrationCertificateClickListener(
                mBinding, this
            )
        )


        mBinding.ivRegistrationCertificate.setOnClickListener {
            if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
            toCamera(position = 2)
        }

        // Closing the zoom overlay puts the placeholder back into the shared preview view and
        // hides both the image and its close button.
        mBinding.ivCloseZoomImg.setOnClickListener {
            if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
            mBinding.apply {
                ivZoomDrivingLicense.setImageResource(R.mipmap.ic_placeholder)
                ivZoomDrivingLicense.visibility = View.GONE
                ivCloseZoomImg.visibility = View.GONE
            }
        }
        mBinding.ivZoomDrivingLicense.setOnClickListener(
            EmptyFastClickListener
        )

        // saveInfo may stop at the fuel-type dialog instead of saving right away.
        mBinding.btnNext.setOnClickListener {
            if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
            saveInfo()
        }

        setContentView(mBinding.root)
        // initRejectInfo fills rejectList synchronously, before getBasicInfo launches its
        // coroutine. The convert methods read rejectList when they label rows.
        initRejectInfo()
        setTitleBar("基本信息") {
            if (FastClickUtil.isFastDoubleClick()) return@setTitleBar
            finish()
        }
        // Both loads run in lifecycleScope, so they proceed concurrently and are cancelled when
        // the activity is destroyed.
        getBasicInfo()
        getAttributionAreaData()
    }

    /**
     * Decides between preview and capture for one slot. An empty photoList always opens the
     * camera. Otherwise a local file path is shown in the zoom overlay, then a remote URL, and the
     * camera opens only when the slot has neither.
     */
    private fun toCamera(position: Int) {
        if (photoList.isEmpty()) {
            startCamera(position)
        } else {
            // Indexes photoList directly, so this relies on the returned list covering the tapped
            // slot.
            val url = photoList[position].localPhoto
            if (!url.isNullOrEmpty()) {
                mBinding.ivCloseZoomImg.visibility = View.VISIBLE
                mBinding.ivZoomDrivingLicense.visibility = View.VISIBLE
                Glide.with(mBinding.ivZoomDrivingLicense).load(File(url))
                    .placeholder(R.mipmap.ic_placeholder).error(R.mipmap.ic_placeholder)
                    .into(mBinding.ivZoomDrivingLicense)
            } else {
                if (!photoList[position].photoUrl.isNullOrEmpty()) {
                    mBinding.ivCloseZoomImg.visibility = View.VISIBLE
                    mBinding.ivZoomDrivingLicense.visibility = View.VISIBLE
                    // The processing query appended to the remote URL asks for a copy resized to
                    // width 300 in webp format, and that smaller copy is what gets loaded.
                    Glide.with(mBinding.ivZoomDrivingLicense)
                        .load(photoList[position].photoUrl + "?x-oss-process=image/resize,w_300/format,webp")
                        .placeholder(R.mipmap.ic_placeholder).error(R.mipmap.ic_placeholder)
                        .into(mBinding.ivZoomDrivingLicense)
                } else {
                    startCamera(position)
                }
            }
        }
    }

    /**
     * Handles the camera screen's result. Only RESULT_OK is processed. The returned list replaces
     * photoList, each slot present refreshes its thumbnail and delete button, and the remote URLs
     * are sent to OCR.
     */
    private val activityResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // Replaces photoList wholesale. A missing "data" extra becomes an empty list,
                // which later skips OCR.
                photoList =
                    (result.data?.getParcelableArrayListExtra("data") ?: mutableListOf())

                val reqDTO = OCRBaseInfoCustomRequest()
                // The order id is copied only when detectOrderId is not null.
                detectOrderId?.let { reqDTO.detectOrderId = it }
                // 刷新页面
                if (photoList.size > 0) {
                    // The local file wins over the remote URL for display. A slot with neither
                    // gets its image cleared and its delete button hidden.
                    if (!photoList[0].localPhoto.isNullOrEmpty()) {
                        Glide.with(mBinding.ivDrivingLicenseFront).load(File(photoList[0].localPhoto))
                            .placeholder(R.mipmap.ic_placeholder).error(R.mipmap.ic_placeholder)
                            .into(mBinding.ivDrivingLicenseFront)
                        mBinding.ivDelDrivingLicenseFront.visibility = View.VISIBLE
                    } else {
                        if (!photoList[0].photoUrl.isNullOrEmpty()) {
                            Glide.with(mBinding.ivDrivingLicenseFront)
                                .load(photoList[0].photoUrl + "?x-oss-process=image/resize,w_300/format,webp")
                                .placeholder(R.mipmap.ic_placeholder).error(R.mipmap.ic_placeholder)
                                .into(mBinding.ivDrivingLicenseFront)
                            mBinding.ivDelDrivingLicenseFront.visibility = View.VISIBLE
                        } else {
                            // Resource id 0 clears the drawable, so the slot shows no image.
                            mBinding.ivDrivingLicenseFront.setImageResource(0)
                            mBinding.ivDelDrivingLicenseFront.visibility = View.GONE
                        }
                    }
                    // The request always carries the remote photoUrl, never the local path, so a
                    // slot holding only a local file sends a null or empty URL.
                    reqDTO.drivingLicenseUrl1 = photoList[0].photoUrl
                }
                if (photoList.size > 1) {
                    if (!photoList[1].localPhoto.isNullOrEmpty()) {
                        Glide.with(mBinding.ivDrivingLicenseObverse)
                            .load(File(photoList[1].localPhoto)).placeholder(R.mipmap.ic_placeholder)
                            .error(R.mipmap.ic_placeholder).into(mBinding.ivDrivingLicenseObverse)
                        mBinding.ivDelDrivingLicenseObverse.visibility = View.VISIBLE
                    } else {
                        if (!photoList[1].photoUrl.isNullOrEmpty()) {
                            Glide.with(mBinding.ivDrivingLicenseObverse)
                                .load(photoList[1].photoUrl + "?x-oss-process=image/resize,w_300/format,webp")
                                .placeholder(R.mipmap.ic_placeholder).error(R.mipmap.ic_placeholder)
                                .into(mBinding.ivDrivingLicenseObverse)
                            mBinding.ivDelDrivingLicenseObverse.visibility = View.VISIBLE
                        } else {
                            mBinding.ivDrivingLicenseObverse.setImageResource(0)
                            mBinding.ivDelDrivingLicenseObverse.visibility = View.GONE
                        }
                    }
                    reqDTO.drivingLicenseUrl2 = photoList[1].photoUrl
                }
                if (photoList.size > 2) {
                    if (!photoList[2].localPhoto.isNullOrEmpty()) {
                        Glide.with(mBinding.ivRegistrationCertificate)
                            .load(File(photoList[2].localPhoto)).placeholder(R.mipmap.ic_placeholder)
                            .error(R.mipmap.ic_placeholder)
                            .into(mBinding.ivRegistrationCertificate)
                        mBinding.ivDelRegistrationCertificate.visibility = View.VISIBLE
                    } else {
                        if (!photoList[2].photoUrl.isNullOrEmpty()) {
                            Glide.with(mBinding.ivRegistrationCertificate)
                                .load(photoList[2].photoUrl + "?x-oss-process=image/resize,w_300/format,webp")
                                .placeholder(R.mipmap.ic_placeholder).error(R.mipmap.ic_placeholder)
                                .into(mBinding.ivRegistrationCertificate)
                            mBinding.ivDelRegistrationCertificate.visibility = View.VISIBLE
                        } else {
                            mBinding.ivRegistrationCertificate.setImageResource(0)
                            mBinding.ivDelRegistrationCertificate.visibility = View.GONE
                        }
                    }
                    reqDTO.registrationCertificateUrl = photoList[2].photoUrl
                }

                // OCR runs only when at least one photo came back.
                if (photoList.isNotEmpty()) {
                    getBasicInfoByOCR(reqDTO)
                }
            }
        }

    /**
     * Both branches launch the same intent with the current photoList and slot. When permission is
     * denied nothing happens, because onDenied is empty.
     */
    private fun startCamera(position: Int) {
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            // 已经申请过权限，做想做的事
            activityResult.launch(
                BaseInfoCameraActivity.newIntent(this, photoList, position)
            )
        } else {
            PermissionUtils.permission(Manifest.permission.CAMERA)
                .callback(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        activityResult.launch(
                            BaseInfoCameraActivity.newIntent(this@BasicInfoCustomActivity, photoList, position)
                        )
                    }

                    override fun onDenied() {
                    }
                }).request()
        }
    }

    /**
     * Wraps getBasicInfoCoroutine in lifecycleScope so it is cancelled with the activity.
     */
    private fun getBasicInfo() {
        lifecycleScope.launch {
            getBasicInfoCoroutine()
        }
    }

    /**
     * Builds the form rows in the iteration order of dataMap. Each entry sets its mandatory flag,
     * inflates or reuses a row view and appends it with a divider. recommendModelList only reaches
     * convertModelCode. An inputType not handled here adds nothing.
     */
    internal fun changeUI(
        dataMap: MutableMap<String, BasicInfo3ListResponse>,
        recommendModelList: List<RecommendModelResponse>? = null,
    ) {
        // The index counts every entry, including those that produce no view, and the divider
        // check below uses it.
        dataMap.asIterable().forEachIndexed { index, it ->
            var view: View? = null

            when (it.value.inputType) {
                1 -> {  // 输入框
                    mSaveInfoIsMustMap[it.key] = it.value.isMust == 1
                    view = convertInputText(it.value)
                }

                2 -> { //switch  单项选择 平铺选择
                    // Only a field whose code is "fuelType" arms the save gate. A non-empty stored
                    // value marks it as already saved, so no confirmation is asked.
                    if (TextUtils.equals(it.value.fieldCode, "fuelType")) {
                        mIsHaveFuelType = true
                        if (it.value.fieldValue?.isNotEmpty() == true) {
                            mIsSavedFuelType = true
                        }
                    }
                    if (it.value.dictList?.isNotEmpty() == true) {
                        val dictSize = it.value.dictList?.size ?: 0
                        // The option count picks the widget. Exactly 2 options gives the
                        // two-button tiled row, and 3 or more a picker row. With 0 or 1 options
                        // there is no view and no mandatory entry.
                        when {
                            // 平铺选择
                            dictSize == 2 -> {
                                mSaveInfoIsMustMap[it.key] = it.value.isMust == 1
                                view = convertTiledCondition(it.value)
                            }
                            // 单项选择
                            dictSize > 2 -> {
                                mSaveInfoIsMustMap[it.key] = it.value.isMust == 1
                                view = convertSelectSingle(it.value)
                            }
                        }
                    }
                }

                4 -> {  // 年 选择器
                    mSaveInfoIsMustMap[it.key] = it.value.isMust == 1
                    view = convertSelectYear(it.value)
                }

                5 -> {  // 年月 选择器
                    mSaveInfoIsMustMap[it.key] = it.value.isMust == 1
                    // The year-month picker (type 1) shows only year and month columns and formats
                    // the result as year-month. The full-date row below uses type 0 with the
                    // full-date format.
                    view = convertSelectYearMonth(it.value, "选择日期", true, 1, mDateFormat1)
                }

                6 -> {  // 年月日 选择器 默认
                    mSaveInfoIsMustMap[it.key] = it.value.isMust == 1
                    view = convertSelectYearMonth(it.value, "选择日期", true, 0, mDateFormat)
                }

                8 -> {  // 归属地 特殊 选择器
                    mSaveInfoIsMustMap[it.key] = it.value.isMust == 1
                    view = convertAttribution(it.value)
                }

                11 -> { // 输入框 数字 单位../米/秒
                    mSaveInfoIsMustMap[it.key] = it.value.isMust == 1
                    view = convertInputNumber(it.value)
                }

                // For inputType 99 the map key, not the type, selects the builder. Keys other than
                // the six listed produce no view.
                99 -> { // 特殊  车型 + 车牌等
                    when (it.key) {
                        "vin" -> {
                            mVINBlacklistType = 1
                            mSaveInfoIsMustMap[it.key] = it.value.isMust == 1
                            view = convertVin(it.value)
                        }

                        "carBodyColor" -> { // 车身颜色
                            mSaveInfoIsMustMap[it.key] = it.value.isMust == 1
                            view = convertCarColor(it.value)
                        }

                        "interiorColor" -> {// 内饰颜色
                            mSaveInfoIsMustMap[it.key] = it.value.isMust == 1
                            view = convertCarColor(it.value, true)
                        }

                        "modelCode" -> {// 车型
                            mSaveInfoIsMustMap[it.key] = it.value.isMust == 1
                            view = convertModelCode(it.value, recommendModelList)
                        }

                        "licenseNo" -> {// 牌照 (车牌)
                            mSaveInfoIsMustMap[it.key] = it.value.isMust == 1
                            view = convertCarNumber(it.value)
                        }

                        "displacement" -> { // 排量
                            mSaveInfoIsMustMap[it.key] = it.value.isMust == 1
                            view = convertDisplacement(it.value)
                        }
                    }
                }
            }
            // A divider follows each added view unless its entry is last in dataMap. Example: with
            // 3 entries, rows for index 0 and 1 get a divider and row 2 does not.
            view?.let {
                mBinding.apply {
                    llContent.addView(it)

                    if (index < (dataMap.size - 1)) {
                        llContent.addView(layoutInflater.inflate(R.layout.item_dividing_line, null))
                    }
                }
            }
        }
    }

    /**
     * Created once and reused, so convertModelCode and the car-type launcher both address the same
     * row.
     */
    private val mCarModelView: View by lazy { // 车型
        CarModelViewProvider(this)()
    }

    /**
     * Fills the shared car-model row. The label gets the mandatory asterisk and, when rejected,
     * the reject colour. Clicking the field opens CarTypeSelectActivity, and the recommendation
     * card shows only when recommendModelList is non-empty.
     */
    private fun convertModelCode(v: BasicInfo3ListResponse, recommendModelList: List<RecommendModelResponse>?): View {
        val et = mCarModelView.findViewById<TextView>(R.id.tv_file_name)
        et.text = v.fieldName
        changeTipAsterisk(et, v.isMust)
        // The label takes the fixed reject colour when this field's code appears in rejectList.
        // Every row builder below repeats this check.
        if (rejectList.any { it.itemCode == v.fieldCode } == true) {
            et.setTextColor(Color.parseColor("#FE374F"))
        }
        mCarModelView.findViewById<EditText>(R.id.et_car_model).let { editText ->
            editText.setOnClickListener {
                if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
                Intent(this, CarTypeSelectActivity::class.java).also {
                    mCarTypeSelectLauncher.launch(it)
                }
            }
            // setContentValue leaves a non-empty field alone, so a model already entered survives
            // a rebuild.
            editText.setContentValue(v.fieldValueDesc)
        }

        val vCardView = mCarModelView.findViewById<CardView>(R.id.cv_recommend_models)
        if (recommendModelList.isNullOrEmpty()) {
            vCardView.visibility = View.GONE
            mCarModelView.findViewById<View>(R.id.view_placeholder_recommend_models).visibility = View.GONE
        } else {
            vCardView.visibility = View.VISIBLE
            mCarModelView.findViewById<View>(R.id.view_placeholder_recommend_models).visibility = View.VISIBLE
            getRecommendModelsList(recommendModelList)
            val total = mCarModelView.findViewById<TextView>(R.id.tv_total_recommend_models)
            // The count line appears only above 3 models. Example: 5 recommendations give a label
            // stating 5 recommended models that can be scrolled, while 3 or fewer hide it.
            if (mRecommendAdapter.data.size > 3) {
                total.visibility = View.VISIBLE
                total.text = "共计${mRecommendAdapter.data.size}条推荐车型，可滑动查看"
            } else {
                total.visibility = View.GONE
            }
        }
        return mCarModelView
    }

    /**
     * Takes the CarSeriesData from the "data" extra. A missing extra ends the callback, and an
     * empty code leaves the stored model untouched.
     */
    private val mCarTypeSelectLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            result.data?.let { data ->
                val model: CarSeriesData = data.getParcelableExtra<CarSeriesData>("data") ?: return@let
                if (model.code.isNotEmpty()) {
                    // The model code is what gets stored, while the field shows model.text.
                    mSaveInfoMap["modelCode"] = model.code
                    mCarModelView.findViewById<EditText>(R.id.et_car_model).convertEtValue(model.text)
                }
                // After a manual choice, any highlighted recommended model is deselected by
                // setting the index to -1.
                if (mRecommendAdapter.data.isNotEmpty() && mRecommendAdapter.getSelectIndex() != -1) {
                    mRecommendAdapter.setSelectIndex(-1)
                    mRecommendAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    internal val mRecommendAdapter by lazy { RecommendModelsAdapter() }

    /**
     * Inflated once and reused, so the scan launcher can write into the same VIN field that
     * convertVin wired.
     */
    private val mVinView by lazy {
        layoutInflater.inflate(R.layout.item_basic_info_vin, null)
    }

    /**
     * 车辆识别码 二维码等
     */
    private fun convertVin(v: BasicInfo3ListResponse): View {
        // The VIN field is upper-cased, capped at 17 characters and passed through EmojiFilter.
        // Each edit stores the trimmed text under "vin" and asks for an order lookup, and the scan
        // icon starts VIN scanning.
        mVinView.apply {
            findViewById<TextView>(R.id.tv_file_name).let {
                it.text = v.fieldName
                changeTipAsterisk(it, v.isMust)
                if (rejectList.any { it.itemCode == v.fieldCode } == true) {
                    it.setTextColor(Color.parseColor("#FE374F"))
                }
            }

            findViewById<EditText>(R.id.et_vin).apply {
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                filters = arrayOf(
                    InputFilter.AllCaps(),
                    InputFilter.LengthFilter(17),
                    EmojiFilter(),
                )
                setContentValue(v.fieldValueDesc)
                // The watcher is added after setContentValue, so a prefilled VIN neither enters
                // mSaveInfoMap nor starts a lookup until the text changes.
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        s?.let { ss ->
                            // 查询VIN黑白名单
                            mSaveInfoMap["vin"] = ss.trim().toString()
                            // Runs on every change, but getVINOrderInfo ignores anything shorter
                            // than 17 characters.
                            getVINOrderInfo(ss.trim().toString())
                        }
                    }
                })
            }

            findViewById<ImageView>(R.id.iv_scan_vin).setOnClickListener {
                if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
                scanVINCode()
            }

            return mVinView
        }
    }

    /**
     * Launches the lookup only for a trimmed code of at least 17 characters. Example: 16 typed
     * characters do nothing, and the 17th starts one coroutine. Each further change of a
     * 17-character value starts another.
     */
    private fun getVINOrderInfo(vinCode: String) {
        if (vinCode.isNotEmpty() && vinCode.length >= 17) {
            lifecycleScope.launch {
                VinOrderInfoLauncher(this@BasicInfoCustomActivity, vinCode)()
            }
        }
    }

    /**
     * runOnUiThread makes this callable from any thread. It runs the runnable immediately when
     * already on the UI thread and posts it otherwise.
     */
    internal fun showVINOrderTipDialog(tipMsg: String, isHaveBlacklist: Boolean = false) {
        runOnUiThread(VinOrderTipRunnable(this, tipMsg, isHaveBlacklist))
    }

    /**
     * 车身颜色 内饰颜色
     */
    private fun convertCarColor(v: BasicInfo3ListResponse, isInner: Boolean = false): View {
        // Inflates a fresh row for each call, so the body-colour and interior-colour rows are
        // independent views.
        val mCarColorView = layoutInflater.inflate(R.layout.item_basic_info_color, null)
        mCarColorView.findViewById<TextView>(R.id.tv_file_name).let {
            it.text = v.fieldName
            changeTipAsterisk(it, v.isMust)
            if (rejectList.any { it.itemCode == v.fieldCode } == true) {
                it.setTextColor(Color.parseColor("#FE374F"))
            }
        }
        mCarColorView.findViewById<EditText>(R.id.et_color).apply {
            setContentValue(v.fieldValueDesc)
            setOnClickListener {
                if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
                // With dict entries, a bottom picker lists their names and stores the chosen code
                // under interiorColor or carBodyColor, depending on isInner. Without entries,
                // CarColorClickListener handles the tap.
                if (!v.dictList.isNullOrEmpty()) {
                    val dataMap = mutableMapOf<String, String>()
                    // Keyed by code, so a repeated code keeps only the later name.
                    v.dictList?.forEach { carColor ->
                        dataMap[carColor.code] = carColor.name
                    }
                    showCommonBottomSelectDialog(this, "选择颜色", dataMap) { key ->
                        if (isInner) {
                            mSaveInfoMap["interiorColor"] = key
                        } else {
                            mSaveInfoMap["carBodyColor"] = key
                        }
                    }
                } else CarColorClickListener(this, this@BasicInfoCustomActivity, v, isInner).onClick(it)
            }
        }
        return mCarColorView
    }

    /**
     * 牌照 (车牌)
     */
    private fun convertCarNumber(v: BasicInfo3ListResponse): View {
        val mCarNumberView = layoutInflater.inflate(R.layout.item_basic_info_car_number, null)
        mCarNumberView.findViewById<TextView>(R.id.tv_file_name).let {
            it.text = v.fieldName
            changeTipAsterisk(it, v.isMust)
            if (rejectList.any { it.itemCode == v.fieldCode } == true) {
                it.setTextColor(Color.parseColor("#FE374F"))
            }
        }
        // The plate field opens CarNumberClickListener on click instead of taking typed text
        // directly.
        val editText = mCarNumberView.findViewById<EditText>(R.id.et_car_number)
        editText.setContentValue(v.fieldValueDesc)
        editText.setOnClickListener(CarNumberClickListener(editText, this, v))
        return mCarNumberView
    }

    /**
     * 排量
     */
    private fun convertDisplacement(v: BasicInfo3ListResponse): View {
        val mCarDisplacementView = layoutInflater.inflate(R.layout.item_basic_info_displacement, null)
        mCarDisplacementView.findViewById<TextView>(R.id.tv_file_name).let {
            it.text = v.fieldName
            changeTipAsterisk(it, v.isMust)
            if (rejectList.any { it.itemCode == v.fieldCode } == true) {
                it.setTextColor(Color.parseColor("#FE374F"))
            }
        }
        val et = mCarDisplacementView.findViewById<EditText>(R.id.et_displacement_value)
        val tvL = mCarDisplacementView.findViewById<TextView>(R.id.tv_displacement_l)

        val tvT = mCarDisplacementView.findViewById<TextView>(R.id.tv_displacement_t)
        // L is highlighted by default, and the parsing below switches to T only when the stored
        // value says so.
        resetOption(tvT, tvL)

        tvT.setOnClickListener(DisplacementTClickListener(tvL, tvT, et, this, v))

        tvL.setOnClickListener(DisplacementLClickListener(tvT, tvL, et, this, v))

        et.setOnClickListener(DisplacementOptionClickListener(et, this, v))

        v.fieldValueDesc?.let {
            if (it.isNotEmpty()) {
                // Example: "1.5t" becomes "1.5T", which contains T, so mIsSelectT is true, T is
                // highlighted and the field shows "1.5". T is tested first, so a value holding
                // both letters counts as T.
                val temp = it.uppercase(Locale.getDefault())
                if (temp.contains("T")) {
                    mIsSelectT = true
                    resetOption(tvL, tvT)
                    // convertEtValue is called directly here rather than through setContentValue,
                    // so the stored number replaces whatever the field held.
                    et.convertEtValue(temp.replace("T", ""))
                } else if (temp.contains("L")) {
                    mIsSelectT = false
                    resetOption(tvT, tvL)
                    et.convertEtValue(temp.replace("L", ""))
                }
            }
        }
        return mCarDisplacementView
    }

    /**
     * 输入框
     */
    private fun convertInputText(v: BasicInfo3ListResponse): View {
        // A plain text row. Every edit is stored trimmed under the field code, an extra watcher is
        // added only when the field has a regExp, and the clear icon gets its own listener.
        val mInputTextView = layoutInflater.inflate(R.layout.item_basic_info_input, null)
        mInputTextView.findViewById<TextView>(R.id.tv_file_name).let {
            it.text = v.fieldName
            changeTipAsterisk(it, v.isMust)
            if (rejectList.any { it.itemCode == v.fieldCode } == true) {
                it.setTextColor(Color.parseColor("#FE374F"))
            }
        }
        val et = mInputTextView.findViewById<EditText>(R.id.et_input)
        et.setContentValue(v.fieldValueDesc)

        // The watcher goes on after the prefill, so an untouched prefilled value is not written to
        // mSaveInfoMap by this listener.
        et.listenerInput(v.fieldCode)
        if (!v.regExp.isNullOrEmpty()) {
            et.addTextChangedListener(InputTextWatcher(et))
        }

        mInputTextView.findViewById<ImageView>(R.id.iv_clear).setOnClickListener(ClearInputClickListener(et))
        return mInputTextView
    }

    /**
     * 输入框 数字
     */
    private fun convertInputNumber(v: BasicInfo3ListResponse): View {
        val mInputTextView = layoutInflater.inflate(R.layout.item_basic_info_input_number, null)

        mInputTextView.findViewById<TextView>(R.id.tv_file_name).let {
            it.text = v.fieldName
            changeTipAsterisk(it, v.isMust)
            if (rejectList.any { it.itemCode == v.fieldCode } == true) {
                it.setTextColor(Color.parseColor("#FE374F"))
            }
        }

        mInputTextView.findViewById<TextView>(R.id.tv_unit).let {
            if (v.unit.isNullOrEmpty()) {
                // INVISIBLE rather than GONE keeps the unit's space, so rows with and without
                // units keep the same layout.
                it.visibility = View.INVISIBLE
            } else {
                it.visibility = View.VISIBLE
                it.text = v.unit
            }
        }

        mInputTextView.findViewById<EditText>(R.id.et_input).let { et ->
            et.setContentValue(v.fieldValueDesc)
            et.listenerInput(v.fieldCode)
        }
        return mInputTextView
    }

    /**
     * 年 选择器
     */
    private fun convertSelectYear(v: BasicInfo3ListResponse): View {
        val mSelectYear = layoutInflater.inflate(R.layout.item_basic_info_single_select, null)
        mSelectYear.findViewById<TextView>(R.id.tv_file_name).let {
            it.text = v.fieldName
            changeTipAsterisk(it, v.isMust)
            if (rejectList.any { it.itemCode == v.fieldCode } == true) {
                it.setTextColor(Color.parseColor("#FE374F"))
            }
        }
        mSelectYear.findViewById<EditText>(R.id.et_info).apply {
            setContentValue(v.fieldValueDesc)
            // The year picker flow lives in SelectYearClickListener, which receives this activity.
            setOnClickListener(SelectYearClickListener(this@BasicInfoCustomActivity, v))
        }

        return mSelectYear
    }

    /**
     * 日期 选择器
     */
    private fun convertSelectYearMonth(
        v: BasicInfo3ListResponse,
        title: String,
        showFutureDate: Boolean = false,
        simpleDateType: Int = 0,
        simpleDateFormat: SimpleDateFormat? = null,
    ): View {
        // Shares the single-select layout with the year, attribution and picker rows. The date
        // listener gets the picker settings passed in, and the clear listener is attached only for
        // optional fields.
        val mSelectYearMonth = layoutInflater.inflate(R.layout.item_basic_info_single_select, null)
        mSelectYearMonth.findViewById<TextView>(R.id.tv_file_name).let {
            it.text = v.fieldName
            changeTipAsterisk(it, v.isMust)
            if (rejectList.any { it.itemCode == v.fieldCode } == true) {
                it.setTextColor(Color.parseColor("#FE374F"))
            }
        }
        val iv = mSelectYearMonth.findViewById<ImageView>(R.id.iv_clear)
        val et = mSelectYearMonth.findViewById<EditText>(R.id.et_info)
        et.setContentValue(v.fieldValueDesc)
        et.setOnClickListener(
            ConvertSelectYearMonthClickListener(et, iv, this, v, title, showFutureDate, simpleDateFormat, simpleDateType)
        )
        // A mandatory field (isMust == 1) gets no clear listener, so its date can be changed but
        // not emptied from here.
        if (v.isMust != 1) {
            iv.setOnClickListener(
                ConvertSelectYearMonthClearListener(iv, et, this, v, title, showFutureDate, simpleDateFormat, simpleDateType)
            )
        }
        return mSelectYearMonth
    }

    /**
     * 归属地 选择
     */
    private fun convertAttribution(v: BasicInfo3ListResponse): View {
        val mAttribution = layoutInflater.inflate(R.layout.item_basic_info_single_select, null)
        mAttribution.findViewById<TextView>(R.id.tv_file_name).let {
            it.text = v.fieldName
            changeTipAsterisk(it, v.isMust)
            if (rejectList.any { it.itemCode == v.fieldCode } == true) {
                it.setTextColor(Color.parseColor("#FE374F"))
            }
        }
        val et = mAttribution.findViewById<EditText>(R.id.et_info)
        et.setContentValue(v.fieldValueDesc)

        // AttributionClickListener receives this activity, and showAttributionDialog is the
        // province and city picker it can use.
        et.setOnClickListener(AttributionClickListener(et, this, v))
        return mAttribution
    }

    /**
     * 单项选择
     */
    private fun convertSelectSingle(v: BasicInfo3ListResponse): View {
        val mSelectYome = layoutInflater.inflate(R.layout.item_basic_info_single_select, null)
        mSelectYome.findViewById<TextView>(R.id.tv_file_name).let {
            it.text = v.fieldName
            changeTipAsterisk(it, v.isMust)
            if (rejectList.any { it.itemCode == v.fieldCode } == true) {
                it.setTextColor(Color.parseColor("#FE374F"))
            }
        }
        val et = mSelectYome.findViewById<EditText>(R.id.et_info)
        et.setContentValue(v.fieldValueDesc)

        et.setOnClickListener(SelectSingleClickListener(this@BasicInfoCustomActivity, v))
        return mSelectYome
    }

    /**
     * 平铺选择
     */
    private fun convertTiledCondition(v: BasicInfo3ListResponse): View {
        // Needs exactly two dict entries, as changeUI guarantees: list[0] labels the left button
        // and list[1] the right one.
        val mTiledCondition = layoutInflater.inflate(R.layout.item_basic_info_tiled_condition, null)
        mTiledCondition.findViewById<TextView>(R.id.tv_file_name).let {
            it.text = v.fieldName
            changeTipAsterisk(it, v.isMust)
            if (rejectList.any { it.itemCode == v.fieldCode } == true) {
                it.setTextColor(Color.parseColor("#FE374F"))
            }
        }
        val tvRight = mTiledCondition.findViewById<TextView>(R.id.tv_right)
        val tvLeft = mTiledCondition.findViewById<TextView>(R.id.tv_left)
        v.dictList?.let { list ->
            tvLeft.text = list[0].name
            tvRight.text = list[1].name

            tvLeft.setOnClickListener(ConvertTiledConditionFirstClickListener(list, tvLeft, tvRight, this, v))
            tvRight.setOnClickListener(ConvertTiledConditionSecondClickListener(list, tvLeft, tvRight, this, v))

            // The button whose code equals fieldValue is highlighted. When neither matches, both
            // keep their layout styling.
            if (TextUtils.equals(list[0].code, v.fieldValue)) {
                resetOption(tvRight, tvLeft)
            } else if (TextUtils.equals(list[1].code, v.fieldValue)) {
                resetOption(tvLeft, tvRight)
            }
        }

        return mTiledCondition
    }

    /**
     * 小红点 必填标记
     */
    private fun changeTipAsterisk(view: TextView, isMust: Int? = 0) {
        // Only isMust == 1 shows the asterisk drawable at the start of the label. Null or any
        // other value clears the compound drawables.
        if (isMust == 1) {
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_red_asterisk, 0, 0, 0)
        } else {
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    /**
     * et监听赋值
     */
    internal fun EditText.listenerInput(filedCode: String) {
        // Extension used by the text rows. After every change the trimmed text is written to
        // mSaveInfoMap under filedCode, so clearing the field stores an empty string rather than
        // removing the key.
        this.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    mSaveInfoMap[filedCode] = it.trim().toString()
                }
            }
        })
    }

    /**
     * Runs loadBasicInfoByOcr in lifecycleScope with the request built from the photo result.
     */
    private fun getBasicInfoByOCR(reqDTO: OCRBaseInfoCustomRequest) {
        lifecycleScope.launch {
            loadBasicInfoByOcr(reqDTO)
        }
    }

    /** 扫描识别 */
    private val mScanVINCodeLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            // Only a non-empty "vinResult" is applied. It is written to the reused VIN field and
            // stored under "vin" directly.
            result.data?.getStringExtra("vinResult")?.let {
                if (it.isNotEmpty()) {
                    mVinView.findViewById<EditText>(R.id.et_vin).convertEtValue(it)
                    mSaveInfoMap["vin"] = it
                }
            }
        }
    }

    /**
     * Fills only an empty field. Example: a field holding "ABC" given "XYZ" keeps "ABC", while an
     * empty field given "XYZ" shows "XYZ".
     */
    private fun EditText.setContentValue(content: String?) {
        if (getValue().isEmpty()) {
            convertEtValue(content)
        }
    }

    /**
     * Gates, then saves. A form with an unsaved fuelType must first be confirmed in the rules
     * dialog. Otherwise saveInfoTask runs in lifecycleScope with flag set to true.
     */
    private fun saveInfo() {
        val flag = Ref.BooleanRef()
        flag.element = true
        if (mIsHaveFuelType && !mIsSavedFuelType) {
            // 未保存过燃料类型且未确认规则时显示提示窗
            if (!mIsConfirmFuelTypeRules) {
                showFuelTypeRulesDialog()
                return
            }
        }
        lifecycleScope.launch {
            saveInfoTask(flag)
        }
    }

    /**
     * Reject items of the matching module. It stays empty until initRejectInfo finds a cached
     * remark, and every row builder checks field codes against it.
     */
    private var rejectList: List<RejectItem> = emptyList()
    private fun initRejectInfo() {
        // The key joins "reject_remark" with detectOrderId. A null MMKV instance or a missing
        // entry both give "".
        mOrderRejectRemark = mRejectRemarkMMKV?.decodeString("reject_remark$detectOrderId") ?: ""
        if (mOrderRejectRemark.isNotEmpty()) {
            val remarkResponse = GsonUtils.fromJson<AuditRemarkResponse>(mOrderRejectRemark,
                object : TypeToken<AuditRemarkResponse>() {}.type)
            val sb = StringBuilder()
            // Remarks from modules listed in mRejectCodeList are joined with a full-width
            // semicolon. Example: remarks "a" and "b" become "a；b".
            remarkResponse.remarkList.forEach { auditRemarkItem ->
                if (mRejectCodeList.contains(auditRemarkItem.moduleCode)) {
                    auditRemarkItem.remarkList.forEach {
                        if (sb.isNotEmpty()) {
                            sb.append("；")
                        }
                        sb.append("$it")
                    }
                    // Each matching module replaces rejectList, so with several matches only the
                    // last module's items mark fields.
                    rejectList = auditRemarkItem.rejectItemList
                }
            }

            // The banner is shown even when no module matched, and then its text is empty.
            mBinding.layoutReject.visibility = View.VISIBLE
            mBinding.tvReject.text = sb
            mBinding.layoutReject.setOnClickListener {
                if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
                // Tapping the banner opens CommonTipDialog with the full parsed remark.
                CommonTipDialog(
                    getString(R.string.review_information), remarkResponse, 1
                ).showDialog(this@BasicInfoCustomActivity)
            }
        } else {
            mBinding.layoutReject.visibility = View.GONE
        }
    }

    /**
     * The message says the fuel type cannot be changed once it is chosen and saved. The negative
     * "think again" button goes to FuelTypeRulesClickListener.
     */
    private fun showFuelTypeRulesDialog() {
        val builder = AlertDialog.Builder(this).create()
        builder.setTitle(getString(R.string.tip))
        builder.setMessage("燃料类型选择且保存后无法修改")
        builder.setButton(
            DialogInterface.BUTTON_NEGATIVE, "我再想想", FuelTypeRulesClickListener(builder)
        )
        // The positive "understood" button records the confirmation and calls saveInfo again,
        // which now passes the gate.
        builder.setButton(DialogInterface.BUTTON_POSITIVE, "我已知晓") { dialog: DialogInterface?, _: Int ->
            mIsConfirmFuelTypeRules = true
            saveInfo()
        }
        builder.show()
    }

    /**
     * Converts each response to a RecommendModelsEntity of code and name, in order, and replaces
     * the adapter data.
     */
    private fun getRecommendModelsList(dataList: List<RecommendModelResponse>) {
        val list = mutableListOf<RecommendModelsEntity>()
        dataList.forEach { rsp ->
            list.add(RecommendModelsEntity(rsp.modelCode, rsp.modelName))
        }
        mRecommendAdapter.setNewInstance(list)
    }

    /**
     * 录入车牌
     */
    internal fun showNumberPlateDialog(v: View) {
        // The cast assumes the plate row passes its EditText, and any other view type throws.
        val et = v as EditText
        // The system IME is hidden and the custom plate keyboard shown. The instance is kept for
        // onKeyDown.
        mKeyboardUtils = VehicleKeyboardUtil(this, et).apply {
            hideSoftInputMethod()
            showKeyboard()
        }
        // Moves the cursor to the end of the current text.
        et.setSelection(et.getValue().length)
    }

    /**
     * 平铺Or双项选择
     */
    internal fun resetOption(view: TextView, selectTv: TextView) {
        // The first view gets the unselected frame and colour, and the second the selected ones.
        // Swapping the arguments swaps the highlight.
        view.apply {
            setBackgroundResource(R.drawable.bg_frame_round_rect_grey_999)
            setTextColor(getColor(R.color.color_ebebeb))
        }
        selectTv.apply {
            setBackgroundResource(R.drawable.bg_frame_round_rect_color_primary)
            setTextColor(getColor(R.color.main_color))
        }
    }

    /**
     * 排量 选择器
     * T：涡轮增压
     * L：自然吸气
     */
    internal fun showDisplacementSelectDialog(
        v: View,
        titleResId: Int,
        firstList: MutableList<String>,
        secondList: MutableList<String>,
        select: () -> Unit,
    ) {
        // The picker has a fixed "." middle column, so the result joins the outer choices.
        // Example: "1" and "5" give "1.5", written into v only when it is an EditText, and select
        // runs afterwards.
        val picker = OptionsPickerBuilder(this) { options1, _, options3, _ ->
            (v as? EditText)?.convertEtValue(firstList[options1] + "." + secondList[options3])
            select()
        }.setOutSideCancelable(true)
            .setTitleText(getString(titleResId))
            .setDividerColor(getColor(R.color.guide_line))
            .setTextColorOut(getColor(R.color.text_remark))
            .setTextColorCenter(getColor(R.color.main_color))
            .setCancelColor(getColor(R.color.main_color))
            .setSubmitColor(getColor(R.color.main_color))
            .setLineSpacingMultiplier(2.5f).setItemVisibleCount(7).build<String>()

        picker.setNPicker(firstList, mutableListOf("."), secondList)
        picker.show()
    }

    /**
     * A single-column picker of dataMap's values. The chosen display text is written into v, and
     * its key goes to selectResult.
     */
    internal fun showCommonBottomSelectDialog(
        v: View,
        titleResId: String,
        dataMap: MutableMap<String, String>,
        selectResult: (key: String) -> Unit
    ) {
        // The list follows dataMap's iteration order, so options1 indexes values in that order.
        val dataList = dataMap.values.toMutableList()
        val picker =
            OptionsPickerBuilder(this, object : OnOptionsSelectListener {
                override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, clickView: View?) {
                    val value = dataList[options1]
                    // The key is found again by value, so duplicate names resolve to the first
                    // matching key. A value with no key returns without writing anything.
                    val key = dataMap.entries.firstOrNull { it.value == value }?.key ?: return
                    (v as? EditText)?.convertEtValue(value)
                    selectResult(key)
                }
            })
                .setOutSideCancelable(true)
                .setTitleText(titleResId)
                .setLineSpacingMultiplier(3f)
                .setDividerColor(getColor(R.color.guide_line))
                .setTextColorOut(getColor(R.color.text_remark))
                .setTextColorCenter(getColor(R.color.main_color))
                .setCancelColor(getColor(R.color.main_color))
                .setSubmitColor(getColor(R.color.main_color))
                .setItemVisibleCount(5)
                .build<String>()

        picker.setPicker(dataList)
        picker.show()
    }

    /**
     * 录入年份，不早于2000年
     * title dialog title
     */
    internal fun showSelectDialog(title: String, selectDate: Date? = null, dateResult: (date: String, Date) -> Unit) {
        // A year-only picker. It opens on selectDate or on now, and the result is formatted as a
        // year before dateResult gets it with the raw Date.
        val start = Calendar.getInstance()
        if (selectDate != null) {
            start.time = selectDate
        }

        val startDate = Calendar.getInstance()
        // The lower bound is 1 January 2000, so earlier years cannot be picked.
        startDate.set(2000, 0, 1)

        val endDate = Calendar.getInstance()
        // The upper bound falls in the current year, so later years are not offered.
        endDate.set(endDate.get(Calendar.YEAR), 1, 1)

        TimePickerBuilder(this) { date, v ->
            val newDate = mDateFormat2.format(date)
            dateResult(newDate, date)
        }.setDate(start).setRangDate(startDate, endDate).setCancelColor(getColor(R.color.main_color))
            .setSubmitColor(getColor(R.color.main_color)).setContentTextSize(16)
            .setType(booleanArrayOf(true, false, false, false, false, false)).setLabel("", "", "", "", "", "")
            .setLineSpacingMultiplier(3f).setTextXOffset(0, 0, 0, 0, 0, -40).isCenterLabel(true)
            .setDividerColor(getColor(R.color.guide_line)).setTextColorOut(getColor(R.color.text_remark))
            .setTextColorCenter(getColor(R.color.main_color)).setTitleText(title)
            .setTitleBgColor(getColor(R.color.color_eeeeee)).build().show()
    }

    /**
     * 日期选择框
     * simpleDateType 如果有值表示只显示的内容  0-日期,1-年月,2-年
     * simpleDateFormat 如果有值表示格式化， 如果为null 使用 yyyy-MM-dd
     */
    internal fun showSelectDateDialog(
        titleStr: String,
        showFutureDate: Boolean = false,
        et: View,
        selectDate: Date? = null,
        simpleDateFormat: SimpleDateFormat? = null,
        simpleDateType: Int = 0,
        dateResult: (date: String, Date) -> Unit
    ) {
        // Opens on selectDate or on now. The chosen date is formatted with simpleDateFormat, or
        // with the full-date format when that is null, written into et and passed to dateResult.
        val start = Calendar.getInstance()
        if (selectDate != null) {
            start.time = selectDate
        }

        val startDate = Calendar.getInstance()
        // The earliest selectable date is 1 January 2002.
        startDate.set(2002, 0, 1)

        val endDate = Calendar.getInstance()
        if (showFutureDate) {
            // With showFutureDate the range runs to 31 December five years ahead. Example: in year
            // Y it ends on Y+5-12-31. Without it the range ends now.
            endDate.set(endDate.get(Calendar.YEAR) + 5, 11, 31)
        } else {
            endDate.timeInMillis = System.currentTimeMillis()
        }

        // et must be an EditText, since the cast runs on every confirmation.
        val builder = TimePickerBuilder(this) { date, v ->
            val newDate = simpleDateFormat?.format(date) ?: mDateFormat.format(date)

            (et as EditText).convertEtValue(newDate)
            dateResult(newDate, date)

        }.setDate(start).setRangDate(startDate, endDate).setContentTextSize(16)
            .setLabel(getString(R.string.year), getString(R.string.month), getString(R.string.date_day), "", "", "")
            .setLineSpacingMultiplier(3f).setTextXOffset(0, 0, 0, 0, 0, -40).isCenterLabel(false)
            .setDividerColor(getColor(R.color.guide_line)).setTextColorOut(getColor(R.color.text_remark))
            .setTextColorCenter(getColor(R.color.main_color)).setCancelColor(getColor(R.color.main_color))
            .setSubmitColor(getColor(R.color.main_color)).setItemVisibleCount(7).setTitleText(titleStr)
            .setTitleBgColor(getColor(R.color.color_eeeeee))

        // Types 0, 1 and 2 show day, month or year precision. Any other value leaves the picker's
        // default columns.
        when (simpleDateType) {
            0 -> builder.setType(booleanArrayOf(true, true, true, false, false, false))

            1 -> builder.setType(booleanArrayOf(true, true, false, false, false, false))

            2 -> builder.setType(booleanArrayOf(true, false, false, false, false, false))
        }
        builder.build().show()
    }

    /**
     * 归属地 选择器
     */
    internal fun showAttributionDialog(et: EditText, areaCode: String, filedCode: String) {
        // isLoadedProvinceData must be set before the picker opens. Until then the user only gets
        // a toast.
        if (!isLoadedProvinceData) {
            ToastUtils.showShort(R.string.please_wait_loaded_data)
            return
        }
        // 条件选择器
        val pvOptions =
            OptionsPickerBuilder(this, object : OnOptionsSelectListener {
                override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) { //返回的分别是三个级别的选中位置
                    val sb = StringBuilder()
                    sb.append(provinceList[options1].pickerViewText)
                    // This local shadows the areaCode parameter and holds the newly picked code.
                    val areaCode: String
                    // A province without cities is picked alone and stores its own code. Otherwise
                    // the text is province, a space and the city, and the city's code is stored
                    // under filedCode.
                    if (provinceList[options1].city.isNullOrEmpty()) {
                        areaCode = provinceList[options1].areaCode ?: ""
                    } else {
                        sb.append(" ")
                        sb.append(cityList[options1][options2])
                        areaCode = provinceList[options1].city[options2].areaCode ?: ""
                    }
                    et.convertEtValue(sb.toString())
                    mSaveInfoMap[filedCode] = areaCode
                }
            }).setOutSideCancelable(true).setLineSpacingMultiplier(3f).setItemVisibleCount(7).isCenterLabel(false)
                .setDividerColor(getColor(R.color.guide_line)).setTextColorOut(getColor(R.color.text_remark))
                .setTextColorCenter(getColor(R.color.main_color)).setCancelColor(getColor(R.color.main_color))
                .setSubmitColor(getColor(R.color.main_color)).build<Any>()

        if (areaCode.isNotEmpty()) {
            // The province code is the first two characters of the current code plus "0000".
            // Example: "123456" looks up province "120000", then the city whose code is "123456".
            val oldArea = areaCode.substring(0, 2) + "0000"
            provinceList.forEachIndexed { index, it ->
                if (it.areaCode == oldArea) {
                    if (!it.city.isNullOrEmpty()) {
                        it.city.forEachIndexed { secondIndex, s ->
                            if (s.areaCode == areaCode) {
                                pvOptions.setSelectOptions(index, secondIndex)
                            }
                        }
                    } else {
                        pvOptions.setSelectOptions(index)
                    }
                }
            }
        }
        // 省市二级选择器
        pvOptions.setPicker(provinceList, cityList)
        // Shown only after setPicker has supplied the province and city lists.
        pvOptions.show()
    }

    /**
     * 获取归属地 地址数据
     */
    private fun getAttributionAreaData() {
        // Runs loadAttributionAreaData in lifecycleScope, so it is cancelled with the activity.
        lifecycleScope.launch {
            loadAttributionAreaData()
        }
    }

    /**
     * 扫描VIN码
     */
    private fun scanVINCode() {
        // The runtime camera request applies only from API 23. Older versions start scanning
        // directly, and a denial does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
                // 已经申请过权限，做想做的事
                startScanVINAc()
            } else {
                PermissionUtils.permission(Manifest.permission.CAMERA)
                    .callback(object : PermissionUtils.SimpleCallback {
                        override fun onGranted() {
                            startScanVINAc()
                        }

                        override fun onDenied() {
                        }
                    }).request()
            }
        } else {
            startScanVINAc()
        }
    }

    private fun startScanVINAc() {
        // Gets the VIN instance and initialises the kernel on each scan start. The result 0 counts
        // as success and sets the recognition parameter to 0.
        vinApi = VINAPI.getVinInstance()
        val ret: Int = vinApi.initVinKernal(this)
        if (ret == 0) {
            // 初始化成功
            vinApi.VinSetRecogParam(0)
        } else {
            // A failed init is only logged with its error text, and the scan screen still
            // launches.
            Timber.e("$ret ${ConstantConfig.getErrorInfo(ret)}")
        }
        mScanVINCodeLauncher.launch(Intent(this, ScanVinActivity::class.java))
    }

    /** 销毁vinApi */
    override fun onDestroy() {
        // The kernel is released only if a scan ever assigned vinApi.
        if (::vinApi.isInitialized) vinApi.releaseKernal()
        super.onDestroy()
    }

    /**
     * 监听返回键
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back first closes the custom plate keyboard when it is showing and consumes the event.
        // Otherwise normal back handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mKeyboardUtils?.isShow == true) {
                mKeyboardUtils?.hideKeyboard()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 动态显示软键盘
     */
    internal fun showSoftKeyboard(et: EditText) {
        // The focus request and showSoftInput run 150 ms after posting, not immediately.
        // SHOW_IMPLICIT marks the request as implicit rather than user-forced.
        et.postDelayed(
            {
                //请求获得焦点
                et.requestFocus()
                //调用系统输入法
                val inputManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT)
            }, 150
        )
    }

    /**
     * 动态隐藏软键盘
     */
    override fun hideKeyboard(token: IBinder) {
        super.hideKeyboard(token)
    }
}
