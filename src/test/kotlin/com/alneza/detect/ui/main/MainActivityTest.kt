/*
 * Checks MainActivity's tab shell, its update dialog and its double-back exit for a logged-in seed
 * user. The @Before step resets shared test state and logs in through the app's UserService, so
 * the token and user_info are already in MMKV when the activity is built. Each tab switch is a tap
 * followed by a wait, because the fragment change only settles once waitUntil idles the main
 * looper. The exit test installs a SecurityManager that turns System.exit into an exception, and
 * the finally block puts the previous manager back.
 */
package com.alneza.detect.ui.main

import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.alneza.detect.DetectApp
import com.alneza.detect.R
import com.alneza.detect.ui.main.MainAreaTestSupport.passClickWindow
import com.alneza.detect.ui.main.MainAreaTestSupport.shownTab
import com.alneza.detect.ui.main.MainAreaTestSupport.waitUntil
import com.alneza.detect.ui.main.fragment.HomeFragment
import com.alneza.detect.ui.main.fragment.MeFragment
import com.alneza.detect.ui.main.fragment.WorkspaceFragment
import com.alneza.detect.widget.BaseDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The main shell's tabs, the update check, back and the notification entry. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = MainAreaTestSupport.startServer()
    }

    @Before
    fun login() {
        MainAreaTestSupport.prepare()
        MainAreaTestSupport.login()
    }

    @Test
    fun tabsSwitchAndANotificationOpensMe() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        assertTrue(shownTab(main) is HomeFragment)
        // Waiting past the fast-click window keeps the first tab tap from being dropped as a
        // repeat of an earlier click.
        passClickWindow()
        main.findViewById<View>(R.id.view_workspace_main).performClick()
        waitUntil { shownTab(main) is WorkspaceFragment }
        assertEquals("工作台", main.findViewById<TextView>(R.id.tv_workspace_main).text)
        main.findViewById<View>(R.id.rb_mine_main).performClick()
        waitUntil { shownTab(main) is MeFragment }
        main.findViewById<View>(R.id.rb_home_main).performClick()
        waitUntil { shownTab(main) is HomeFragment }

        // A pause/resume cycle with from_notification set makes the shell jump to the Me tab. The
        // flag is read back with a default of true, so the assertion passes only if it was written
        // back as false, not merely removed.
        DetectApp.mmkv!!.encode("from_notification", true)
        controller.pause().resume()
        waitUntil { shownTab(main) is MeFragment }
        assertFalse(DetectApp.mmkv!!.decodeBool("from_notification", true))
    }

    @Test
    fun newerVersionShowsTheUpdateDialogAndASecondBackWithinTwoSecondsExits() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The update dialog is a BaseDialog, so the wait ends once the latest dialog is one.
        waitUntil { ShadowDialog.getLatestDialog() is BaseDialog }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("1. 检测流程优化\n2. 修复已知问题", dialog.findViewById<TextView>(R.id.tv_msg).text.toString())
        // A visible cancel button marks this update as optional, unlike the forced case in
        // LoginActivityTest.
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.versionchecklib_version_dialog_cancel).visibility)

        // The first back press is consumed (onKeyDown returns true) and only shows the exit hint,
        // so the activity stays open.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        waitUntil { MainAreaTestSupport.toastText() == main.getString(R.string.hint_app_exit) }
        assertFalse(main.isFinishing)

        // a second press within 2 s closes every screen and exits the process
        val host = System.getSecurityManager()
        // checkPermission is emptied so that installing the manager blocks nothing else. checkExit
        // throws, so an exit call surfaces as a SecurityException carrying the status instead of
        // stopping the test JVM.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(permission: java.security.Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        val exit = try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            null
        } catch (e: SecurityException) {
            e.message
        } finally {
            System.setSecurityManager(host)
        }
        // The message "exit 0" proves System.exit(0) was reached, and isFinishing shows this
        // screen was finished too.
        assertEquals("exit 0", exit)
        assertTrue(main.isFinishing)
    }
}
