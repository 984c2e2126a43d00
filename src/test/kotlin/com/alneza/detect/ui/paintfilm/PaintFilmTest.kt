/*
 * Tests the paint-film thickness screen: readings fed from a file named in the
 * paintfilm.meter.readings system property, the rule that turns a part's highest reading into a
 * result, long-press re-measuring, and unsaved readings kept across a restart. Each test logs in
 * and snapshots the server state through HubTestSupport; After restores it and clears the
 * property, so saves do not leak between tests. open stores the detect id in DetectApp.mmkv and
 * waits until the part list has loaded; tests then work on the activity's adapters and on
 * mDetectCacheMapData, keyed by part code. Result codes seen here: 1 part not included, 2
 * non-metallic, 3 正常, 4 喷漆修复, 5 钣金修复.
 */
package com.alneza.detect.ui.paintfilm

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alneza.detect.DetectApp
import com.alneza.detect.R
import com.alneza.detect.ui.detect.HubTestSupport
import com.alneza.detect.ui.detect.HubTestSupport.call
import com.alneza.detect.ui.detect.HubTestSupport.passClickWindow
import com.alneza.detect.ui.detect.HubTestSupport.waitUntil
import java.io.File
import org.junit.Assert.assertEquals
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
import org.robolectric.android.controller.ActivityController

