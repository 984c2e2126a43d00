package com.alneza.detect.ui.main

import android.Manifest
import android.view.View
import androidx.fragment.app.DialogFragment
import com.alneza.detect.DetectApp
import com.alneza.detect.R
import com.alneza.detect.ui.main.MainAreaTestSupport.app
import com.alneza.detect.ui.main.MainAreaTestSupport.passClickWindow
import com.alneza.detect.ui.main.MainAreaTestSupport.started
import com.alneza.detect.ui.main.MainAreaTestSupport.startedIntents
import com.alneza.detect.ui.main.MainAreaTestSupport.waitUntil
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

/** J1: consent on first run, then the timer routes by the stored token. */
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
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = splash.supportFragmentManager.findFragmentByTag("protocol_dialog") as DialogFragment?
        assertNotNull(dialog)
        passClickWindow()
        dialog!!.requireView().findViewById<View>(R.id.btn_agree_protocol).performClick()
        assertTrue(DetectApp.mmkv!!.decodeBool("is_agree_protocol", false))
        assertFalse(started(startedIntents(), LoginActivity::class.java))
        waitUntil { splash.isFinishing }
        assertTrue(started(startedIntents(), LoginActivity::class.java))
    }

    @Test
    fun laterRunSkipsProtocolAndStoredTokenLeadsToMain() {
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
