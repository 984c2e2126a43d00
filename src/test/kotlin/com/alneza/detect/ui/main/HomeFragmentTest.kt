/*
 * Checks MainActivity's Home tab for a seeded inspector against the server that
 * MainAreaTestSupport starts once per class. Before each test the helper prepares state and logs
 * in, camera permission is granted, and the activity is built and waited on until the header
 * target reads 60 and the list holds at least four rows. Intents started during setup are drained,
 * so each test's started checks see only what its own clicks launched. The tests cover the header
 * counters and list rows, the quick-action navigation, the VIN scanner's refusal without a
 * licence, and the rework path that stores the audit remark before the hub opens.
 */
package com.alneza.detect.ui.main

import android.Manifest
import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alneza.detect.DetectApp
import com.alneza.detect.R
import com.alneza.detect.ui.BrowserActivity
import com.alneza.detect.ui.PlayVideoActivity
import com.alneza.detect.ui.detect.CustomDetectModuleActivity
import com.alneza.detect.ui.detect.DetectSearchActivity
import com.alneza.detect.ui.main.MainAreaTestSupport.app
import com.alneza.detect.ui.main.MainAreaTestSupport.passClickWindow
import com.alneza.detect.ui.main.MainAreaTestSupport.row
import com.alneza.detect.ui.main.MainAreaTestSupport.scanVin
import com.alneza.detect.ui.main.MainAreaTestSupport.started
import com.alneza.detect.ui.main.MainAreaTestSupport.startedIntents
import com.alneza.detect.ui.main.MainAreaTestSupport.waitUntil
import com.alneza.detect.ui.maintenance.MaintenanceRecordDetailsActivity
import com.alneza.detect.ui.mine.MessageCenterActivity
import com.alneza.detect.ui.order.OrderSearch2Activity
import com.alneza.detect.ui.order.OrderSearchActivity
import com.etop.activity.ScanVinActivity
import com.etop.utils.ConstantConfig
import com.etop.vin.VINAPI
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The Home tab of a seed inspector (zhangwei: target 60, rank 3, one rejected order D0011, 3 unread). */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {

    companion object {
        /**
         * The server is started once for all tests in this class, while login and activity setup
         * repeat per test.
         */
        @BeforeClass
        @JvmStatic
        fun server() = MainAreaTestSupport.startServer()
    }

    /**
     * Both are assigned in openHome before every test.
     */
    private lateinit var main: MainActivity
    private lateinit var list: RecyclerView

    @Before
    fun openHome() {
        // prepare must run before login, and both must run before MainActivity is built, since the
        // screen loads its data on setup.
        MainAreaTestSupport.prepare()
        MainAreaTestSupport.login()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        list = main.findViewById(R.id.rv_home)
        // Waits for both the target value and at least four list rows, because the tests reach
        // rows up to index 4.
        waitUntil { text(R.id.tv_station_value_header_home) == "60" && list.adapter!!.itemCount >= 4 }
        // The result is dropped so that intents started while the screen set up are not counted by
        // later checks.
        startedIntents()
    }

    private fun text(id: Int) = main.findViewById<TextView>(id).text.toString()

    @Test
    fun dashboardShowsTheServersCountersTipsBadgeAndFeedback() {
        assertEquals("180", text(R.id.tv_no_payout_value_header_home))
        assertEquals("当前排名第3位", text(R.id.tv_current_rank_header_home))
        // Any count is accepted, since only the "完成N单" form is fixed.
        assertTrue(text(R.id.tv_complete_goal_value_header_home).matches(Regex("完成\\d+单")))
        waitUntil { main.findViewById<View>(R.id.iv_header_home).visibility == View.VISIBLE }
        waitUntil { main.findViewById<View>(R.id.marquee_view_header_view).visibility == View.VISIBLE }
        val feedback = row(list, 2)
        assertEquals("VIN:LSVAU2180N2183741", feedback.findViewById<TextView>(R.id.tv_vin_code_item_review_feedback_home).text.toString())

        // The training section follows: its title, which leads nowhere, then a row per course that plays its video.
        val training = row(list, 3)
        assertEquals("培训学习", training.findViewById<TextView>(R.id.tv_tv_item_section_home).text.toString())
        // Drained again just before the title click, so the emptiness check below sees only what
        // that click started.
        startedIntents()
        training.performClick()
        assertTrue(startedIntents().isEmpty())
        val course = row(list, 4)
        assertEquals("漆膜仪使用教程", course.findViewById<TextView>(R.id.tv_title_item_training_home).text.toString())
        course.performClick()
        assertTrue(started(startedIntents(), PlayVideoActivity::class.java))
    }

    @Test
    fun quickActionsOpenTheirScreensAndAScannedVinIsSearched() {
        // Keys are view ids and must be unique. Two different buttons are expected to open
        // BrowserActivity.
        val actions = mapOf(
            R.id.iv_search_header_home to OrderSearchActivity::class.java,
            R.id.tv_search_order to OrderSearch2Activity::class.java,
            R.id.tv_go_detect_header_home to DetectSearchActivity::class.java,
            R.id.iv_notification_header_home to MessageCenterActivity::class.java,
            R.id.tv_search_maintenance_header_home to MaintenanceRecordDetailsActivity::class.java,
            R.id.iv_customer_service_header_home to BrowserActivity::class.java,
            R.id.tv_go_learn_header_home to BrowserActivity::class.java
        )
        for ((id, screen) in actions) {
            // Each click is spaced out first, or clicks in quick succession could be dropped.
            passClickWindow()
            main.findViewById<View>(id).performClick()
            assertTrue(screen.simpleName, started(startedIntents(), screen))
        }
        scanVin(main, main.findViewById(R.id.iv_scan_header_home), "LSVAU2180N2183741")
        // single fails if the scan started no OrderSearchActivity or more than one.
        val search = startedIntents().single { it.component!!.className == OrderSearchActivity::class.java.name }
        assertEquals("LSVAU2180N2183741", search.getStringExtra("data"))
    }

    @Test
    fun theScannerRefusesWithoutALicenceAndReturnsNoVin() {
        passClickWindow()
        main.findViewById<View>(R.id.iv_scan_header_home).performClick()
        val scan = shadowOf(main).nextStartedActivityForResult
        // The scanner is built from the captured intent, and without a licence file it finishes
        // during setup.
        val scanner = Robolectric.buildActivity(ScanVinActivity::class.java, scan.intent).setup().get()
        assertTrue(scanner.isFinishing)
        // The toast text is whatever ConstantConfig gives for ERR_LICENSE_FILE_MISSING, so the
        // test does not hard-code it.
        assertEquals(ConstantConfig.getErrorInfo(VINAPI.ERR_LICENSE_FILE_MISSING), ShadowToast.getTextOfLatestToast())
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).resultCode)
        assertNull(shadowOf(scanner).resultIntent?.getStringExtra("vinResult"))
        // The cancelled result with no vinResult is passed back to the Home screen, which must
        // then start no search.
        shadowOf(main).receiveResult(scan.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        assertFalse(started(startedIntents(), OrderSearchActivity::class.java))
    }

    @Test
    fun reworkStoresTheAuditRemarkWhereTheHubReadsItAndOpensTheHub() {
        passClickWindow()
        // Row 2 holds the rejected order D0011, and its card is what starts the rework.
        row(list, 2).findViewById<View>(R.id.cl_item_review_feedback_home).performClick()
        waitUntil { started(startedIntents(), CustomDetectModuleActivity::class.java) }
        // The rework click writes the order id under "detectId", the same key the detect screens
        // in these tests are given.
        assertEquals("D0011", DetectApp.mmkv!!.decodeString("detectId"))
        // The remark is stored in the "reject_remark" MMKV instance under "reject_remark" followed
        // by the order id, and it must be non-empty.
        assertTrue(!MMKV.mmkvWithID("reject_remark").decodeString("reject_remarkD0011").isNullOrEmpty())
    }
}
