/*
 * Shows one order's details, fetched by its id, and lets the user start or continue a detection;
 * completed orders also get report, QR code and condition-remark controls. onCreate reads the id
 * and status extras and wires click handlers into the data binding. It then launches a coroutine
 * that starts location updates and loads the order through OrderService on the IO dispatcher. The
 * response fills the binding and the m-prefixed fields, which the completed-order handlers set in
 * showDetectCompletedView read later, so those handlers only have real values once a load has been
 * collected.
 */
package com.alneza.detect.ui.order

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.CAMERA
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.alneza.detect.DetectApp
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.Process
import com.alneza.detect.data.dataclass.request.StartDetectRequest
import com.alneza.detect.databinding.ActivityOrderInfoBinding
import com.alneza.detect.location.LocationManager
import com.alneza.detect.network.OrderService
import com.alneza.detect.ui.BrowserActivity
import com.alneza.detect.ui.detect.CameraUserCarActivity
import com.alneza.detect.ui.detect.CustomDetectModuleActivity
import com.alneza.detect.ui.order.adapter.OrderDeliverAdapter
import com.alneza.detect.util.FastClickUtil.isFastDoubleClick
import com.alneza.detect.base.CustomHeaderAdapter
import com.alneza.detect.util.ViewType
import com.alneza.detect.util.getValue
import com.alneza.detect.util.handleCatch
import com.alneza.detect.util.setTitleBar
import com.alneza.detect.util.startActivity
import com.alneza.detect.widget.popover.Popover
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

@AndroidEntryPoint
class OrderInfoActivity : Hilt_OrderInfoActivity() {

    /**
     * Both calls made here, startDetect and getOrderInfo, run on Dispatchers.IO, and their results
     * are forced non-null with !! inside the flow.
     */
    @Inject
    lateinit var orderService: OrderService
    /**
     * Created lazily on first access, which is the adapter assignment in onCreate.
     */
    private val orderDeliverAdapter by lazy { OrderDeliverAdapter() }

    private lateinit var viewBinding: ActivityOrderInfoBinding
    /**
     * Holds the KEY_STATUS extra, which is read with !! and is required to be present.
     */
    private var mCurOrderStatus = ""
    /**
     * Assigned only when order info is collected, and reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var processList: List<Process>
    /**
     * These three URLs are set only for status 3; an empty value makes the matching click show a
     * toast instead of navigating.
     */
    private var mPreviewQRCodeUrl = ""
    private var mPreviewReportUrl = ""
    private var mDownloadReportUrl = ""
    /**
     * True while the condition remark shows all its lines; the tvOptionOrderInfo click flips it.
     */
    private var mCarConditionRemarkOpen = false
    /**
     * The same fields are filled from every successful load, using orEmpty so they never hold
     * null, and are then passed on to BrowserActivity.
     */
    private var mDetectOrderId = ""

