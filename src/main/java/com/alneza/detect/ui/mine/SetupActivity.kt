/*
 * Builds a settings screen that shows the cache size and app version, and links its rows to change
 * password, clear cache, check for updates, the privacy policy page and sign out. Clearing the
 * cache deletes the app's cache files. It then removes every key from the app-wide MMKV store
 * except those in the keep list, and releases the memory of several named MMKV instances. The
 * update check fetches version info from the injected service on the IO dispatcher and compares it
 * with the installed version code; only when the server's version is newer does it hand the
 * download URL, description and force flag to the version-checker library, which shows a custom
 * dialog and a download notification. Every row click goes through a file-level extension that
 * drops rapid repeat taps.
 */
package com.alneza.detect.ui.mine

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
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
import com.alneza.detect.DetectApp
import com.alneza.detect.R
import com.alneza.detect.config.LOGIN_STATUS_LIST
import com.alneza.detect.databinding.ActivitySetupBinding
import com.alneza.detect.network.AppVersionService
import com.alneza.detect.ui.BrowserActivity
import com.alneza.detect.ui.main.LoginActivity
import com.alneza.detect.util.DataCleanManager
import com.alneza.detect.util.FastClickUtil
import com.alneza.detect.util.handleCatch
import com.alneza.detect.util.setTitleBar
import com.alneza.detect.util.startActivity
import com.alneza.detect.widget.BaseDialog
import com.tencent.mmkv.MMKV
import cn.jpush.android.api.JPushInterface
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * 设置
 */
@AndroidEntryPoint
class SetupActivity : Hilt_SetupActivity() {

    /**
     * Set by Hilt injection during super.onCreate; only getAppVerInfo reads it, and that runs
     * after the activity is created.
     */
    @Inject
    lateinit var mAppVerService: AppVersionService

    /** MMKV中ID的判断 */
    private val mMMKVIDList = mutableListOf(
        "reject_remark",
        "componentDetect",
        "detect_paint_film_",
        "online_detect"
    )

    /** MMKV中key值的判断 */
    private val mMMKVKeyList = mutableListOf(
            "detectId",
        "user_info"
    )

