/*
 * Drives the basic vehicle info form, the car model pickers and the vehicle configuration screen
 * under Robolectric, then reads back through HubTestSupport.call what the server stored. Each test
 * first starts a detect order whose id goes into DetectApp.mmkv under "detectId", then builds the
 * activity and waits for its rows or lists to load. Clicks go through helpers that advance the
 * main looper clock before clicking and idle it afterwards, and dialogs are answered by reading
 * ShadowDialog's latest dialog. The server snapshot is taken once before the class runs and
 * restored after it, so the orders these tests start do not outlive the class.
 */
package com.alneza.detect.ui.detect.autoinfo

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alneza.detect.DetectApp
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.BasePhotoResponse
import com.alneza.detect.data.dataclass.CarSeriesData
import com.alneza.detect.ui.detect.CarSearchActivity
import com.alneza.detect.ui.detect.HubTestSupport
import com.alneza.detect.ui.detect.HubTestSupport.call
import com.alneza.detect.ui.detect.HubTestSupport.waitUntil
import com.alneza.detect.ui.main.MainAreaTestSupport.scanVin
import com.alneza.detect.ui.main.MainAreaTestSupport.toastText
import com.alneza.detect.ui.detect.CarTypeSelectActivity
import com.alneza.detect.ui.detect.adapter.ConfigCategoryAdapter
import com.alneza.detect.util.FastClickUtil
import com.alneza.detect.widget.indexbar.CarBrandAdapter
import com.alneza.detect.widget.indexbar.IndexBar
import com.google.gson.JsonObject
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Basic vehicle info and vehicle configuration, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AutoInfoJobsTest {

    /**
     * Holds the server state captured right after startup, which restore hands back once every
     * test in the class has run.
     */
    companion object {
        private var saved: com.google.gson.JsonObject? = null

        @BeforeClass
        @JvmStatic
        fun server() {
            HubTestSupport.startServer()
            // The snapshot must follow startServer, so what gets restored is the freshly started
            // state rather than anything a test has written.
            saved = HubTestSupport.snapshot()
        }

        /** The orders these steps start are the ones the order lists show: give them back. */
        @org.junit.AfterClass
        @JvmStatic
        fun restore() = HubTestSupport.restore(saved)
    }

    @Before
    fun login() {
        HubTestSupport.login()
        // Resets FastClickUtil's private last-click time to 0 by reflection, so a click time left
        // over from an earlier test does not carry into this one.
        FastClickUtil::class.java.getDeclaredField("mLastClickTime").run {
            isAccessible = true
            setLong(FastClickUtil, 0L)
        }
    }

    // ------------------------------------------------------------------ basic vehicle info

    @Test
    fun basicInfo_photosFillByOcr_pickersFillTheRest_vinChecked_savedAndShownAgain() {
        val id = startDetect("R2026121005")
        val activity = basicInfo()
        // The document photos come back from the camera screen; the OCR answer fills the empty fields.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        click(activity.findViewById(R.id.iv_driving_license_front))
        // The camera request is captured here so that receiveResult below can answer exactly that
        // intent.
        val camera = shadowOf(activity).nextStartedActivityForResult
        // Three photos named front, back and register. The register entry's photoUrl is expected
        // back later as registrationCertificateUrl.
        val photos = listOf("front", "back", "register").map {
            BasePhotoResponse(photoCode = "", photoName = it, photoType = 1, photoUrl = "image/2026/12/17/$it.jpg")
        }
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, Intent().putParcelableArrayListExtra("data", ArrayList(photos)))
        val vin = row(activity, "VIN码").findViewById<EditText>(R.id.et_vin)
        // Polled rather than asserted at once, because the VIN is filled by the OCR answer only
        // after the camera result has been handled.
        waitUntil { vin.text.toString() == "LBV5S3108PSH10482" }
        assertEquals("2023款 宝马325Li M运动套装", row(activity, "车型").findViewById<EditText>(R.id.et_car_model).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.cv_recommend_models).visibility)

        // Displacement 2.0 from the picker, then turbo: saved as 2.0T.
        click(row(activity, "排量").findViewById(R.id.et_displacement_value))
        // Three successive option lists with items 2, 0 and 0 make up the displacement value. Once
        // the turbo marker is set, it is stored as "2.0T".
        pickOption(2); pickOption(0); pickOption(0)
        click(row(activity, "排量").findViewById(R.id.tv_displacement_t))
        click(row(activity, "燃油类型").findViewById(R.id.et_info))
        // Item 0 of the fuel list is saved as fuelType "1" and is shown as 汽油 when the form is
        // reopened.
        pickOption(0)
        // The right-hand choice of the gearbox row is what ends up saved as gearboxType "2".
        click(row(activity, "变速箱").findViewById(R.id.tv_right))
        click(row(activity, "使用性质").findViewById(R.id.tv_left))
        row(activity, "表显里程").findViewById<EditText>(R.id.et_input).setText("32000")
        // Retried until an alert dialog is showing, since the area picker opens only once the area
        // list has loaded. Each retry clicks again.
        waitUntil { clickIfReady(row(activity, "车辆归属地").findViewById(R.id.et_info)) }
        // Item 1 of the province list, then item 1 of the city list, gives "江苏省 苏州市", which is
        // saved as belongCityCode 320500.
        pickOption(1); pickOption(1)
        assertEquals("江苏省 苏州市", row(activity, "车辆归属地").findViewById<EditText>(R.id.et_info).text.toString())

        // A VIN with no earlier order brings no toast; a blacklisted one is stopped by baseInfo/checkVin after the
        // fuel-type rules are confirmed.
        val toasts = ShadowToast.shownToastCount()
        // Replaces the OCR VIN with one that the server rejects, so the first save attempt goes
        // through the rejection path.
        vin.setText("LHGCV1658K8042999")
        click(activity.findViewById(R.id.btn_next))
        // The order matters: the fuel-type confirmation comes first, and only after it is
        // confirmed does the VIN check answer with the blacklist dialog.
        confirmDialog("燃料类型选择且保存后无法修改")
        confirmDialog("该车辆已被列入黑名单：车辆涉案，禁止检测")
        // Unchanged toast count plus a still-open activity show that the rejection is reported by
        // the dialog alone and stops the save.
        assertEquals(toasts, ShadowToast.shownToastCount())
        assertFalse(activity.isFinishing)
        // With the OCR VIN restored, the same button now finishes the screen with RESULT_OK and
        // "baseInfo" as its data.
        vin.setText("LBV5S3108PSH10482")
        click(activity.findViewById(R.id.btn_next))
        waitUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("baseInfo", shadowOf(activity).resultIntent.getStringExtra("data"))

        val saved = call("baseInfo/getFieldList?detectOrderId=$id").asJsonObject
        // Maps each fieldCode to its fieldValue. If a code appeared twice, associate would keep
        // the last value.
        val values = saved.getAsJsonArray("fieldList").associate { it.asJsonObject["fieldCode"].asString to it.asJsonObject["fieldValue"].asString }
        assertEquals("2.0T", values["displacement"])
        assertEquals("1", values["fuelType"])
        assertEquals("2", values["gearboxType"])
        assertEquals("320500", values["belongCityCode"])
        assertEquals("32000", values["showMileage"])
        assertEquals("M40011", values["modelCode"])
        // Only the part after "8090/" is compared, so whatever the server puts before it in the
        // stored URL is ignored.
        assertEquals("image/2026/12/17/register.jpg", saved["registrationCertificateUrl"].asString.substringAfter("8090/"))

        // Reopened, the form shows what was saved; displacement is split back into value and unit.
        val again = basicInfo()
        waitUntil { row(again, "排量").findViewById<EditText>(R.id.et_displacement_value).text.toString() == "2.0" }
        // The turbo flag is read back through the marker's text color, which must equal main_color
        // when "T" is selected.
        assertEquals(again.getColor(R.color.main_color), row(again, "排量").findViewById<TextView>(R.id.tv_displacement_t).currentTextColor)
        assertEquals("汽油", row(again, "燃油类型").findViewById<EditText>(R.id.et_info).text.toString())
    }

    @Test
    fun basicInfo_requiredFieldsRefused_dateFormats_duplicateOrderTip() {
        startDetect("R2026121004")
        val activity = basicInfo()
        // Clears the mileage so that at least one required field is empty when saving is
        // attempted.
        row(activity, "表显里程").findViewById<EditText>(R.id.et_input).setText("")
        click(activity.findViewById(R.id.btn_next))
        (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.takeIf { it.isShowing }
            ?.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick()
        waitUntil { toastText() == "请检查是否已经完整填写必填项!" }
        assertFalse(activity.isFinishing)

        // Year-month fields show yyyy-MM, full dates yyyy-MM-dd.
        click(row(activity, "出厂日期").findViewById(R.id.et_info))
        // DatePickerDialog months are zero-based: month 5 is June, so this year-month field shows
        // "2021-06" and the day is dropped.
        pickDate(2021, 5, 15)
        assertEquals("2021-06", row(activity, "出厂日期").findViewById<EditText>(R.id.et_info).text.toString())
        click(row(activity, "初次登记日期").findViewById(R.id.et_info))
        // Month 6 is July, and this full-date field keeps the day, giving "2021-07-09".
        pickDate(2021, 6, 9)
        assertEquals("2021-07-09", row(activity, "初次登记日期").findViewById<EditText>(R.id.et_info).text.toString())

        // A scanned VIN that already has a finished order asks whether to go on.
        scanVin(activity, row(activity, "VIN码").findViewById(R.id.iv_scan_vin), "LFV2A21K7M4025518")
        // The prompt quotes the earlier order's time together with the scanned VIN and waits for a
        // decision. Nothing is confirmed here.
        waitUntil { dialogMessage() == "您于 2026-12-08 09:17:00 下单 LFV2A21K7M4025518 的车,确定是否继续下单?" }
    }

    @Test
    fun carModel_fromBrandIndexSeriesAndYears_orFromSearchWithHistory() {
        val activity = Robolectric.buildActivity(CarTypeSelectActivity::class.java).setup().get()
        val brands = activity.findViewById<RecyclerView>(R.id.rv_car_type_select)
        // Five brands must be loaded before the adapter's data and the index bar mean anything.
        waitUntil { (brands.adapter?.itemCount ?: 0) == 5 }
        // The index bar orders the brands by initial; touching a letter shows it.
        val names = (brands.adapter as CarBrandAdapter).data.map { it.brandName }
        assertEquals(listOf("奥迪", "本田", "宝马", "大众", "丰田"), names)
        val bar = activity.findViewById<IndexBar>(R.id.indexBar)
        // The y coordinate splits the bar's inner height into 27 equal slots, and 3.5/27 lands in
        // the middle of the fourth slot (index 3). The hint then reads "D".
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.width / 2f, bar.paddingTop + (bar.height - bar.paddingTop - bar.paddingBottom) * 3.5f / 27, 0))
        assertEquals("D", activity.findViewById<TextView>(R.id.tvSideBarHint).text.toString())
        // Position 3 in the sorted list is 大众. Its two series and three models come from the
        // server.
        rowOf(brands, 3).performClick()
        val series = activity.findViewById<RecyclerView>(R.id.rv_car_series)
        waitUntil { (series.adapter?.itemCount ?: 0) == 2 }
        rowOf(series, 0).performClick()
        val models = activity.findViewById<RecyclerView>(R.id.rv_car_type)
        waitUntil { (models.adapter?.itemCount ?: 0) == 3 }
        // Model index 1 of that series returns code M10012 as a CarSeriesData under "data".
        rowOf(models, 1).performClick()
        val model = shadowOf(activity).resultIntent.getParcelableExtra<CarSeriesData>("data")!!
        assertEquals("M10012" to "2022款 朗逸 1.5L 自动风尚版", model.code to model.text)

        // Search by name: the term joins the history and the pick goes back through the type screen.
        DetectApp.mmkv!!.remove("search_history")
        val search = Robolectric.buildActivity(CarSearchActivity::class.java).setup().get()
        // The search runs on the IME search action, not on a text change, so onEditorAction is
        // what triggers it.
        search.findViewById<EditText>(R.id.et_search_car).apply { setText("朗逸") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val results = search.findViewById<RecyclerView>(R.id.rv_search_result)
        waitUntil { (results.adapter?.itemCount ?: 0) == 3 }
        assertEquals("朗逸", DetectApp.mmkv!!.decodeString("search_history"))
        rowOf(results, 0).performClick()
        // The search screen's result intent is kept and later fed to a fresh type screen, as if
        // that screen had launched the search.
        val picked = shadowOf(search).resultIntent
        val select = Robolectric.buildActivity(CarTypeSelectActivity::class.java).setup().get()
        click(select.findViewById(R.id.tv_search_car_type_select))
        val started = shadowOf(select).nextStartedActivityForResult
        assertEquals(CarSearchActivity::class.java.name, started.intent.component!!.className)
        shadowOf(select).receiveResult(started.intent, Activity.RESULT_OK, picked)
        // The type screen passes the search pick through unchanged: the first search result,
        // M10011.
        assertEquals("M10011", shadowOf(select).resultIntent.getParcelableExtra<CarSeriesData>("data")!!.code)
    }

    // ------------------------------------------------------------------ vehicle configuration

    @Test
    fun autoConfig_picksMoveOn_gapsRefused_savedAndShownAgain() {
        val id = startDetect("R2026121005")
        DetectApp.mmkv!!.encode("detectId", id)
        val activity = Robolectric.buildActivity(AutoConfigActivity::class.java).setup().get()
        val categories = activity.findViewById<RecyclerView>(R.id.rv_category)
        val values = activity.findViewById<RecyclerView>(R.id.rv_alternatives)
        val adapter = categories.adapter as ConfigCategoryAdapter
        // Six categories. The adapter's position is the category whose values are currently shown
        // in rv_alternatives.
        waitUntil { adapter.itemCount == 6 }
        // A pick moves to the next category.
        for (i in 0..3) {
            assertEquals(i, adapter.position)
            rowOf(values, 0).performClick()
        }
        assertEquals(4, adapter.position)
        // Saving with gaps is refused and opens the first unanswered category.
        rowOf(categories, 0).performClick()
        click(activity.findViewById(R.id.btn_next))
        assertEquals("还有未选择的车辆配置", toastText())
        assertEquals(4, adapter.position)
        // A pick on the last category goes back to the one still unanswered.
        rowOf(categories, 5).performClick()
        // Category 5 answered with value 1 (saved as CF06_2). Because category 4 is still open,
        // the position goes back to 4 instead of staying.
        rowOf(values, 1).performClick()
        assertEquals(4, adapter.position)
        // Value 2 answers category 4 as CF05_3. With nothing left unanswered, the values list is
        // hidden.
        rowOf(values, 2).performClick()
        assertEquals(View.GONE, values.visibility)
        passClickWindow()
        click(activity.findViewById(R.id.btn_next))
        waitUntil { activity.isFinishing }
        assertEquals("carConfig", shadowOf(activity).resultIntent.getStringExtra("data"))

        val saved = call("detectOrder/getCarConfig?detectOrderId=$id").asJsonArray.map { it.asJsonObject }
        // Each config code is paired with its one value marked selected, through the selected
        // helper.
        val chosen = saved.associate { c -> c["configCode"].asString to selected(c) }
        assertEquals(mapOf("CF01" to "CF01_1", "CF02" to "CF02_1", "CF03" to "CF03_1", "CF04" to "CF04_1", "CF05" to "CF05_3", "CF06" to "CF06_2"), chosen)

        val again = Robolectric.buildActivity(AutoConfigActivity::class.java).setup().get()
        val list = again.findViewById<RecyclerView>(R.id.rv_category)
        waitUntil { (list.adapter?.itemCount ?: 0) == 6 }
        // A reopened screen shows the saved pick of category 4 as that row's text.
        assertEquals("自适应巡航", rowOf(list, 4).findViewById<TextView>(R.id.tv_item_config).text.toString())
    }

    // ------------------------------------------------------------------ helpers

    private fun selected(config: JsonObject) =
        config.getAsJsonArray("valueList").map { it.asJsonObject }.first { it["selected"].asInt == 1 }["configValueCode"].asString

    /**
     * The id is written to mmkv before any screen is built, so each screen built afterwards sees
     * the new order.
     */
    private fun startDetect(reserveOrderId: String) =
        HubTestSupport.startDetect(reserveOrderId)["detectOrderId"].asString.also { DetectApp.mmkv!!.encode("detectId", it) }

    /**
     * More than ten rows in ll_content is taken as the form having been built from the field list.
     */
    private fun basicInfo(): BasicInfoCustomActivity =
        Robolectric.buildActivity(BasicInfoCustomActivity::class.java).setup().get().also { activity ->
            waitUntil { activity.findViewById<LinearLayout>(R.id.ll_content).childCount > 10 }
        }

    /** The form row whose title is this field name. */
    private fun row(activity: Activity, name: String): View {
        // Rows without a tv_file_name view give null and are skipped. A missing title makes first
        // throw.
        val content = activity.findViewById<LinearLayout>(R.id.ll_content)
        return (0 until content.childCount).map { content.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_file_name)?.text?.toString() == name }
    }

    private fun rowOf(list: RecyclerView, position: Int): View {
        // Scrolling first makes RecyclerView bind the row, and the wait covers the layout pass
        // before the holder exists.
        list.scrollToPosition(position)
        waitUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Every click is spaced past the click window first, then the main looper is idled so the work
     * posted by the click runs before the next assertion.
     */
    private fun click(view: View) {
        passClickWindow()
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Clicks once the screen's area list has loaded (the attribution picker needs it). */
    private fun clickIfReady(view: View): Boolean {
        // Meant to be polled by waitUntil: true only once an alert dialog is showing after the
        // click.
        click(view)
        return ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true
    }

    private fun pickOption(index: Int) {
        // Idling before the click lets the dialog opened by the previous step show, and idling
        // after lets the choice reach the form.
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun pickDate(year: Int, month: Int, day: Int) {
        // Fails with a cast error if the latest dialog is not a DatePickerDialog.
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        dialog.updateDate(year, month, day)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Null unless the latest dialog is an AppCompat AlertDialog that is still showing, which lets
     * waitUntil poll it safely.
     */
    private fun dialogMessage(): String? = (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)
        ?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    private fun confirmDialog(message: String) {
        // Waits for this exact message, so an earlier dialog still on top cannot be confirmed by
        // mistake.
        waitUntil { dialogMessage() == message }
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Advances the main looper's clock by 600 ms, running whatever falls due, so clicks issued
     * back to back are spaced apart in Robolectric's time.
     */
    private fun passClickWindow() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))


}
