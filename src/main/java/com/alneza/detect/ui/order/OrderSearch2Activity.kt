/*
 * Lets the user search orders by the text in the search box, typed or filled in from a VIN scan,
 * and narrow the results with status, type and date filters shown in drop-down popups. Each
 * popup's selection lives in a SparseArray that maps a slot key to the chosen position in that
 * popup's condition list, or -1 for none. Confirming a popup copies its selection in, rebuilds the
 * removable chip row through showFilterCondition and starts a fresh search. search turns the three
 * selections into an OrderSearch2Entity through getSearchConditionEntity and hands it to
 * searchCoroutine on the lifecycle scope; the list's load-more hook uses the same path without
 * resetting the page. The VIN engine is created on the first scan and released in onDestroy.
 */
package com.alneza.detect.ui.order

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.view.View.OnClickListener
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.util.putAll
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.PermissionUtils
import com.etop.activity.ScanVinActivity
import com.etop.utils.ConstantConfig
import com.etop.utils.StreamUtil
import com.etop.vin.VINAPI
import com.alneza.detect.DetectApp
import com.alneza.detect.R
import com.alneza.detect.data.FilterConditionEntity
import com.alneza.detect.data.OrderSearchFilterConditionEntity
import com.alneza.detect.data.dataclass.OrderItemEntity
import com.alneza.detect.data.dataclass.OrderSearch2Entity
import com.alneza.detect.data.dataclass.SelectFilterConditionEntity
import com.alneza.detect.databinding.ActivityOrderSearch2Binding
import com.alneza.detect.network.DetectService
import com.alneza.detect.network.OrderService
import com.alneza.detect.ui.order.adapter.OrderListAdapter
import com.alneza.detect.ui.order.adapter.SelectFilterConditionAdapter
import com.alneza.detect.util.convertEtValue
import com.alneza.detect.util.FastClickUtil
import com.alneza.detect.util.setTitleBar
import com.alneza.detect.widget.OrderSearchFilterConditionPopup
import com.tencent.mmkv.MMKV
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Calendar
import javax.inject.Inject

@AndroidEntryPoint
class OrderSearch2Activity : Hilt_OrderSearch2Activity() {
    @Inject
    lateinit var mOrderService: OrderService
    @Inject
    lateinit var mDetectService: DetectService
    /**
     * Assigned from the binding in onCreate. The clear button and the scan result callback write
     * to it, so both rely on onCreate having run first.
     */
    internal lateinit var mEtSearch: EditText
    private val mSelectFilterAdapter by lazy { SelectFilterConditionAdapter() }
    internal val mAdapter: OrderListAdapter by lazy { OrderListAdapter() }
    /**
     * Built on first use by MRejectRemarkMMKVFactory; the type allows null, so callers must handle
     * a missing store.
     */
    internal val mRejectRemarkMMKV: MMKV? by lazy { MRejectRemarkMMKVFactory() }

    /**
     * Page number used by the search path. search resets it to 1 for a new query and leaves it
     * unchanged when loading more.
     */
    internal var mPageIndex = 1
    /**
     * sf produces the yyyy-MM-dd value stored as a date condition's dateStr; sf1 produces the
     * shorter month-day label shown for the entries two to six days back.
     */
    private val sf = SimpleDateFormat("yyyy-MM-dd")
    private val sf1 = SimpleDateFormat("MM-dd")
    /**
     * Each popup is built the first time its button is tapped and then kept, so reopening it shows
     * the earlier state; each stays null until then.
     */
    var mOrderStatusPopup: OrderSearchFilterConditionPopup? = null
    var mOrderTypePopup: OrderSearchFilterConditionPopup? = null
    var mMoreConditionPopup: OrderSearchFilterConditionPopup? = null
    /**
     * Selection per popup, where the value is a position in that popup's condition list or -1 for
     * nothing chosen. For the date popup the key is the date group index 0 to 3. The filter-data
     * getters seed every slot with -1 whenever an array is empty.
     */
    private var mOrderStatusSelectGroup = SparseArray<Int>()
    private var mOrderTypeSelectGroup = SparseArray<Int>()
    private var mMoreConditionSelectGroup = SparseArray<Int>()
    /**
     * Created only when a scan starts, so onDestroy checks it for null before releasing the
     * engine.
     */
    internal var vinApi: VINAPI? = null