    /** 清除时保留的 MMKV key */
    private val mIgnoreList = mutableListOf("username", "is_agree_protocol").apply {
        // Login-status keys are kept so that clearing the cache does not sign the user out;
        // signing out removes these same keys instead.
        addAll(LOGIN_STATUS_LIST)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The views exist once the binding is inflated, so listeners can be attached here even
        // though setContentView only runs near the end of onCreate.
        val binding = ActivitySetupBinding.inflate(layoutInflater)

        // The size is read here and again after a clear; the label does not refresh on its own.
        binding.tvCacheSetup.text = DataCleanManager.getTotalCacheSize(this)

        // 修改密码
        binding.tvChangePwdSetup.onClick {
            startActivity(ChangePasswordActivity::class.java)
        }

        // 清除缓存
        binding.tvClearCacheSetup.onClick {
            val dialog = AlertDialog.Builder(this).create()
            dialog.setTitle(getString(R.string.tip))
            dialog.setMessage(getString(R.string.tip_confirm_clear_cache))
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel)) { _, _ ->
                dialog.dismiss()
            }
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.sure)) { _, _ ->
                DataCleanManager.clearAllCache(this)
                // Runs after the file cache is deleted, so the label re-read on the next line
                // reflects both steps.
                recyclerMMKVResource()
                binding.tvCacheSetup.text = DataCleanManager.getTotalCacheSize(this)
            }
            dialog.show()
        }

        // app 版本
        binding.tvAppVersionSetup.text = getVersion()

        // 检查版本更新
        binding.tvCheckUpVersion.onClick {
            // The request runs in lifecycleScope, so it is cancelled if the activity is destroyed.
            getAppVerInfo()
        }

        // 隐私政策
        binding.tvPrivacy.onClick {
            // Opens the in-app browser with a fixed title and page address.
            startActivity(BrowserActivity.newIntent(this, "隐私政策", "https://m.detect-app.example/check/orange-privacy-policy"))
        }

        // 退出登录
        binding.tvSignOutLogin.onClick {
            val dialog = AlertDialog.Builder(this).create()
            dialog.setTitle(getString(R.string.tip))
            dialog.setMessage(getString(R.string.tip_confirm_sign_out_login))
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel)) { _, _ ->
                dialog.dismiss()
            }
            // On confirm, the login keys are removed and the push alias is unbound. Every activity
            // is then finished before LoginActivity starts, so the back stack holds only the login
            // screen.
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.sure)) { _, _ ->
                LOGIN_STATUS_LIST.forEach { DetectApp.mmkv?.remove(it) }
                // 以当前时间戳作为请求序列号
                JPushInterface.deleteAlias(this, System.currentTimeMillis().toInt())
                ActivityUtils.finishAllActivities()
                startActivity(LoginActivity::class.java)
                dialog.dismiss()
            }
            dialog.show()
        }

        setContentView(binding.root)

        setTitleBar(getString(R.string.set_up)) {
            // The title-bar back action is also guarded, so a rapid double press finishes the
            // screen once.
            if (!FastClickUtil.isFastDoubleClick()) finish()
        }
    }


    /** 获取 App 的版本信息 */
    private fun getVersion(): String {
        // Flags of 0 request no extra package data, and only versionName is used: a versionName of
        // 2.1.0 is inserted into the format_app_version string.
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        val format = getString(R.string.format_app_version)
        return String.format(format, packageInfo.versionName)
    }

    /** 回收MMKV资源 */
    private fun recyclerMMKVResource() {
        // If mmkv is null, nothing is removed from the default store, but the named instances
        // below are still released.
        val mmkv = DetectApp.mmkv
        val keys = mmkv?.allKeys()
        keys?.forEach {
            // Any key not in mIgnoreList is deleted, whatever feature stored it.
            if (!mIgnoreList.contains(it)) {
                mmkv?.remove(it)
            }
        }

        // Each named instance only has its in-memory cache dropped and is then closed; these two
        // calls do not remove its stored data.
        mMMKVIDList.forEach {
            val current = MMKV.mmkvWithID(it)
            current?.clearMemoryCache()
            current?.close()
        }
    }

    private fun getAppVerInfo() {
        lifecycleScope.launch {
            flow {
                // getAppVer runs on the IO dispatcher because of flowOn, and errors go to
                // handleCatch with an empty block.
                emit(mAppVerService.getAppVer())
            }.flowOn(Dispatchers.IO)
                .handleCatch { }
                .collectLatest {
                    val versionCode = AppUtils.getAppVersionCode()
                    // versionNo is parsed as an integer and compared with the installed code. With
                    // an installed code of 12, a server value of "13" starts the update flow,
                    // while "12" shows the up-to-date toast. A non-numeric versionNo throws
                    // NumberFormatException here.
                    val newVersionCode = Integer.parseInt(it.versionNo)
                    if (versionCode < newVersionCode) {
                        // The library makes its own request to the base API URL, but its raw
                        // result is ignored; the UIData is built from the version object already
                        // fetched.
                        val builder = AllenVersionChecker
                            .getInstance()
                            .requestVersion()
                            .setRequestUrl(getString(R.string.api_base_url))
                            .request(object : RequestVersionListener {
                                override fun onRequestVersionSuccess(
                                    downloadBuilder: DownloadBuilder,
                                    result: String
                                ): UIData {
                                    return generateApkUpgradeUIData(
                                        it.downloadUrl,
                                        "",
                                        it.versionDesc
                                    )
                                }

                                override fun onRequestVersionFailure(message: String) {
                                    ToastUtils.showShort("请求失败")
                                }
                            })
                            .setForceRedownload(it.forceUpdate == 1)
                            .setShowDownloadingDialog(true)
                            .setShowNotification(true)
                            .setNotificationBuilder(createCustomNotification())
                            .setShowDownloadFailDialog(true)
                            .setCustomVersionDialogListener(
                                createCustomDialogTwo(
                                    it.forceUpdate == 1
                                )
                            )
                        // The APK goes to the app-specific external download folder; the path is
                        // null if external storage is unavailable.
                        builder.setDownloadAPKPath(getExternalFilesDir("download")?.absolutePath)

                        // Starts the library's sequence with this activity as context: the
                        // request, then the custom dialog, then the download with its
                        // notification.
                        builder.executeMission(this@SetupActivity)
                    } else {
                        ToastUtils.showShort("当前版本已经是最新版本")


                    }
                }
        }

    }

    private fun generateApkUpgradeUIData(
        url: String,
        title: String,
        desc: String
    ): UIData {
        // The caller passes an empty title, so the dialog shows only the description, and the
        // download URL tells the library what to fetch.
        val uiData = UIData.create()
            .setDownloadUrl(url)
            .setTitle(title)
            .setContent(desc)
        return uiData
    }

    private fun createCustomDialogTwo(
        isForceUpdate: Boolean
    ): CustomVersionDialogListener {
        // The library calls this with a context and a versionBundle whose content is the
        // description set in generateApkUpgradeUIData.
        return CustomVersionDialogListener { context, versionBundle ->
            val baseDialog = BaseDialog(
                context,
                R.style.BaseDialog,
                R.layout.custom_dialog_two_layout
            )

            val msgTv = baseDialog.findViewById<View>(R.id.tv_msg) as TextView
            msgTv.text = versionBundle.content
            // For a forced update the cancel button and view_1 are hidden, and back press and
            // outside taps are disabled below, leaving only the update action.
            if (isForceUpdate) {
                val cancelBtn =
                    baseDialog.findViewById<View>(R.id.versionchecklib_version_dialog_cancel) as TextView
                cancelBtn.visibility = View.GONE
                cancelBtn.onClick {
                    baseDialog.dismiss()
                }
                baseDialog.findViewById<View>(R.id.view_1).visibility = View.GONE
            }
            if (isForceUpdate) {
                baseDialog.setCanceledOnTouchOutside(false)
                baseDialog.setCancelable(false)
            }

            baseDialog
        }

    }


    private fun createCustomNotification(): NotificationBuilder {
        // Notification shown while the APK downloads: ringtone on, launcher icon, fixed ticker and
        // title, and text from a string resource.
        return NotificationBuilder.create()
            .setRingtone(true)
            .setIcon(R.mipmap.ic_launcher_round)
            .setTicker("提示")
            .setContentTitle("正在升级中...")
            .setContentText(getString(R.string.custom_content_text))
    }

}

/** 点击事件，忽略快速重复点击 */
private inline fun View.onClick(crossinline action: () -> Unit) {
    // A tap that FastClickUtil reports as too soon after the previous one is ignored; otherwise
    // the action runs. Because action is crossinline, it cannot return from the caller, since it
    // runs later inside the listener.
    setOnClickListener {
        if (FastClickUtil.isFastDoubleClick()) {
            return@setOnClickListener
        }
        action()
    }
}
