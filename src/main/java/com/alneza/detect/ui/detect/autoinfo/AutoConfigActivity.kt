/*
 * Lets the user pick one value per car configuration category for the current detect order, then
 * saves the picks and returns to the caller. The order id comes from MMKV, the categories come
 * from detectService.getCarConfig, and any value already marked selected is preloaded into
 * categoryAdapter.chooseResult, a map from configCode to configValueCode. Clicking a category or
 * an alternative calls changeCategory, which syncs both lists and the title. An optional reject
 * remark stored per order is shown in a banner. saveData only submits once every category has a
 * choice.
 */
package com.alneza.detect.ui.detect.autoinfo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.reflect.TypeToken
import com.alneza.detect.DetectApp
import com.alneza.detect.R
import com.alneza.detect.base.BaseActivity
import com.alneza.detect.base.CustomHeaderAdapter
import com.alneza.detect.config.CenterLinearLayoutManager
import com.alneza.detect.data.dataclass.Alternative
import com.alneza.detect.data.dataclass.AuditRemarkResponse
import com.alneza.detect.data.dataclass.AutoConfigResponse
import com.alneza.detect.data.dataclass.request.SaveConfigRequest
import com.alneza.detect.databinding.ActivityAutoConfigBinding
import com.alneza.detect.network.DetectService
import com.alneza.detect.ui.detect.adapter.AlternativeAdapter
import com.alneza.detect.ui.detect.adapter.ConfigCategoryAdapter
import com.alneza.detect.util.FastClickUtil
import com.alneza.detect.util.LoadingHelper
import com.alneza.detect.util.ViewType
import com.alneza.detect.util.setTitleBar
import com.alneza.detect.widget.CommonTipDialog
import com.tencent.mmkv.MMKV
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

@AndroidEntryPoint
class AutoConfigActivity : Hilt_AutoConfigActivity() {

    /**
     * Holds the shared selection state: position is the open category, chooseResult the picks so
     * far, and rejectList the items flagged by a reject remark.
     */
    private val categoryAdapter by lazy { ConfigCategoryAdapter() }
    private val alternativeAdapter by lazy { AlternativeAdapter() }
    /**
     * Read once; if the key is missing this is null, so neither the load nor the save flow emits
     * anything.
     */
    private val detectOrderId by lazy { DetectApp.mmkv?.decodeString("detectId") }

    @Inject
    lateinit var detectService: DetectService

    private lateinit var rvCategory: RecyclerView
    private lateinit var layoutReject: ConstraintLayout
    private lateinit var tvReject: TextView
    private val mRejectRemarkMMKV by lazy { MMKV.mmkvWithID("reject_remark") }
    /**
     * Raw JSON of the reject remark for this order, or empty when none is stored.
     */
    private var mOrderRejectRemark = ""

    /**
     * 驳回模块的code
     */
    private var mRejectCodeList: MutableList<String> = mutableListOf("2")
    /**
     * Assigned in onCreate before the config request can finish, because changeCategory reads the
     * title adapter from it and would throw if it were still uninitialised.
     */
    private lateinit var loadingHelper: LoadingHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityAutoConfigBinding.inflate(layoutInflater)
        rvCategory = binding.rvCategory
        layoutReject = binding.layoutReject
        tvReject = binding.tvReject
        binding.rvCategory.layoutManager = CenterLinearLayoutManager(this)
        binding.rvCategory.adapter = categoryAdapter
        binding.rvAlternatives.layoutManager = GridLayoutManager(this, 2)
        binding.rvAlternatives.adapter = alternativeAdapter
        // Opening a category shows the alternatives grid again, since picking the last missing
        // value may have hidden it.
        categoryAdapter.setOnItemClickListener { adapter, view, position ->
            changeCategory(position)
            binding.rvAlternatives.visibility = View.VISIBLE
        }
        // Records the clicked value for the open category, then chooses what to show next.
        alternativeAdapter.setOnItemClickListener { adapter, view, position ->
            alternativeAdapter.code = (alternativeAdapter.data[position] as Alternative).configValueCode
            alternativeAdapter.notifyDataSetChanged()
            categoryAdapter.chooseResult[(alternativeAdapter.data[position] as Alternative).configCode] =
                (alternativeAdapter.data[position] as Alternative).configValueCode
            // The next branch is taken when the open category is not the last one.
            if (categoryAdapter.position < categoryAdapter.data.size - 1) {
                // Comparing sizes works because chooseResult keys are configCodes of the loaded
                // categories. For example, 4 of 4 chosen hides the grid, while 3 of 4 moves on to
                // position + 1, even if that category already has a value.
                if (categoryAdapter.chooseResult.size == categoryAdapter.data.size) {
                    binding.rvAlternatives.visibility = View.GONE
                    categoryAdapter.notifyItemChanged(categoryAdapter.position)
                } else {
                    changeCategory(categoryAdapter.position + 1)
                }
            } else {
                // On the last category, the first unanswered category is opened and the listener
                // returns early.
                if (categoryAdapter.chooseResult.size != categoryAdapter.data.size) {
                    categoryAdapter.data.forEachIndexed { index, item ->
                        if (!categoryAdapter.chooseResult.containsKey((item as AutoConfigResponse).configCode)) {
                            changeCategory(index)
                            return@setOnItemClickListener
                        }
                    }
                } else {
                    // All categories are answered, so the last one is refreshed and the grid is
                    // hidden.
                    changeCategory(categoryAdapter.position)
                    binding.rvAlternatives.visibility = View.GONE
                }
            }
        }

