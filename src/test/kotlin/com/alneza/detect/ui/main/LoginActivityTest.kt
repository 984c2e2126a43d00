/*
 * Drives LoginActivity under Robolectric against the BackendStub server, which is started once per
 * class on port 8090. Before each test, MainAreaTestSupport.prepare points UtilCode at the current
 * Application and zeroes the fast-click clock. Each test builds a fresh activity, fills both
 * fields through submit, then pumps the main looper with waitUntil until a toast, a finish or a
 * dialog appears. The assertions read the shared state left behind: the token and user_info
 * entries in DetectApp.mmkv, and the queue of started activities.
 */
package com.alneza.detect.ui.main

import android.widget.EditText
import com.alneza.detect.DetectApp
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.UserInfoResponse
import com.alneza.detect.ui.detect.HubTestSupport
import com.alneza.detect.ui.main.MainAreaTestSupport.passClickWindow
import com.alneza.detect.ui.main.MainAreaTestSupport.started
import com.alneza.detect.ui.main.MainAreaTestSupport.startedIntents
import com.alneza.detect.ui.main.MainAreaTestSupport.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The login form against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = MainAreaTestSupport.startServer()
    }

    @Before
    fun prepare() = MainAreaTestSupport.prepare()

    /**
     * The click window must pass after the fields are filled, otherwise the fast-click guard drops
     * the login tap.
     */
    private fun submit(activity: LoginActivity, user: String, password: String) {
        activity.findViewById<EditText>(R.id.et_username).setText(user)
        activity.findViewById<EditText>(R.id.et_password).setText(password)
        passClickWindow()
        activity.findViewById<android.view.View>(R.id.btn_login).performClick()
    }

    @Test
    fun emptyFieldAndWrongPasswordAreRefusedWithTheirMessages() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        submit(login, "zhangwei", "")
        // Each submit waits for its own toast text, so the second wait cannot be satisfied by the
        // first refusal's message.
        waitUntil { MainAreaTestSupport.toastText() == "密码不能为空" }
        submit(login, "zhangwei", "wrong")
        waitUntil { MainAreaTestSupport.toastText() == "用户名或密码错误" }
        // Neither refusal may store a token, finish the screen or start MainActivity.
        assertNull(DetectApp.mmkv!!.decodeString("token"))
        assertFalse(login.isFinishing)
        assertFalse(started(startedIntents(), MainActivity::class.java))
    }

    @Test
    fun rightPasswordStoresTheUserAndOpensMain() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        submit(login, "zhangwei", "123456")
        waitUntil { login.isFinishing }
        assertTrue(started(startedIntents(), MainActivity::class.java))
        // A successful login stores a non-empty token and the parcelable user_info, whose nickname
        // must match the seed user's.
        assertTrue(!DetectApp.mmkv!!.decodeString("token").isNullOrEmpty())
        assertEquals("张伟", DetectApp.mmkv!!.decodeParcelable("user_info", UserInfoResponse::class.java)!!.nickName)
    }

    @Test
    fun aForcedUpdateCannotBeCancelled() {
        val saved = HubTestSupport.snapshot()!!
        // Only the deep copy gets forceUpdate set to 1, so the finally block can put back the
        // untouched snapshot and later tests see the normal update.
        HubTestSupport.restore(saved.deepCopy().apply { getAsJsonObject("appVersion").addProperty("forceUpdate", 1) })
        try {
            Robolectric.buildActivity(LoginActivity::class.java).setup()
            waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
            // A forced update's dialog must not be cancelable, so back or an outside tap cannot
            // dismiss it.
            assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable)
        } finally {
            HubTestSupport.restore(saved)
        }
    }
}
