package com.alneza.detect.ui.mine

import android.os.Looper
import com.alneza.detect.DetectApp
import com.alneza.detect.data.dataclass.UserInfoResponse
import com.alneza.detect.stub.server.BackendStub
import com.blankj.utilcode.util.EncryptUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Test helper: a real login through the backend stand-in, stored where the app keeps it, and calls to the stand-in. */
object StubLogin {
    const val BASE = "http://localhost:8090/"
    private val client = OkHttpClient()

    fun md5(password: String): String = EncryptUtils.encryptMD5ToString(password).lowercase()

    /** Logs in as [user] and stores token, user info and user name in the app's store; returns the token. */
    fun login(user: String = "zhangwei", password: String = "123456"): String {
        BackendStub.startIfNeeded(8090)
        val token = call("login/doLogin", """{"userName":"$user","password":"${md5(password)}"}""", null)
            .getAsJsonObject("data").get("token").asString
        val info = call("login/getUserInfo", null, token).get("data")
        DetectApp.mmkv!!.encode("token", token)
        DetectApp.mmkv!!.encode("username", user)
        DetectApp.mmkv!!.encode("user_info", Gson().fromJson(info, UserInfoResponse::class.java))
        return token
    }

    /** One call to the stand-in: POST with [json] when given, else GET; the whole envelope. */
    fun call(path: String, json: String?, token: String?): JsonObject {
        val builder = Request.Builder().url(BASE + path)
        token?.let { builder.header("token", it) }
        if (json != null) builder.post(json.toRequestBody("application/json".toMediaType()))
        client.newCall(builder.build()).execute().use {
            return JsonParser.parseString(it.body!!.string()).asJsonObject
        }
    }

    /** The latest toast's text (ToastUtils puts it in its own view). */
    fun toast(): String? {
        val toast = org.robolectric.shadows.ShadowToast.getLatestToast() ?: return null
        org.robolectric.shadows.ShadowToast.getTextOfLatestToast()?.let { return it }
        fun find(v: android.view.View?): String? = when (v) {
            is android.widget.TextView -> v.text?.toString()
            is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        return find(toast.view)
    }

    /** Runs the main looper while OkHttp and coroutines answer, until [done] or the time is up. */
    fun waitFor(millis: Long = 5000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        }
    }
}
