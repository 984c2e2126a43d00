/*
 * Hosts the app's three main tabs (home, workspace, mine) in one container and switches between
 * them by hiding and showing fragments that are created once and then reused. The bottom
 * RadioGroup drives the home and mine tabs, while a separate workspace view drives the workspace
 * tab and clears the radio check. On creation the home tab is shown and, unless LoginActivity is
 * in the back stack, the injected version service is asked for the latest release; if it is newer
 * than the installed build, a download with a custom dialog and notification starts. onResume can
 * jump to the mine tab from a stored flag, and two back presses within two seconds close every
 * activity and end the process.
 */
package com.alneza.detect.ui.main

import android.app.Dialog
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.allenliu.versionchecklib.v2.AllenVersionChecker
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder
import com.allenliu.versionchecklib.v2.builder.NotificationBuilder
import com.allenliu.versionchecklib.v2.builder.UIData
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.etop.utils.StatusBarUtil
import com.alneza.detect.DetectApp
import com.alneza.detect.R
import com.alneza.detect.databinding.ActivityMainBinding
import com.alneza.detect.network.AppVersionService
import com.alneza.detect.ui.main.fragment.HomeFragment
import com.alneza.detect.ui.main.fragment.MeFragment
import com.alneza.detect.ui.main.fragment.WorkspaceFragment
import com.alneza.detect.util.FastClickUtil
import com.alneza.detect.util.handleCatch
import com.alneza.detect.widget.BaseDialog
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.system.exitProcess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * Hilt fills mAppVerService during super.onCreate, so the field can be used from then on.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    /**
     * Each tab fragment is created on its first switch and then kept, so a tab keeps its state
     * when the user leaves it; the isInitialized checks in the switch methods guard these fields.
     */
    internal lateinit var mHomeFragment: Fragment
    internal lateinit var mWorkspaceFragment: Fragment
    internal lateinit var mMineFragment: Fragment

    private val mFragmentManager: FragmentManager by lazy { supportFragmentManager }

    private lateinit var mRadioGroup: RadioGroup     //底部导航RadioGroup
    private lateinit var mRbMine: RadioButton     //底部导航RadioButton
    private lateinit var mTvWorkspace: TextView

    /**
     * The fragment now on screen. It is null until the first switch, which tells switchFragment to
     * add without hiding anything.
     */
    private var currentFragment: Fragment? = null

    @Inject
    lateinit var mAppVerService: AppVersionService

    /**
     * Time of the last back press that showed the exit hint. Starting at 0 means the first press
     * always shows the hint, because the current time minus 0 is far above 2000.
     */
    private var exitTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            mCustomVariable = savedInstanceState.getInt("variable")
        }
        val binding = ActivityMainBinding.inflate(layoutInflater)
        // Rapid repeated taps are dropped by FastClickUtil before the workspace tab is switched.
        binding.viewWorkspaceMain.setOnClickListener {
            if (FastClickUtil.isFastDoubleClick()) {
                return@setOnClickListener
            }
            switchWorkspaceFragment()
        }
        mRadioGroup = binding.navView
        mRbMine = binding.rbMineMain
        mTvWorkspace = binding.tvWorkspaceMain
        // Any change of the checked radio button resets the workspace label to the subtitle
        // colour. clearCheck also fires this listener with id -1, which matches no branch, so only
        // the colour reset runs in that case.
        binding.navView.setOnCheckedChangeListener { radioGroup, checkedId ->
            binding.tvWorkspaceMain.setTextColor(getColor(R.color.text_subtitle))
            when (checkedId) {
                R.id.rb_home_main -> {
                    switchHomeFragment()
                }

                R.id.rb_mine_main -> {
                    switchMineFragment()
                }
            }
        }
        // isClientUser returns false, so the second label is the one that is set.
        if (isClientUser()) {
            binding.tvWorkspaceMain.text = "橙之检"
        } else {
            binding.tvWorkspaceMain.text = "工作台"
        }
        // The layout is set before the first switch so that nav_host_fragment exists for the
        // transaction.
        setContentView(binding.root)
        switchHomeFragment()
        // The version check is skipped while a LoginActivity is still in the back stack.
        if (!ActivityUtils.isActivityExistsInStack(LoginActivity::class.java)) {
            getAppVerInfo()
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared right after it is read, so the jump to the mine tab happens once per
        // flag. Checking mRbMine fires the listener only if it was unchecked; the explicit switch
        // covers the case where it was already checked, and a repeated switch to the same fragment
        // does nothing.
        val fromNotification = DetectApp.mmkv?.decodeBool("from_notification", false) ?: false
        if (fromNotification) {
            mRbMine.isChecked = true
            DetectApp.mmkv?.encode("from_notification", false)
            switchMineFragment()
        }
    }

    private var mCustomVariable: Int = 0

    // This app signs in inspectors only (push msgType 1); no stored account field marks a client user.
    private fun isClientUser(): Boolean = false

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("variable", mCustomVariable)
    }

    /**
     * Shows fg and hides the current fragment in one transaction, for example: home is shown and
     * mine is new, so home is hidden and mine is added; later, mine is hidden and home is shown. A
     * switch to the fragment already shown commits nothing. currentFragment changes only if the
     * commit does not throw.
     */
    private fun switchFragment(fg: Fragment) {
        val transaction = mFragmentManager.beginTransaction()
        if (fg != currentFragment) {
            if (currentFragment == null) {
                transaction.add(R.id.nav_host_fragment, fg)
            } else if (!fg.isAdded) {
                currentFragment?.let {
                    transaction.hide(it).add(R.id.nav_host_fragment, fg)
                }
            } else {
                currentFragment?.let {
                    transaction.hide(it).show(fg)
                }
            }
            try {
                transaction.commitAllowingStateLoss()//这句执行完自动跳转所需当前fragment
                currentFragment = fg
            } catch (e: Exception) {
                Log.e("transaction commit", e.message ?: "")
            }
        }
    }

    fun switchHomeFragment() {
        if (!::mHomeFragment.isInitialized) {
            mHomeFragment = HomeFragment()
        }
        switchFragment(mHomeFragment)
        // The home tab uses a translucent status bar; the other tabs use a solid colour.
        StatusBarUtil.setTranslucent(this, getColor(R.color.picture_color_transparent))
    }

    fun switchWorkspaceFragment() {
        // clearCheck must come before the colour change: its listener call resets the label
        // colour, and the main colour set here then replaces it.
        mRadioGroup.clearCheck()
        mTvWorkspace.setTextColor(getColor(R.color.main_color))
        if (!::mWorkspaceFragment.isInitialized) {
            mWorkspaceFragment = WorkspaceFragment()
        }
        switchFragment(mWorkspaceFragment)
        StatusBarUtil.setColorNoTranslucent(this, getColor(R.color.picture_color_transparent))
    }

    internal fun switchMineFragment() {
        if (!::mMineFragment.isInitialized) {
            mMineFragment = MeFragment()
        }
        switchFragment(mMineFragment)
        StatusBarUtil.setColorNoTranslucent(this, getColor(R.color.background_grey))
    }

    private fun getAppVerInfo() {
        // The version request runs on the IO dispatcher and is wrapped by handleCatch. Each
        // emitted result is compared with the installed version code; for example, installed 12
        // and versionNo "13" gives 12 < 13, so the update flow starts.
        lifecycleScope.launch {
            val appVerFlow = handleCatch(flow {
                emit(mAppVerService.getAppVer())
            }.flowOn(Dispatchers.IO)) {

            }
            appVerFlow.collectLatest { appVer ->
                if (AppUtils.getAppVersionCode() < appVer.versionNo.toInt()) {
                    // The checker's own response string is not used: onRequestVersionSuccess
                    // builds the dialog data from the fields of appVer. A forceUpdate value of 1
                    // turns on forced re-download and the non-cancelable dialog.
                    AllenVersionChecker
                        .getInstance()
                        .requestVersion()
                        .setRequestUrl(getString(R.string.api_base_url))
                        .request(object : RequestVersionListener {
                            override fun onRequestVersionSuccess(
                                downloadBuilder: DownloadBuilder,
                                result: String,
                            ): UIData {
                                return generateApkUpgradeUIData(appVer.downloadUrl, "", appVer.versionDesc)
                            }

                            override fun onRequestVersionFailure(message: String) {
                                ToastUtils.showShort("请求失败")
                            }
                        }).setForceRedownload(appVer.forceUpdate == 1)//强制更新
                        .setShowDownloadingDialog(true)
                        .setShowNotification(true)
                        .setNotificationBuilder(createCustomNotification())
                        .setShowDownloadFailDialog(true)
                        .setCustomVersionDialogListener(createCustomDialogTwo(appVer.forceUpdate == 1)) //自定义升级弹出框
                        .setDownloadAPKPath(getExternalFilesDir("download")?.absolutePath)
                        .executeMission(this@MainActivity);

                }
            }
        }
    }

    /**
     * Wraps the download URL, title and description in the UIData that the version checker shows.
     */
    internal fun generateApkUpgradeUIData(url: String, title: String, desc: String): UIData {
        return UIData.create().setDownloadUrl(url).setTitle(title).setContent(desc)
    }

    //自定义更新Dialog的视图
    internal fun createCustomDialogTwo(isForceUpdate: Boolean): CustomVersionDialogListener {
        // A new dialog is built each time the checker calls this listener, and the content text is
        // the description taken from versionBundle.
        return CustomVersionDialogListener { context, versionBundle ->
            val dialog: Dialog =
                BaseDialog(context, R.style.BaseDialog, R.layout.custom_dialog_two_layout)
            val textView = dialog.findViewById<TextView>(R.id.tv_msg)
            textView.text = versionBundle.content
            // A scrolling movement method lets a long description scroll inside the fixed dialog
            // area.
            textView.movementMethod = ScrollingMovementMethod.getInstance()
            // For a forced update, the cancel button and view_1 are hidden, and the dialog cannot
            // be dismissed by a touch outside or by back.
            if (isForceUpdate) {
                dialog.findViewById<TextView>(R.id.versionchecklib_version_dialog_cancel).let {
                    it.visibility = View.GONE
                    it.setOnClickListener {
                        if (FastClickUtil.isFastDoubleClick()) {
                            return@setOnClickListener
                        }
                        dialog.dismiss()
                    }
                }
                dialog.findViewById<View>(R.id.view_1).visibility = View.GONE
            }

            if (isForceUpdate) {
                dialog.setCanceledOnTouchOutside(false)
                dialog.setCancelable(false)
            }
            dialog
        }
    }

    //自定义下载通知
    internal fun createCustomNotification(): NotificationBuilder {
        // The notification shown while the new APK downloads uses the round launcher icon and a
        // ringtone.
        return NotificationBuilder.create()
            .setRingtone(true)
            .setIcon(R.mipmap.ic_launcher_round)
            .setTicker("提示")
            .setContentTitle("正在升级中...")
            .setContentText(getString(R.string.custom_content_text))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any running version-check or download tasks so they do not outlive the activity.
        AllenVersionChecker.getInstance()
            .cancelAllMission()
    }

    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        // Only back-key down events are handled, and they are consumed. For example, a press at
        // 10000 ms with exitTime 0 shows the hint and stores 10000; a second press at 11500 gives
        // 1500, which is at most 2000, so all activities finish and the process exits.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - exitTime <= 2000) {
                ActivityUtils.finishAllActivities()
                exitProcess(0)
            } else {
                ToastUtils.showShort(R.string.hint_app_exit)
                exitTime = System.currentTimeMillis()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
