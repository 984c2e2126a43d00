/*
 * Drives the app's host-facing entry points under Robolectric and checks what they leave behind:
 * the video player's state across its activity's lifecycle, the activity a tapped push
 * notification starts for each msgType and goWhere pair, and the location record a fix leaves in
 * DetectApp.mmkv. The tests play the host themselves: open sends the push broadcast and drains the
 * main looper, started pops the next start the shadow application recorded, and service starts and
 * stops are read from that same shadow. freshApp runs before each test, so UtilCode and
 * FastClickUtil see this test's Application and a zeroed click time.
 */
package com.alneza.detect.service

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.alneza.detect.DetectApp
import com.alneza.detect.data.dataclass.MapLocationEntity
import com.alneza.detect.location.LocationManager
import com.alneza.detect.location.LocationService
import com.alneza.detect.ui.PlayVideoActivity
import com.alneza.detect.ui.detect.DetectSearchActivity
import com.alneza.detect.ui.main.EmptyActivity
import com.alneza.detect.ui.main.MainActivity
import com.alneza.detect.ui.order.OrderInfoActivity
import com.alneza.detect.ui.order.OrderListActivity
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import cn.jpush.android.api.JPushInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.alneza.detect.R

/** What the host calls: the video player's lifecycle, an opened push notification, a location fix. */
@RunWith(RobolectricTestRunner::class)
class HostEntryPointsTest {

    private val app = RuntimeEnvironment.getApplication() as Application

    /** UtilCode keeps an earlier test's Application and FastClickUtil its later clock; point both at this test. */
    @org.junit.Before
    fun freshApp() {
        com.blankj.utilcode.util.Utils.init(app)
        // setLong receives FastClickUtil itself as the instance, so the field belongs to that
        // Kotlin object; writing 0 puts its last click at the clock's start.
        com.alneza.detect.util.FastClickUtil::class.java.getDeclaredField("mLastClickTime").apply { isAccessible = true }
            .setLong(com.alneza.detect.util.FastClickUtil, 0L)
    }

    @Test
    fun videoPlaysPausesResumesWithTheScreenAndIsReleased() {
        // a course the backend serves, as the player reads it
        com.alneza.detect.stub.server.BackendStub.startIfNeeded(8090)
        // The port matches the one passed to startIfNeeded just above; the URL reaches the
        // activity as its "data" extra.
        val url = "http://localhost:8090/course/video1.mp4"
        val controller = Robolectric.buildActivity(PlayVideoActivity::class.java,
            Intent(app, PlayVideoActivity::class.java).putExtra("data", url)).setup()
        val player = controller.get().findViewById<StandardGSYVideoPlayer>(R.id.video_player_common)
        // Work the activity posted during setup runs here, before the first state check.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(StandardGSYVideoPlayer.STATE_PLAYING, player.currentState)
        // Pausing the activity pauses the player and resuming plays it again, so the player
        // follows the screen in both directions.
        controller.pause()
        assertEquals(StandardGSYVideoPlayer.STATE_PAUSE, player.currentState)
        controller.resume()
        assertEquals(StandardGSYVideoPlayer.STATE_PLAYING, player.currentState)
        // After full tear-down the player is back at STATE_NORMAL, which is how its release is
        // observed.
        controller.pause().stop().destroy()
        assertEquals(StandardGSYVideoPlayer.STATE_NORMAL, player.currentState)
    }

