/*
 * Shows an overview selection list and a remark box for the detect order whose id is read from the
 * app's MMKV store, and saves the user's choices back. On creation the activity wires its buttons
 * and calls getOverviewData, which fills the adapter and puts the first entry's remark into the
 * remark field. Saving joins the adapter's selected strings into one comma-separated value and
 * sends it with the remark in an OverviewRequest, then closes the screen on success or on an
 * error. Both network calls run in flows on the IO dispatcher, with the loading dialog shown at
 * the start and hidden at completion. A text watcher caps the remark at 500 characters and keeps a
 * live counter.
 */
package com.alneza.detect.ui.detect.autodtect

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.etop.utils.StatusBarUtil
import com.alneza.detect.DetectApp
import com.alneza.detect.R
import com.alneza.detect.base.BaseActivity
import com.alneza.detect.data.dataclass.request.OverviewRequest
import com.alneza.detect.databinding.ActivityOverviewBinding
import com.alneza.detect.network.DetectService
import com.alneza.detect.ui.detect.adapter.OverviewAdapter
import com.alneza.detect.util.FastClickUtil
import com.alneza.detect.util.convertEtValue
import com.alneza.detect.util.getValue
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
class OverviewActivity : Hilt_OverviewActivity() {

    private lateinit var binding: ActivityOverviewBinding

    @Inject
    lateinit var mService: DetectService
    /**
     * Read once on first use. If the "detectId" key is absent or mmkv is null, the value stays
     * null and both flows end without emitting, so nothing is loaded or saved.
     */
    private val detectOrderId by lazy {
        DetectApp.mmkv?.decodeString("detectId")
    }
    private val mAdapter by lazy {
        OverviewAdapter(R.layout.item_overview)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOverviewBinding.inflate(layoutInflater)
        binding.rvOverview.adapter = mAdapter
        binding.ivBack.setOnClickListener { if (!FastClickUtil.isFastDoubleClick()) finish() }
        binding.tvReset.setOnClickListener {
            if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
            mAdapter.resetSelect()
        }
        binding.tvSaveOverview.setOnClickListener {
            if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
            LogUtils.e(
                "lazy",
                mAdapter.selectData.toString() + "\t" + binding.etRemarkOverview.getValue()
            )
            // Saving is refused only when both the selection and the remark are empty; either one
            // alone is enough to proceed.
            if (mAdapter.selectData.isEmpty() && binding.etRemarkOverview.getValue()
                    .isEmpty()
            ) {
                ToastUtils.showShort(R.string.please_perfect_overview_info)
                return@setOnClickListener
            }
            lifecycleScope.launch {
                flow {
                    // With no order id the flow completes empty: the loading dialog is still shown
                    // and hidden, but collectLatest never runs, so the screen stays open.
                    val id = detectOrderId ?: return@flow
                    // Non-empty selected items, comma separated
                    val sb = StringBuilder()
                    if (mAdapter.selectData.isNotEmpty()) {
                        mAdapter.selectData.forEachIndexed { index, s ->
                            if (s.isNotEmpty()) {
                                // A comma goes before each item after the first non-empty one, so
                                // ["a", "b"] gives "a,b" and the final entry gets no comma.
                                if (sb.isNotEmpty()) {
                                    sb.append(",")
                                }
                                sb.append(s)
                            }
                        }
                    }
                    // The joined string can be empty when only a remark was given; for example, a
                    // selection of ["", ""] plus a remark sends an empty selection string.
                    emit(
                        mService.saveOverviewData(
                            OverviewRequest(id, sb.toString(), binding.etRemarkOverview.getValue())
                        )
                    )
                }.flowOn(Dispatchers.IO)
                    .onStart { showLoadingDialog() }
                    .catch { ToastUtils.showShort(it.message);finish() }
                    .onCompletion { hideLoadingDialog() }
                    .collectLatest {
                        finish()
                    }
            }

        }
        listenerInputWordNum(binding.tvInputCountOverview, binding.etRemarkOverview)
        // While the remark field has content to scroll in either direction, the parent is told not
        // to intercept touches, so the drag scrolls the EditText instead of the surrounding
        // layout. Interception is handed back on ACTION_UP, and returning false keeps the
        // EditText's normal touch handling.
        binding.etRemarkOverview.setOnTouchListener { v, event ->
            if (binding.etRemarkOverview.canScrollVertically(1) || binding.etRemarkOverview.canScrollVertically(-1)) {
                v.parent.requestDisallowInterceptTouchEvent(true)
                if (event.action == MotionEvent.ACTION_UP) {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            false
        }
        setContentView(binding.root)
        StatusBarUtil.setColorNoTranslucent(this, Color.parseColor("#FF7808"))
        getOverviewData()

    }

    private fun getOverviewData() {
        lifecycleScope.launch {
            flow {
                val id = detectOrderId ?: return@flow
                emit(mService.getOverviewList(id))
            }.flowOn(Dispatchers.IO)
                .onStart { showLoadingDialog() }
                .catch { ToastUtils.showShort(it.message);finish() }
                .onCompletion { hideLoadingDialog() }
                .collectLatest {
                    // The remark shown comes only from the first returned entry; an empty list
                    // leaves both the adapter and the remark field unchanged.
                    val data = it.toMutableList()
                    if (data.isNotEmpty()) {
                        mAdapter.setNewInstance(data)
                        binding.etRemarkOverview.convertEtValue(data[0].syntheticRemark)
                    }
                }
        }

    }

    private fun listenerInputWordNum(
        tv: TextView,
        et: EditText
    ) {
        // The watcher keeps state between callbacks: onTextChanged stores the latest text so that
        // afterTextChanged can check its length.
        et.addTextChangedListener(object : TextWatcher {
            private var enterWords: CharSequence? = null
            private var enteredWords = 0
            private var selectionStart = 0
            private var selectionEnd = 0
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                enterWords = s
            }

            override fun afterTextChanged(s: Editable) {
                // 剩余可输入字数
                enteredWords = 500 - s.length
                tv.text = "" + (500 - enteredWords) + "/500"
                // 获取光标初始位置
                selectionStart = et.selectionStart
                selectionEnd = et.selectionEnd
                // Past 500 characters, the range from one before the selection start to the
                // selection end is deleted; a 501st character typed at the end removes just that
                // character.
                if (enterWords!!.length > 500) {
                    // 删除多余字数
                    s.delete(selectionStart - 1, selectionEnd)
                    val tempSelection = selectionEnd
                    et.text = s
                    // 设置光标
                    et.setSelection(tempSelection)
                }
            }
        })
    }


}