    private var mOrderGrade = ""
    private var mStartDetectTime = ""
    private var mFirstPhoto = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws NullPointerException if the intent lacks KEY_STATUS; newIntent always puts it,
        // because its status parameter is non-null.
        mCurOrderStatus = intent.getStringExtra(KEY_STATUS)!!
        // startClick and optionClick are assigned as binding variables before setContentView,
        // inside apply, so the binding's views are in scope.
        viewBinding = ActivityOrderInfoBinding.inflate(layoutInflater).apply {
            rvOrderDeliver.adapter = orderDeliverAdapter
            startClick = View.OnClickListener {
                // The same isFastDoubleClick guard appears on every click handler, so a quick
                // second tap is ignored.
                if (isFastDoubleClick()) {
                    return@OnClickListener
                }
                lifecycleScope.launch {
                    // A null id extra or a null startDetect response throws inside the flow,
                    // upstream of handleCatch, and nothing is emitted.
                    flow {
                        val id = intent.getStringExtra(KEY_ID)
                        val req = StartDetectRequest(id!!)
                        emit(orderService.startDetect(req)!!)
                    }.flowOn(Dispatchers.IO)
                        .onStart { showLoadingDialog() }
                        .handleCatch{}
                        .onCompletion { hideLoadingDialog() }
                        .collectLatest {
                            // Saves the new detect order id in MMKV under the key "detectId"; the
                            // safe call skips the write when DetectApp.mmkv is null.
                            DetectApp.mmkv?.encode("detectId", it.detectOrderId)
                            val bundle = Bundle()
                            // A needUserCarPhoto of exactly 1 opens the car-photo camera screen
                            // with the id in the bundle, first asking for camera permission if
                            // needed; any other value, for example 0, opens
                            // CustomDetectModuleActivity with no bundle.
                            if (it.needUserCarPhoto == 1){
                                bundle.putString("detectId", it.detectOrderId)
                                if (PermissionUtils.isGranted(CAMERA))
                                    startActivity(this@OrderInfoActivity, CameraUserCarActivity::class.java, bundle)
                                else
                                    PermissionUtils.permission(CAMERA)
                                        .callback(object : PermissionUtils.SimpleCallback{
                                            // After the user grants permission, this opens the
                                            // same camera screen as the already-granted branch.
                                            override fun onGranted() {
                                                startActivity(this@OrderInfoActivity, CameraUserCarActivity::class.java, bundle)
                                            }

                                            // On denial nothing happens, and the user stays on
                                            // this screen.
                                            override fun onDenied() {
                                            }

                                        }).request()
                            } else {
                                startActivity(this@OrderInfoActivity, CustomDetectModuleActivity::class.java)
                            }
                        }
                }
            }

            optionClick = View.OnClickListener {
                if (isFastDoubleClick()) {
                    return@OnClickListener
                }
                // Chooses the action by the clicked view's id; an id that matches no branch does
                // nothing.
                when (it?.id) {
                    R.id.tv_copy_order_number -> {
                        // Copies the text currently shown, as filled by the binding, not a
                        // separate field.
                        ClipboardUtils.copyText(tvOrderNumber.text)
                        ToastUtils.showShort("复制成功")
                    }
                    R.id.tv_copy_vin -> {
                        ClipboardUtils.copyText(tvVin.text)
                        ToastUtils.showShort("复制成功")
                    }
                    R.id.tv_call_contact_phone -> {
                        // Passes the displayed phone text to callPhone, which opens the dialer.
                        callPhone(tvContactPhone.text.toString())
                    }
                    R.id.tv_nav -> {
                        // Uri.encode escapes the address for the query part, so a space becomes
                        // %20, and the 0,0 coordinates leave the search to the query.
                        val mapUri = "geo:0,0?q=${Uri.encode(getValue(tvAddress))}".toUri()
                        val mapIntent = Intent(Intent.ACTION_VIEW, mapUri)
                        // resolveActivity returns null when no installed app handles the geo URI;
                        // checking first avoids the ActivityNotFoundException that startActivity
                        // would throw.
                        if (mapIntent.resolveActivity(packageManager) == null) {
                            ToastUtils.showShort("请先安装第三方导航软件")
                        } else {
                            startActivity(mapIntent)
                        }
                    }
                }
            }
        }

        viewBinding.tvControlDeliver.setOnClickListener {
            if (isFastDoubleClick()) {
                return@setOnClickListener
            }
            // The label doubles as the state: while it shows the collapsed text, a tap shows the
            // full list and switches the label, otherwise it goes back to the first 5. With 8
            // processes, for example, the list switches between 8 rows and 5.
            if (getValue(viewBinding.tvControlDeliver) == "展开") {
                viewBinding.tvControlDeliver.text = "收起"
                orderDeliverAdapter.setNewInstance(processList.toMutableList())
            } else {
                viewBinding.tvControlDeliver.text = "展开"
                orderDeliverAdapter.setNewInstance(processList.take(5).toMutableList())
            }
        }

