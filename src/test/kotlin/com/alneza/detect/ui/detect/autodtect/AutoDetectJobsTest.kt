/*
 * Robolectric tests of single inspection steps against the backend stub: filing photos, check
 * items, surround video, overview tags, vehicle rating and image editing. Unlike HubTest, the stub
 * state is copied once before the class and put back once after it, so the tests here share each
 * other's changes. Each test first starts an order through the private startDetect, which stores
 * its id in mmkv for activities built without an intent. The click helper resets FastClickUtil and
 * advances the looper before each click, and rowOf scrolls a list until the wanted row has a view
 * holder.
 */
package com.alneza.detect.ui.detect.autodtect

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alneza.detect.DetectApp
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.ComponentCheckResponse
import com.alneza.detect.data.dataclass.RecordPhoto
import com.alneza.detect.stub.device.addBackCamera
import com.alneza.detect.ui.PlayVideoActivity
import com.alneza.detect.ui.BrowserPictureActivity
import com.alneza.detect.ui.detect.CustomDetectModuleActivity
import com.alneza.detect.ui.detect.HubTestSupport
import com.alneza.detect.ui.detect.HubTestSupport.call
import com.alneza.detect.ui.detect.HubTestSupport.waitUntil
import com.alneza.detect.ui.detect.ImageEditActivity
import com.alneza.detect.ui.main.MainAreaTestSupport.toastText
import com.alneza.detect.ui.detect.adapter.OverviewAdapter
import com.alneza.detect.ui.detect.adapter.RecordPhotoAdapter
import com.alneza.detect.util.FastClickUtil
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.JsonObject
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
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

