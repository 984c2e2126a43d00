/*
 * Opens MaintenanceRecordDetailsActivity with a VIN extra and checks three things: the record list
 * and its counts load, tapping the maintain toggle reloads through the swipe-refresh spinner, and
 * a VIN returned by the scanner is written into the search field. Waits are tied to visible
 * results, the all-tab label and the refresh state, rather than to fixed delays.
 */
package com.alneza.detect.ui.maintenance

import org.junit.Ignore
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alneza.detect.R
import com.alneza.detect.ui.main.MainAreaTestSupport
import com.alneza.detect.ui.main.MainAreaTestSupport.app
import com.alneza.detect.ui.main.MainAreaTestSupport.passClickWindow
import com.alneza.detect.ui.main.MainAreaTestSupport.scanVin
import com.alneza.detect.ui.main.MainAreaTestSupport.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A VIN given to the lookup loads the sample records; the all/maintain toggle reloads them; a scan fills the field. */
@RunWith(RobolectricTestRunner::class)
class MaintenanceRecordDetailsActivityTest {

    @Test
    fun vinLoadsTheRecordsAndTheToggleReloads() {
        MainAreaTestSupport.prepare()
        val intent = Intent(app, MaintenanceRecordDetailsActivity::class.java).putExtra("vin", "LSVAU2180N2183741")
        val activity = Robolectric.buildActivity(MaintenanceRecordDetailsActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_maintenance_record_details)
        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.srl_maintenance_record_details)
        // The all-tab label carries the total in parentheses (10) while the adapter holds 7 rows.
        // Waiting on the label ensures loading finished before the row count is read.
        waitUntil { activity.findViewById<TextView?>(R.id.tv_all_maintenance_record_details)?.text?.toString() == "全部(10)" }
        assertEquals(7, list.adapter!!.itemCount)
        // The header shows the VIN from the loaded records, which differs from the VIN passed in
        // the intent.
        assertEquals("VIN：KFJFJ098393939348", activity.findViewById<TextView>(R.id.tv_vin_code_header_maintenance_record).text.toString())
        passClickWindow()
        activity.findViewById<TextView>(R.id.tv_maintain_maintenance_record_details).performClick()
        // isRefreshing is already true before the looper runs, so the tap starts the reload
        // straight away.
        assertEquals(true, refresh.isRefreshing)
        waitUntil { !refresh.isRefreshing }
        // Once the reload ends, the maintain toggle's text is white.
        assertEquals(activity.getColor(R.color.white), activity.findViewById<TextView>(R.id.tv_maintain_maintenance_record_details).currentTextColor)
        // A scanned VIN only fills the search field.
        scanVin(activity, activity.findViewById(R.id.iv_scan_order_search), "LFV2A21K7M4025518")
        assertEquals("LFV2A21K7M4025518", activity.findViewById<TextView>(R.id.et_search_content_order_search).text.toString())
    }
}
