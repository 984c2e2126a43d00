package com.alneza.detect.ui.main

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.alneza.detect.DetectApp
import com.blankj.utilcode.util.Utils
import com.alneza.detect.data.dataclass.request.LoginRequest
import com.alneza.detect.di.NetWorkModule
import com.alneza.detect.util.FastClickUtil
import com.alneza.detect.ui.main.fragment.HomeFragment
import com.alneza.detect.ui.main.fragment.MeFragment
import com.alneza.detect.ui.main.fragment.WorkspaceFragment
import com.alneza.detect.stub.server.BackendStub
import com.etop.activity.ScanVinActivity
import java.math.BigInteger
import java.security.MessageDigest
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Shared steps of the main-area tests: the stand-in, a seed login, waiting, started screens. */
object MainAreaTestSupport {

    fun startServer() = BackendStub.startIfNeeded(8090)

    /** UtilCode keeps the first test's Application; each test points it at its own. */
    fun prepare() {
        Utils.init(app)
        // FastClickUtil keeps the last tap time of an earlier test, whose clock ran further.
        FastClickUtil::class.java.getDeclaredField("mLastClickTime").apply { isAccessible = true }.setLong(FastClickUtil, 0L)
    }

    val app: Application get() = RuntimeEnvironment.getApplication()

    /** Logs a seed inspector in through the app's own UserService and stores what LoginViewModel stores. */
    fun login(user: String = "zhangwei", password: String = "123456") = runBlocking {
        val service = NetWorkModule.provideUserService(NetWorkModule.provideRetrofit(NetWorkModule.provideOkHttpClient()))
        val md5 = BigInteger(1, MessageDigest.getInstance("MD5").digest(password.toByteArray())).toString(16).padStart(32, '0')
        DetectApp.mmkv!!.encode("token", service.login(LoginRequest(user, md5))!!.token)
        DetectApp.mmkv!!.encode("user_info", service.getUserInfo()!!)
    }

    /** Runs the main looper in 50 ms steps (clock included) until the condition holds. */
    fun waitUntil(timeoutMs: Long = 8000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            assertTrue("condition not met within $timeoutMs ms", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** Lets FastClickUtil's 500 ms window pass, so the next click counts. */
    fun passClickWindow() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

    /** Every activity started since the last call. */
    fun startedIntents(): List<Intent> = generateSequence { shadowOf(app).nextStartedActivity }.toList()

    /** UtilCode's ToastUtils shows its text in a custom toast view. */
    fun toastText(): String? = ShadowToast.getLatestToast()?.view?.let { texts(it).firstOrNull() }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The tab fragment MainActivity shows now. */
    fun shownTab(main: MainActivity): Fragment = main.supportFragmentManager.fragments
        .single { (it is HomeFragment || it is WorkspaceFragment || it is MeFragment) && !it.isHidden }

    /** Scrolls a list to a row, lays it out and returns the row's view. */
    fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        waitUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Taps a screen's scan icon and hands its launcher what the VIN scanner returns for a read VIN. */
    fun scanVin(activity: Activity, icon: View, vin: String) {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        prepare()
        passClickWindow()
        icon.performClick()
        val scan = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ScanVinActivity::class.java.name, scan.intent.component!!.className)
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("vinResult", vin))
    }

    fun started(intents: List<Intent>, clz: Class<out Activity>) = intents.any { it.component?.className == clz.name }
}