/** The inspection steps against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AutoDetectJobsTest {

    companion object {
        /**
         * The stub state from before the first test; restoring it at class end gives the order
         * lists their seed orders back.
         */
        private var saved: com.google.gson.JsonObject? = null

        @BeforeClass
        @JvmStatic
        fun server() {
            HubTestSupport.startServer()
            saved = HubTestSupport.snapshot()
        }

        /** The orders these steps start are the ones the order lists show: give them back. */
        @org.junit.AfterClass
        @JvmStatic
        fun restore() = HubTestSupport.restore(saved)
    }

    /**
     * A getter, so each read returns the application of the test currently running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun login() {
        HubTestSupport.login()
    }

    // ------------------------------------------------------------------ filing photos

    @Test
    fun filingPhotos_uploadedAndSaved_reopenShowsThem_nineLeaveNoAddSlot() {
        val id = startDetect("R2026121003")
        val activity = Robolectric.buildActivity(RecordPhotoActivity::class.java).setup().get()
        val grid = activity.findViewById<RecyclerView>(R.id.rv_photo)
        // An order with no filing photos shows only the add slot.
        waitUntil { grid.adapter!!.itemCount == 1 }
        click(rowOf(grid, 0).findViewById(R.id.iv_photo))
        val camera = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CameraRecordPhotoActivity::class.java.name, camera.intent.component!!.className)
        val photos = (1..2).map { RecordPhoto(localUrl = jpeg("filing$it").absolutePath) }
        // Two local JPEGs come back as the camera result, so the grid shows them plus the add
        // slot, and saving waits until both have a photoUrl from the upload.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, Intent().putParcelableArrayListExtra("result", ArrayList(photos)))
        val adapter = grid.adapter as RecordPhotoAdapter
        waitUntil { adapter.itemCount == 3 }
        waitUntil { adapter.data.take(2).all { !it.photoUrl.isNullOrEmpty() } }
        activity.findViewById<EditText>(R.id.edit_remark).setText("行驶证副页")
        click(activity.findViewById(R.id.btn_next))
        waitUntil { activity.isFinishing }

        // The server must hold the typed remark and exactly the two uploaded photos.
        val saved = call("detectOrder/getFilingPhoto?detectOrderId=$id").asJsonObject
        assertEquals("行驶证副页", saved["photoDesc"].asString)
        assertEquals(2, saved.getAsJsonArray("photoList").size())

        val again = Robolectric.buildActivity(RecordPhotoActivity::class.java).setup().get()
        val againGrid = again.findViewById<RecyclerView>(R.id.rv_photo)
        waitUntil { againGrid.adapter!!.itemCount == 3 }
        assertEquals("行驶证副页", again.findViewById<EditText>(R.id.edit_remark).text.toString())
        // Nine photos fill the grid: no add slot is appended.
        click(rowOf(againGrid, 2).findViewById(R.id.iv_photo))
        // The add slot sits at position 2 after the two photos; nine server photos come back from
        // the camera.
        val camera2 = shadowOf(again).nextStartedActivityForResult
        val nine = (1..9).map { RecordPhoto(photoUrl = "image/2026/12/17/f$it.jpg") }
        shadowOf(again).receiveResult(camera2.intent, Activity.RESULT_OK, Intent().putParcelableArrayListExtra("result", ArrayList(nine)))
        waitUntil { againGrid.adapter!!.itemCount == 9 }
    }

    // ------------------------------------------------------------------ check items

    @Test
    fun checkItems_degreeRequired_savedOnServer_movesToNextComponent_submitRefusedWhileItemsLeft() {
        // Tests the check-item detail: saving requires a defect degree, a save moves to the next
        // item or the next category, and submitting is refused while items are left. It then
        // checks that a stored audit remark marks the rejected rows.
        val id = startDetect("R2026121004")
        val items = Robolectric.buildActivity(ComponentItemActivity::class.java).setup().get()
        val components = items.findViewById<RecyclerView>(R.id.rv_component)
        waitUntil { components.adapter!!.itemCount > 0 }
        click(rowOf(components, 0))
        val started = shadowOf(items).nextStartedActivityForResult.intent
        // The component list passes the order id to the detail screen in its intent.
        assertEquals(id, started.getStringExtra(ARouterKey.DETECT_ORDER_ID))

        val detail = Robolectric.buildActivity(ComponentDetectActivity::class.java, started).setup().get()
        click(detail.findViewById(R.id.btn_next))
        // Saving with no degree picked only shows a toast and stays on item CI101.
        assertEquals("请选择缺陷项", toastText())
        chooseFirstDegree(detail)
        click(detail.findViewById(R.id.btn_next))
        // After a save the screen moves on to CI102, and the server stores CI101 as selected.
        waitUntil { checkItemCode(detail) == "CI102" }
        assertEquals(1, savedItem(id, "CI101")["selected"].asInt)

        // The last component of a category moves on to the first one of the next category.
        val all = started.getParcelableArrayListExtra<ComponentCheckResponse>("data")!!
        // The detail screen is opened on the last item of category 0 to check the move to item 0
        // of category 1.
        val last = all[0].checkItemList!!.size - 1
        val tail = Robolectric.buildActivity(
            ComponentDetectActivity::class.java,
            ComponentDetectActivity.newIntent(app, all, 0, last).putExtra(ARouterKey.DETECT_ORDER_ID, id)
        ).setup().get()
        chooseFirstDegree(tail)
        click(tail.findViewById(R.id.btn_next))
        waitUntil { checkItemCode(tail) == all[1].checkItemList!![0].directionCode }

        click(items.findViewById(R.id.btn_save))
        // Saving the list while items are unchecked shows a toast containing "未检测" and keeps the
        // activity open.
        waitUntil { toastText()?.contains("未检测") == true }
        assertTrue(!items.isFinishing)

        // A stored audit remark marks the rejects of the check-item module, not of a module after it.
        val first = all[0].checkItemList!![0].directionCode
        // The remark names module 3 with a reject on the first item and module 4 with none; the
        // list must show module 3's remark and the notify icon on row 0.
        com.tencent.mmkv.MMKV.mmkvWithID("reject_remark").encode("reject_remark$id", """{"auditUserName":"李审","auditUserTel":"1",
            "remarkList":[{"moduleCode":"3","moduleName":"检测信息","remarkList":["复查"],"rejectItemList":[{"itemCode":"$first","rejectReason":"复查"}]},
            {"moduleCode":"4","moduleName":"漆膜检测","remarkList":["复测"],"rejectItemList":[]}]}""")
        val rejected = Robolectric.buildActivity(ComponentItemActivity::class.java).setup().get()
        val rejectedComponents = rejected.findViewById<RecyclerView>(R.id.rv_component)
        waitUntil { rejectedComponents.adapter!!.itemCount > 0 }
        assertEquals("复查", rejected.findViewById<TextView>(R.id.tv_reject).text.toString())
        assertEquals(View.VISIBLE, rowOf(rejectedComponents, 0).findViewById<View>(R.id.iv_notify).visibility)
    }

    // ------------------------------------------------------------------ surround video

    @Test
    fun surroundVideo_recordedFromTheHub_uploadedSavedAndMarked_reopeningPlaysIt() {
        // A surround video is recorded from the hub, uploaded, saved and marked on the module row,
        // and reopening the step plays it.
        val id = startDetect("R2026121005")
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        addBackCamera()
        val hub = hub()
        click(module(hub, "环车视频"))
        val step = shadowOf(hub).nextStartedActivityForResult.intent
        val activity = Robolectric.buildActivity(SurroundCarVideoActivity::class.java, step).setup().get()
        idle()
        click(activity.findViewById(R.id.fl_play_surround_car_video))
        // Tapping the play frame shows a chooser dialog; item 0 starts VideoActivity for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        idle()
        val record = shadowOf(activity).nextStartedActivityForResult
        assertEquals(VideoActivity::class.java.name, record.intent.component!!.className)

        // The back camera's preview runs; the first tap records, the time runs, the second tap stops.
        val recorder = Robolectric.buildActivity(VideoActivity::class.java, record.intent).setup().get()
        val button = recorder.findViewById<TextView>(R.id.record_button_txt)
        // The record button is clicked again only while its text is not "停止", so the camera can
        // bind first and a running recording is never stopped by a second click.
        waitUntil { if (button.text != "停止") click(button); button.text == "停止" }
        // 3.5 s of looper time must show "00:03" in the timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500))
        assertEquals("00:03", recorder.findViewById<TextView>(R.id.record_time).text.toString())
        click(button)
        waitUntil { recorder.findViewById<View>(R.id.tv_sure) != null }
        click(recorder.findViewById(R.id.tv_sure))
        waitUntil { recorder.isFinishing }
        val result = shadowOf(recorder).resultIntent
        // The recorder returns a non-empty local file in "local" and the upload path in "data".
        assertTrue(File(result.getStringExtra("local")!!).length() > 0)

        shadowOf(activity).receiveResult(record.intent, Activity.RESULT_OK, result)
        // The server's videoUrl must end with the returned path, and a new hub must then show "完成"
        // on the video row.
        waitUntil { call("detectOrder/getSurroundVideo?detectOrderId=$id").asJsonObject["videoUrl"].asString.endsWith(result.getStringExtra("data")!!) }
        assertEquals("完成", module(hub(), "环车视频").findViewById<TextView>(R.id.tv_status).text.toString())

        // Reopened, the step plays the uploaded clip.
        val again = Robolectric.buildActivity(SurroundCarVideoActivity::class.java).setup().get()
        val cover = again.findViewById<ImageView>(R.id.iv_video_cover)
        // A CENTER_CROP cover shows the uploaded clip has loaded; the play intent's "data" must
        // end with the same path.
        waitUntil { cover.scaleType == ImageView.ScaleType.CENTER_CROP }
        click(again.findViewById(R.id.fl_play_surround_car_video))
        val play = shadowOf(again).nextStartedActivity
        assertTrue(play.getStringExtra("data")!!.endsWith(result.getStringExtra("data")!!))
        val player = Robolectric.buildActivity(PlayVideoActivity::class.java, play).setup().get()
            .findViewById<StandardGSYVideoPlayer>(R.id.video_player_common)
        waitUntil { player.currentState == StandardGSYVideoPlayer.STATE_PLAYING }
    }

    // ------------------------------------------------------------------ overview

    @Test
    fun overview_tagsPickedResetAndPickedAgain_remarkSaved_aNewPickOutlastsThePreselected() {
        // Tests picking and resetting tags, saving them with a remark, and how a reopened screen
        // treats a new pick against the saved ones.
        val id = startDetect("R2026121003")
        val activity = Robolectric.buildActivity(OverviewActivity::class.java).setup().get()
        val groups = activity.findViewById<RecyclerView>(R.id.rv_overview)
        // The overview has two tag groups for this order.
        waitUntil { groups.adapter!!.itemCount == 2 }
        val adapter = groups.adapter as OverviewAdapter
        click(tag(groups, 0, 0))
        assertEquals(listOf("SR01"), adapter.selectData)
        click(activity.findViewById(R.id.tv_reset))
        assertTrue(adapter.selectData.isEmpty())
        click(tag(groups, 0, 1))
        click(tag(groups, 1, 0))
        activity.findViewById<EditText>(R.id.et_remark_overview).setText("车况良好")
        click(activity.findViewById(R.id.tv_save_overview))
        waitUntil { activity.isFinishing }

        // The remark is stored on group 0, and flatMap keeps group order, so the picks read SR02
        // then SR11.
        val saved = call("detectOrder/getSyntheticRemark?detectOrderId=$id").asJsonArray.map { it.asJsonObject }
        assertEquals("车况良好", saved[0]["syntheticRemark"].asString)
        val picked = saved.flatMap { g -> g.getAsJsonArray("syntheticRemarkList").map { it.asJsonObject } }
            .filter { it["selected"].asInt == 1 }.map { it["syntheticRemarkCode"].asString }
        assertEquals(listOf("SR02", "SR11"), picked)

        // Reopened, the saved tags come preselected; another pick outlasts its row being bound again.
        val again = Robolectric.buildActivity(OverviewActivity::class.java).setup().get()
        val rows = again.findViewById<RecyclerView>(R.id.rv_overview)
        waitUntil { rows.adapter!!.itemCount == 2 }
        // The reopened screen preselects SR02 and SR11. After picking tag 0 of group 0, the list
        // must read SR01 and SR11 even after row 0 is bound again, as scrolling would do.
        click(tag(rows, 0, 0))
        (rows.adapter as OverviewAdapter).bindViewHolder(rows.findViewHolderForAdapterPosition(0) as BaseViewHolder, 0)
        assertEquals(listOf("SR01", "SR11"), (rows.adapter as OverviewAdapter).selectData)
    }

    // ------------------------------------------------------------------ vehicle rating

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1200dp")
    fun vehicleRating_gradeFilterSetsTheRows_onlyRowsWithPicturesOpenTheViewer() {
        // Runs on a screen 1200dp high, set by the Config qualifier.
        val activity = Robolectric.buildActivity(VehicleRatingActivity::class.java).setup().get()
        val rows = activity.findViewById<RecyclerView>(R.id.rv_vehicle_rating)
        click(activity.findViewById(R.id.tv_filter_d_vehicle_rating))
        // The D filter leaves six rows, the first with level "D".
        assertEquals(6, rows.adapter!!.itemCount)
        assertEquals("D", rowOf(rows, 0).findViewById<android.widget.TextView>(R.id.tv_level_item_vehicle_rating).text.toString())
        click(rowOf(rows, 0).findViewById(R.id.iv_image_item_vehicle_rating))
        // Row 0's image starts nothing, while row 3's opens the picture viewer.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        click(rowOf(rows, 3).findViewById(R.id.iv_image_item_vehicle_rating))
        assertEquals(BrowserPictureActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    // ------------------------------------------------------------------ image edit

    @Test
    fun imageEdit_savesTheEditedPhotoToANewFile() {
        // The editor saves the edit to a new non-empty file and returns its path, leaving the
        // source path unchanged.
        val source = jpeg("edit")
        val activity = Robolectric.buildActivity(ImageEditActivity::class.java, ImageEditActivity.newIntent(app, source.absolutePath)).setup().get()
        // The sticker view gets a child once the image has loaded, and only then is the edit
        // confirmed.
        waitUntil { activity.findViewById<android.view.ViewGroup>(R.id.sticker_view).childCount > 0 }
        click(activity.findViewById(R.id.tv_ensure))
        waitUntil { activity.isFinishing }
        val edited = shadowOf(activity).resultIntent.getStringExtra("data")!!
        assertNotEquals(source.absolutePath, edited)
        assertTrue(File(edited).length() > 0)
    }

    // ------------------------------------------------------------------ helpers

    private fun chooseFirstDegree(detail: ComponentDetectActivity) {
        // Picks the first alternative inside the first defect category's nested list.
        val defects = detail.findViewById<RecyclerView>(R.id.rv_category)
        waitUntil { defects.adapter!!.itemCount > 0 }
        click(rowOf(rowOf(defects, 0).findViewById(R.id.rv_alternatives), 0))
    }

    /**
     * Reads the detail screen's private checkItemCode field to see which item it is on.
     */
    private fun checkItemCode(detail: ComponentDetectActivity): String =
        ComponentDetectActivity::class.java.getDeclaredField("checkItemCode").run { isAccessible = true; get(detail) as String }

    /**
     * Flattens every category's check items from the server and returns the first with the given
     * code; first throws if none matches.
     */
    private fun savedItem(id: String, code: String): JsonObject =
        call("detectOrder/getCheckItemList?detectOrderId=$id").asJsonArray
            .flatMap { it.asJsonObject.getAsJsonArray("checkItemList").map { c -> c.asJsonObject } }
            .first { it["checkItemCode"].asString == code }

    /**
     * Returns the tag view at index inside the nested list of the given group row.
     */
    private fun tag(groups: RecyclerView, group: Int, index: Int): View =
        rowOf(rowOf(groups, group).findViewById(R.id.rv_detail_item_overview), index)

    /**
     * Writes a 320x240 single-colour JPEG into the cache dir, replacing any earlier file of that
     * name.
     */
    private fun jpeg(name: String): File = File(app.cacheDir, "$name.jpg").also { file ->
        val image = BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply { color = Color(96, 125, 160); fillRect(0, 0, 320, 240); dispose() }
        ImageIO.write(image, "jpg", file)
    }

    /**
     * Starts or continues the order and stores its id under "detectId", which activities built
     * without an intent read.
     */
    private fun startDetect(reserveOrderId: String) =
        HubTestSupport.startDetect(reserveOrderId)["detectOrderId"].asString.also { DetectApp.mmkv!!.encode("detectId", it) }

    private fun rowOf(list: RecyclerView, position: Int): View {
        // A RecyclerView only creates holders for rows on screen, so the list scrolls first and
        // waits for the holder to be laid out.
        list.scrollToPosition(position)
        waitUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun hub(): CustomDetectModuleActivity {
        // Waits for all eight module rows so lookups by name find every module.
        val hub = Robolectric.buildActivity(CustomDetectModuleActivity::class.java).setup().get()
        waitUntil { hub.findViewById<LinearLayout>(R.id.ll_module).childCount == 8 }
        return hub
    }

    private fun module(hub: CustomDetectModuleActivity, name: String): View {
        val rows = hub.findViewById<LinearLayout>(R.id.ll_module)
        // Returns the first row whose name text matches; first throws if no row has that name.
        return (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_module_name).text.toString() == name }
    }

    private fun click(view: View) {
        // Resets FastClickUtil's last click time and advances the looper 600 ms before clicking,
        // without passClickWindow's real sleep, then idles so the click's posted work runs.
        FastClickUtil::class.java.getDeclaredField("mLastClickTime").run { isAccessible = true; setLong(FastClickUtil, 0L) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        view.performClick()
        idle()
    }


}