        // The block starts location updates and then loads the order once; its collector runs on
        // the main thread, so it can touch the views directly.
        lifecycleScope.launchWhenCreated {
            LocationManager.getInstance(this@OrderInfoActivity).start()
            // onCompletion runs after success or failure, so the loading dialog is always hidden.
            flow {
               val id = intent.getStringExtra(KEY_ID)
                    emit(orderService.getOrderInfo(id!!)!!)
            }.flowOn(Dispatchers.IO)
                .onStart { showLoadingDialog() }
                .onCompletion { hideLoadingDialog() }
                .handleCatch{}
                .collectLatest {
                    // Setting orderDetail lets the layout's bindings fill the detail fields.
                    viewBinding.orderDetail = it

                    processList = it.processList
                    // The expand toggle appears only when there are more than 5 processes; with
                    // exactly 5, all of them already fit in the collapsed view.
                    if (processList.size > 5) {
                        viewBinding.tvControlDeliver.visibility = View.VISIBLE
                    } else {
                        viewBinding.tvControlDeliver.visibility = View.GONE
                    }

                    // Each optional row hides both its title and its value when the field is null
                    // or empty, and nothing here shows them again.
                    if (it.reserveTime.isNullOrEmpty()) {
                        viewBinding.tvTitleReserveTime.visibility = View.GONE
                        viewBinding.tvReserveTime.visibility = View.GONE
                    }

                    if (it.distance.isNullOrEmpty()) {
                        viewBinding.tvTitleDistance.visibility = View.GONE
                        viewBinding.tvDistance.visibility = View.GONE
                    }

                    if (it.remark.isNullOrEmpty()) {
                        viewBinding.tvTitleRemark.visibility = View.GONE
                        viewBinding.tvRemark.visibility = View.GONE
                    }

                    // orEmpty turns a null from the server into an empty string before storing it.
                    mDetectOrderId = it.detectOrderId.orEmpty()
                    mOrderGrade = it.grade.orEmpty()
                    mStartDetectTime = it.startDetectTime.orEmpty()
                    mFirstPhoto = it.firstPhoto.orEmpty()

                    // Always starts collapsed; take(5) on a shorter list returns every item.
                    orderDeliverAdapter.setNewInstance(
                        processList.take(5).toMutableList()
                    )
                    // Status 1 and 2 both show btnNext with different labels, status 3 switches to
                    // the completed view, and any other value hides the button.
                    when (it.status) {
                        1 -> {
                            viewBinding.btnNext.text = "开始检测"
                            viewBinding.btnNext.visibility = View.VISIBLE
                        }
                        2 -> {
                            viewBinding.btnNext.text = "继续检测"
                            viewBinding.btnNext.visibility = View.VISIBLE
                        }
                        3 -> {
                            // The report grade is shown directly, while the URLs are stored for
                            // the preview, download and QR handlers.
                            viewBinding.tvReportRatingValue.text = it.reportGrade.orEmpty()
                            mPreviewReportUrl = it.reportH5Url.orEmpty()
                            mDownloadReportUrl = it.reportPdfUrl.orEmpty()
                            mPreviewQRCodeUrl = it.qrUrl.orEmpty()
                            // With no remark there is nothing to expand, so the expand option is
                            // hidden.
                            if (it.carConditionRemark.isNullOrEmpty()) {
                                viewBinding.tvOptionOrderInfo.visibility = View.GONE
                            } else {
                                try {
                                    with(viewBinding.tvCarConditionRemarkValue) {
                                        text = it.carConditionRemark.orEmpty()
                                        // Offer the expand option only when the last line is ellipsized
                                        post {
                                        // post runs after the TextView has been laid out, because
                                        // layout is null before the first measure. If the last
                                        // line has an ellipsis count of 0 the text fits, so the
                                        // option is hidden; with no layout or no lines it is also
                                        // hidden.
                                        if (layout != null && layout.lineCount > 0) {
                                            val lineCount = layout.lineCount
                                            if (layout.getEllipsisCount(lineCount - 1) == 0) {
                                                viewBinding.tvOptionOrderInfo.visibility = View.GONE
                                            } else {
                                                viewBinding.tvOptionOrderInfo.visibility = View.VISIBLE
                                            }
                                        } else {
                                            viewBinding.tvOptionOrderInfo.visibility = View.GONE
                                        }
                                    }
                                    }
                                } catch (e: Exception) {
                                }

                            }
                            // Called only for status 3; it hides btnNext and attaches the
                            // completed-order click handlers.
                            showDetectCompletedView()
                        }
                        else -> {
                            // Hides the button for every status other than 1, 2 or 3.
                            viewBinding.btnNext.visibility = View.GONE
                        }
                    }
                }
        }

        // The content view is set after all bindings and listeners are attached.
        setContentView(viewBinding.root)

