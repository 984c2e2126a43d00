/*
 * Runs a paint-film inspection screen that steps through a list of vehicle parts and records one
 * result per part, either a measured grade or one of two exclusion choices. Results are held in
 * mDetectCacheMapData, keyed by part code. That map is read as JSON from MMKV under
 * "detect_paint_film_<order id>" when the activity is built, and written back in onDestroy unless
 * mIsSaveSuccess is true. compareDetectData draws a part, preferring the cached entry over the
 * server values, and checkDetectPointValues grades a part from its largest point value. The
 * connect button runs a fixed chain: Bluetooth on, fine-location permission, GPS check on M and
 * above, then a BLE scan that auto-connects to names containing "MK_" or "mk_".
 */
package com.alneza.detect.ui.paintfilm

import android.Manifest
import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.scan.BleScanRuleConfig
import com.google.android.material.button.MaterialButton
import com.google.gson.reflect.TypeToken
import com.alneza.detect.R
import com.alneza.detect.base.CustomHeaderAdapter
import com.alneza.detect.config.CenterLinearLayoutManager
import com.alneza.detect.data.dataclass.PaintFilmDetectCacheEntity
import com.alneza.detect.data.dataclass.PaintFilmDetectCarPartsResponse
import com.alneza.detect.databinding.ActivityPaintFilmDetectBinding
import com.alneza.detect.network.DetectService
import com.alneza.detect.ui.paintfilm.adapter.PaintFilmDetectCarPartsAdapter
import com.alneza.detect.ui.paintfilm.adapter.PaintFilmDetectPointAdapter
import com.alneza.detect.util.FastClickUtil
import com.alneza.detect.util.LoadingHelper
import com.alneza.detect.util.ViewType
import com.alneza.detect.util.setTitleBar
import com.tencent.mmkv.MMKV
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PaintFilmDetectActivity : Hilt_PaintFilmDetectActivity() {

    /**
     * Hilt fills this during the generated base class's onCreate, so it is usable once
     * super.onCreate has returned.
     */
    @Inject
    lateinit var mService: DetectService

    /**
     * These are internal so the helper listeners, callbacks and loaders that receive this activity
     * can reach the views and the loading state.
     */
    internal lateinit var mBinding: ActivityPaintFilmDetectBinding
    internal lateinit var loadingHelper: LoadingHelper

    /**
     * Besides its rows, this adapter's position field marks the current part, and the rest of the
     * activity reads and writes it.
     */
    internal val mCarPartsAdapter: PaintFilmDetectCarPartsAdapter by lazy {
        PaintFilmDetectCarPartsAdapter()
    }

    private lateinit var mTvSaveData: TextView

    internal val mPointAdapter: PaintFilmDetectPointAdapter by lazy {
        PaintFilmPointAdapterProvider()
    }

    internal val detectOrderId: String by lazy {
        PaintFilmDetectOrderId()
    }

    internal val mPaintFilmMMKV: MMKV? by lazy {
        //修漆检测每次进入页面通过工单id从mmkv获取检测数据
        PaintFilmMmkvProvider()
    }

    /**
     * This initializer runs while the activity object is constructed, before onCreate, so it
     * forces both lazy delegates above at that time. A null MMKV or a missing key gives "".
     */
    private var mPaintFilmDetectData: String = mPaintFilmMMKV?.decodeString("detect_paint_film_${detectOrderId}") ?: ""  //mmkv保存数据

    /**
     * It stays empty unless onCreate finds cached JSON. Writing an entry with result 0 marks a
     * part as not detected, and compareDetectData then ignores that entry.
     */
    var mDetectCacheMapData: MutableMap<String,PaintFilmDetectCacheEntity> = mutableMapOf()  //保存每个部位的检测数据 key：部位编码

    /**
     * While false, onDestroy writes the whole map back to MMKV, so unsaved results survive
     * reopening the same order.
     */
    var mIsSaveSuccess = false //数据保存到服务器状态

    val TAG = "PaintFilmDetectActivity"

    /**
     * Registered as a property initializer because result launchers must be registered before the
     * activity starts. When the user returns from location settings, the code goes on only if GPS
     * is now enabled; otherwise nothing happens.
     */
    private val mOpenGPSLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (checkGPSIsOpen() ) {
            //进入蓝牙设备连接流程
            timerConnectionDevice() //定时任务处理倒计时和自动连接已搜索到的设备
            connectionPaintFilmDevice() //搜索设备
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The manager is initialised with the application context before it is configured and
        // before any scan or connect call.
        BleManager.getInstance().init(application)

        // One reconnect attempt after 5000 ms, a 20000 ms connect timeout and a 5000 ms operation
        // timeout.
        BleManager.getInstance()
            .enableLog(true) //是否开启日志
            .setReConnectCount(1, 5000) //重连次数和重连间隔
            .setConnectOverTime(20000).operateTimeout = 5000 //连接超时和操作超时

        mBinding = ActivityPaintFilmDetectBinding.inflate(layoutInflater)

        //车部位列表布局
        mBinding.rvCarPartsPaintFilmDetect.layoutManager = CenterLinearLayoutManager(this)
        //左侧车部位适配器
        mBinding.rvCarPartsPaintFilmDetect.adapter = mCarPartsAdapter.apply {
            setOnItemClickListener(PaintFilmCarPartsClickListener(mBinding,activity = this@PaintFilmDetectActivity))
        }
        //检测结果适配器
        mBinding.rvDetectValuePaintFilmDetect.adapter = mPointAdapter
        //重新采集按钮的点击事件
        mBinding.tvReAcquisitionPaintFilmDetect.setOnClickListener {
            // Taps that FastClickUtil reports as double clicks are dropped, so the current part's
            // values are not reset twice.
            if (FastClickUtil.isFastDoubleClick()) {
                return@setOnClickListener
            }
            //重新采集时，需要将当前受损部位的值清空
            reAcquisitionPaintFilmData()
        }

        //非此部位的点击事件
        mBinding.btnNotIncludeThisPart.setOnClickListener(PaintFilmNotIncludeClickListener(mBinding,this))

        //非金属部件的点击事件
        mBinding.btnNonMetallicParts.setOnClickListener(PaintFilmNonMetallicClickListener(mBinding,this))

        //连接设备的单机事件
        mBinding.btnConnectionPaintFilmDetect.setOnClickListener {
            if (FastClickUtil.isFastDoubleClick()) {
                return@setOnClickListener
            }
            // Returns early with a toast if Bluetooth is off, so the scan starts only after every
            // check passes.
            checkPermission() //权限申请成功后开始搜索设备
        }

        //保存数据的单机事件
        mTvSaveData = mBinding.tvSaveDatePaintFilmDetect
        mBinding.tvSaveDatePaintFilmDetect.setOnClickListener(PaintFilmNextClickListener(mBinding,this))

        //初始化缓存的数据
        if (mPaintFilmDetectData.isNotEmpty()) {
            // A TypeToken keeps the generic map type through Gson. This runs before
            // getCarPartsData so cached results are present when parts are first drawn.
            mDetectCacheMapData = GsonUtils.fromJson(mPaintFilmDetectData, object : TypeToken<MutableMap<String, PaintFilmDetectCacheEntity>>() {}.type)
        }

        setContentView(mBinding.root)
        // setTitleBar returns the helper whose TITLE adapter changeCarPart later casts to
        // CustomHeaderAdapter to rename the header.
        loadingHelper = setTitleBar(this,getString(R.string.title_paint_detect)) {
            if (FastClickUtil.isFastDoubleClick()) {
                return@setTitleBar
            }
            finish()
        }

        // Loading is started in lifecycleScope by handing this activity to loadCarPartsData.
        getCarPartsData() //获取受损部位，展示页面
    }

    //非金属部件，非此部位按钮特殊处理
    fun resetPaintFilmResult() {
        mBinding.apply {
            btnNotIncludeThisPart.apply {
                setTextColor(getColor(R.color.text_remark))
                setStrokeColorResource(R.color.text_remark)
            }

            btnNonMetallicParts.apply {
                setTextColor(getColor(R.color.text_remark))
                setStrokeColorResource(R.color.text_remark)
            }
            tvDetectResultPaintFilmDetect.text = ""
        }
    }

    //检测结果
    private fun checkPaintFilmResult(paintFilmResult: Int): String {
        return when (paintFilmResult) {
            DETECT_RESULT_NOT_INCLUDE_THIS_PART -> {
                getString(R.string.not_include_this_part)
            }
            DETECT_RESULT_NON_METALLIC_PARTS -> {
                getString(R.string.non_metallic_parts)
            }
            DETECT_RESULT_NORMAL -> {
                getString(R.string.normal)
            }
            DETECT_RESULT_SPRAY_PAINT_REPAIR -> {
                getString(R.string.spray_paint_repair)
            }
            DETECT_RESULT_SHEET_METAL_REPAIR -> {
                getString(R.string.sheet_metal_repair)
            }
            else -> ""
        }
    }


    /**
     * 重新采集时，将当前部位检测的数据重置,检测结果置空
     */
    private fun reAcquisitionPaintFilmData () {
        // The adapter's current position must index into its data, and the row is cast to the part
        // response type.
        val position = mCarPartsAdapter.position
        val carPartData = mCarPartsAdapter.data[position] as PaintFilmDetectCarPartsResponse  //将当前部位的检测数据清空
        // The cache entry is replaced with result 0 rather than removed, so the JSON saved in
        // onDestroy also records that the part was reset.
        mDetectCacheMapData[carPartData.paintFilmCode] = PaintFilmDetectCacheEntity(carPartData.paintFilmId,carPartData.paintFilmCode,DETECT_RESULT_NOT_DETECT)
        mCarPartsAdapter.resetDatByIndex(position,DETECT_RESULT_NOT_DETECT) //左侧部位修漆状态改为未检测
        // A datumPoint that is blank or not numeric counts as zero points.
        val pointCount = carPartData.datumPoint.toIntOrNull() ?: 0

        mBinding.rvDetectValuePaintFilmDetect.visibility = View.VISIBLE
        resetPaintFilmResult()  // 检测结果置空
        mPointAdapter.resetData(pointCount)
    }

    /**
     * 获取检测部位，请求网络
     */
    private fun getCarPartsData() {
        lifecycleScope.launch {
            loadCarPartsData(this@PaintFilmDetectActivity)
        }
    }

    /**
     * 更新到下一个部位
     */
    fun changeCarPart(position: Int, btn: MaterialButton?) {

        // Moves to the part after position. With 5 parts and position 4, newPosition 5 fails the
        // size check, so the else branch keeps the current part and highlights btn instead.
        val newPosition = position + 1
        if (newPosition < mCarPartsAdapter.data.size) {
            val carPartsData = mCarPartsAdapter.data[newPosition] as PaintFilmDetectCarPartsResponse
            // The next part is drawn before the adapter position changes. compareDetectData reads
            // the part from its argument, not from the adapter.
            compareDetectData(carPartsData)
            mBinding.rvCarPartsPaintFilmDetect.smoothScrollToPosition(newPosition)  //更新右侧车部位
            mCarPartsAdapter.position = newPosition
            // A full refresh redraws both the old and the new selected row.
            mCarPartsAdapter.notifyDataSetChanged() //更新左侧部位列表

            val adapter = loadingHelper.getAdapter(ViewType.TITLE) as CustomHeaderAdapter
            adapter.setTitle((mCarPartsAdapter.data[mCarPartsAdapter.position] as PaintFilmDetectCarPartsResponse).paintFilmName)    //更新头部title
        } else {
            resetPaintFilmResult()
            btn?.apply {
                setTextColor(getColor(R.color.main_color))
                setStrokeColorResource(R.color.main_color)
            }
        }
    }



    /**
     * 将不同的部位信息展示在页面上
     */
    fun compareDetectData (bean: PaintFilmDetectCarPartsResponse) {
        // Clears earlier highlights and text before the branches below set the state for this
        // part.
        resetPaintFilmResult()
        val detectCacheData = mDetectCacheMapData[bean.paintFilmCode]

        mBinding.tvVehiclePartsPaintFilmDetect.text = bean.paintFilmName //左侧部位的名字展示
        if (bean.exampleUrl.isNotEmpty()) {
            mBinding.ivVehiclePartsPaintFilmDetect.visibility = View.VISIBLE
            // The appended OSS processing query asks for a 300-pixel-wide WebP. The placeholder is
            // shown while loading and on error.
            Glide.with(mBinding.ivVehiclePartsPaintFilmDetect)
                .load("${bean.exampleUrl}?x-oss-process=image/resize,w_300/format,webp")
                .placeholder(R.mipmap.ic_placeholder)
                .error(R.mipmap.ic_placeholder)
                .into(mBinding.ivVehiclePartsPaintFilmDetect)
        } else {
            // INVISIBLE rather than GONE keeps the image's space in the layout.
            mBinding.ivVehiclePartsPaintFilmDetect.visibility = View.INVISIBLE
        }


        // Only a cached result above 0 overrides the server data. A missing entry, or one reset to
        // 0 by re-acquisition, falls through to bean.paintFilmResult.
        if (detectCacheData != null && detectCacheData.paintFilmResult > 0) {
            when (detectCacheData.paintFilmResult) {
                DETECT_RESULT_NOT_INCLUDE_THIS_PART -> {
                    // Excluded parts have no points, so the list is hidden and emptied, and
                    // modifyPosition -1 leaves no point selected.
                    mBinding.rvDetectValuePaintFilmDetect.visibility = View.INVISIBLE
                    mPointAdapter.setNewInstance(mutableListOf())
                    mPointAdapter.modifyPosition = -1
                    mBinding.btnNotIncludeThisPart.apply {
                        setTextColor(getColor(R.color.main_color))
                        setStrokeColorResource(R.color.main_color)
                    }
                }
                DETECT_RESULT_NON_METALLIC_PARTS -> {
                    mBinding.rvDetectValuePaintFilmDetect.visibility = View.INVISIBLE
                    mPointAdapter.setNewInstance(mutableListOf())
                    mPointAdapter.modifyPosition = -1
                    mBinding.btnNonMetallicParts.apply {
                        setTextColor(getColor(R.color.main_color))
                        setStrokeColorResource(R.color.main_color)
                    }
                }
                else -> {
                    // Codes 3 to 5 show their grade. Code 0 reaches this branch too and shows no
                    // text but still lays out blank points.
                    mBinding.tvDetectResultPaintFilmDetect.text = checkPaintFilmResult(detectCacheData.paintFilmResult)
                    val pointCount = bean.datumPoint.toIntOrNull() ?: 0  //获取当前部位的设备测量点

                    mPointAdapter.resetData(pointCount)  //更改测量点布局
                    mBinding.rvDetectValuePaintFilmDetect.visibility = View.VISIBLE

                    val detectData = mutableListOf<String>()
                    // Saved values are only restored when the comma-separated count equals
                    // datumPoint. For example, datumPoint "3" with "120,80,95" shows three values,
                    // but "120,80" shows three blanks; datumPoint "1" restores its single value.
                    if (detectCacheData.paintFilmValue.isNotEmpty()) {
                        val pointValues = detectCacheData.paintFilmValue.split(",")
                        if (pointCount == pointValues.size) {
                            pointValues.forEach {
                                detectData.add(it)
                            }
                        } else {
                            for (i in 0 until pointCount) {
                                detectData.add("")
                            }
                        }
                    } else {
                        for (i in 0 until pointCount) {
                            detectData.add("")
                        }
                    }

                    mPointAdapter.setNewInstance(detectData)
                    mPointAdapter.modifyPosition = -1
                }
            }
        } else {
            // The server values go through the same branches as the cache. A null or empty
            // paintFilmValue is treated as no values.
            when (bean.paintFilmResult) {
                DETECT_RESULT_NOT_INCLUDE_THIS_PART -> {
                    mBinding.rvDetectValuePaintFilmDetect.visibility = View.INVISIBLE
                    mPointAdapter.setNewInstance(mutableListOf())
                    mPointAdapter.modifyPosition = -1
                    mBinding.btnNotIncludeThisPart.apply {
                        setTextColor(getColor(R.color.main_color))
                        setStrokeColorResource(R.color.main_color)
                    }
                }
                DETECT_RESULT_NON_METALLIC_PARTS -> {
                    mBinding.rvDetectValuePaintFilmDetect.visibility = View.INVISIBLE
                    mPointAdapter.setNewInstance(mutableListOf())
                    mPointAdapter.modifyPosition = -1
                    mBinding.btnNonMetallicParts.apply {
                        setTextColor(getColor(R.color.main_color))
                        setStrokeColorResource(R.color.main_color)
                    }
                }
                else -> {
                    mBinding.tvDetectResultPaintFilmDetect.text = checkPaintFilmResult(bean.paintFilmResult)
                    val pointCount = bean.datumPoint.toIntOrNull() ?: 0  //获取当前部位的设备测量点

                    mPointAdapter.resetData(pointCount)  //更改测量点布局

                    mBinding.rvDetectValuePaintFilmDetect.visibility = View.VISIBLE

                    val detectData = mutableListOf<String>()
                    if (bean.paintFilmValue.isNullOrEmpty()) {
                        for (i in 0 until pointCount) {
                            detectData.add("")
                        }
                    } else {
                        // The !! follows the isNullOrEmpty check just above, so the value is
                        // non-null here.
                        val pointValues = bean.paintFilmValue!!.split(",")
                        // The same count rule as the cached branch applies. With datumPoint "2"
                        // and "90,200", both values show; with "90" alone, two blanks show.
                        if (pointCount == pointValues.size) {
                            pointValues.forEach {
                                detectData.add(it)
                            }
                        } else {
                            for (i in 0 until pointCount) {
                                detectData.add("")
                            }
                        }
                    }

                    mPointAdapter.setNewInstance(detectData)
                    mPointAdapter.modifyPosition = -1

                }
            }
        }
    }


    override fun onDestroy() {
        //数据没有保存成功时，mmkv保存到本地
        if (!mIsSaveSuccess) {
            // The whole map is written, including entries reset to 0, under the same key the
            // constructor read.
            mPaintFilmMMKV?.encode("detect_paint_film_$detectOrderId",GsonUtils.toJson(mDetectCacheMapData))
        }
        // All BLE connections are closed and the manager is torn down before super.onDestroy.
        BleManager.getInstance().disconnectAllDevice()
        BleManager.getInstance().destroy()
        super.onDestroy()
    }

    /**
     * 保存检测结果
     */
    fun saveData () {
        // The flag is wrapped in a Ref so saveDetectData receives a mutable holder rather than a
        // copied Boolean. It starts as true.
        val saveData = Ref.BooleanRef()
        saveData.element = true
        // The save runs in lifecycleScope, so it is cancelled if the activity is destroyed first.
        lifecycleScope.launch {
            saveDetectData(this@PaintFilmDetectActivity,saveData)
        }
    }

    /**
     * 权限申请
     */
    private fun checkPermission() {
        // Bluetooth must already be enabled. The user gets only a toast and is not sent to
        // settings.
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (!bluetoothAdapter.isEnabled) {
            ToastUtils.showShort(R.string.please_open_blue)
            return
        }

        // Fine location is requested because BLE scanning requires it. If the user denies it,
        // onDenied does nothing and no scan starts.
        if (PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            onPermissionGranted()
        } else {
            PermissionUtils.permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .callback(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        onPermissionGranted()
                    }

                    override fun onDenied() {
                    }
                }).request()
        }
    }

    private fun onPermissionGranted () {
        // Below Android M no GPS check is made and the scan starts at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            connectionPaintFilmDevice() //进入蓝牙设备连接流程
        } else {
            if (!checkGPSIsOpen()) {
                // The dialog cannot be dismissed. Cancel closes the whole activity, and the other
                // button opens location settings through mOpenGPSLauncher, which checks GPS again
                // on return.
                AlertDialog.Builder(this)
                    .setTitle(R.string.tip)
                    .setMessage(R.string.gpsNotifyMsg)
                    .setNegativeButton(R.string.cancel
                    ) { dialog, which ->
                        finish()
                    }
                    .setPositiveButton(R.string.go_to_settings
                    ) { dialog, which ->
                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        mOpenGPSLauncher.launch(intent)
                    }

                    .setCancelable(false)
                    .show()
            } else {
                //进入蓝牙设备连接流程
                connectionPaintFilmDevice()
            }
        }
    }

    //判断当前gps模块是否打开
    private fun checkGPSIsOpen(): Boolean {
        // "location" is the value of Context.LOCATION_SERVICE. Only the GPS provider is checked,
        // not network location.
        val mLocationManager = getSystemService("location") as LocationManager
        return mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /**
     * 搜索设备
     */
    fun connectionPaintFilmDevice() {
        // The scan rule must be installed before scan, or the name filter and 10-second timeout
        // would not apply to this scan.
        setScanRule()
        BleManager.getInstance().scan(object : BleScanCallback() {
            override fun onLeScan(bleDevice: BleDevice) {
                super.onLeScan(bleDevice)
            }

            override fun onScanStarted(success: Boolean) {

            }

            // The scan stops at the first device that matches and is not yet connected, so at most
            // one connect call comes from each scan.
            override fun onScanning(bleDevice: BleDevice) {
                //规则: 名称包含 "MK_" 或 "mk_" 的设备自动连接
                if (bleDevice.name.contains("MK_") || bleDevice.name.contains("mk_")) {   //搜索到可连接的设备时自动连接
                    if (!BleManager.getInstance().isConnected(bleDevice)) {
                        BleManager.getInstance().cancelScan()  //连接设备前先尝试停止扫描
                        connect(bleDevice)
                    }
                }
            }

            override fun onScanFinished(scanResultList: List<BleDevice>) {
            }
        })
    }

    //设置扫面规则
    private fun setScanRule() {
        // The names given here match the "MK_" and "mk_" check in onScanning.
        // setAutoConnect(false) is passed to the connect call, and the scan stops after 10000 ms.
        val scanRuleConfig = BleScanRuleConfig.Builder()
            .setDeviceName(true, "MK_", "mk_")   // 只扫描指定广播名的设备
            .setAutoConnect(false)      // 连接时的autoConnect参数
            .setScanTimeOut(10000)              // 扫描超时时间
            .build()
        BleManager.getInstance().initScanRule(scanRuleConfig)
    }

    //连接扫描到的设备
    private fun connect(bleDevice: BleDevice) {
        // Connection results go to PaintFilmDetectConnectCallback, which receives this activity.
        BleManager.getInstance().connect(bleDevice, PaintFilmDetectConnectCallback(this))
    }

    /**
     * 获取检测点最大值，将检测结果缓存到本地
     */
    fun checkDetectPointValues (paintFilmId: String,paintFilmCode: String) {
        // Blank entries count as 0 when the maximum is chosen, but the original string is kept. An
        // empty point list gives "0". For example, ["120", "", "380"] gives "380".
        var pointValue = mPointAdapter.data.maxByOrNull { if (it.isNullOrEmpty()) 0 else it.toInt() } ?: "0"
        val itemValue = pointValue.toIntOrNull() ?: 0
        // checkPartStatus also writes the grade text to the view, so this call updates the screen
        // as well as returning the code.
        val detectResult = checkPartStatus(itemValue)
        // The entry is created again with getDetectData(), which stores every point's values along
        // with the grade for later restore.
        mDetectCacheMapData[paintFilmCode] = PaintFilmDetectCacheEntity(paintFilmId = paintFilmId,paintFilmCode = paintFilmCode, paintFilmResult = detectResult, paintFilmValue = mPointAdapter.getDetectData())
        mCarPartsAdapter.resetDatByIndex(mCarPartsAdapter.position,detectResult) //左侧部位修漆状态改为已检测

    }

    /**
     * 检测结果
     */
    private fun checkPartStatus(detectValue: Int): Int {
        // Grades by thickness threshold. 150 or less is normal (3), 151 to 350 is spray paint
        // repair (4), and above 350 is sheet metal repair (5). For example, 150 gives 3, 151 gives
        // 4 and 351 gives 5.
        var result = DETECT_RESULT_NORMAL
        when {
            detectValue <= 150 -> {
                mBinding.tvDetectResultPaintFilmDetect.text = getString(R.string.normal)
                result = DETECT_RESULT_NORMAL
            }
            detectValue in 151..350 -> {
                mBinding.tvDetectResultPaintFilmDetect.text = getString(R.string.spray_paint_repair)
                result = DETECT_RESULT_SPRAY_PAINT_REPAIR
            }
            detectValue > 350 -> {
                mBinding.tvDetectResultPaintFilmDetect.text = getString(R.string.sheet_metal_repair)
                result = DETECT_RESULT_SHEET_METAL_REPAIR
            }
            else -> {
                mBinding.tvDetectResultPaintFilmDetect.text = getString(R.string.normal)
                result = DETECT_RESULT_NORMAL
            }
        }

        return result
    }


    private fun timerConnectionDevice() {
        // Runs runTimerConnectionDevice in lifecycleScope, so the coroutine is cancelled when the
        // activity is destroyed.
        lifecycleScope.launch {
            runTimerConnectionDevice(this@PaintFilmDetectActivity)
        }
    }

    /**
     * Result codes stored in cache entities and server rows. 0 means not detected, 1 and 2 are the
     * exclusion choices, and 3 to 5 are measured grades. compareDetectData treats any code above 0
     * as a cached result.
     */
    companion object {
        private const val DETECT_RESULT_NOT_DETECT = 0
        private const val DETECT_RESULT_NOT_INCLUDE_THIS_PART = 1
        private const val DETECT_RESULT_NON_METALLIC_PARTS = 2
        private const val DETECT_RESULT_NORMAL = 3
        private const val DETECT_RESULT_SPRAY_PAINT_REPAIR = 4
        private const val DETECT_RESULT_SHEET_METAL_REPAIR = 5
    }
}
