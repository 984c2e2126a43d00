/*
 * Exercises BrowserActivity and the two picture viewers against BackendStub on port 8090, which is
 * started once for the class. report(grade) builds the report-page intent. That page is checked
 * for its title, address and download buttons, the certificate chooser, the feedback and dial
 * starts, and the share dialog surviving a recreate. A protocol intent checks the agree button's
 * countdown. tap advances 600 ms of looper time before each click, and freshApp resets UtilCode
 * and FastClickUtil before every test.
 */
package com.alneza.detect.ui

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.alneza.detect.R
import com.alneza.detect.stub.device.addUsualApps
import com.alneza.detect.stub.server.BackendStub
import com.alneza.detect.ui.mine.FeedbackActivity
import com.alneza.detect.ui.mine.StubLogin
import com.alneza.detect.widget.ShareDialog
import com.alneza.detect.widget.X5WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The in-app browser and the picture viewers, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class BrowserJobsTest {

    private val app = RuntimeEnvironment.getApplication()

    /** UtilCode keeps an earlier test's Application and FastClickUtil its later clock; point both at this test. */
    @org.junit.Before
    fun freshApp() {
        com.blankj.utilcode.util.Utils.init(app)
        com.alneza.detect.util.FastClickUtil::class.java.getDeclaredField("mLastClickTime").apply { isAccessible = true }
            .setLong(com.alneza.detect.util.FastClickUtil, 0L)
    }

    companion object {
        /**
         * Runs once before the class's tests, so the backend is up for each of them.
         */
        @BeforeClass
        @JvmStatic
        fun server() = BackendStub.startIfNeeded(8090)
    }

    private fun tap(view: View) {
        // Each click comes 600 ms of looper time after whatever ran before it, and the idle after
        // it runs whatever the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Only the grade varies between tests. The rest fixes detect order D0007 and its report files
     * under StubLogin.BASE, so the URLs checked later follow from these ids.
     */
    private fun report(grade: String) = BrowserActivity.newIntent(
        app, "预览报告", StubLogin.BASE + "report/R2026121007.html", isShare = true,
        detectOrderId = "D0007", detectOrderGrade = grade, downloadReportUrl = StubLogin.BASE + "report/R2026121007.pdf",
        browserType = BrowserActivity.BROWSER_TYPE_DETECT_ORDER_DETAILS, carModel = "大众 朗逸"
    )

    @Test
    fun reportPageShowsTitleAddressBridgeShareAndDownloads() {
        StubLogin.login()
        val controller = Robolectric.buildActivity(BrowserActivity::class.java, report("B")).setup()
        val browser = controller.get()
        assertEquals("预览报告", browser.findViewById<TextView>(R.id.tv_title).text)
        assertEquals(StubLogin.BASE + "report/R2026121007.html", browser.findViewById<X5WebView>(R.id.wb_x5).url)

        // Before this idle only the title and URL taken from the intent are checked. Afterwards
        // the progress bar is gone and, for grade B, the preview panel and certificate link show.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, browser.findViewById<View>(R.id.progressBar1).visibility)
        assertEquals(View.VISIBLE, browser.findViewById<View>(R.id.fl_preview_report).visibility)
        val certificate = browser.findViewById<View>(R.id.tv_download_certificate)
        assertEquals(View.VISIBLE, certificate.visibility)

        // The device's apps are added just before the click that needs a viewer, and stale starts
        // are cleared so the next recorded start is the certificate's.
        addUsualApps()
        shadowOf(app).clearNextStartedActivities()
        // The block taps and reports whether any start has been recorded yet; peek leaves that
        // start in place for the read below.
        StubLogin.waitFor {
            tap(certificate)
            shadowOf(app).peekNextStartedActivity() != null
        }
        val chooser = shadowOf(app).nextStartedActivity
        // The started intent is a chooser; its EXTRA_INTENT holds the view intent, whose address
        // is built from order id D0007.
        val view = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(StubLogin.BASE + "report/certificate/D0007.pdf", view.dataString)

        // Each direct call is followed by popping its recorded start, so neither check sees the
        // other's intent.
        browser.feedBack()
        assertEquals(FeedbackActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        browser.callCustomerService()
        assertEquals(Intent.ACTION_DIAL, shadowOf(app).nextStartedActivity.action)

        tap(browser.findViewById(R.id.iv_share))
        // A rotation while the dialog shows recreates it, still sharing the report.
        val share = controller.recreate().get().supportFragmentManager.findFragmentByTag("share_dialog") as ShareDialog
        // Toasts are reset so the message awaited below can only come from this tap.
        ShadowToast.reset()
        tap(share.requireView().findViewById(R.id.tv_wechat))
        StubLogin.waitFor { StubLogin.toast() != null }
        assertEquals("您还未安装微信客户端", StubLogin.toast())
    }

    @Test
    fun certificateOnlyForGradesAToC() {
        // Grade D still shows the report download card but hides the certificate link, unlike
        // grade B above.
        val browser = Robolectric.buildActivity(BrowserActivity::class.java, report("D")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, browser.findViewById<View>(R.id.cv_download_report).visibility)
        assertEquals(View.GONE, browser.findViewById<View>(R.id.tv_download_certificate).visibility)
    }

    @Test
    fun protocolPageCountsDownBeforeAgreeing() {
        val intent = BrowserActivity.newIntent(app, "用户协议", StubLogin.BASE + "agreement.html", isAgreeProtocol = true)
        val browser = Robolectric.buildActivity(BrowserActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val agree = browser.findViewById<TextView>(R.id.btn_agree_protocol)
        assertEquals(View.VISIBLE, agree.visibility)
        // At 100 ms the button is still disabled; six seconds of looper time later it is enabled
        // and reads "同意", so the countdown ends between those two points.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(!agree.isEnabled)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertTrue(agree.isEnabled)
        assertEquals("同意", agree.text)
    }

    @Test
    fun pictureViewersPageThroughThePictures() {
        // Read-only lists as listOf builds them (not ArrayLists), as a caller may pass them.
        val urls = listOf(StubLogin.BASE + "image/a.jpg", StubLogin.BASE + "image/b.jpg", StubLogin.BASE + "image/c.jpg")
        val landscape = Robolectric.buildActivity(BrowserPictureActivity::class.java,
            BrowserPictureActivity.startAc(app, "车辆照片", urls)).setup().get()
        assertEquals("车辆照片", landscape.findViewById<TextView>(R.id.tv_title_browse_picture).text)
        // The first of three pictures shows "1/3": position plus one, over the count.
        assertEquals("1/3", landscape.findViewById<TextView>(R.id.tv_position_browse_picture).text)
        assertEquals(3, landscape.findViewById<RecyclerView>(R.id.rv_browse_picture).adapter!!.itemCount)

        // The portrait viewer is started from the landscape activity, and its recorded intent is
        // popped to build that screen, so the intent alone must carry the title and list.
        BrowserPicturePortraitActivity.startAc(landscape, "反馈图片", listOf(urls[0], urls[1]))
        val portrait = Robolectric.buildActivity(BrowserPicturePortraitActivity::class.java,
            shadowOf(app).nextStartedActivity).setup().get()
        assertEquals("反馈图片", portrait.findViewById<TextView>(R.id.tv_title_browse_picture).text)
        // Two pictures give "1/2"; for this screen the adapter is only checked to exist.
        assertEquals("1/2", portrait.findViewById<TextView>(R.id.tv_position_browse_picture).text)
        assertNotNull(portrait.findViewById<RecyclerView>(R.id.rv_browse_picture).adapter)
    }
}
