/*
 * Drives the order screens as Robolectric activities against the BackendStub server, which is
 * started once for the class; every test logs in as zhangwei first. Each test builds an activity
 * from its own newIntent or startAc helper and waits on the main looper with waitUntil until the
 * server's data is bound. It then clicks views and checks the text shown, the activities started,
 * the latest toast, or the order's state read back from the server with call. startedIntents
 * drains Robolectric's queue of started activities, so calling it before a click discards older
 * intents. Clicks after the first on a screen are usually preceded by passClickWindow, which
 * advances the looper clock 600 ms past the FastClickUtil last-click time.
 */
package com.alneza.detect.ui.order

import org.junit.Ignore
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alneza.detect.R
import com.alneza.detect.stub.device.addUsualApps
import com.alneza.detect.ui.BrowserActivity
import com.alneza.detect.ui.detect.HubTestSupport.call
import com.alneza.detect.ui.order.OrderTestSupport.findText
import com.alneza.detect.ui.order.OrderTestSupport.login
import com.alneza.detect.ui.order.OrderTestSupport.passClickWindow
import com.alneza.detect.ui.order.OrderTestSupport.started
import com.alneza.detect.ui.order.OrderTestSupport.startedIntents
import com.alneza.detect.ui.detect.HubTestSupport.waitUntil
import com.blankj.utilcode.util.ClipboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** Order detail, remarks, cancel, report and QR code, and the sample-row screens. */
@RunWith(RobolectricTestRunner::class)
class OrderDetailTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = OrderTestSupport.startServer()
    }

    @Before
    fun setUp() {
        // login also resets FastClickUtil's last-click time and stores the token in
        // DetectApp.mmkv, so each test starts with an authenticated session and no pending click
        // window.
        login()
    }

    /**
     * Opens the detail for an order id and status code, then polls until tv_order_number shows the
     * id, which is only after the detail request has answered and been bound.
     */
    private fun detail(id: String, status: String) = Robolectric.buildActivity(
        OrderInfoActivity::class.java, OrderInfoActivity.newIntent(RuntimeEnvironment.getApplication(), id, status)
    ).setup().get().also { activity ->
        waitUntil { activity.findViewById<TextView>(R.id.tv_order_number).text.toString() == id }
    }

    @Test
    fun detail_showsTheOrder_copiesVin_dialsAndNavigates() {
        // Status 2 is an order under way: the next button reads 继续检测, the deliver control is
        // hidden and three deliver rows are listed.
        val activity = detail("R2026121006", "2")
        assertEquals("LSVAU2180N2183741", activity.findViewById<TextView>(R.id.tv_vin).text.toString())
        assertEquals("赵先生", activity.findViewById<TextView>(R.id.tv_contact).text.toString())
        assertEquals("7.5km", activity.findViewById<TextView>(R.id.tv_distance).text.toString())
        assertEquals("继续检测", activity.findViewById<TextView>(R.id.btn_next).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tv_control_deliver).visibility)
        assertEquals(3, activity.findViewById<RecyclerView>(R.id.rv_order_deliver).adapter!!.itemCount)
        activity.findViewById<View>(R.id.tv_copy_vin).performClick()
        // The copy button puts the VIN on the system clipboard, read back here through
        // ClipboardUtils.
        assertEquals("LSVAU2180N2183741", ClipboardUtils.getText().toString())
        passClickWindow()
        // Drained so that single() below sees only the intent started by the phone click.
        startedIntents()
        activity.findViewById<View>(R.id.tv_call_contact_phone).performClick()
        assertEquals(Intent.ACTION_DIAL, startedIntents().single().action)
        passClickWindow()
        activity.findViewById<View>(R.id.tv_nav).performClick()
        // No map app is installed here, so the screen says so instead of navigating.
        assertTrue(startedIntents().isEmpty())
        assertEquals("请先安装第三方导航软件", OrderTestSupport.latestToast())
        // with the device's map app, the address is handed to it as a place to search
        addUsualApps()
        // Without this 600 ms on the looper clock, the second tap on tv_nav would fall inside the
        // click window and be ignored.
        passClickWindow()
        activity.findViewById<View>(R.id.tv_nav).performClick()
        val map = startedIntents().single()
        assertEquals(Intent.ACTION_VIEW, map.action)
        // Uri.decode undoes the percent-encoding of the Chinese address; geo:0,0?q= asks the map
        // app to search the address instead of opening coordinates.
        assertEquals("geo:0,0?q=上海市浦东新区张江路106号", Uri.decode(map.dataString))
    }

    @Test
    fun finishedOrder_showsTheReport_previewAndQrCode() {
        // Status 3 is a finished order: the report block shows with its B rating and there is no
        // next button.
        val activity = detail("R2026121007", "3")
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.fl_detect_completed_order_info).visibility)
        assertEquals("B", activity.findViewById<TextView>(R.id.tv_report_rating_value).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.btn_next).visibility)
        startedIntents()
        activity.findViewById<View>(R.id.cv_preview_report).performClick()
        assertNotNull(started(startedIntents(), BrowserActivity::class.java))
        passClickWindow()
        activity.findViewById<View>(R.id.tv_preview_qr_code).performClick()
        val qr = started(startedIntents(), OrderQRCodeActivity::class.java)!!
        // The QR screen gets the report image URL in the "data" extra, here the PNG for detect
        // order D0007.
        assertTrue(qr.getStringExtra("data")!!.endsWith("report/qr/D0007.png"))
        // Built from the very intent the detail started, so the QR screen receives the same extras
        // it would in the app.
        val qrScreen = Robolectric.buildActivity(OrderQRCodeActivity::class.java, qr).setup().get()
        assertNotNull(findText(qrScreen, "电子报告"))
    }

    @Test
    fun remarks_emptyRefusedAndTextCappedAt500_newRemarkShowsInTheList() {
        val id = "R2026121003"
        val remarks = Robolectric.buildActivity(OrderRemarkActivity::class.java, OrderRemarkActivity.newIntent(RuntimeEnvironment.getApplication(), id)).setup()
        val list = remarks.get().findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { list.adapter!!.itemCount > 0 }
        // The count before creating is kept so the new remark can be recognised as exactly one
        // more row.
        val before = list.adapter!!.itemCount
        remarks.get().findViewById<View>(R.id.btn_create).performClick()
        val create = Robolectric.buildActivity(OrderRemarkCreateActivity::class.java, started(startedIntents(), OrderRemarkCreateActivity::class.java)!!).setup().get()
        passClickWindow()
        // Saving with an empty field is refused with a toast and the create screen stays open.
        create.findViewById<View>(R.id.btn_save).performClick()
        assertEquals("请输入备注", OrderTestSupport.latestToast())
        assertTrue(!create.isFinishing)
        val edit = create.findViewById<EditText>(R.id.edit_remark)
        // a 501st character typed at the end is dropped, the cursor staying at the end
        edit.setText("备".repeat(500))
        edit.setSelection(500)
        // The input limit is 500 characters, so this insert at the end is dropped rather than
        // accepted.
        edit.text.insert(500, "注")
        assertEquals("备".repeat(500), edit.text.toString())
        assertEquals(500, edit.selectionEnd)
        edit.setText("请带上行驶证")
        // The counter shows the current length over 500; "请带上行驶证" is 6 characters.
        assertEquals("6/500", create.findViewById<TextView>(R.id.tv_input_count_order_remark_create).text.toString())
        passClickWindow()
        create.findViewById<View>(R.id.btn_save).performClick()
        waitUntil { create.isFinishing }
        // The list is expected to reload on resume; the wait then checks it grew by one and that
        // the new text is among the rows.
        remarks.pause().resume()
        waitUntil { list.adapter!!.itemCount == before + 1 }
        // BaseQuickAdapter is generic, so reading its data as OrderRemarksResponse needs an
        // unchecked cast.
        @Suppress("UNCHECKED_CAST")
        assertTrue((list.adapter as BaseQuickAdapter<com.alneza.detect.data.dataclass.OrderRemarksResponse, *>).data.any { it.remark == "请带上行驶证" })
    }

    @Test
    fun cancel_needsAReasonType_thenTheOrderIsCancelled() {
        // An order no other test uses: the stand-in's state is shared by the whole suite.
        val id = "R2026121002"
        val activity = Robolectric.buildActivity(OrderCancelActivity::class.java, OrderCancelActivity.newIntent(RuntimeEnvironment.getApplication(), id)).setup().get()
        activity.findViewById<EditText>(R.id.edit_reason).setText("客户改期")
        activity.findViewById<View>(R.id.btn_next).performClick()
        // Reason text alone is not enough: without a reason type the screen only toasts and stays
        // open.
        assertEquals("请选择取消原因类型", OrderTestSupport.latestToast())
        passClickWindow()
        activity.findViewById<View>(R.id.view_reason).performClick()
        // An appcompat AlertDialog, which ShadowAlertDialog does not track.
        val reasons = (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView
        // Clicking position 1 of the dialog's list picks the second reason type, whose text then
        // fills tv_reason.
        reasons.performItemClick(reasons.adapter.getView(1, null, reasons), 1, 1L)
        assertEquals("无法联系到", activity.findViewById<TextView>(R.id.tv_reason).text.toString())
        passClickWindow()
        activity.findViewById<View>(R.id.btn_next).performClick()
        waitUntil { activity.isFinishing }
        // Reading the order back from the server proves the cancel reached it; status 4 is what
        // this test takes as cancelled.
        assertEquals(4, call("reserveOrder/getReserveOrderInfoForApp?reserveOrderId=$id").asJsonObject.get("status").asInt)
    }

    @Test
    fun abnormalAndSpecialTimeScreens_showTheirSampleRows() {
        // Built without an intent: the abnormal list needs no extras and shows six sample rows.
        val abnormal = Robolectric.buildActivity(OrderAbnormalActivity::class.java).setup().get()
        val rows = abnormal.findViewById<RecyclerView>(R.id.rv)
        waitUntil { (rows.adapter as BaseQuickAdapter<*, *>).data.size == 6 }
        assertNotNull(findText(abnormal, "异常订单"))
        for ((type, title) in listOf(OrderSpecialTimeActivity.SPECIAL_TIME_BEFORE_TEN_CLOCK to "早于10点监测",
                OrderSpecialTimeActivity.SPECIAL_TIME_AFTER_EIGHTEEN_CLOCK to "晚于18点监测")) {
            // startAc starts the screen from the abnormal activity; startedIntents().last() is
            // that intent, and the new screen is built from it with the type it carries.
            OrderSpecialTimeActivity.startAc(abnormal, type)
            val screen = Robolectric.buildActivity(OrderSpecialTimeActivity::class.java, startedIntents().last()).setup().get()
            waitUntil { (screen.findViewById<RecyclerView>(R.id.rv).adapter as BaseQuickAdapter<*, *>).data.size == 6 }
            assertNotNull(findText(screen, title))
        }
    }
}
