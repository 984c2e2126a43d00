/*
 * Shows the component check items of the current detect order as two linked lists: categories, and
 * the items of the selected category. Users can search them, open one item for detection, and
 * submit the whole order. onCreate wires the adapters and listeners, shows any stored reject
 * remark, then loads the list from detectService for the order id kept in MMKV. changeCategory is
 * the shared path that fills the item list and moves the selection in both adapters. The result
 * launcher replaces the whole list with what the detail screen returns and restores the selection
 * it reports.
 */
package com.alneza.detect.ui.detect.autodtect

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.reflect.TypeToken
import com.alneza.detect.DetectApp
import com.alneza.detect.R
import com.alneza.detect.base.BaseActivity
import com.alneza.detect.config.CenterLinearLayoutManager
import com.alneza.detect.data.dataclass.AuditRemarkResponse
import com.alneza.detect.data.dataclass.ComponentCheckResponse
import com.alneza.detect.data.dataclass.request.SaveComponentRequest
import com.alneza.detect.databinding.ActivityComponentItemBinding
import com.alneza.detect.network.DetectService
import com.alneza.detect.ui.detect.adapter.ComponentAdapter
import com.alneza.detect.ui.detect.adapter.ComponentCategoryAdapter
import com.alneza.detect.util.FastClickUtil
import com.alneza.detect.util.clearValue
import com.alneza.detect.util.handleCatch
import com.alneza.detect.util.setTitleBar
import com.alneza.detect.util.value
import com.alneza.detect.widget.CommonTipDialog
import com.tencent.mmkv.MMKV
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
 * 功能件列表页面
 */
@AndroidEntryPoint
class ComponentItemActivity : Hilt_ComponentItemActivity() {

    /**
     * Filled by Hilt; used both to load the check items and to submit the order.
     */
    @Inject
    lateinit var detectService: DetectService

    private val categoryAdapter by lazy { ComponentCategoryAdapter() }
    private val componentAdapter by lazy { ComponentAdapter() }

    // 当前单号
    private val detectOrderId: String? by lazy { DetectApp.mmkv?.decodeString("detectId") }

    /**
     * Full, unfiltered list from the server or from the detail screen's result; search builds
     * filtered copies from it. Reading it before the load finishes throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var componentCheckResponseList: List<ComponentCheckResponse>

    private lateinit var rvComponent: RecyclerView

    /**
     * Holds the audit remark JSON for each order, under the key "reject_remark" followed by the
     * order id.
     */
    private val mRejectRemarkMMKV: MMKV? by lazy {
        MMKV.mmkvWithID("reject_remark")
    }

    private lateinit var layoutReject: ConstraintLayout
    private lateinit var tvReject: TextView

    /**
     * Stored JSON for this order; when it is empty, the reject banner stays hidden.
     */
    private var mOrderRejectRemark = ""

    // 需要展示驳回原因的模块code
    private var mRejectCodeList: List<String> = mutableListOf("3")

    /**
     * Kept as a field so the result launcher can clear the search text after the list is replaced.
     */
    private lateinit var etSearchContentOrderSearch: EditText

    // 选中的类别
    private var categoryPosition = -1

    // 选中的功能件
    private var position = -1

