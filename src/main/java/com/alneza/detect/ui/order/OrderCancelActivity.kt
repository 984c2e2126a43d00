package com.alneza.detect.ui.order

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.request.SaveReasonRequest
import com.alneza.detect.databinding.ActivityCancelReasonBinding
import com.alneza.detect.network.OrderService
import com.alneza.detect.util.FastClickUtil
import com.alneza.detect.util.getValue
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

@AndroidEntryPoint
class OrderCancelActivity : Hilt_OrderCancelActivity() {

    /**
     * KEY_ID names the order id extra that newIntent writes and saveData reads back from the
     * launching intent; the id may be null.
     */
    companion object {
        private const val KEY_ID = "id"

        fun newIntent(mContext: Context, id: String?): Intent{
            val intent = Intent(mContext, OrderCancelActivity::class.java)
            intent.putExtras(
                bundleOf(KEY_ID to id)
            )
            return intent
        }
    }

    /**
     * Hilt fills this field through the generated base class before onCreate runs, so saveData can
     * use it.
     */
    @Inject
    lateinit var orderService: OrderService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is built and all listeners are attached before setContentView, so they are
        // in place by the time the screen shows.
        val binding = ActivityCancelReasonBinding.inflate(layoutInflater)
        binding.viewReason.setOnClickListener {
            // FastClickUtil drops a second tap in quick succession, so only one reason dialog
            // opens at a time.
            if (FastClickUtil.isFastDoubleClick()) {
                return@setOnClickListener
            }
            // The chosen option's text is written into tvReason, and saveData later reads that
            // text back as the cancel type.
            val reason = arrayOf("距离过远", "无法联系到")
            AlertDialog.Builder(this)
                .setItems(reason) { _, i ->
                    binding.tvReason.text = reason[i]
                }
                .show()
        }
        binding.btnNext.setOnClickListener {
            if (FastClickUtil.isFastDoubleClick()) {
                return@setOnClickListener
            }
            // The type is whatever tvReason currently shows, and the remark is the typed text.
            saveData(binding.tvReason.text.toString(), binding.editReason.getValue())
        }
        listenerInputWordNum(binding.tvInputCountCancelReason, binding.editReason)
        setContentView(binding.root)
        setTitleBar(this, getString(R.string.title_order_cancel)) {
            if (FastClickUtil.isFastDoubleClick()) {
                return@setTitleBar
            }
            finish()
        }
    }

    /**
     * The type is checked before the remark; either failure shows a toast and returns before any
     * network call is made.
     */
    fun saveData(type: String, remark: String) {
        if (type.isEmpty()) {
            ToastUtils.showShort("请选择取消原因类型")
            return
        }
        if (remark.isEmpty()) {
            ToastUtils.showShort("请输入取消原因")
            return
        }
        lifecycleScope.launch {
            flow {
                // With no id extra the flow ends without emitting, so collectLatest never runs and
                // the screen stays open; the non-null assertion below depends on this check.
                intent.getStringExtra(KEY_ID)?: return@flow
                // flowOn(Dispatchers.IO) moves this request off the main thread, while the
                // collector runs on the lifecycleScope dispatcher.
                emit(orderService.cancelReserveOrder(
                    SaveReasonRequest(
                        remark,
                        type,
                        intent.getStringExtra(KEY_ID)!!
                    )
                ))
            }.flowOn(Dispatchers.IO)
                .onStart {
                }
                .catch {
                    // On failure the error message is shown and nothing is emitted, so the screen
                    // stays open for a retry.
                    ToastUtils.showShort(it.message)
                }
                .onCompletion {
                    // onCompletion runs after success, failure or the missing-id case alike.
                    hideLoadingDialog()
                }
                .collectLatest {
                    // After a successful cancel, any open OrderInfoActivity is closed as well as
                    // this screen.
                    ActivityUtils.finishActivity(OrderInfoActivity::class.java)
                    finish()
                }
        }
    }

    /**
     * 监听输入文本框的文字个数
     *
     * @param textView    显示输入文字个数的textview
     * @param et          输入文本框
     */
    private fun listenerInputWordNum(textView: TextView, et: EditText) {
        val wordLimitNum = 200
        et.addTextChangedListener(object : TextWatcher {
            private var enterWords // 输入的文字
                    : CharSequence? = null
            private var selectionStart //光标开始位置
                    = 0
            private var selectionEnd //光标结束位置
                    = 0

            private var enteredWords = 0

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                enterWords = s
            }

            override fun afterTextChanged(s: Editable) {
                // enteredWords is 200 minus the length, so the counter shows the length itself;
                // 150 characters show "150/200".
                enteredWords = wordLimitNum - s.length
                textView.text = "${wordLimitNum - enteredWords}/$wordLimitNum"
                selectionStart = et.selectionStart
                selectionEnd = et.selectionEnd
                // Once the text passes 200 characters, the range from one before selectionStart up
                // to selectionEnd is deleted; setText then runs this watcher again on the shorter
                // text.
                if (enterWords!!.length > wordLimitNum) {
                    s.delete(selectionStart - 1, selectionEnd)
                    // the cursor position is read before setText re-enters this watcher
                    val tempSelection = selectionEnd
                    et.setText(s)
                    et.setSelection(tempSelection)
                }
            }
        })
    }
}
