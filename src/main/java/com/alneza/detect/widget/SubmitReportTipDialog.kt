/*
 * Shows a bottom sheet that summarises a vehicle's detection history: a header with the count,
 * date, grade and result, followed by a list of loss records. onCreateView inflates the layout and
 * handleEvents wires the close and confirm buttons, attaches the adapter, then fills the header
 * and list from bean. On a first open, confirm stays disabled and grey while a five-second
 * CountDownTimer relabels it, then enables it. Otherwise it is enabled at once. Confirm calls
 * confirmListener before dismissing, and the timer is cancelled on dismiss and on view
 * destruction.
 */
package com.alneza.detect.widget

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.button.MaterialButton
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.DetectHistoryLossRecordResponse
import com.alneza.detect.data.dataclass.DetectHistoryResponse
import com.alneza.detect.util.FastClickUtil
import com.alneza.detect.util.convertValue
import com.alneza.detect.util.getValue

class SubmitReportTipDialog(
    private val isFirstOpen: Boolean = false,
    private val activity: AppCompatActivity,
    private val bean: DetectHistoryResponse,
    private val confirmListener: () -> Unit
) : BaseFullBottomSheetFragment() {

    private lateinit var mRv: RecyclerView
    private lateinit var mBtnConfirm: MaterialButton
    /**
     * Holds milliseconds, 5000 in all, passed as the timer's total length.
     */
    private val mCountdownSecond = 5 * 1000L
    private lateinit var mVPlaceholder: View

    /**
     * One header instance is shared by the adapter and showReportHistoryData, so filling it later
     * updates what the list already shows.
     */
    private val mHeaderView: View by lazy {
        LayoutInflater.from(activity).inflate(R.layout.header_dialog_submit_report_tip, null)
    }
    inner class ReportHistoryAdapter : BaseQuickAdapter<DetectHistoryLossRecordResponse, BaseViewHolder>(
        R.layout.item_dialog_submit_report_tip
    ) {
        /**
         * With three records at positions 1 to 3, only position 3 shows iv_round and hides
         * v_background. Null strings are shown as empty text.
         */
        override fun convert(holder: BaseViewHolder, item: DetectHistoryLossRecordResponse) {
            // The header takes position 0, so the last item sits at data.size
            holder.setText(R.id.tv_claim_settlement_interval, item.lossAmountStr ?: "")
                .setText(R.id.tv_out_of_danger_reason, item.lossCauseStr ?: "")
                .setText(R.id.tv_loss_part, item.lossPartStr ?: "")
                .setText(R.id.tv_accident_date, item.lossTime ?: "")
                .setVisible(R.id.iv_round, holder.absoluteAdapterPosition == data.size)
                .setVisible(R.id.v_background, holder.absoluteAdapterPosition != data.size)
        }
    }

    private val mAdapter: ReportHistoryAdapter by lazy {
        ReportHistoryAdapter().apply {
            // Keeps the header visible alongside the empty view, so the summary still appears when
            // there are no records.
            headerWithEmptyEnable = true
            addHeaderView(mHeaderView)
            setEmptyView(LayoutInflater.from(activity).inflate(R.layout.empty_dialog_submit_report_tip, null))
        }
    }
    private var mCountDownTimer: CountDownTimer? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_submit_report_tip, container, false)
        handleEvents(view)
        return view
    }

    private fun handleEvents(v: View) {
        v.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
            dismiss()
        }
        mVPlaceholder = v.findViewById(R.id.v_placeholder)
        mRv = v.findViewById(R.id.rv_out_of_danger)
        // First access to mAdapter creates it lazily, which also inflates mHeaderView through
        // addHeaderView.
        mRv.adapter = mAdapter

        mBtnConfirm = v.findViewById<MaterialButton>(R.id.btn_confirm).apply {
            setOnClickListener {
                if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
                confirmListener()
                dismiss()
            }
            if (isFirstOpen) {
                startCountdown()
                changeBtnBg(false, this)
            } else {
                text = "我已执行"
                changeBtnBg(true, this)
            }
        }
        // Must run after mVPlaceholder is assigned, because showReportHistoryData reads it.
        showReportHistoryData()
    }

    private fun showReportHistoryData() {
        mHeaderView.let { headerView ->
            val tvNoDataHeader = headerView.findViewById<TextView>(R.id.tv_no_data_header)
            val llHistoryReport = headerView.findViewById<LinearLayoutCompat>(R.id.ll_history_report)

            // Zero or a negative count hides the history block and shows the no-data text instead.
            if (bean.count > 0) {
                llHistoryReport.visibility = View.VISIBLE
                tvNoDataHeader.visibility = View.GONE
            } else {
                llHistoryReport.visibility = View.GONE
                tvNoDataHeader.visibility = View.VISIBLE
            }

            headerView.findViewById<TextView>(R.id.tv_detect_count).let { tvDetectCount ->
                convertValue(tvDetectCount, bean.count.toString())
            }
            headerView.findViewById<TextView>(R.id.tv_detect_date).let { tvDetectDate ->
                convertValue(tvDetectDate, bean.detectDate)
            }
            headerView.findViewById<TextView>(R.id.tv_car_rating).let { tvCarRating ->
                convertValue(tvCarRating, bean.carGrade)
            }
            headerView.findViewById<TextView>(R.id.tv_conclusion).let { tvConclusion ->
                convertValue(tvConclusion, bean.detectResult)
                // Tapping the conclusion shows a toast of the text read back from the view by
                // getValue.
                tvConclusion.setOnClickListener {
                    if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
                    ToastUtils.showShort(
                        getValue(tvConclusion)
                    )
                }
            }
            // Setting a click listener makes the placeholder clickable, so it takes taps itself.
            // The listener only runs the double-click check.
            if (bean.list.isNullOrEmpty()) {
                with(mVPlaceholder) {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
                    }
                }
                // Clears stale records only when some are present, avoiding a needless reset of an
                // already empty list.
                if (mAdapter.data.isNotEmpty()) mAdapter.setNewInstance(arrayListOf())
            } else {
                mVPlaceholder.visibility = View.GONE
                mAdapter.setNewInstance(bean.list)
            }
        }
    }

    private fun startCountdown() {
        // The null check ensures only one timer is created for each view lifetime.
        if (mCountDownTimer == null) {
            mCountDownTimer = object : CountDownTimer(mCountdownSecond, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Integer division plus one gives the label. For example, 4990 ms left gives 4
                    // + 1 = 5, and 1200 ms gives 2.
                    mBtnConfirm.text =
                        String.format(getString(R.string.format_implement), (Math.round(millisUntilFinished.toDouble()) / 1000 + 1).toString())
                }

                override fun onFinish() {
                    with(mBtnConfirm) {
                        text = "我已执行"
                        changeBtnBg(true, this)
                    }
                }
            }.start()
        }
    }

    /**
     * True enables the button with an orange tint, and false disables it with a grey tint.
     */
    private fun changeBtnBg(aBoolean: Boolean, btn: MaterialButton) {
        btn.isClickable = aBoolean
        btn.isEnabled = aBoolean
        btn.backgroundTintList =
            if (aBoolean.not()) ColorStateList.valueOf(Color.parseColor("#ff999999")) else ColorStateList.valueOf(Color.parseColor("#FF7808"))
    }

    /**
     * Cancels the timer so it no longer updates the button after dismissal, but keeps the
     * reference.
     */
    override fun dismiss() {
        super.dismiss()
        mCountDownTimer?.cancel()
    }

    /**
     * Nulling the timer lets a later view start a fresh countdown, since startCountdown only
     * creates one when the field is null.
     */
    override fun onDestroyView() {
        mCountDownTimer?.cancel()
        mCountDownTimer = null
        super.onDestroyView()
    }

    /**
     * Uses the given activity's supportFragmentManager, which need not match the activity passed
     * to the constructor.
     */
    fun showDialog(activity: AppCompatActivity){
        this.show(activity.supportFragmentManager, "report_tip_dialog")
    }
}
