/*
 * Lets the user type a remark of up to 500 characters for an order and save it through
 * OrderService. onCreate wires the save button, a live character counter and the title bar's back
 * action. saveData checks the text, reads the id extra that newIntent stores, sends the request on
 * the IO dispatcher and closes the screen once a response is emitted. The counter's watcher keeps
 * state shared between onTextChanged and afterTextChanged, so it depends on the platform calling
 * them in that order.
 */
package com.alneza.detect.ui.order

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.alneza.detect.data.dataclass.request.SaveOrderRemarksRequest
import com.alneza.detect.databinding.ActivityOrderRemarkCreateBinding
import com.alneza.detect.network.OrderService
import com.alneza.detect.util.FastClickUtil
import com.alneza.detect.util.setTitleBar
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

/**
 * 订单备注创建界面
 */
@AndroidEntryPoint
class OrderRemarkCreateActivity : Hilt_OrderRemarkCreateActivity() {

    @Inject
    lateinit var orderService: OrderService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityOrderRemarkCreateBinding.inflate(layoutInflater)
        //保存
        binding.btnSave.setOnClickListener {
            // Ignores the tap when FastClickUtil reports a rapid repeat, so one save request is
            // not sent twice.
            if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
            saveData(binding.editRemark.text.toString())
        }
        //编辑内容监听
        listenerInputWordNum(binding.tvInputCountOrderRemarkCreate, binding.editRemark)
        setContentView(binding.root)
        //返回
        setTitleBar("创建备注") {
            if (FastClickUtil.isFastDoubleClick()) return@setTitleBar
            finish()
        }
    }

    fun saveData(remark: String) {
        // Only an empty string is rejected here; text made only of spaces still goes on to the
        // request.
        if (remark.isEmpty()) {
            ToastUtils.showShort("请输入备注")
            return
        }
        //请求保存
        lifecycleScope.launch {
            val flow = flow {
                // With no id extra the flow ends without emitting, so collectLatest never calls
                // finish and the screen stays open.
                if (intent.getStringExtra(KEY_ID) == null) {
                    return@flow
                }
                val id = intent.getStringExtra(KEY_ID)
                val orderRemark = SaveOrderRemarksRequest(remark, id)
                val data = orderService.saveReserveOrderRemark(orderRemark)
                emit(data)
            }
            // The request runs on IO while collection stays on the main scope; catch turns any
            // thrown error into a toast of its message, and onCompletion runs after both success
            // and failure.
            flow.flowOn(Dispatchers.IO)
                .onStart {
                }
                .catch { e ->
                    ToastUtils.showShort(e.message)
                }.onCompletion {
                    hideLoadingDialog()
                }.collectLatest {
                    finish()
                }
        }
    }

    //监听输入文字
    private fun listenerInputWordNum(textView: TextView, editText: EditText) {
        val wordLimitNum = 500
        //当前输入内容
        var enterWords: CharSequence? = null
        //剩余可输入字符数
        var enteredWords = 0
        //光标开始位置
        var selectionStart = 0
        //光标结束位置
        var selectionEnd = 0
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                enterWords = s
            }

            override fun afterTextChanged(s: Editable) {
                // enteredWords holds the remaining count, so the label shows the typed length
                // again; 120 characters give 380 remaining and "120/500".
                enteredWords = wordLimitNum - s.length
                textView.text =
                    "${(wordLimitNum - enteredWords).toString()}/$wordLimitNum"
                selectionStart = editText.selectionStart
                selectionEnd = editText.selectionEnd
                // Past 500 characters, the span from one before the cursor start to the cursor end
                // is deleted; with the cursor at 501 after typing, index 500 is removed, then the
                // text is set again.
                if (enterWords!!.length > wordLimitNum) {
                    s.delete(selectionStart - 1, selectionEnd)
                    val tempSelection = selectionEnd
                    editText.setText(s)
                    editText.setSelection(tempSelection)
                }
            }
        })
    }

    companion object {
        private const val KEY_ID = "id"

        /**
         * A null id is accepted here, but saveData then sends nothing.
         */
        fun newIntent(mContext: Context, id: String?): Intent = Intent(
            mContext, OrderRemarkCreateActivity::class.java
        ).apply {
            putExtras(
                bundleOf(
                    KEY_ID to id,
                )
            )
        }
    }

}
