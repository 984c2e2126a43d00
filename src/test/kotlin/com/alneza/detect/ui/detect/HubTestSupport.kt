package com.alneza.detect.ui.detect

import android.content.Intent
import android.os.Looper
import com.alneza.detect.DetectApp
import com.alneza.detect.data.dataclass.request.LoginRequest
import com.alneza.detect.di.NetWorkModule
import com.alneza.detect.stub.server.BackendStub
import com.alneza.detect.util.FastClickUtil
import com.blankj.utilcode.util.Utils
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.math.BigInteger
import java.security.MessageDigest
import java.time.Duration
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The stand-in, a seed login, waiting, and direct calls to the stand-in for a test's set-up. */
object HubTestSupport {

    private const val BASE = "http://localhost:8090/"
    private val client by lazy { NetWorkModule.provideOkHttpClient() }

    fun startServer() = BackendStub.startIfNeeded(8090)

    private fun stub(): Any? = BackendStub::class.java.getDeclaredField("instance").apply { isAccessible = true }.get(null)

    private fun db(stub: Any) = BackendStub::class.java.getDeclaredField("db").apply { isAccessible = true }.get(stub) as JsonObject

    /** A copy of the stand-in's state, for [restore] after a test that changes orders the whole suite shares. */
    fun snapshot(): JsonObject? = stub()?.let { synchronized(it) { db(it).deepCopy() } }

    fun restore(saved: JsonObject?) {
        val stub = stub() ?: return
        saved ?: return
        synchronized(stub) {
            val db = db(stub)
            db.keySet().toList().forEach { db.remove(it) }
            saved.entrySet().forEach { db.add(it.key, it.value) }
        }
    }

    fun login() {
        runBlocking {
            Utils.init(RuntimeEnvironment.getApplication())
            val service = NetWorkModule.provideUserService(NetWorkModule.provideRetrofit(client))
            val md5 = BigInteger(1, MessageDigest.getInstance("MD5").digest("123456".toByteArray())).toString(16).padStart(32, '0')
            DetectApp.mmkv!!.encode("token", service.login(LoginRequest("zhangwei", md5))!!.token)
        }
    }

    /** Runs the main looper in 50 ms steps until the condition holds. */
    fun waitUntil(timeoutMs: Long = 10000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            assertTrue("condition not met within $timeoutMs ms", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** Lets FastClickUtil's window pass, so the next click counts. */
    fun passClickWindow() {
        // the fake clock restarts with each test while FastClickUtil keeps the last click time
        FastClickUtil::class.java.getDeclaredField("mLastClickTime").apply { isAccessible = true }.setLong(FastClickUtil, 0L)
        Thread.sleep(600)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    }

    fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** The data of the stand-in's envelope for a GET (path with query) or a POST of a JSON body. */
    fun call(path: String, body: String? = null): com.google.gson.JsonElement {
        val request = Request.Builder().url(BASE + path).apply {
            if (body != null) post(body.toRequestBody("application/json".toMediaType()))
        }.build()
        client.newCall(request).execute().use {
            val json = JsonParser.parseString(it.body!!.string()).asJsonObject
            assertTrue(json.toString(), json.get("code").asInt == 200)
            return json.get("data")
        }
    }

    /** Starts (or continues) the inspection of an order the way OrderInfoActivity does. */
    fun startDetect(reserveOrderId: String): JsonObject =
        call("reserveOrder/startDetect1", """{"reserveOrderId":"$reserveOrderId"}""").asJsonObject
}