    /**
     * The listeners below are set before any data exists, and the data only arrives when the
     * request at the end emits. Until then, taps that read componentCheckResponseList would fail.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityComponentItemBinding.inflate(layoutInflater)
        rvComponent = binding.rvComponent
        layoutReject = binding.layoutReject
        tvReject = binding.tvReject
        etSearchContentOrderSearch = binding.etSearchContentOrderSearch
        binding.rvCategory.layoutManager = CenterLinearLayoutManager(this)
        binding.rvCategory.adapter = categoryAdapter

        binding.rvComponent.layoutManager = CenterLinearLayoutManager(this)
        binding.rvComponent.adapter = componentAdapter

        // 分类 点击事件
        categoryAdapter.setOnItemClickListener { _, _, position ->
            if (position == this.categoryPosition) {
                // this.categoryPosition changes only in search and the result launcher, not in
                // changeCategory. So the remembered item stays selected only when the tapped
                // category is the one last restored from the detail screen; any other tap clears
                // the item selection (-1).
                changeCategory(position, this.position)
            } else {
                changeCategory(position, -1)
            }
        }

        // 功能件item点击事件
        componentAdapter.setOnItemClickListener { _, _, position ->
            val categoryPosition = componentCheckResponseList.indexOfFirst {
                // The shown categories may be a filtered search copy, so the selected one is
                // matched back to the full list by directionCode. This way the detail screen gets
                // indices into the unfiltered data.
                it.directionCode == categoryAdapter.data[categoryAdapter.position].directionCode
            }

            // Same lookup for the tapped item inside the full category; a null checkItemList falls
            // back to index 0.
            val code = componentCheckResponseList[categoryPosition].checkItemList?.indexOfFirst {
                it.directionCode == componentAdapter.data[position].directionCode
            } ?: 0
            // The detail screen gets the full list and both indices; its answer is handled by
            // launcher.
            launcher.launch(
                ComponentDetectActivity.newIntent(
                    this,
                    componentCheckResponseList,
                    categoryPosition,
                    code
                ).putExtra(ARouterKey.DETECT_ORDER_ID, detectOrderId)
            )
        }

        // 保存
        binding.btnSave.setOnClickListener {
            // Ignores a second tap in quick succession so the order is not submitted twice.
            if (FastClickUtil.isFastDoubleClick()) {
                return@setOnClickListener
            }
            saveData()
        }

        // 清除搜索context
        binding.ivClearSearchContent.setOnClickListener {
            if (FastClickUtil.isFastDoubleClick()) {
                return@setOnClickListener
            }
            binding.etSearchContentOrderSearch.clearValue()
            // Restores the full category list hidden by a search, then selects the first category
            // with no item selected.
            categoryAdapter.setNewInstance(componentCheckResponseList.toMutableList())
            changeCategory(0, -1)
        }

        //  搜索监听
        binding.etSearchContentOrderSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Runs only for the keyboard's search action; returning false leaves the event to
                // default handling.
                search(binding.etSearchContentOrderSearch.value)
                hideKeyboard(v.windowToken)
            }
            false
        }

        setContentView(binding.root)

        // For a null order id, the Kotlin template builds the key "reject_remarknull".
        mOrderRejectRemark = mRejectRemarkMMKV?.decodeString("reject_remark$detectOrderId") ?: ""

        if (mOrderRejectRemark.isNotEmpty()) {
            // Parses the stored JSON into the remark and the reject items shown below.
            val mAuditRemarkResponse = GsonUtils.fromJson<AuditRemarkResponse>(
                mOrderRejectRemark,
                object : TypeToken<AuditRemarkResponse>() {}.type
            )
            val builder = StringBuilder()
            // Only remarks and reject items from modules listed in mRejectCodeList are shown, the
            // remarks joined with "；". For example, a matching module with remarks "A" and "B"
            // gives "A；B".
            mAuditRemarkResponse.remarkList.forEach {
                if (mRejectCodeList.contains(it.moduleCode)) {
                    it.remarkList.forEach { remark ->
                        if (builder.toString().isNotEmpty()) {
                            builder.append("；")
                        }
                        builder.append(remark)
                    }
                    // Each matching module overwrites rejectList, so when several modules match,
                    // the last one wins.
                    componentAdapter.rejectList = it.rejectItemList
                    categoryAdapter.rejectList = it.rejectItemList
                }
            }
            // The banner is shown whenever a remark was stored, even if no module matched; the
            // text is then empty.
            layoutReject.visibility = View.VISIBLE
            tvReject.text = builder
            layoutReject.setOnClickListener {
                if (FastClickUtil.isFastDoubleClick()) {
                    return@setOnClickListener
                }
                //显示审核弹框
                CommonTipDialog(
                    getString(R.string.review_information),
                    mAuditRemarkResponse,
                    3
                ).showDialog(this)
            }
        } else {
            layoutReject.visibility = View.GONE
        }

        // The back action closes the screen without setting a result.
        setTitleBar(getString(R.string.title_component_detect)) {
            if (FastClickUtil.isFastDoubleClick()) {
                return@setTitleBar
            }
            finish()
        }

        /**
         * 请求数据
         */
        lifecycleScope.launchWhenCreated {
            // Without an order id, the flow ends without emitting, so the list is never set. On
            // failure, the block handed to handleCatch closes the screen.
            flow {
                val orderId = detectOrderId ?: return@flow
                emit(detectService.getCheckItemList(orderId))
            }.flowOn(Dispatchers.IO)
                .onStart {
                    showLoadingDialog()
                }
                .handleCatch {
                    finish()
                }.onCompletion {
                    hideLoadingDialog()
                }.collectLatest {
                    // The first load selects category 0 with no item selected.
                    componentCheckResponseList = it
                    categoryAdapter.setNewInstance(it.toMutableList())
                    changeCategory(0, -1)
                }
        }
    }


    // 搜索
    fun search(value: String) {
        // Keeps only categories with items whose directionName contains the text, and each kept
        // category holds only those items. For example, category A with "front door" and "hood"
        // plus category B with "trunk", searched for "door", gives only A with "front door". The
        // match is case-sensitive, and an empty text matches every item.
        val searchList = mutableListOf<ComponentCheckResponse>()

        for (item in componentCheckResponseList) {
            val searchTemp = item.checkItemList?.filter { it.directionName.contains(value) }

            if (searchTemp == null || searchTemp.isEmpty()) {
                continue
            } else {
                searchList.add(
                    ComponentCheckResponse(
                        checkItemList = searchTemp,
                        directionCode = item.directionCode,
                        directionName = item.directionName,
                        remark = item.remark,
                        paintfilmValue = item.paintfilmValue,
                    )
                )
            }
        }

        // 最终判断是否有需要的数据
        if (searchList.isEmpty()) {
            ToastUtils.showShort("未查询到相关项目")
        } else {

            // Selection is reset directly, without changeCategory: the first filtered category is
            // marked and its items are shown with none selected.
            categoryAdapter.position = 0
            componentAdapter.position = -1

            categoryPosition = -1
            position = -1
            categoryAdapter.setNewInstance(searchList.toMutableList())

            componentAdapter.setNewInstance(searchList[0].checkItemList?.toMutableList())
        }
    }

    /**
     * 保存
     */
    private fun saveData() {
        // Unlike the initial load, this runs right away in lifecycleScope.
        lifecycleScope.launch {
            flow {
                val orderId = detectOrderId ?: return@flow
                emit(detectService.submitDetectCheckItem(SaveComponentRequest(orderId)))
            }.flowOn(Dispatchers.IO)
                .onStart {
                    showLoadingDialog()
                }
                .catch {
                    // On failure only the message is shown; the collect block is skipped, so the
                    // screen stays open.
                    ToastUtils.showShort(it.message)
                }.onCompletion {
                    hideLoadingDialog()
                }.collectLatest {
                    // After a successful submit, the per-order store named "componentDetect" plus
                    // the order id is emptied.
                    val mmkv = MMKV.mmkvWithID("componentDetect$detectOrderId")
                    mmkv?.clearAll()
                    val intent = Intent()
                    // Tells the caller that the check-item step finished.
                    intent.putExtra("data", "checkItem")
                    setResult(RESULT_OK, intent)
                    finish()
                }
        }
    }

    /**
     * 分类切换
     */
    fun changeCategory(categoryPosition: Int, position: Int) {
        // 切换功能件列表数据
        componentAdapter.setNewInstance(categoryAdapter.data[categoryPosition].checkItemList?.toMutableList())
        // The category list is redrawn and the item list scrolled to the top only when the
        // category actually changes.
        if (categoryAdapter.position != categoryPosition) {
            categoryAdapter.position = categoryPosition
            rvComponent.smoothScrollToPosition(0)
            categoryAdapter.notifyDataSetChanged()
        }
        // The item selection is always applied; -1 means none selected, with no scroll to an item.
        componentAdapter.position = position
        if (componentAdapter.position != -1) {
            rvComponent.smoothScrollToPosition(position)
        }
        componentAdapter.notifyDataSetChanged()
    }

    /**
     * Registered as a property initializer, so it exists before the activity starts, as the
     * Activity Result API requires.
     */
    private val launcher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                val result: MutableList<ComponentCheckResponse> =
                    it.data?.getParcelableArrayListExtra<ComponentCheckResponse>("result") ?: arrayListOf()
                componentCheckResponseList = result
                categoryAdapter.setNewInstance(result)
                // Missing index extras default to 0.
                categoryPosition = it.data?.getIntExtra("categoryPosition", 0)!!
                position = it.data?.getIntExtra("position", 0)!!
                changeCategory(categoryPosition, position)
                // Search text is cleared because the categories now show the full returned list.
                etSearchContentOrderSearch.clearValue()
            }
        }
}
