/*
 * Robolectric tests that drive the inspection hub and the screens it opens against a local backend
 * stub, checking both what the screens show and what the stub stores, which HubTestSupport.call
 * reads back. The stub starts once per class. Each test logs in, snapshots the stub's JSON state
 * and restores it afterwards, so orders changed here reach later tests unchanged. Robolectric does
 * not chain activities, so each test builds the next activity from the intent its shadow recorded
 * and hands results back with receiveResult. Every click follows passClickWindow so that
 * FastClickUtil counts it.
 */
package com.alneza.detect.ui.detect

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alneza.detect.DetectApp
import com.alneza.detect.R
import com.alneza.detect.stub.device.addBackCamera
import com.alneza.detect.ui.BrowserActivity
import com.alneza.detect.ui.detect.adapter.BasePhotoAdapter
import com.alneza.detect.ui.detect.autoinfo.BasePhotoActivity
import com.alneza.detect.ui.detect.autoinfo.CameraBasePhotoActivity
import com.alneza.detect.ui.detect.HubTestSupport.call
import com.alneza.detect.ui.detect.HubTestSupport.nextStarted
import com.alneza.detect.ui.detect.HubTestSupport.passClickWindow
import com.alneza.detect.ui.detect.HubTestSupport.startDetect
import com.alneza.detect.ui.detect.HubTestSupport.waitUntil
import com.alneza.detect.ui.order.OrderInfoActivity
import com.alneza.detect.ui.paintfilm.PaintFilmDetectActivity
import com.alneza.detect.widget.CommonTipDialog
import com.alneza.detect.widget.SubmitReportTipDialog
import com.google.android.material.button.MaterialButton
import com.tencent.mmkv.MMKV
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starting an inspection, the user-with-car photo, the hub (modules, reject banner, submit) and the exterior photos. */
@RunWith(RobolectricTestRunner::class)
class HubTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = HubTestSupport.startServer()
    }

    /**
     * Holds the stub state copied before each test; stays null when the stub has no instance, and
     * restore then does nothing.
     */
    private var saved: com.google.gson.JsonObject? = null

    @Before
    fun login() {
        // Login runs first so the snapshot already holds whatever the login leaves in the stub,
        // and restoring does not undo the session.
        HubTestSupport.login()
        saved = HubTestSupport.snapshot()
    }

    @After
    fun restore() {
        // Clears the stub's db and puts back every top-level entry of the snapshot, so orders that
        // a test started or submitted return to their seed state.
        HubTestSupport.restore(saved)
    }


    @Test
    fun exteriorPhotosAreShotUploadedAndSavedByTheHubWhichMarksTheModule() {
        val detectId = startDetect("R2026121004").get("detectOrderId").asString
        val hub = openHub(detectId)
        passClickWindow()
        // Row 2 of the fixed eight module rows opens the photo screen for a result.
        hub.findViewById<LinearLayout>(R.id.ll_module).getChildAt(2).performClick()
        // The intent is kept because receiveResult at the end must be given the same request
        // intent.
        val photosIntent = shadowOf(hub).nextStartedActivityForResult.intent
        val photos = Robolectric.buildActivity(BasePhotoActivity::class.java, photosIntent).setup().get()
        val grid = photos.findViewById<RecyclerView>(R.id.rv_photo)
        // The grid fills asynchronously from the server and holds nine slots for this order.
        waitUntil { grid.adapter!!.itemCount == 9 }

        // Permission and a back camera must exist before the camera activity is set up, or it has
        // nothing to bind.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        addBackCamera()
        passClickWindow()
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val cameraIntent = shadowOf(photos).nextStartedActivityForResult.intent
        val camera = Robolectric.buildActivity(CameraBasePhotoActivity::class.java, cameraIntent).setup().get()
        val shutter = camera.findViewById<View>(R.id.camera_capture_button)
        passClickWindow()
        camera.findViewById<View>(R.id.btn_example).performClick()
        // Slot 0's example image is passed in the extras of the activity the example button
        // starts.
        assertTrue(shadowOf(camera).nextStartedActivity.extras.toString().contains("example/PH01.jpg"))
        // Shoots the slot once the camera is bound; the shot is saved on the camera's executor.
        fun shoot(slot: Int) {
            // The slot's localPhoto before the shot tells a finished save apart from an earlier
            // one, including for a retake of a filled slot.
            val before = camera.mAdapter.data[slot].localPhoto
            // The shutter is retried for up to 20 s. Each attempt advances the looper 1 s so the
            // camera can bind, clicks, then polls for up to 2 s in 50 ms looper steps for the
            // slot's file to change. The attempt succeeds only when that change is seen.
            waitUntil(20000) {
                passClickWindow()
                shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
                shutter.performClick()
                val end = System.currentTimeMillis() + 2000
                while (camera.mAdapter.data[slot].localPhoto == before && System.currentTimeMillis() < end) {
                    shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                }
                camera.mAdapter.data[slot].localPhoto != before
            }
            // The save finishes off the main thread, so a short sleep and a full idle let its
            // posted UI updates, such as the slot position moving on, run before the asserts.
            Thread.sleep(50)
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
        // A shot fills the empty slot and moves on; a retake keeps its slot.
        shoot(0)
        // A shot into empty slot 0 moves the selection to slot 1.
        assertEquals(1, camera.mAdapter.position)
        // Selecting slot 0 again and pressing recapture makes the next shot replace it, so the
        // position stays 0.
        camera.changePhotoPosition(0)
        passClickWindow()
        camera.findViewById<View>(R.id.tv_recapture).performClick()
        shoot(0)
        assertEquals(0, camera.mAdapter.position)
        // The remaining eight shots start from slot 1, so after them all nine slots hold a file.
        camera.changePhotoPosition(1)
        // After the last slot the list goes back to the photo screen.
        (1..8).forEach { shoot(it) }
        // Filling the last slot finishes the camera, and every slot must hold a non-empty file.
        assertTrue(camera.isFinishing)
        assertTrue(camera.mAdapter.data.all { File(it.localPhoto!!).length() > 0 })
        // The camera's result goes to the photo screen, which starts the uploads.
        shadowOf(photos).receiveResult(cameraIntent, Activity.RESULT_OK, shadowOf(camera).resultIntent)

        // Each photo goes to the object store; once all are there the hub saves the list.
        waitUntil(20000) {
            // Every photo row on the server must carry a non-empty photoUrl; uploads can take
            // longer than the default 10 s, hence 20 s.
            call("detectOrder/getDetectPhotoList?detectOrderId=$detectId").asJsonArray.all { !it.asJsonObject["photoUrl"].asString.isNullOrEmpty() }
        }
        // The BASE_PHOTO flag in mmkv turns true once the list is saved.
        waitUntil { DetectApp.mmkv!!.decodeBool(DetectStatus.BASE_PHOTO.name) }
        passClickWindow()
        photos.findViewById<View>(R.id.btn_next).performClick()
        // The photo screen returns "carPhoto" as its result data, which the hub adds to
        // rejectHandleSet when it receives the result.
        assertEquals("carPhoto", shadowOf(photos).resultIntent.getStringExtra("data"))
        shadowOf(hub).receiveResult(photosIntent, Activity.RESULT_OK, shadowOf(photos).resultIntent)
        assertTrue(hub.rejectHandleSet.contains("carPhoto"))
        // A freshly opened hub reads the status from the server, so this checks the saved state
        // and not the first hub's memory.
        assertEquals("完成", statuses(openHub(detectId))["车辆照片"])

        // Built without an intent, the photo screen reloads from the server: each slot now has a
        // server path containing "image/" and not a local file.
        val again = Robolectric.buildActivity(BasePhotoActivity::class.java).setup().get()
        val againGrid = again.findViewById<RecyclerView>(R.id.rv_photo)
        waitUntil { againGrid.adapter!!.itemCount == 9 }
        assertTrue((againGrid.adapter as BasePhotoAdapter).data.all { it.photoUrl!!.contains("image/") })
    }

    /**
     * The hub is built without extras and works on the order stored under "detectId" in mmkv, so
     * the key is written before setup. The helper returns once all eight module rows exist.
     */
    private fun openHub(detectOrderId: String): CustomDetectModuleActivity {
        DetectApp.mmkv!!.encode("detectId", detectOrderId)
        val hub = Robolectric.buildActivity(CustomDetectModuleActivity::class.java).setup().get()
        waitUntil { hub.findViewById<LinearLayout>(R.id.ll_module).childCount == 8 }
        return hub
    }

    /** Module name to the status text of its row. */
    private fun statuses(hub: CustomDetectModuleActivity): Map<String, String> {
        val rows = hub.findViewById<LinearLayout>(R.id.ll_module)
        return (0 until rows.childCount).associate {
            val row = rows.getChildAt(it)
            row.findViewById<TextView>(R.id.tv_module_name).text.toString() to row.findViewById<TextView>(R.id.tv_status).text.toString()
        }
    }

    /**
     * Opens the order screen, waits until its next button is visible, then clicks it. The
     * inspection starts asynchronously, so callers poll for the started activity.
     */
    private fun orderInfo(reserveOrderId: String): OrderInfoActivity {
        val intent = OrderInfoActivity.newIntent(RuntimeEnvironment.getApplication(), reserveOrderId, "1")
        val info = Robolectric.buildActivity(OrderInfoActivity::class.java, intent).setup().get()
        waitUntil { info.findViewById<View>(R.id.btn_next).visibility == View.VISIBLE }
        passClickWindow()
        info.findViewById<View>(R.id.btn_next).performClick()
        return info
    }

    @Test
    fun startingAnInspectionOpensTheHubOrTheUserCarCamera() {
        // The permission is granted before either order starts, so the order needing a user-car
        // photo can go straight to the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        orderInfo("R2026121004")
        var started: Intent? = null
        // Polls the application's started activities until one appears and keeps it in started.
        waitUntil { nextStarted()?.also { started = it } != null }
        assertEquals(CustomDetectModuleActivity::class.java.name, started!!.component!!.className)
        val detectId = DetectApp.mmkv!!.decodeString("detectId")!!
        // Calling startDetect again for the same order returns the detectOrderId already stored,
        // so continuing an order does not make a new one.
        assertEquals(detectId, startDetect("R2026121004").get("detectOrderId").asString)

        orderInfo("R2026121003")
        waitUntil { nextStarted()?.also { started = it } != null }
        assertEquals(CameraUserCarActivity::class.java.name, started!!.component!!.className)
        // The camera gets the order id in its extras, and it matches the one stored in mmkv.
        assertEquals(DetectApp.mmkv!!.decodeString("detectId"), started!!.getStringExtra("detectId"))
    }

    @Test
    fun userCarPhotoIsUploadedAndSavedThenTheHubOpens() {
        val detectId = startDetect("R2026121005").get("detectOrderId").asString
        DetectApp.mmkv!!.encode("detectId", detectId)
        val cameraIntent = Intent(RuntimeEnvironment.getApplication(), CameraUserCarActivity::class.java).putExtra("detectId", detectId)
        val camera = Robolectric.buildActivity(CameraUserCarActivity::class.java, cameraIntent).setup().get()
        passClickWindow()
        // Tapping the view finder takes the picture, and the camera hands the file path to
        // DetectStartActivity in the "img" extra before finishing.
        camera.findViewById<View>(R.id.view_finder).performClick()
        var confirm: Intent? = null
        waitUntil { nextStarted()?.also { confirm = it } != null }
        assertEquals(DetectStartActivity::class.java.name, confirm!!.component!!.className)
        assertTrue(File(confirm!!.getStringExtra("img")!!).length() > 0)
        assertTrue(camera.isFinishing)

        val start = Robolectric.buildActivity(DetectStartActivity::class.java, confirm).setup().get()
        passClickWindow()
        // Confirming uploads the photo and saves it before the hub opens, which can take up to 20
        // s.
        start.findViewById<View>(R.id.btn_sure).performClick()
        var hub: Intent? = null
        waitUntil(20000) { nextStarted()?.also { hub = it } != null }
        assertEquals(CustomDetectModuleActivity::class.java.name, hub!!.component!!.className)
        // the stand-in now holds the photo, so continuing this order no longer asks for it
        assertEquals(0, startDetect("R2026121005").get("needUserCarPhoto").asInt)
    }

    @Test
    fun hubListsModulesWithStatusesAndRoutesRows() {
        val detectId = startDetect("R2026121004").get("detectOrderId").asString
        // Two car configs are saved directly, so the config row's status below reads "2/6".
        call("detectOrder/saveCarConfig", """[{"configCode":"CF01","configValueCode":"CF01_2","detectOrderId":"$detectId"},""" +
            """{"configCode":"CF02","configValueCode":"CF02_1","detectOrderId":"$detectId"}]""")
        val hub = openHub(detectId)
        assertEquals("R2026121004", hub.findViewById<TextView>(R.id.tv_order_id).text.toString())
        assertEquals("LHGCV1658K8042276", hub.findViewById<TextView>(R.id.tv_vin).text.toString())
        val status = statuses(hub)
        assertEquals("未完成", status["基本信息"])
        assertEquals("2/6", status["车辆配置"])
        assertEquals("未完成", status["漆膜检测"])

        // submit stays blocked while the check items are not done
        passClickWindow()
        // With check items left, the next button shows no report tip dialog, and the server's
        // module-list status stays at 2.
        hub.findViewById<View>(R.id.btn_next).performClick()
        passClickWindow()
        assertEquals(null, hub.supportFragmentManager.findFragmentByTag("report_tip_dialog"))
        assertEquals(2, call("detectOrder/getModuleList?detectOrderId=$detectId").asJsonObject.get("status").asInt)

        passClickWindow()
        // Row 3 opens the paint-film step for a result.
        hub.findViewById<LinearLayout>(R.id.ll_module).getChildAt(3).performClick()
        assertEquals(PaintFilmDetectActivity::class.java.name, shadowOf(hub).nextStartedActivityForResult.intent.component!!.className)
        passClickWindow()
        hub.findViewById<View>(R.id.btn_preview_report).performClick()
        val preview = shadowOf(hub).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, preview.component!!.className)
        // The preview opens the browser with the order id among its extras.
        assertTrue(preview.extras.toString().contains("detectOrderId=$detectId"))
    }

    @Test
    fun rejectedOrderShowsTheBannerAndSubmitsOnceItsRejectsAreHandled() {
        // The audit remark is fetched from the server and stored in the "reject_remark" MMKV under
        // "reject_remark" plus the order id before the hub opens, so the hub can show the banner
        // and mark rejected rows.
        val remark = call("detectOrder/getAuditRemark?detectOrderId=D0011").toString()
        MMKV.mmkvWithID("reject_remark").encode("reject_remark" + "D0011", remark)
        DetectApp.mmkv!!.encode("detectId", "D0011")
        // The controller is kept so the activity can be recreated later with its fragment state.
        val controller = Robolectric.buildActivity(CustomDetectModuleActivity::class.java).setup()
        var hub = controller.get()
        waitUntil { hub.findViewById<LinearLayout>(R.id.ll_module).childCount == 8 }
        assertEquals("被驳回", statuses(hub)["漆膜检测"])
        assertEquals(View.VISIBLE, hub.findViewById<View>(R.id.layout_reject).visibility)
        assertEquals("表显里程与仪表照片不一致；左前门漆膜数据与照片不符，请复测", hub.findViewById<TextView>(R.id.tv_reject).text.toString())
        passClickWindow()
        hub.findViewById<View>(R.id.layout_reject).performClick()
        waitUntil { hub.supportFragmentManager.findFragmentByTag("common_tip") is CommonTipDialog }
        // A rotation while the dialog shows recreates it with the same remarks on the tab last picked.
        passClickWindow()
        (hub.supportFragmentManager.findFragmentByTag("common_tip") as CommonTipDialog).requireView().findViewById<View>(R.id.check_auto_config).performClick()
        hub = controller.recreate().get()
        // The restored dialog's view is created asynchronously after recreate, so the test waits
        // for it before checking the tab.
        waitUntil { (hub.supportFragmentManager.findFragmentByTag("common_tip") as CommonTipDialog?)?.view != null }
        assertTrue((hub.supportFragmentManager.findFragmentByTag("common_tip") as CommonTipDialog).requireView().findViewById<View>(R.id.check_auto_config).isSelected)

        // the inspector redoes the rejected modules (saved as their steps save them)
        val fields = call("baseInfo/getFieldList?detectOrderId=D0011").asJsonObject.getAsJsonArray("fieldList")
        // The rejected modules are saved back through the same endpoints their steps use, and the
        // check items are then submitted.
        call("baseInfo/saveBaseInfo2", """{"detectOrderId":"D0011","fieldList":$fields}""")
        val parts = call("paintfilm/getPaintFilmList?detectOrderId=D0011")
        call("paintfilm/savePaintFilm", """{"detectOrderId":"D0011","list":$parts}""")
        call("detectOrder/submitDetectCheckItem", """{"detectOrderId":"D0011"}""")
        // The dialog is dismissed before a new hub opens, so the first hub leaves no dialog
        // behind.
        hub.supportFragmentManager.findFragmentByTag("common_tip")?.let { (it as CommonTipDialog).dismiss() }
        val resumed = openHub("D0011")
        assertEquals("完成", statuses(resumed)["漆膜检测"])

        passClickWindow()
        resumed.findViewById<View>(R.id.btn_next).performClick()
        // Submitting succeeds once the rejects are handled; the server's status moves to 5, where
        // it stayed at 2 while blocked in the hub-rows test.
        waitUntil { call("detectOrder/getModuleList?detectOrderId=D0011").asJsonObject.get("status").asInt == 5 }
    }

    @Test
    fun aPriorReportOfTheVinShowsTheTipDialogWithItsCountdown() {
        // R2026121003 has the VIN of the finished order R2026121008
        val detectId = startDetect("R2026121003").get("detectOrderId").asString
        // The hub is opened on the order whose VIN matches an earlier finished order, and the
        // history lookup is called directly with the VIN shown on screen.
        val hub = openHub(detectId)
        hub.getReportHistoryData(hub.findViewById<TextView>(R.id.tv_vin).text.toString())
        waitUntil { hub.supportFragmentManager.findFragmentByTag("report_tip_dialog") is SubmitReportTipDialog }
        val dialog = hub.supportFragmentManager.findFragmentByTag("report_tip_dialog") as SubmitReportTipDialog
        val confirm = dialog.requireView().findViewById<MaterialButton>(R.id.btn_confirm)
        // The confirm button starts disabled and is enabled only after six seconds of looper time
        // have run the dialog's countdown.
        assertFalse(confirm.isEnabled)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertTrue(confirm.isEnabled)
        assertEquals("我已执行", confirm.text.toString())
        assertEquals("1", dialog.requireView().findViewById<TextView>(R.id.tv_detect_count).text.toString())
    }
}
