/*
 * Exercises the Workspace and Me tabs of MainActivity after a seed login. The @Before step resets
 * shared state and logs in over the network, so MMKV holds the token and user_info. It then builds
 * MainActivity and drains the started-activity queue, so each test's startedIntents calls see only
 * the screens its own taps open. The workspace test reads the expected counts from OrderService
 * directly, so it follows whatever the server returns instead of fixed numbers.
 */
package com.alneza.detect.ui.main

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alneza.detect.R
import com.alneza.detect.di.NetWorkModule
import com.alneza.detect.ui.main.MainAreaTestSupport.passClickWindow
import com.alneza.detect.ui.main.MainAreaTestSupport.row
import com.alneza.detect.ui.main.MainAreaTestSupport.started
import com.alneza.detect.ui.main.MainAreaTestSupport.startedIntents
import com.alneza.detect.ui.main.MainAreaTestSupport.waitUntil
import com.alneza.detect.ui.mine.FeedbackListActivity
import com.alneza.detect.ui.mine.InvitationCodeActivity
import com.alneza.detect.ui.mine.InvitationListActivity
import com.alneza.detect.ui.mine.MessageCenterActivity
import com.alneza.detect.ui.mine.SetupActivity
import com.alneza.detect.ui.mine.TrainingActivity
import com.alneza.detect.ui.order.OrderAssignListActivity
import com.alneza.detect.ui.order.OrderListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import kotlinx.coroutines.runBlocking
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The Workspace and Me tabs of the seed inspector zhangwei. */
@RunWith(RobolectricTestRunner::class)
class WorkspaceAndMeTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = MainAreaTestSupport.startServer()
    }

    private lateinit var main: MainActivity

    @Before
    fun openMain() {
        MainAreaTestSupport.prepare()
        MainAreaTestSupport.login()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // This drain discards anything the launch itself started.
        startedIntents()
    }

    @Test
    fun workspaceCountsEachStatusAndEachRowOpensItsList() {
        passClickWindow()
        main.findViewById<View>(R.id.view_workspace_main).performClick()
        // The list exists only after the Workspace fragment is shown and its data arrives. The
        // nullable lookup lets the wait poll before then, and 7 means one row per order status.
        waitUntil { main.findViewById<RecyclerView?>(R.id.recycler)?.adapter?.itemCount == 7 }
        val list = main.findViewById<RecyclerView>(R.id.recycler)
        // A separate OrderService call, on a fresh client, fetches the status0 to status6 counts
        // the rows should display.
        val group = runBlocking { NetWorkModule.provideOrderService(NetWorkModule.provideRetrofit(NetWorkModule.provideOkHttpClient())).getOrderGroup()!! }
        val expected = listOf("待分配" to group.status0, "待检测" to group.status1, "检测中" to group.status2, "待审核" to group.status3,
            "已完成" to group.status4, "被驳回" to group.status5, "已取消" to group.status6)
        expected.forEachIndexed { i, (title, count) ->
            val view = row(list, i)
            assertEquals(title, view.findViewById<TextView>(R.id.tv_title).text.toString())
            assertEquals("$count", view.findViewById<TextView>(R.id.tv_num).text.toString())
            passClickWindow()
            view.performClick()
            // single() requires each tap to start exactly one screen. Row 0 opens the assignment
            // list; row i opens the order list with status i as a string, so the fourth row (i =
            // 3) passes "3".
            val intent = startedIntents().single()
            if (i == 0) {
                assertEquals(OrderAssignListActivity::class.java.name, intent.component!!.className)
            } else {
                assertEquals(OrderListActivity::class.java.name, intent.component!!.className)
                assertEquals("$i", intent.getStringExtra("status"))
            }
        }
    }

    @Test
    fun meShowsTheStoredUserAndItsEntriesOpenTheirScreens() {
        passClickWindow()
        main.findViewById<View>(R.id.rb_mine_main).performClick()
        // tv_nickname exists only once the Me fragment's view is inflated, so the wait uses a
        // nullable lookup.
        waitUntil { main.findViewById<View?>(R.id.tv_nickname) != null }
        assertEquals("张伟", main.findViewById<TextView>(R.id.tv_nickname).text.toString())
        assertEquals("13800000001", main.findViewById<TextView>(R.id.tv_phone).text.toString())
        assertEquals("高级检测师", main.findViewById<TextView>(R.id.tv_tag).text.toString())
        // The unread marker can become visible later than the profile fields, so it gets its own
        // wait.
        waitUntil { main.findViewById<View>(R.id.iv_not_read_me).visibility == View.VISIBLE }
        val entries = mapOf(
            R.id.tv_set to SetupActivity::class.java, R.id.tv_feedback to FeedbackListActivity::class.java,
            R.id.tv_my_learn to TrainingActivity::class.java, R.id.tv_my_message to MessageCenterActivity::class.java,
            R.id.btn_invite_code to InvitationCodeActivity::class.java, R.id.tv_my_invite to InvitationListActivity::class.java
        )
        // Each pass waits out the click window and drains the queue, so every check sees only what
        // its own tap started. The screen's simple name is used as the failure message.
        for ((id, screen) in entries) {
            passClickWindow()
            main.findViewById<View>(id).performClick()
            assertTrue(screen.simpleName, started(startedIntents(), screen))
        }
    }
}