/** Paint-film thickness with the meter stand-in, the result rules and the draft store. */
@RunWith(RobolectricTestRunner::class)
class PaintFilmTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = HubTestSupport.startServer()
    }

    /**
     * Server state taken before each test and put back in restore.
     */
    private var saved: com.google.gson.JsonObject? = null

    @Before
    fun login() {
        HubTestSupport.login()
        saved = HubTestSupport.snapshot()
    }

    @After
    fun restore() {
        HubTestSupport.restore(saved)
        System.clearProperty("paintfilm.meter.readings")
    }

    private fun open(detectId: String): ActivityController<PaintFilmDetectActivity> {
        DetectApp.mmkv!!.encode("detectId", detectId)
        val controller = Robolectric.buildActivity(PaintFilmDetectActivity::class.java).setup()
        // Waits for the part list from the server before any part or point is used.
        waitUntil { controller.get().mCarPartsAdapter.data.isNotEmpty() }
        return controller
    }

    private fun result(activity: PaintFilmDetectActivity) =
        activity.findViewById<TextView>(R.id.tv_detect_result_paint_film_detect).text.toString()

    @Test
    fun meterReadingsFillThePointsAndTheSaveComesBackMarked() {
        val detectId = HubTestSupport.startDetect("R2026121003").get("detectOrderId").asString
        val parts = call("paintfilm/getPaintFilmList?detectOrderId=$detectId").asJsonArray
        // every point of every part gets one reading, one value a line
        val values = parts.flatMapIndexed { i, p ->
            List(p.asJsonObject.get("datumPoint").asString.toInt()) { listOf(120, 260, 420)[i % 3] - it }
        }
        // Part i gets datumPoint readings starting at 120, 260 or 420 by i mod 3, each one lower
        // than the last; for example part 1 with 3 points gets 260, 259, 258, so its first reading
        // is its highest and decides the result.
        val readings = File.createTempFile("meter", ".txt").apply { writeText(values.joinToString("\n")) }
        System.setProperty("paintfilm.meter.readings", readings.absolutePath)
        val app = RuntimeEnvironment.getApplication()
        // Bluetooth on, fine location granted and the GPS provider enabled are set before the
        // connect click.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)

        val activity = open(detectId).get()
        passClickWindow()
        activity.findViewById<View>(R.id.btn_connection_paint_film_detect).performClick()
        val next = activity.findViewById<View>(R.id.tv_save_date_paint_film_detect)
        // For each part: wait until its readings produce a result, check it, then click save to
        // move to the next part.
        for (i in 0 until parts.size()) {
            val code = parts[i].asJsonObject.get("paintFilmCode").asString
            waitUntil { (activity.mDetectCacheMapData[code]?.paintFilmResult ?: 0) > 0 }
            // Worked from the thresholds: 120 is at most 150, giving 3 (正常); 260 lies in 151..350,
            // giving 4; 420 is above 350, giving 5.
            assertEquals(listOf(3, 4, 5)[i % 3], activity.mDetectCacheMapData[code]!!.paintFilmResult)
            assertEquals(listOf("正常", "喷漆修复", "钣金修复")[i % 3], result(activity))
            passClickWindow()
            next.performClick()
        }
        // Saving the last part finishes the screen with "paintFilm" as the result data.
        waitUntil { activity.isFinishing }
        assertEquals("paintFilm", shadowOf(activity).resultIntent.getStringExtra("data"))
        val saved = call("paintfilm/getPaintFilmList?detectOrderId=$detectId").asJsonArray
        // Part 2 started at 420, so the server stored 5 for it.
        assertEquals(5, saved[2].asJsonObject.get("paintFilmResult").asInt)
        val module = call("detectOrder/getModuleList?detectOrderId=$detectId").asJsonObject.getAsJsonArray("moduleList")
            .first { it.asJsonObject.get("modelCode").asString == "paintFilm" }.asJsonObject
        // After all parts are saved, the paintFilm module reports status 1 on the server.
        assertEquals(1, module.get("status").asInt)
    }

    @Test
    fun partResultFollowsItsHighestPointAndTheSpecialButtons() {
        val activity = open("D0011").get()
        val points = activity.mPointAdapter
        val part = activity.mCarPartsAdapter.data[0]
        // The boundaries: 150 is still 正常, 151 and 350 are 喷漆修复, 351 is 钣金修复.
        for ((max, expected) in listOf(150 to "正常", 151 to "喷漆修复", 350 to "喷漆修复", 351 to "钣金修复")) {
            // Each round starts from empty points; the low reading of 20 shows only the highest
            // value counts.
            points.resetData(part.datumPoint.toInt())
            points.setData("20")
            points.setData(max.toString())
            activity.checkDetectPointValues(part.paintFilmId, part.paintFilmCode)
            assertEquals("$max", expected, result(activity))
        }
        passClickWindow()
        // Excluding the part sets result 1 and clears the result text.
        activity.findViewById<View>(R.id.btn_not_include_this_part).performClick()
        assertEquals(1, activity.mDetectCacheMapData[part.paintFilmCode]!!.paintFilmResult)
        assertEquals("", result(activity))
        passClickWindow()
        // Marking it non-metallic sets result 2.
        activity.findViewById<View>(R.id.btn_non_metallic_parts).performClick()
        assertEquals(2, activity.mDetectCacheMapData[part.paintFilmCode]!!.paintFilmResult)
    }

    @Test
    fun aLongPressedReadingIsReplacedByTheNextOne() {
        val activity = open("D0011").get()
        val points = activity.mPointAdapter
        points.resetData(3)
        points.setData("120")
        points.setData("130")
        // Runs posted work so the adapter's data is applied before the list is laid out.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.rv_detect_value_paint_film_detect)
        // the host's small default screen leaves the point list no height, so it binds no rows until laid out
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        // Long-pressing the first reading marks it to be measured again.
        assertTrue(list.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<View>(R.id.tv_detect_value_item_paint_film_detect).performLongClick())
        // the re-measured point reports the part complete, the empty one stays empty
        assertTrue(points.setData("300"))
        // The new reading replaces the first point, the second is kept and the third stays empty.
        assertEquals(listOf("300", "130", ""), points.data)
        // getDetectData joins the points with commas, keeping an empty point as an empty field at
        // the end.
        assertEquals("300,130,", points.getDetectData())
    }

    @Test
    fun unsavedReadingsAreKeptAcrossARestart() {
        val controller = open("D0010")
        val activity = controller.get()
        val part = activity.mCarPartsAdapter.data[0]
        passClickWindow()
        activity.findViewById<View>(R.id.tv_re_acquisition_paint_film_detect).performClick()
        // 300 lies in 151..350, so the part becomes 4 (喷漆修复).
        activity.mPointAdapter.setData("300")
        activity.checkDetectPointValues(part.paintFilmId, part.paintFilmCode)
        // Destroyed without saving; the reading must survive only in the draft store.
        controller.pause().stop().destroy()

        val again = open("D0010").get()
        // Reopened with the same detect id, the part comes back with result 4 and its points
        // listed.
        assertEquals(4, again.mDetectCacheMapData[part.paintFilmCode]!!.paintFilmResult)
        assertEquals("喷漆修复", result(again))
        assertTrue(again.findViewById<RecyclerView>(R.id.rv_detect_value_paint_film_detect).adapter!!.itemCount > 0)
    }
}
