/*
 * Tests the order list screen by status, a rejected order's rework path and the manager's
 * assignment list, all against the BackendStub server. The listOf helper opens OrderListActivity
 * with a status extra and waits for its first rows; tests then compare the rows with what call
 * reads directly from the server, click rows and inspect the started intents or values stored in
 * MMKV. Each test logs in itself because the assignment test needs the manager account, and since
 * server state is shared by the suite, an assignment changes that order for every later test.
 */
package com.alneza.detect.ui.order

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alneza.detect.DetectApp
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.OrderItemEntity
import com.alneza.detect.ui.detect.CustomDetectModuleActivity
import com.alneza.detect.ui.detect.HubTestSupport.call
import com.alneza.detect.ui.order.OrderTestSupport.findText
import com.alneza.detect.ui.order.OrderTestSupport.login
import com.alneza.detect.ui.order.OrderTestSupport.passClickWindow
import com.alneza.detect.ui.order.OrderTestSupport.row
import com.alneza.detect.ui.order.OrderTestSupport.started
import com.alneza.detect.ui.order.OrderTestSupport.startedIntents
import com.alneza.detect.ui.detect.HubTestSupport.waitUntil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The order list by status (with a rejected row) and assignment. */
@RunWith(RobolectricTestRunner::class)
class OrderListsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = OrderTestSupport.startServer()
    }

    /**
     * Inside this class a call listOf(...) with one String resolves to this member, not to
     * Kotlin's listOf.
     */
    private fun listOf(status: String): Pair<OrderListActivity, RecyclerView> {
        val intent = Intent(RuntimeEnvironment.getApplication(), OrderListActivity::class.java).putExtra("status", status)
        val activity = Robolectric.buildActivity(OrderListActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_list)
        // Returns only once the adapter holds data, so the first page from the server has been
        // bound.
        waitUntil { (list.adapter as BaseQuickAdapter<*, *>).data.isNotEmpty() }
        return activity to list
    }

    @Test
    fun waitingList_showsTitleAndOwnOrders_rowOpensDetail_andPagingEnds() {
        login()
        // Status "1" is the waiting list, titled 待检测.
        val (activity, list) = listOf("1")
        assertNotNull(findText(activity, "待检测"))
        val adapter = list.adapter as BaseQuickAdapter<*, *>
        // Every waiting order of zhangwei, on one page, so the load-more ends.
        val total = call("reserveOrder/getOrderListForApp?status=1&pageNum=1").asJsonObject.get("total").asInt
        assertEquals(total, adapter.data.size)
        assertTrue(adapter.data.all { (it as OrderItemEntity).status == 1 })
        // With all rows on the first page, the adapter's load-more reports End instead of asking
        // for a second page.
        waitUntil { adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End }
        val first = (adapter.data[0] as OrderItemEntity).reserveOrderId
        // Drained so started() below only looks at the intents of the coming click.
        startedIntents()
        row(list, 0).performClick()
        val detail = started(startedIntents(), OrderInfoActivity::class.java)!!
        assertEquals(first, detail.getStringExtra("id"))
        // The row passes both its order id and the list's status code to the detail screen.
        assertEquals("1", detail.getStringExtra("status"))
        passClickWindow()
        // The remark view inside the row opens the remark list for that order, separate from the
        // row's own click.
        row(list, 0).findViewById<View>(R.id.tv_remark).performClick()
        assertEquals(first, started(startedIntents(), OrderRemarkActivity::class.java)!!.getStringExtra("id"))
    }

    @Test
    fun rejectedRow_cachesTheAuditRemarkAndOpensTheRework() {
        login()
        // Status "5" lists the rejected orders; its first row is detect order D0011.
        val (_, list) = listOf("5")
        startedIntents()
        row(list, 0).performClick()
        // The rework screen opens only after an asynchronous step, so the test waits for its
        // intent instead of reading it right away.
        waitUntil { started(startedIntents(), CustomDetectModuleActivity::class.java) != null }
        assertEquals("D0011", DetectApp.mmkv!!.decodeString("detectId"))
        // The audit remark is cached in its own MMKV instance, "reject_remark", under the key
        // "reject_remark" plus the detect id.
        assertTrue(MMKV.mmkvWithID("reject_remark").decodeString("reject_remarkD0011").orEmpty().isNotEmpty())
    }

    @Test
    fun managerAssignsAnOrder_itLeavesTheList() {
        // wangfang is the area manager, the account the assignment list belongs to.
        login("wangfang", "888888")
        val activity = Robolectric.buildActivity(OrderAssignListActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv)
        val adapter = list.adapter as BaseQuickAdapter<*, *>
        waitUntil { adapter.data.isNotEmpty() }
        val before = adapter.data.size
        val first = (adapter.data[0] as OrderItemEntity).reserveOrderId
        row(list, 0).findViewById<TextView>(R.id.tv_option).performClick()
        // The PickerView stand-in lists the staff names; choosing one sends allotUser.
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        waitUntil { adapter.data.size == before - 1 }
        // Read back from the server, the assigned order now has status 1, the waiting status;
        // Gson's asString also returns a number as text.
        assertEquals("1", call("reserveOrder/getReserveOrderInfoForApp?reserveOrderId=$first").asJsonObject.get("status").asString)
    }
}