    private val mEmptyView: View by lazy { layoutInflater.inflate(R.layout.layout_empty_order_search, null) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The recognition engine's license and model files are prepared through StreamUtil here,
        // before startScanVINAc can initialise the engine.
        StreamUtil.initLicenseFile(this, "0D5D2610D36C68E9BE33.lic")
        StreamUtil.initLicenseFile(this, "nc_vin.bin")
        StreamUtil.initLicenseFile(this, "nc_vin.dic")
        StreamUtil.initLicenseFile(this, "nc_vin.param")
        StreamUtil.initLicenseFile(this, "nc_vin_detect.bin")
        StreamUtil.initLicenseFile(this, "nc_vin_detect.param")
        // All views are wired inside the binding's apply block, and the content view is set only
        // after that wiring finishes.
        val binding = ActivityOrderSearch2Binding.inflate(layoutInflater).apply {
            mEtSearch = etSearchContentOrderSearch
            tvCancelSearch.setOnClickListener(
                object : OnClickListener {
                    override fun onClick(v: View?) {
                        // Ignores a tap that comes too soon after the previous one, so a double
                        // tap cannot run finish twice.
                        if (FastClickUtil.isFastDoubleClick()) {
                            return
                        }
                        finish()
                    }
                }
            )
            ivScanOrderSearch.setOnClickListener(
                object : OnClickListener {
                    override fun onClick(v: View?) {
                        if (FastClickUtil.isFastDoubleClick()) {
                            return
                        }
                        scanVINCode()
                    }

                }
            )
            ivClearSearchContent.setOnClickListener(
                object : OnClickListener {
                    override fun onClick(v: View?) {
                        if (FastClickUtil.isFastDoubleClick()) {
                            return
                        }
                        // Only empties the box through convertEtValue; no new search runs until
                        // the user submits again.
                        mEtSearch.convertEtValue("")
                    }
                }
            )
            mEtSearch.run {
                // Only the keyboard's search action starts a query. Returning false leaves the
                // event to the default handling as well.
                setOnEditorActionListener { view, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        search()
                        this@OrderSearch2Activity.hideKeyboard(view.windowToken)
                    }
                    return@setOnEditorActionListener false
                }
            }
            // Each filter button toggles its own popup. The listener keeps the binding so it can
            // pass that same button as the popup anchor.
            rbOrderStatus.setOnClickListener(
                OrderStatusClickListener(this, this@OrderSearch2Activity)
            )
            rbOrderType.setOnClickListener(
                OrderTypeClickListener(this, this@OrderSearch2Activity)
            )
            rbMoreCondition.setOnClickListener(
                MoreConditionClickListener(this, this@OrderSearch2Activity)
            )

            rvOrderSearch.run {
                mAdapter.apply {
                    // Shown in place of the list whenever the adapter holds no rows.
                    setEmptyView(
                        layoutInflater.inflate(R.layout.layout_empty, null)
                    )
                    loadMoreModule.run {
                        // Load more fires automatically as the list end comes into view, but not
                        // while the first page fails to fill the screen. Each trigger asks for the
                        // next page through search(isLoadingMore = true).
                        isEnableLoadMore = true
                        isAutoLoadMore = true
                        isEnableLoadMoreIfNotFullPage = false
                        setOnLoadMoreListener {
                            search(isLoadingMore = true)
                        }
                    }
                    // Routes on the order status as a string. "1", "2" and "3" open
                    // OrderInfoActivity with the reservation id and status, "6" takes the review
                    // remark path, and any other status ignores the tap.
                    setOnItemClickListener { adapter, _, position ->
                        val status = (adapter.data[position] as OrderItemEntity).status.toString()
                        when (status) {
                            "1", "2" -> {
                                startActivity(
                                    OrderInfoActivity.newIntent(this@OrderSearch2Activity,
                                        (mAdapter.getItem(position) as OrderItemEntity).reserveOrderId, status
                                    )
                                )
                            }
                            "6" -> {
                                val data = (adapter.data[position] as OrderItemEntity)
                                // Drops any cached reject remark for this detect order and records
                                // its id and VIN in the app-wide MMKV store, then fetches the
                                // remarks again.
                                DetectApp.mmkv?.remove("reject_remark${data.detectOrderId}")
                                DetectApp.mmkv?.encode(
                                    "detectId",
                                    data.detectOrderId
                                )
                                DetectApp.mmkv?.encode(
                                    "vin",
                                    data.vin
                                )
                                getReviewRemarkData(data.detectOrderId)
                            }
                            "3" -> {
                                startActivity(
                                    OrderInfoActivity.newIntent(this@OrderSearch2Activity,
                                        (mAdapter.getItem(position) as OrderItemEntity).reserveOrderId, status
                                    )
                                )
                            }
                        }
                    }
                }
                adapter = mAdapter
            }
            rvSelectFilterCondition.run {
                adapter = mSelectFilterAdapter.apply {
                    // Only taps on the chip's remove view are handled. The removal undoes the
                    // selection in the group the chip came from, tells the matching popup, and
                    // reloads.
                    setOnItemChildClickListener { adapter, view, position ->
                        val data = adapter.data[position] as SelectFilterConditionEntity
                        when(view.id) {
                            R.id.view_remove -> {
                                // Removing a chip clears the selection that produced it. Status
                                // and type chips are matched by code and name against each
                                // selected condition; date chips carry their group key in
                                // conditionId.
                                var size = 0
                                // Scans every status slot. A slot whose chosen condition has the
                                // chip's code and name is reset to -1, and the popup receives the
                                // new selection so its checked state matches.
                                mOrderStatusSelectGroup.run {
                                    size = this.size()
                                    if (size > 0) {
                                        for (i in 0 until size) {
                                            val value = mOrderStatusSelectGroup.valueAt(i)
                                            if (value != -1) {
                                                val condition = getOrderStatusFilterData()[value]
                                                if (data.conditionCode == condition.conditionId.toString() &&
                                                    data.conditionName == condition.conditionStr) {
                                                    mOrderStatusSelectGroup.put(
                                                        this.keyAt(i),
                                                        -1
                                                    )
                                                    mOrderStatusPopup?.run {
                                                        this.putSelectList(mOrderStatusSelectGroup)
                                                        this.refreshData()
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // Same matching and reset for the order type slots.
                                mOrderTypeSelectGroup.run {
                                    size = this.size()
                                    if (size > 0) {
                                        for (i in 0 until size) {
                                            val value = mOrderTypeSelectGroup.valueAt(i)
                                            if (value != -1) {
                                                val condition = getOrderTypeFilterData()[value]
                                                if (data.conditionCode == condition.conditionId.toString() &&
                                                    data.conditionName == condition.conditionStr) {
                                                    mOrderTypeSelectGroup.put(
                                                        this.keyAt(i),
                                                        -1
                                                    )
                                                    mOrderTypePopup?.run {
                                                        this.putSelectList(mOrderTypeSelectGroup)
                                                        this.refreshData()
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // conditionId holds the date group key. Keys 0 to 3 are put in
                                // ascending order, so the key equals the slot's position, and
                                // setValueAt can clear it directly.
                                if (data.conditionId != -1) {
                                    mMoreConditionSelectGroup.run {
                                        this.setValueAt(data.conditionId, -1)
                                    }
                                    mMoreConditionPopup?.run {
                                        this.putSelectList(mMoreConditionSelectGroup)
                                        this.refreshData()
                                    }
                                }
                                // The chip is removed locally, and the results are reloaded from
                                // page 1 with the reduced filters.
                                mSelectFilterAdapter.remove(data)
                                search()
                            }
                        }
                    }
                }
            }
        }
        setContentView(binding.root)

        setTitleBar(getString(R.string.search_order), View.OnClickListener {
            if (FastClickUtil.isFastDoubleClick()) {
                return@OnClickListener
            }
            finish()
        })
    }

    /**
     * Starts a query from the current selections. A new search resets to page 1 and empties the
     * list first, while a load-more keeps both the page index and the loaded rows. The request
     * entity is built before the coroutine is launched, so it reflects the selections at the
     * moment of the call.
     */
    private fun search(isLoadingMore: Boolean = false) {
        if (!isLoadingMore) mPageIndex = 1
        if (!isLoadingMore && !mAdapter.data.isNullOrEmpty()) {
            mAdapter.run {
                setNewInstance(mutableListOf<OrderItemEntity>())
            }
        }

        // Built on the calling thread, before searchCoroutine runs on the lifecycle scope, which
        // cancels it if the activity is destroyed.
        val paramsJson = getSearchConditionEntity()
        lifecycleScope.launch {
            searchCoroutine(paramsJson)
        }
    }

    /**
     * Toggles the status popup below anchorView. The popup is built once with a single unnamed
     * group holding the six status conditions. Its confirm callback replaces the status selection,
     * rebuilds the chips and searches. The other two popups are dismissed first, and the anchor
     * stays disabled while this popup shows.
     */
    internal fun showOrderStatusPopup(anchorView: TextView) {
        if (mOrderStatusPopup == null) {
            mOrderStatusPopup = OrderSearchFilterConditionPopup(
                this,
                3,
                mutableListOf(
                    OrderSearchFilterConditionEntity(
                        "", -1, getOrderStatusFilterData()
                    )
                ),
                onConfirm = {
                    mOrderStatusSelectGroup.run {
                        this.clear()
                        // The popup's result replaces the old selection rather than merging with
                        // it, so slots that are missing from the result are dropped.
                        this.putAll(it)
                    }
                    showFilterCondition()
                    search()
                }
            )
            mOrderStatusPopup?.run {
                // The dismiss listener re-enables the anchor. putSelectList hands over the
                // selection that getOrderStatusFilterData seeded with -1 slots while the
                // constructor arguments were built.
                this.setOnDismissListener(OrderStatusDismissListener(anchorView))
                this.putSelectList(mOrderStatusSelectGroup)
            }
        }
        if (mOrderTypePopup?.isShowing == true) mOrderTypePopup?.run { dismiss() }
        if (mMoreConditionPopup?.isShowing == true) mMoreConditionPopup?.run { dismiss() }
        // The popup is non-null here, so a hidden popup opens and a visible one closes, which
        // makes a second tap on the same button close it.
        if (mOrderStatusPopup?.isShowing == false) {
            mOrderStatusPopup?.run {
                showAsDropDown(anchorView)
                anchorView.isEnabled = false
            }
        } else {
            mOrderStatusPopup?.run {
                dismiss()
            }
        }
    }

    /**
     * Same toggle as the status popup, using the single order type condition, its own selection
     * group and its own dismiss listener.
     */
    internal fun showOrderTypePopup(anchorView: TextView) {
        if (mOrderTypePopup == null) {
            mOrderTypePopup = OrderSearchFilterConditionPopup(
                this,
                3,
                mutableListOf(
                    OrderSearchFilterConditionEntity(
                        "", -1, getOrderTypeFilterData()
                    )
                ),
                onConfirm = {
                    mOrderTypeSelectGroup.run {
                        // Replaces the whole type selection with the popup's result before the
                        // chips are rebuilt and the search runs.
                        this.clear()
                        this.putAll(it)
                    }
                    showFilterCondition()
                    search()
                }
            )
            mOrderTypePopup?.run {
                this.setOnDismissListener(OrderTypeDismissListener(anchorView))
                this.putSelectList(mOrderTypeSelectGroup)
            }
        }

        if (mOrderStatusPopup?.isShowing == true) mOrderStatusPopup?.run { dismiss() }
        if (mMoreConditionPopup?.isShowing == true) mMoreConditionPopup?.run { dismiss() }

        if (mOrderTypePopup?.isShowing == false) {
            mOrderTypePopup?.run {
                showAsDropDown(anchorView)
                anchorView.isEnabled = false
            }
        } else {
            mOrderTypePopup?.run {
                dismiss()
            }
        }
    }

    /**
     * Date popup with four groups that share one eight-day condition list, built with an extra
     * true flag. Unlike the other popups, its dismiss listener also copies the popup's selectList
     * into the group and rebuilds the chips. Choices made without confirming therefore remain as
     * chips, but no search runs until confirm is pressed or a chip is removed.
     */
    internal fun showMoreConditionPopup(anchorView: TextView) {
        if (mMoreConditionPopup == null) {
            mMoreConditionPopup = OrderSearchFilterConditionPopup(
                this,
                4,
                getMoreConditionFilterData(),
                true,
                onConfirm = {
                    mMoreConditionSelectGroup.run {
                        this.clear()
                        this.putAll(it)
                    }
                    showFilterCondition()
                    search()
                }
            ).apply {
                setOnDismissListener {
                    anchorView.isEnabled = true
                    mMoreConditionSelectGroup.run {
                        this.run {
                            clear()
                            // mMoreConditionPopup is assigned as soon as construction returns,
                            // before the popup can be shown, so it is set whenever this listener
                            // runs.
                            putAll(mMoreConditionPopup!!.selectList)
                        }
                    }
                    showFilterCondition()
                }
                putSelectList(mMoreConditionSelectGroup)
            }
        }

        if (mOrderStatusPopup?.isShowing == true) mOrderStatusPopup?.run { dismiss() }
        if (mOrderTypePopup?.isShowing == true) mOrderTypePopup?.run { dismiss() }

        if (mMoreConditionPopup?.isShowing == false) {
            mMoreConditionPopup?.run {
                showAsDropDown(anchorView)
                anchorView.isEnabled = false
            }
            //更多条件需要保留上次选择结果
        } else {
            mMoreConditionPopup?.run {
                dismiss()
            }
        }
    }

    /**
     * Rebuilds the whole chip row from the three selection groups, in the order status, type,
     * date; slots holding -1 add nothing. Status and type chips carry the condition id as their
     * code and its name. A date chip carries its group key, the yyyy-MM-dd date as its code, and a
     * label made of the group name and the condition text.
     */
    private fun showFilterCondition() {
        val selectResultEntity = mutableListOf<SelectFilterConditionEntity>()
        if (mOrderStatusSelectGroup.size() != 0) {
            mOrderStatusSelectGroup.run {
                val size = this.size()
                if (size > 0) {
                    for (i in 0 until size) {
                        val value = mOrderStatusSelectGroup.valueAt(i)
                        if (value != -1) {
                            selectResultEntity.add(
                                SelectFilterConditionEntity(
                                    conditionCode = getOrderStatusFilterData()[value].conditionId.toString(),
                                    conditionName = getOrderStatusFilterData()[value].conditionStr
                                )
                            )
                        }
                    }
                }
            }
        }
        if (mOrderTypeSelectGroup.size() != 0) {
            mOrderTypeSelectGroup.run {
                val size = this.size()
                if (size > 0) {
                    for (i in 0 until size) {
                        val value = mOrderTypeSelectGroup.valueAt(i)
                        if (value != -1) {
                            selectResultEntity.add(
                                SelectFilterConditionEntity(
                                    conditionCode = getOrderTypeFilterData()[value].conditionId.toString(),
                                    conditionName = getOrderTypeFilterData()[value].conditionStr
                                )
                            )
                        }
                    }
                }
            }
        }
        if (mMoreConditionSelectGroup.size() != 0) {
            mMoreConditionSelectGroup.run {
                selectResultEntity.run {
                    val size = mMoreConditionSelectGroup.size()
                    if (size > 0) {
                        for (i in 0 until size) {
                            val key = mMoreConditionSelectGroup.keyAt(i)
                            val value = mMoreConditionSelectGroup.valueAt(i)
                            if (value != -1) {
                                // The key picks the group and the value picks the condition. For
                                // example, key 2 with value 1 gives the third group's second
                                // entry, which is yesterday's date.
                                val entity = getMoreConditionFilterData()[key]
                                add(
                                    SelectFilterConditionEntity(
                                        key,
                                        entity.conditionList[value].dateStr ?: "",
                                        entity.conditionGroupName + " " + entity.conditionList[value].conditionStr
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
        // Replaces the adapter's data, so chips always mirror the current selections.
        mSelectFilterAdapter.setNewInstance(selectResultEntity)
    }

    /**
     * Ignores rapid repeat taps, then toggles the status popup anchored on the binding's status
     * button.
     */
    inner class OrderStatusClickListener(
        private val currentBinding: ActivityOrderSearch2Binding,
        private val activity: OrderSearch2Activity
    ): OnClickListener {
        override fun onClick(v: View) {
            if (FastClickUtil.isFastDoubleClick()) {
                return
            }
            activity.showOrderStatusPopup(currentBinding.rbOrderStatus)
        }
    }

    /**
     * Same guard, then toggles the order type popup on its own button.
     */
    inner class OrderTypeClickListener(
        private val currentBinding: ActivityOrderSearch2Binding,
        private val activity: OrderSearch2Activity
    ): OnClickListener {
        override fun onClick(v: View) {
            if (FastClickUtil.isFastDoubleClick()) {
                return
            }
            activity.showOrderTypePopup(currentBinding.rbOrderType)
        }
    }

    /**
     * Same guard, then toggles the date popup on its own button.
     */
    inner class MoreConditionClickListener(
        private val currentBinding: ActivityOrderSearch2Binding,
        private val activity: OrderSearch2Activity
    ): OnClickListener {
        override fun onClick(v: View) {
            if (FastClickUtil.isFastDoubleClick()) {
                return
            }
            activity.showMoreConditionPopup(currentBinding.rbMoreCondition)
        }
    }

    /**
     * Re-enables the anchor that show*Popup disabled when the popup opened. The cast holds because
     * the activity always passes a TextView anchor.
     */
    class OrderStatusDismissListener(
        private val anchorView: View
    ): PopupWindow.OnDismissListener {
        override fun onDismiss() {
            (anchorView as TextView).isEnabled = true
        }
    }

    class OrderTypeDismissListener(
        private val anchorView: View
    ): PopupWindow.OnDismissListener {
        override fun onDismiss() {
            (anchorView as TextView).isEnabled = true
        }
    }

    /**
     * Runs ReviewRemarkDataCoroutine on the activity's lifecycle scope, so the work is cancelled
     * if the activity is destroyed.
     */
    private fun getReviewRemarkData(detectOrderId: String) {
        lifecycleScope.launch {
            ReviewRemarkDataCoroutine(this@OrderSearch2Activity, detectOrderId).run()
        }
    }

    /**
     * Waits 150 ms before it focuses the field and asks for the keyboard, so the view has time to
     * be laid out.
     */
    private fun showSoftKeyboard(et: EditText) {
        et.postDelayed({
            et.requestFocus()
            val inputManager =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.showSoftInput(et, 1)
        }, 150)
    }

    /**
     * Registered in a property initializer, so the registration happens while the activity is
     * constructed, as the Activity Result API requires, and not after it starts.
     */
    private val mScanVINCodeLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // Only a RESULT_OK with data counts. The "vinResult" extra fills the search box
                // and a new search runs from page 1.
                result.data?.apply {
                    val vin = getStringExtra("vinResult")
                    mEtSearch.convertEtValue(vin)
                    search()
                }
            }
        }

    /**
     * On API 23 and above, the camera runtime permission is checked first and requested if
     * missing. A denial does nothing, so the scanner simply does not open.
     */
    private fun scanVINCode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
                startScanVINAc()
            } else {
                PermissionUtils.permission(Manifest.permission.CAMERA)
                    .callback(object : PermissionUtils.SimpleCallback {
                        override fun onGranted() {
                            startScanVINAc()
                        }

                        override fun onDenied() {}
                    }).request()
            }
        } else {
            startScanVINAc()
        }
    }

    /**
     * Gets the engine instance and initialises it. A return of 0 sets the recognition parameter,
     * and any other return is logged with its error text. The scanner activity is launched in
     * either case, and its result comes back through mScanVINCodeLauncher.
     */
    private fun startScanVINAc() {
        vinApi = VINAPI.getVinInstance()!!
        val retValue = vinApi!!.initVinKernal(this)
        if (0 == retValue) { //初始化成功
            vinApi!!.VinSetRecogParam(0)
        } else {
            Timber.e(retValue.toString() + " " + ConstantConfig.getErrorInfo(retValue))
        }
        mScanVINCodeLauncher.launch(
            Intent(this, ScanVinActivity::class.java)
        )
    }

    /**
     * The engine is released before super.onDestroy, and only if a scan ever created it.
     */
    override fun onDestroy() {
        if (vinApi != null) {
            vinApi!!.releaseKernal()
        }
        super.onDestroy()
    }

    /**
     * Builds a new list on each call: six conditions with ids 1, 2, 5, 3, 6, 4 in that display
     * order. A selection value is therefore a list position and not an id; position 2 maps to id
     * 5. As a side effect, an empty status selection is seeded with slots 0 to 5 set to -1.
     */
    private fun getOrderStatusFilterData(): List<FilterConditionEntity> {
        return mutableListOf<FilterConditionEntity>().apply {
            add(FilterConditionEntity(1, "待检测"))
            add(FilterConditionEntity(2, "检测中"))
            add(FilterConditionEntity(5, "待审核"))
            add(FilterConditionEntity(3, "已完成"))
            add(FilterConditionEntity(6, "审核驳回"))
            add(FilterConditionEntity(4, "取消检测"))
            if (mOrderStatusSelectGroup.size() == 0) {
                for (i in this.indices) {
                    mOrderStatusSelectGroup.put(i, -1)
                }
            }
        }
    }

    /**
     * Builds a single condition with id 1 and, when the type selection is empty, seeds slot 0 with
     * -1.
     */
    private fun getOrderTypeFilterData(): List<FilterConditionEntity> {
        return mutableListOf<FilterConditionEntity>().apply {
            add(FilterConditionEntity(1, "拍卖检测"))
            if (mOrderTypeSelectGroup.size() == 0) {
                for (i in this.indices) {
                    mOrderTypeSelectGroup.put(i, -1)
                }
            }
        }
    }

    /**
     * Builds eight date conditions counting back from today. Positions 0 and 1 are today and
     * yesterday, positions 2 to 6 are labelled by month and day, and position 7 is seven days
     * back. Each carries its yyyy-MM-dd date as dateStr, computed at call time, so the dates shift
     * if the day changes between calls. The same list instance backs all four groups.
     */
    private fun getMoreConditionFilterData(): List<OrderSearchFilterConditionEntity> {
        val conditions = mutableListOf<FilterConditionEntity>().apply {
            // Each step moves the calendar back one day before formatting, so every entry is one
            // day earlier than the one before it.
            val calendar = Calendar.getInstance()
            var date = "${sf.format(calendar.time)}"
            add(FilterConditionEntity(1, "今天", "$date"))
            calendar.add(Calendar.DATE, -1)
            date = "${sf.format(calendar.time)}"
            add(FilterConditionEntity(2, "昨天", "$date"))
            calendar.add(Calendar.DATE, -1)
            date = "${sf.format(calendar.time)}"
            add(FilterConditionEntity(3, "${sf1.format(calendar.time)}", "$date"))
            calendar.add(Calendar.DATE, -1)
            date = "${sf.format(calendar.time)}"
            add(FilterConditionEntity(4, "${sf1.format(calendar.time)}", "$date"))
            calendar.add(Calendar.DATE, -1)
            date = "${sf.format(calendar.time)}"
            add(FilterConditionEntity(5, "${sf1.format(calendar.time)}", "$date"))
            calendar.add(Calendar.DATE, -1)
            date = "${sf.format(calendar.time)}"
            add(FilterConditionEntity(6, "${sf1.format(calendar.time)}", "$date"))
            calendar.add(Calendar.DATE, -1)
            date = "${sf.format(calendar.time)}"
            add(FilterConditionEntity(7, "${sf1.format(calendar.time)}", "$date"))
            calendar.add(Calendar.DATE, -1)
            date = "${sf.format(calendar.time)}"
            add(FilterConditionEntity(8, "7天前", "$date"))
        }

        // Four groups share the list above. When the date selection is empty, it is seeded with
        // keys 0 to 3 set to -1.
        return mutableListOf<OrderSearchFilterConditionEntity>().apply {
            add(OrderSearchFilterConditionEntity("客户下单时间", -1, conditions))
            add(OrderSearchFilterConditionEntity("分配时间", -1, conditions))
            add(OrderSearchFilterConditionEntity("开始检测时间", -1, conditions))
            add(OrderSearchFilterConditionEntity("报告生成时间", -1, conditions))
            if (mMoreConditionSelectGroup.size() == 0) {
                for (i in this.indices) {
                    mMoreConditionSelectGroup.put(i, -1)
                }
            }
        }
    }

    /**
     * Turns the selections into the request entity. Status and type start as null and stay null
     * when nothing is chosen. Date fields start as empty strings.
     */
    private fun getSearchConditionEntity(): OrderSearch2Entity {
        var orderStatus: Int? = null
        var orderType: Int? = null
        var allocationDate: String? = ""
        var detectStartDate: String? = ""
        var detectOverDate: String? = ""
        var reportDate: String? = ""

        // Each chosen slot overwrites orderStatus, so with several slots set only the last in key
        // order is sent. For example, a slot holding 4 sends id 6.
        mOrderStatusSelectGroup.run {
            val size = this.size()
            if (size > 0) {
                for (i in 0 until size) {
                    val value = mOrderStatusSelectGroup.valueAt(i)
                    if (value != -1) {
                        orderStatus = getOrderStatusFilterData()[value].conditionId
                    }
                }
            }
        }

        mOrderTypeSelectGroup.run {
            val size = this.size()
            if (size > 0) {
                for (i in 0 until size) {
                    val value = mOrderTypeSelectGroup.valueAt(i)
                    if (value != -1) {
                        orderType = getOrderTypeFilterData()[value].conditionId
                    }
                }
            }
        }

        // The group key decides which date field is filled. For example, key 1 holding 0 sets
        // detectStartDate to today's yyyy-MM-dd value.
        mMoreConditionSelectGroup.run {
            val size = this.size()
            if (size > 0) {
                for (i in 0 until size) {
                    val key = this.keyAt(i)
                    val value = mMoreConditionSelectGroup.valueAt(i)
                    if (value != -1) {
                        when(key) {
                            0 -> {
                                allocationDate =
                                    getMoreConditionFilterData()[key].conditionList[value].dateStr
                            }
                            1 -> {
                                detectStartDate =
                                    getMoreConditionFilterData()[key].conditionList[value].dateStr
                            }
                            2 -> {
                                detectOverDate =
                                    getMoreConditionFilterData()[key].conditionList[value].dateStr
                            }
                            3 -> {
                                reportDate =
                                    getMoreConditionFilterData()[key].conditionList[value].dateStr
                            }
                        }
                    }
                }
            }
        }

        // Arguments are passed in the constructor's positional order, so swapping two date fields
        // here would send each date under the wrong field.
        return OrderSearch2Entity(
            orderStatus, orderType, allocationDate, detectStartDate,
            detectOverDate, reportDate
        )
    }
}
