/*
 * Covers SplashActivity's two start paths. On a first run, the consent dialog must appear and
 * agreeing must lead to LoginActivity. On a later run, with consent and a token already stored,
 * the splash goes straight to MainActivity. Location and phone-state permissions are granted in
 * @Before, so no permission prompt stands between the splash and its routing. Routing happens on a
 * timer, so each test waits for the splash to finish before reading the started intents.
 */
package com.alneza.detect.ui.main

import android.Manifest
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.alneza.detect.DetectApp
import com.alneza.detect.R
import com.alneza.detect.ui.BrowserActivity
import com.alneza.detect.widget.ProtocolDialog
import com.alneza.detect.ui.main.MainAreaTestSupport.app
import com.alneza.detect.ui.main.MainAreaTestSupport.passClickWindow
import com.alneza.detect.ui.main.MainAreaTestSupport.started
import com.alneza.detect.ui.main.MainAreaTestSupport.startedIntents
import com.alneza.detect.ui.main.MainAreaTestSupport.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Consent on first run, then the timer routes by the stored token. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Before
    fun grant() {
        MainAreaTestSupport.prepare()
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE
        )
    }

    @Test
    fun firstRunShowsProtocolAndAgreeLeadsToLoginWithoutToken() {
        // A rotation while the consent shows recreates the screen, which shows the consent once, as before.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().recreate().get()
        // Idling the looper lets the recreated activity commit its dialog fragment before the
        // fragments are counted.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(1, splash.supportFragmentManager.fragments.count { it is ProtocolDialog })
        val dialog = splash.supportFragmentManager.findFragmentByTag("protocol_dialog") as DialogFragment?
        assertNotNull(dialog)
        // the links inside the consent text open their pages
        val consent = dialog!!.requireView().findViewById<TextView>(R.id.tv_3)
        for (link in listOf("用户协议", "隐私政策")) {
            // Each link's ClickableSpan is looked up by the position of its text; single() fails
            // if no span or more than one covers it. startedIntents drains the queue, so each pass
            // sees only the BrowserActivity its own click started, titled with the link text.
            val at = consent.text.indexOf(link)
            (consent.text as Spanned).getSpans(at, at + link.length, ClickableSpan::class.java).single().onClick(consent)
            assertEquals(link, startedIntents().single { it.component?.className == BrowserActivity::class.java.name }
                .getStringExtra("title"))
        }
        // The link clicks just happened, so the window must pass or the agree tap is ignored.
        passClickWindow()
        dialog.requireView().findViewById<View>(R.id.btn_agree_protocol).performClick()
        // Agreeing stores consent at once but starts LoginActivity only after the timer, which is
        // why nothing is started until waitUntil advances the clock.
        assertTrue(DetectApp.mmkv!!.decodeBool("is_agree_protocol", false))
        assertFalse(started(startedIntents(), LoginActivity::class.java))
        waitUntil { splash.isFinishing }
        assertTrue(started(startedIntents(), LoginActivity::class.java))
    }

    @Test
    fun laterRunSkipsProtocolAndStoredTokenLeadsToMain() {
        // Seeding consent and a token before launch makes the splash skip the dialog and choose
        // MainActivity over LoginActivity.
        DetectApp.mmkv!!.encode("is_agree_protocol", true)
        DetectApp.mmkv!!.encode("token", "stored-token")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertNull(splash.supportFragmentManager.findFragmentByTag("protocol_dialog"))
        waitUntil { splash.isFinishing }
        val intents = startedIntents()
        assertTrue(started(intents, MainActivity::class.java))
        assertFalse(started(intents, LoginActivity::class.java))
    }
}
