/*
 * Runs the screens reached from the Me tab against the BackendStub server on port 8090: settings,
 * password change, feedback, message centre, training, invitations and the empty page. StubLogin
 * supplies logins, raw endpoint calls, toast reading and waits. Each test logs in as needed,
 * builds its activity with Robolectric, taps through tap, then reads results from MMKV, adapters
 * and the started-activity queue. That queue persists between calls, so nextStartedOf skips
 * unrelated intents until the wanted class appears. Some tests check server-side effects by
 * calling endpoints directly with the token their login returned.
 */
package com.alneza.detect.ui.mine

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.alneza.detect.DetectApp
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.MsgResponse
import com.alneza.detect.data.dataclass.TrainingEntity
import com.alneza.detect.data.dataclass.request.FeedbackRequest
import com.alneza.detect.stub.server.BackendStub
import com.alneza.detect.ui.BrowserActivity
import com.alneza.detect.ui.PlayVideoActivity
import com.alneza.detect.ui.main.EmptyActivity
import com.alneza.detect.ui.main.LoginActivity
import com.alneza.detect.ui.order.OrderInfoActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** The screens behind the Me tab, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MineJobsTest {

    private val app = RuntimeEnvironment.getApplication()

    /** UtilCode keeps an earlier test's Application and FastClickUtil its later clock; point both at this test. */
    @org.junit.Before
    fun freshApp() {
        com.blankj.utilcode.util.Utils.init(app)
        // The field is private, so it is set by reflection; FastClickUtil is a Kotlin object, so
        // the object itself is the instance passed to setLong.
        com.alneza.detect.util.FastClickUtil::class.java.getDeclaredField("mLastClickTime").apply { isAccessible = true }
            .setLong(com.alneza.detect.util.FastClickUtil, 0L)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = BackendStub.startIfNeeded(8090)
    }

    /** A tap as the user makes it: after the fast-click guard's interval. */
    private fun tap(view: View) {
        // The 600 ms idle moves Robolectric's clock past the guard's interval, and the idle after
        // the click runs whatever the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    /**
     * Drains intents until one for clz appears. Intents skipped on the way are lost, and null
     * means the queue ran out without a match.
     */
    private fun <T : Activity> nextStartedOf(clz: Class<T>): Intent? {
        while (true) {
            val intent = nextStarted() ?: return null
            if (intent.component?.className == clz.name) return intent
        }
    }

    /**
     * The cast is unchecked: T is never compared with the adapter's real item type, so a wrong T
     * fails only when an item is read.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> adapterOf(activity: Activity, id: Int) =
        activity.findViewById<RecyclerView>(id).adapter as BaseQuickAdapter<T, *>

    @Test
    fun settingsShowVersionClearCacheKeepingLoginAndLogOut() {
        StubLogin.login()
        val mmkv = DetectApp.mmkv!!
        mmkv.encode("is_agree_protocol", true)
        mmkv.encode("detectId", "D1")
        mmkv.encode("search_history", "LSVAA4182E2184847")
        // A 4096-byte cache file makes the size label read 4.00KB (4096 / 1024).
        val cached = File(app.cacheDir, "photo.tmp").apply { writeBytes(ByteArray(4096)) }
        val setup = Robolectric.buildActivity(SetupActivity::class.java).setup().get()
        assertEquals("版本号 V1.0.0", text(setup, R.id.tv_app_version_setup))
        assertEquals("4.00KB", text(setup, R.id.tv_cache_setup))

        tap(setup.findViewById(R.id.tv_clear_cache_setup))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // After the confirm, the cache file, detectId and search_history are gone. The token,
        // username, consent flag and user_info must survive, so clearing the cache does not log
        // the user out.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(cached.exists())
        assertEquals("0.00B", text(setup, R.id.tv_cache_setup))
        assertNull(mmkv.decodeString("detectId"))
        assertNull(mmkv.decodeString("search_history"))
        assertNotNull(mmkv.decodeString("token"))
        assertEquals("zhangwei", mmkv.decodeString("username"))
        assertTrue(mmkv.decodeBool("is_agree_protocol", false))
        assertTrue(mmkv.allKeys()!!.contains("user_info"))

        tap(setup.findViewById(R.id.tv_privacy))
        assertEquals("隐私政策", nextStartedOf(BrowserActivity::class.java)!!.getStringExtra("title"))

        tap(setup.findViewById(R.id.tv_check_up_version))
        // The version check answers asynchronously; the wait ends once the latest dialog has a
        // message view.
        StubLogin.waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_msg) != null }
        assertTrue(ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_msg).text.contains("检测流程优化"))

        tap(setup.findViewById(R.id.tv_sign_out_login))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // After both idles the token and user_info are gone, username is kept, and LoginActivity
        // has been started.
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(mmkv.decodeString("token"))
        assertFalse(mmkv.allKeys()!!.contains("user_info"))
        assertEquals("zhangwei", mmkv.decodeString("username"))
        assertNotNull(nextStartedOf(LoginActivity::class.java))
    }

    @Test
    fun changePasswordRefusesEmptyWrongAndMismatchedThenChanges() {
        StubLogin.login("liuyang")
        val activity = Robolectric.buildActivity(ChangePasswordActivity::class.java).setup().get()
        assertEquals("liuyang", text(activity, R.id.tv_account_value_change_pwd))
        val old = activity.findViewById<EditText>(R.id.et_origin_pwd_change_pwd)
        val new = activity.findViewById<EditText>(R.id.et_new_pwd_change_pwd)
        val confirm = activity.findViewById<EditText>(R.id.et_confirm_new_pwd_change_pwd)
        val button = activity.findViewById<View>(R.id.tv_confirm_change_pwd)
        // submit resets the toast record first, so StubLogin.toast returns only this attempt's
        // message.
        fun submit(o: String, n: String, c: String): String? {
            ShadowToast.reset()
            old.setText(o); new.setText(n); confirm.setText(c)
            tap(button)
            StubLogin.waitFor { StubLogin.toast() != null }
            return StubLogin.toast()?.toString()
        }
        // The cases run in order: empty new password, wrong old one, mismatch, success. The
        // refused ones must leave the password unchanged, so the final one can still use 123456 as
        // the old password.
        assertEquals("请输入新密码", submit("123456", "", "654321"))
        assertEquals("原密码错误", submit("000000", "654321", "654321"))
        assertEquals("两次输入的密码不一致", submit("123456", "654321", "654322"))
        assertEquals("密码修改成功，请重新登录", submit("123456", "654321", "654321"))
        // A successful change clears the token and sends the user back to login.
        assertNull(DetectApp.mmkv!!.decodeString("token"))
        assertNotNull(nextStartedOf(LoginActivity::class.java))

        // Changing the password back over the API restores the seed state for other tests. Each
        // field carries the StubLogin.md5 digest of a password.
        val token = StubLogin.login("liuyang", "654321")
        val back = """{"oldPwd":"${StubLogin.md5("654321")}","newPwd":"${StubLogin.md5("123456")}","confirmPwd":"${StubLogin.md5("123456")}"}"""
        assertEquals(200, StubLogin.call("user/updPassword", back, token).get("code").asInt)
    }

    @Test
    fun feedbackRefusesEmptyOpinionThenSubmitsWithPictureIntoHistory() {
        StubLogin.login()
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        // The counter tracks typed characters: the nine-character opinion below turns 0/200 into
        // 9/200.
        assertEquals("0/200", text(activity, R.id.tv_input_count_feedback))
        tap(activity.findViewById(R.id.tv_submit_feedback))
        assertEquals("请输入您的意见或建议", StubLogin.toast())
        assertFalse(activity.isFinishing)

        activity.findViewById<EditText>(R.id.et_opinion_feedback).setText("上传照片后没有提示")
        assertEquals("9/200", text(activity, R.id.tv_input_count_feedback))
        val picture = File(app.cacheDir, "feedback.jpg")
        // A small JPEG is written into the cache so uploadPicture reads a real file; the upload
        // can be slow, hence the 15 s wait.
        picture.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, it) }
        activity.uploadPicture(picture.absolutePath)
        StubLogin.waitFor(15000) { activity.mPictureUrls.isNotEmpty() }
        assertEquals(1, activity.mPictureUrls.size)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.iv_1_feedback).visibility)

        tap(activity.findViewById(R.id.tv_submit_feedback))
        StubLogin.waitFor { activity.isFinishing }
        assertTrue(activity.isFinishing)

        val history = Robolectric.buildActivity(FeedbackListActivity::class.java).setup().get()
        val adapter = adapterOf<FeedbackRequest>(history, R.id.rv_feedback_list)
        StubLogin.waitFor { adapter.data.isNotEmpty() }
        assertEquals("上传照片后没有提示", adapter.data[0].feedbackContent)
        // The history row's URL is the server base followed by the relative path the upload
        // returned.
        assertEquals(StubLogin.BASE + activity.mPictureUrls[0], adapter.data[0].feedbackUrl)
    }

    @Test
    fun feedbackTakesAtMostThreePictures() {
        StubLogin.login()
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        // Three URLs already fill the limit without uploading, so the upload icon only shows the
        // limit toast.
        activity.mPictureUrls.addAll(listOf("image/a.jpg", "image/b.jpg", "image/c.jpg"))
        tap(activity.findViewById(R.id.iv_upload_feedback))
        assertEquals("最多上传3张图片", StubLogin.toast())
    }

    @Test
    fun messageCentreShowsBothTabsAndATapReadsTheMessageAndOpensItsOrder() {
        val token = StubLogin.login()
        // unread asks the server directly, so the count reflects what tapping a message did on the
        // server.
        fun unread() = StubLogin.call("msg/getMsgCount", "{}", token).get("data").asInt
        val before = unread()
        val centre = Robolectric.buildActivity(MessageCenterActivity::class.java).setup().get()
        val lists = centre.supportFragmentManager.fragments.filterIsInstance<MessageFragment>()
            .map { it.requireView().findViewById<RecyclerView>(R.id.rv_message_fr).adapter as BaseQuickAdapter<MsgResponse, *> }
        // The wait needs both MessageFragments present and both lists filled; the first list holds
        // three messages, the second one.
        StubLogin.waitFor { lists.size == 2 && lists.all { it.data.isNotEmpty() } }
        assertEquals(setOf("MSG1", "MSG2", "MSG3"), lists[0].data.map { it.msgId }.toSet())
        assertEquals(listOf("MSG4"), lists[1].data.map { it.msgId })

        // Tapping the unread MSG1 lowers the server count by one and opens its order with the id
        // and status extras.
        lists[0].getOnItemClickListener()!!.onItemClick(lists[0], centre.window.decorView, lists[0].data.indexOfFirst { it.msgId == "MSG1" })
        StubLogin.waitFor { unread() == before - 1 }
        assertEquals(before - 1, unread())
        val order = nextStartedOf(OrderInfoActivity::class.java)!!
        assertEquals("R2026121003", order.getStringExtra("id"))
        assertEquals("1", order.getStringExtra("status"))

        // an already read message is not read again
        lists[0].getOnItemClickListener()!!.onItemClick(lists[0], centre.window.decorView, lists[0].data.indexOfFirst { it.msgId == "MSG3" })
        // There is no state change to wait for, so the looper runs for 500 ms before checking that
        // the count stayed at before - 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(before - 1, unread())
    }

    @Test
    fun trainingListsCoursesAndOpensTheVideo() {
        // A first page that fails (an expired login) shows the error view in place of the loading view; a tap reloads.
        DetectApp.mmkv!!.encode("token", "expired")
        // The token is already invalid when the activity is built, so its first page request
        // fails.
        val training = Robolectric.buildActivity(TrainingActivity::class.java).setup().get()
        StubLogin.waitFor { viewShowing(training.window.decorView, "加载失败，点击重试") != null }
        // Logging in before the retry tap gives the reload a valid token.
        StubLogin.login()
        viewShowing(training.window.decorView, "加载失败，点击重试")!!.performClick()
        val adapter = adapterOf<TrainingEntity>(training, R.id.rv_training)
        StubLogin.waitFor { adapter.data.isNotEmpty() }
        assertEquals("漆膜仪使用教程", adapter.data[0].videoName)
        // Clicking the first course starts PlayVideoActivity with that course's video URL in the
        // data extra.
        adapter.getOnItemClickListener()!!.onItemClick(adapter, training.window.decorView, 0)
        val play = nextStartedOf(PlayVideoActivity::class.java)!!
        assertEquals(adapter.data[0].videoUrl, play.getStringExtra("data"))
    }

    @Test
    fun invitationCodeToastsAndInvitationListShowsItsSampleRows() {
        val code = Robolectric.buildActivity(InvitationCodeActivity::class.java).setup().get()
        tap(code.findViewById(R.id.tv_invite_now))
        assertEquals("立即邀请", StubLogin.toast())

        val list = Robolectric.buildActivity(InvitationListActivity::class.java).setup().get()
        val adapter = adapterOf<Any>(list, R.id.rv_invitation_list)
        // The list is awaited for up to 4 s; it must hold four rows, and the header must show the
        // balance 65.64.
        StubLogin.waitFor(4000) { adapter.data.isNotEmpty() }
        assertEquals(4, adapter.data.size)
        assertEquals("65.64", text(list, R.id.tv_balance_header_invitation_list))
    }

    @Test
    fun emptyPageShowsTitleAndTip() {
        val host = Robolectric.buildActivity(InvitationCodeActivity::class.java).setup().get()
        // startAc only starts the intent. The page is then built from that intent, so the tip in
        // tv_empty_text and the title somewhere in the view tree can be checked.
        EmptyActivity.startAc(host, "暂无数据", "该功能暂未开放")
        val intent = nextStartedOf(EmptyActivity::class.java)!!
        val page = Robolectric.buildActivity(EmptyActivity::class.java, intent).setup().get()
        assertEquals("该功能暂未开放", text(page, R.id.tv_empty_text))
        assertTrue(shownTexts(page.window.decorView).contains("暂无数据"))
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly; other leaf views
     * yield null.
     */
    private fun viewShowing(view: View, text: String): View? = when (view) {
        is TextView -> view.takeIf { it.text.toString() == text }
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { viewShowing(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * Collects every TextView text in depth-first order, so the title is found wherever the layout
     * puts it.
     */
    private fun shownTexts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