        // The title bar's back action also ignores fast double taps, then closes the screen.
        setTitleBar(
            this, getString(R.string.title_order_detail), clickListener = {
                if (isFastDoubleClick()) {
                    return@setTitleBar
                }
                finish()
            }
        ).getAdapter<CustomHeaderAdapter>(ViewType.TITLE)
    }

    /**
     * Both fine and coarse location are checked and requested together as one vararg set.
     */
    val permission = arrayOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)

    /**
     * Starts location updates right away if both permissions are already granted; otherwise it
     * requests them, starts on grant and finishes the activity on denial.
     */
    private fun checkPermission() {
        if (PermissionUtils.isGranted(*permission)) {
            LocationManager.getInstance(this).start()
        } else {
            PermissionUtils.permission(*permission)
                .callback(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        LocationManager.getInstance(this@OrderInfoActivity).start(null)
                    }

                    override fun onDenied() {
                        finish()
                    }
                })
                .request()
        }
    }

    /**
     * Extra keys shared by newIntent and the reads in onCreate and the popovers.
     */
    companion object {
        private const val KEY_STATUS = "status"
        private const val KEY_ID = "id"

        /**
         * The id may be null here, but both network flows apply !! to it, so a null id makes each
         * load or start attempt throw inside its flow.
         */
        fun newIntent(mContext: Context, id: String?, status: String) =
            Intent(mContext, OrderInfoActivity::class.java).apply {
                putExtras(bundleOf(KEY_ID to id, KEY_STATUS to status))
            }
    }

    /**
     * Builds a popover from layout_order_control in which both the remark and cancel entries close
     * the popover and then open their screen with this order's id.
     */
    private fun showNeedDetectControl(view: View) {
        val popover = Popover(this)
        val bubbleView = layoutInflater.inflate(R.layout.layout_order_control, null)
        bubbleView.findViewById<TextView>(R.id.tv_remark).setOnClickListener {
            if (isFastDoubleClick()) {
                return@setOnClickListener
            }
            popover.dismiss()
            startActivity(
                OrderRemarkActivity.newIntent(
                    this,
                    intent.getStringExtra(KEY_ID)
                )
            )
        }
        bubbleView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            if (isFastDoubleClick()) {
                return@setOnClickListener
            }
            popover.dismiss()
            startActivity(
                OrderCancelActivity.newIntent(
                    this,
                    intent.getStringExtra(KEY_ID)
                )
            )
        }
        popover.bubbleView = bubbleView
        popover.show(view, Gravity.BOTTOM, 500f)
    }

    /**
     * Uses the same layout as showNeedDetectControl but hides the cancel entry, so only the remark
     * action stays.
     */
    private fun showDetectingControl(view: View) {
        val popover = Popover(this)
        val bubbleView = layoutInflater.inflate(R.layout.layout_order_control, null)
        bubbleView.findViewById<TextView>(R.id.tv_remark).setOnClickListener {
            if (isFastDoubleClick()) {
                return@setOnClickListener
            }
            popover.dismiss()
            startActivity(
                OrderRemarkActivity.newIntent(
                    this,
                    intent.getStringExtra(KEY_ID)
                )
            )
        }
        bubbleView.findViewById<View>(R.id.tv_cancel).visibility = View.GONE
        popover.bubbleView = bubbleView
        popover.show(view, Gravity.BOTTOM, 500f)
    }

    /**
     * The isInitialized check guards against use before onCreate has assigned viewBinding. Each
     * call replaces the previous click listeners, so repeated loads do not stack handlers.
     */
    private fun showDetectCompletedView() {
        if (this@OrderInfoActivity::viewBinding.isInitialized) {
            viewBinding.btnNext.visibility = View.GONE
            viewBinding.groupDetectCompletedOrderInfo.visibility = View.VISIBLE
            viewBinding.flDetectCompletedOrderInfo.visibility = View.VISIBLE
            viewBinding.tvOptionOrderInfo.setOnClickListener {
                if (isFastDoubleClick()) {
                    return@setOnClickListener
                }
                // Collapsed state limits the remark to 6 lines; expanded removes the limit with
                // Int.MAX_VALUE. The label switches between the expansion and pack_up strings.
                if (mCarConditionRemarkOpen) {
                    mCarConditionRemarkOpen = false
                    viewBinding.tvOptionOrderInfo.text = getString(R.string.expansion)
                    viewBinding.tvCarConditionRemarkValue.maxLines = 6
                } else {
                    mCarConditionRemarkOpen = true
                    viewBinding.tvOptionOrderInfo.text = getString(R.string.pack_up)
                    viewBinding.tvCarConditionRemarkValue.maxLines = Int.MAX_VALUE
                }
            }
            viewBinding.tvPreviewQrCode.setOnClickListener {
                if (isFastDoubleClick()) {
                    return@setOnClickListener
                }
                // An empty QR URL, meaning none has been received yet, shows a toast instead of
                // opening the QR screen.
                if (mPreviewQRCodeUrl.isNotEmpty()) {
                    OrderQRCodeActivity.startAc(this, mPreviewQRCodeUrl)
                } else (
                        ToastUtils.showShort("生成二维码中,请稍后重试")
                                )
            }
            viewBinding.cvPreviewReport.setOnClickListener {
                if (isFastDoubleClick()) {
                    return@setOnClickListener
                }
                // The stored order fields and the on-screen car model are passed positionally to
                // BrowserActivity; an empty preview URL shows a toast instead.
                if (mPreviewReportUrl.isNotEmpty()) {
                    startActivity(
                        BrowserActivity.newIntent(
                            this,
                            getString(R.string.preview_report),
                            mPreviewReportUrl,
                            true,
                            false,
                            mDetectOrderId,
                            mOrderGrade,
                            mDownloadReportUrl,
                            1,
                            getValue(viewBinding.tvCarModel),
                            mStartDetectTime,
                            mFirstPhoto
                        )
                    )
                } else {
                    ToastUtils.showShort("生成报告中,请稍后重试")
                }
            }
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
     * needed, and the user places the call.
     */
    private fun callPhone(phoneNo: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        val data = Uri.parse("tel:$phoneNo")
        intent.data = data
        startActivity(intent)
    }
}