        binding.btnNext.setOnClickListener {
            // Ignores rapid repeat taps so that only one save request starts.
            if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
            saveData()
        }
        setContentView(binding.root)

        mOrderRejectRemark =
            mRejectRemarkMMKV?.decodeString("reject_remark" + detectOrderId) ?: ""
        if (mOrderRejectRemark.isNotEmpty()) {
            val type = object : TypeToken<AuditRemarkResponse>() {}.type
            val auditRemarkResponse: AuditRemarkResponse =
                GsonUtils.fromJson(mOrderRejectRemark, type)
            // Collects the remarks of the modules whose moduleCode is in mRejectCodeList and joins
            // them with "；". For example, ["a"] and ["b"] give "a；b".
            val content = StringBuilder()
            auditRemarkResponse.remarkList.forEach {
                if (mRejectCodeList.contains(it.moduleCode)) {
                    it.remarkList.forEach { remark ->
                        if (content.toString().isNotEmpty()) {
                            content.append("；")
                        }
                        content.append(remark)
                    }
                    // If several modules match, the rejectItemList of the last match is kept.
                    categoryAdapter.rejectList = it.rejectItemList
                }
            }
            layoutReject.visibility = View.VISIBLE
            tvReject.text = content
            layoutReject.setOnClickListener {
                if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
                CommonTipDialog(
                    getString(R.string.review_information),
                    auditRemarkResponse,
                    2
                ).showDialog(this)
            }
        } else {
            layoutReject.visibility = View.GONE
        }
        // Back from the title bar finishes without calling setResult, so the caller gets the
        // default cancelled result.
        loadingHelper = setTitleBar(this, getString(R.string.title_auto_detail)) {
            if (FastClickUtil.isFastDoubleClick()) return@setTitleBar
            finish()
        }
        // Runs after all views, adapters and loadingHelper have been set up.
        lifecycleScope.launchWhenCreated {
            lifecycleScope.launchWhenCreated {
                flow {
                    detectOrderId?.let { emit(detectService.getCarConfig(it)) }
                }
                    .flowOn(Dispatchers.IO)
                    .onStart { showLoadingDialog() }
                    .catch {
                        ToastUtils.showShort(it.message)
                        finish()
                    }
                    .onCompletion {
                        hideLoadingDialog()
                    }
                    .collectLatest { autoConfigList ->
                        autoConfigList.forEach { autoConfig ->
                            autoConfig.valueList.find { it.selected == 1 }?.let {
                                categoryAdapter.chooseResult[it.configCode] = it.configValueCode
                            }
                        }
                        // The data is set before changeCategory(0), which indexes into
                        // categoryAdapter.data. An empty list would fail at that index.
                        categoryAdapter.setNewInstance(autoConfigList.toMutableList())
                        changeCategory(0)
                    }
            }
        }
    }

    /**
     * Switches the open category and updates the alternatives grid, the scroll position and the
     * title bar text with the category's configName. position must be a valid index into
     * categoryAdapter.data.
     */
    private fun changeCategory(position: Int) {
        categoryAdapter.position = position
        alternativeAdapter.setNewInstance((categoryAdapter.data[position] as AutoConfigResponse).valueList.toMutableList())
        // Clears the highlight left by the previous category before restoring this category's own
        // choice, if it has one.
        alternativeAdapter.code = ""
        categoryAdapter.chooseResult[(categoryAdapter.data[position] as AutoConfigResponse).configCode]?.let {
            alternativeAdapter.code = it
            alternativeAdapter.notifyDataSetChanged()
        }
        categoryAdapter.notifyDataSetChanged()
        rvCategory.smoothScrollToPosition(position)

        (loadingHelper.getAdapter(ViewType.TITLE) as CustomHeaderAdapter).setTitle((categoryAdapter.data[categoryAdapter.position] as AutoConfigResponse).configName)
    }


    /**
     * Validates that every category has a choice before sending one SaveConfigRequest per
     * chooseResult entry.
     */
    private fun saveData() {
        if (categoryAdapter.chooseResult.size != categoryAdapter.data.size) {
            // jump to the first category that has no choice yet
            for (index in categoryAdapter.data.indices) {
                if (!categoryAdapter.chooseResult.containsKey((categoryAdapter.data[index] as AutoConfigResponse).configCode)) {
                    changeCategory(index)
                    break
                }
            }
            ToastUtils.showShort("还有未选择的车辆配置")
            return
        }
        // The save runs on the IO dispatcher, and a loading dialog stays up until the flow
        // completes or fails.
        lifecycleScope.launch {
            flow {
                detectOrderId?.let { id ->
                    emit(
                        detectService.saveCarConfig(
                            categoryAdapter.chooseResult.map {
                                SaveConfigRequest(
                                    it.key,
                                    it.value,
                                    id
                                )
                            }
                        )
                    )
                }
            }
                .flowOn(Dispatchers.IO)
                .onStart { showLoadingDialog() }
                .catch {
                    // On failure only a message is shown, so the user stays on the screen and can
                    // retry.
                    ToastUtils.showShort(it.message)
                }
                .onCompletion {
                    hideLoadingDialog()
                }
                .collectLatest {
                    // This runs only after a successful response. The "data" extra set to
                    // "carConfig" lets the caller tell which step finished.
                    val intent = Intent()
                    intent.putExtra("data", "carConfig")
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
        }
    }
}
