/*
 * Covers three order-search screens against the BackendStub server: OrderSearchActivity with its
 * search history, OrderSearch2Activity with status and more-condition popups shown as removable
 * chips, and DetectSearchActivity. Every test logs in as zhangwei first and searches or filters on
 * the same VIN. Results are read from each list's BaseQuickAdapter data through rows, and side
 * effects such as the stored search history are checked directly on the server with call. scanVin
 * drives a screen's scan button with a given VIN, and passClickWindow separates consecutive clicks
 * that would otherwise fall inside the click window.
 */
package com.alneza.detect.ui.order

import android.content.Intent
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.OrderItemEntity
import com.alneza.detect.ui.detect.DetectSearchActivity
import com.alneza.detect.ui.detect.HubTestSupport.call
import com.alneza.detect.ui.order.OrderTestSupport.login
import com.alneza.detect.ui.order.OrderTestSupport.passClickWindow
import com.alneza.detect.ui.order.OrderTestSupport.row
import com.alneza.detect.ui.order.OrderTestSupport.started
import com.alneza.detect.ui.order.OrderTestSupport.startedIntents
import com.alneza.detect.ui.detect.HubTestSupport.waitUntil
import com.alneza.detect.ui.main.MainAreaTestSupport.scanVin
import com.chad.library.adapter.base.BaseQuickAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** Keyword/VIN search with history, filtered search and the go-detect search. */
@RunWith(RobolectricTestRunner::class)
class OrderSearchesTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = OrderTestSupport.startServer()

        /**
         * The tests rely on this VIN appearing on several orders of different statuses, some in
         * 1..3 and one in status 2.
         */
        const val VIN = "LSVAU2180N2183741"
    }

    @Before
    fun setUp() {
        login()
    }

    /**
     * BaseQuickAdapter is generic, so the rows are read as OrderItemEntity through an unchecked
     * cast.
     */
    @Suppress("UNCHECKED_CAST")
    private fun rows(list: RecyclerView) = (list.adapter as BaseQuickAdapter<OrderItemEntity, *>).data

    @Test
    fun scannedVin_isSearchedUpperCased_historyShownAndCleared_rowsRoutedByStatus() {
        // The VIN is passed lower-cased as the "data" extra; rows carrying the upper-case VIN show
        // the screen upper-cases it before searching.
        val intent = Intent(RuntimeEnvironment.getApplication(), OrderSearchActivity::class.java).putExtra("data", VIN.lowercase())
        val activity = Robolectric.buildActivity(OrderSearchActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_order_search)
        waitUntil { rows(list).isNotEmpty() }
        assertTrue(rows(list).all { it.vin == VIN })
        // The result counter is expected to equal the number of rows bound.
        assertEquals(rows(list).size.toString(), activity.findViewById<TextView>(R.id.tv_search_result_count).text.toString())
        // The search is stored on the server, with the upper-cased VIN as the first history entry.
        assertEquals(VIN, call("reserveOrder/getSearchHistory").asJsonArray[0].asString)
        // A rejected order (6) opens the rework, waiting/in progress/finished ones the detail.
        startedIntents()
        val detailRow = rows(list).indexOfFirst { it.status in 1..3 }
        // A row with status 1, 2 or 3 is clicked, so the detail screen, not the rework, must be
        // the one started.
        row(list, detailRow).performClick()
        assertEquals(rows(list)[detailRow].reserveOrderId, started(startedIntents(), OrderInfoActivity::class.java)!!.getStringExtra("id"))

        // With an empty field the history shows; clearing it empties the list and the stand-in's history.
        val empty = Robolectric.buildActivity(OrderSearchActivity::class.java).setup().get()
        val history = empty.findViewById<RecyclerView>(R.id.rv_search_history)
        waitUntil { (history.adapter as BaseQuickAdapter<*, *>).data.isNotEmpty() }
        // Clicking a history entry copies its text into the search field.
        row(history, 0).performClick()
        assertEquals(VIN, empty.findViewById<EditText>(R.id.et_search_content_order_search).text.toString())
        // The screen's own scan fills the field with the read VIN and searches it.
        val scanned = Robolectric.buildActivity(OrderSearchActivity::class.java).setup().get()
        scanVin(scanned, scanned.findViewById(R.id.iv_scan_order_search), VIN.lowercase())
        val found = scanned.findViewById<RecyclerView>(R.id.rv_order_search)
        waitUntil { rows(found).isNotEmpty() && rows(found).all { it.vin == VIN } }
        // A fresh screen so the history is loaded again before clearing it.
        val again = Robolectric.buildActivity(OrderSearchActivity::class.java).setup().get()
        val againHistory = again.findViewById<RecyclerView>(R.id.rv_search_history)
        waitUntil { (againHistory.adapter as BaseQuickAdapter<*, *>).data.isNotEmpty() }
        passClickWindow()
        again.findViewById<android.view.View>(R.id.iv_clear_search_record).performClick()
        // The clear is checked on the server and polled, since the request completes
        // asynchronously.
        waitUntil { call("reserveOrder/getSearchHistory").asJsonArray.size() == 0 }
    }

    @Test
    fun statusFilter_sendsTheStatus_chipRemovalDropsIt() {
        val activity = Robolectric.buildActivity(OrderSearch2Activity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_order_search)
        activity.findViewById<TextView>(R.id.rb_order_status).performClick()
        // The popup is read from the activity's field so its own content can be clicked.
        val popup = activity.mOrderStatusPopup!!
        assertTrue(popup.isShowing)
        // Position 2 of the status list is 待审核, whose condition id (5) is what searchOrder gets.
        val grid = popup.contentView.findViewById<ViewGroup>(R.id.ll_condition_group).getChildAt(0) as RecyclerView
        row(grid, 2).performClick()
        waitUntil { rows(list).isNotEmpty() }
        assertTrue(rows(list).all { it.status == 5 })
        val chips = activity.findViewById<RecyclerView>(R.id.rv_select_filter_condition)
        assertEquals("待审核", row(chips, 0).findViewById<TextView>(R.id.tv_item_condition).text.toString())
        // The count of status-5 rows is kept so the wider search after removing the chip can be
        // told apart.
        val onlyWaitingReview = rows(list).size
        passClickWindow()
        row(chips, 0).findViewById<android.view.View>(R.id.view_remove).performClick()
        // Removing the chip searches again without a status, so more rows come back, some of other
        // statuses.
        waitUntil { rows(list).size > onlyWaitingReview }
        assertTrue(rows(list).any { it.status != 5 })
        assertEquals(0, chips.adapter!!.itemCount)
        // With the filter cleared, scanning the VIN narrows the list to that VIN's orders.
        scanVin(activity, activity.findViewById(R.id.iv_scan_order_search), VIN)
        waitUntil { rows(list).isNotEmpty() && rows(list).all { it.vin == VIN } }
    }

    @Test
    fun moreConditions_dateOfTheGroupIsSentWithTheStatus() {
        val activity = Robolectric.buildActivity(OrderSearch2Activity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_order_search)
        activity.findViewById<TextView>(R.id.rb_order_status).performClick()
        // 已完成 (position 3): finished orders exist, none with a report made today.
        row(activity.mOrderStatusPopup!!.contentView.findViewById<ViewGroup>(R.id.ll_condition_group).getChildAt(0) as RecyclerView, 3).performClick()
        waitUntil { rows(list).isNotEmpty() }
        // Only finished orders (status 3) are listed before the date condition is added.
        assertTrue(rows(list).all { it.status == 3 })
        passClickWindow()
        activity.findViewById<TextView>(R.id.rb_more_condition).performClick()
        val popup = activity.mMoreConditionPopup!!
        // Children: a title and a grid per group; the grid of group 3 (报告生成时间) is child 7.
        val groups = popup.contentView.findViewById<ViewGroup>(R.id.ll_condition_group)
        // Row 0 of the report-date grid is 今天, the choice the second chip then names.
        row(groups.getChildAt(7) as RecyclerView, 0).performClick()
        popup.contentView.findViewById<TextView>(R.id.tv_confirm_filter_condition).performClick()
        val chips = activity.findViewById<RecyclerView>(R.id.rv_select_filter_condition)
        // Two chips: the status from the first popup and the date group from this one.
        waitUntil { chips.adapter!!.itemCount == 2 }
        assertEquals("报告生成时间 今天", row(chips, 1).findViewById<TextView>(R.id.tv_item_condition).text.toString())
        // The empty result is checked only once the latest dialog is no longer showing; earlier,
        // the status-only rows could still be listed.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing != true }
        // No finished order has a report made today, so status plus date leaves nothing.
        assertEquals(0, rows(list).size)
    }

    @Test
    fun goDetect_keySearch_pagesAndRoutesWaitingRowWithTheKey() {
        val activity = Robolectric.buildActivity(DetectSearchActivity::class.java).setup().get()
        // This screen searches by key; scanning the VIN starts the search.
        scanVin(activity, activity.findViewById(R.id.iv_scan_order_search), VIN)
        val list = activity.findViewById<RecyclerView>(R.id.rv_list)
        waitUntil { rows(list).isNotEmpty() && rows(list).all { it.vin == VIN } }
        val waiting = rows(list).indexOfFirst { it.status == 2 }
        startedIntents()
        row(list, waiting).performClick()
        val detail = started(startedIntents(), OrderInfoActivity::class.java)!!
        assertEquals(rows(list)[waiting].reserveOrderId, detail.getStringExtra("id"))
        // From this screen the detail's "status" extra carries the searched key, the VIN, rather
        // than a status code.
        assertEquals(VIN, detail.getStringExtra("status"))
    }
}