    /** A tapped notification as the push host delivers it: to the receiver the manifest declares. */
    private fun open(extras: String) {
        // Package and category are both the app's own package, the kind marks an opened
        // notification, and the extras carry the JSON string.
        app.sendBroadcast(Intent(JPushInterface.ACTION_RECEIVE_MESSAGE).setPackage(app.packageName).addCategory(app.packageName)
            .putExtra(JPushInterface.EXTRA_KIND, JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, extras))
        // The receiver runs on the main looper; idling here records its startActivity calls before
        // the caller reads them.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Pops one recorded start per call, so each open must be followed by exactly one call; a
     * missing start fails at Kotlin's null check on the declared non-null return instead of
     * yielding null.
     */
    private fun started(): Intent = shadowOf(app).nextStartedActivity

    @Test
    fun openedNotificationRoutesByMsgTypeAndGoWhere() {
        // An app screen exists first, and its own starts are cleared so started() sees only what
        // the notifications cause.
        Robolectric.buildActivity(EmptyActivity::class.java).setup()
        shadowOf(app).clearNextStartedActivities()

        open("""{"userId":"U1001","msgType":1,"goWhere":4}""")
        assertEquals(DetectSearchActivity::class.java.name, started().component?.className)
        // goWhere 6 opens the order list with status "5" as a string extra; goWhere 7 opens one
        // order, taking busId as its "id" and status "4".
        open("""{"userId":"U1001","msgType":1,"goWhere":6}""")
        started().let {
            assertEquals(OrderListActivity::class.java.name, it.component?.className)
            assertEquals("5", it.getStringExtra("status"))
        }
        open("""{"userId":"U1001","msgType":1,"goWhere":7,"busId":"R2026121007"}""")
        started().let {
            assertEquals(OrderInfoActivity::class.java.name, it.component?.className)
            assertEquals("R2026121007", it.getStringExtra("id"))
            assertEquals("4", it.getStringExtra("status"))
        }
        // msgType 2 goes to MainActivity with CLEAR_TOP set, and the from_notification flag is
        // stored in MMKV.
        open("""{"userId":"U1001","msgType":2,"goWhere":1}""")
        started().let {
            assertEquals(MainActivity::class.java.name, it.component?.className)
            assertTrue(it.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        }
        assertTrue(DetectApp.mmkv!!.decodeBool("from_notification", false))
        // msgType 3 starts nothing, so the raw shadow call is used to read null; started() would
        // fail instead.
        open("""{"userId":"U1001","msgType":3,"goWhere":4}""")
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun openedNotificationWithNoScreenOpensTheHomeActivity() {
        // No activity has been set up in this test, yet the notification still starts something.
        open("""{"userId":"U1001","msgType":1,"goWhere":4}""")
        val home = started()
        // Either an intent with the HOME category or one with an explicit component is accepted.
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME) || home.component != null)
    }

    @Test
    fun aFixIsStoredAsTheCityAndTheServiceStopsWithItsOwner() {
        val manager = LocationManager.getInstance(app)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager)
            .simulateLocation(Location(android.location.LocationManager.GPS_PROVIDER).apply { latitude = 31.2304; longitude = 121.4737 })
        // start() only records a service start request; the service is then built from that intent
        // by hand.
        manager.start()
        val intent = shadowOf(app).nextStartedService
        assertEquals(LocationService::class.java.name, intent.component?.className)

        // without the location permission the client reports a location without a position: it is dropped
        Robolectric.buildService(LocationService::class.java, intent).create().also { shadowOf(Looper.getMainLooper()).idle() }.destroy()
        assertNull(DetectApp.mmkv!!.decodeParcelable("location", MapLocationEntity::class.java))

        // With the permission granted, a second service instance built from the same intent stores
        // the record once the looper has run.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        Robolectric.buildService(LocationService::class.java, intent).create()
        shadowOf(Looper.getMainLooper()).idle()
        val stored = DetectApp.mmkv!!.decodeParcelable("location", MapLocationEntity::class.java)!!
        // For a fix at 31.2304, 121.4737 these are the stored values; only the longitude is
        // compared with the fix itself, within 1e-6.
        assertEquals("上海市", stored.city)
        assertEquals("310100", stored.cityCode)
        assertEquals("人民广场", stored.near)
        assertEquals(121.4737, stored.lon, 1e-6)

        // The activity is only built, never set up: an ON_DESTROY from it as LifecycleOwner is
        // enough for the manager to stop LocationService, read back as the next stopped service.
        manager.onStateChanged(Robolectric.buildActivity(EmptyActivity::class.java).get() as LifecycleOwner, Lifecycle.Event.ON_DESTROY)
        assertEquals(LocationService::class.java.name, shadowOf(app).nextStoppedService.component?.className)
    }
}
