package com.alneza.detect.ui.order

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alneza.detect.DetectApp
import com.alneza.detect.data.dataclass.request.LoginRequest
import com.alneza.detect.di.NetWorkModule
import com.alneza.detect.ui.detect.HubTestSupport.waitUntil
import com.alneza.detect.stub.server.BackendStub
import com.alneza.detect.util.FastClickUtil
import com.blankj.utilcode.util.Utils
import java.math.BigInteger
import java.security.MessageDigest
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The stand-in, a seed login, waiting, views by text, and direct reads of the stand-in's state. */
object OrderTestSupport {

    private val client by lazy { NetWorkModule.provideOkHttpClient() }

    fun startServer() = BackendStub.startIfNeeded(8090)

    /** zhangwei is an inspector, wangfang (888888) the area manager. */
    fun login(user: String = "zhangwei", password: String = "123456") = runBlocking {
        Utils.init(RuntimeEnvironment.getApplication())
        resetClicks()
        val service = NetWorkModule.provideUserService(NetWorkModule.provideRetrofit(client))
        val md5 = BigInteger(1, MessageDigest.getInstance("MD5").digest(password.toByteArray())).toString(16).padStart(32, '0')
        DetectApp.mmkv!!.encode("token", service.login(LoginRequest(user, md5))!!.token)
    }


    /** FastClickUtil's last-click time outlives a test while the clock restarts; start each test clean. */
    fun resetClicks() = FastClickUtil::class.java.getDeclaredField("mLastClickTime").run {
        isAccessible = true
        setLong(FastClickUtil, -1_000_000L)
    }

    /** UtilCode posts its toasts; the main looper runs them first. */
    fun latestToast(): String? {
        shadowOf(Looper.getMainLooper()).idle()
        val toast = org.robolectric.shadows.ShadowToast.getLatestToast() ?: return null
        // UtilCode's ToastUtils shows its text in a custom view.
        return toast.view?.let { texts(it).firstOrNull() } ?: org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    fun passClickWindow() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

    fun startedIntents(): List<Intent> =
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()

    fun started(intents: List<Intent>, clz: Class<out Activity>) = intents.firstOrNull { it.component?.className == clz.name }

    /** The first shown TextView whose text is exactly this. */
    fun findText(activity: Activity, text: String): TextView? = find(activity.window.decorView, text)

    private fun find(v: View, text: String): TextView? {
        if (v is TextView && v.text.toString() == text && v.isShown) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text)?.let { return it }
        return null
    }

    fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        waitUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }
}
