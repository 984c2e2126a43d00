/*
 * The launch screen that holds start-up until the user agrees to the protocol, then sets up push,
 * analytics, logging and the X5 web core before asking for location and phone-state permissions.
 * The agreement flag lives in MMKV, so once it is true, later launches skip the dialog and go
 * straight to checkPermission. Whether permissions are granted or denied, a 1.5-second countdown
 * starts. When it ends, the stored token picks the next screen: an empty or missing token leads to
 * login, and any other value leads to the main screen. Either way this activity finishes itself.
 */
package com.alneza.detect.ui.main

import android.Manifest
import android.os.Bundle
import android.os.CountDownTimer

import androidx.activity.viewModels

import cn.jpush.android.api.JPushInterface

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.PermissionUtils
import com.alneza.detect.DetectApp
import com.alneza.detect.R
import com.alneza.detect.databinding.ActivityWelcomeBinding
import com.alneza.detect.location.LocationManager
import com.alneza.detect.util.timber.CrashReportingTree
import com.alneza.detect.viewmodel.SplashViewModel
import com.alneza.detect.widget.ProtocolDialog
import com.tencent.mmkv.MMKV
import com.tencent.smtt.sdk.QbSdk
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

import dagger.hilt.android.AndroidEntryPoint

import timber.log.Timber

@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity() {

    private lateinit var countDownTimer: TimeCount
    val viewModel by viewModels<SplashViewModel>()
    val permission = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.READ_PHONE_STATE
    )

    /**
     * Read once, on first use. If the MMKV instance is null, the user counts as not having agreed,
     * so the dialog shows.
     */
    private val isAgreeProtocol: Boolean by lazy {
        DetectApp.mmkv?.decodeBool("is_agree_protocol", false) ?: false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityWelcomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Runs before the agreement flag is first read in the check below.
        MMKV.initialize(this)

        if (isAgreeProtocol) {
            checkPermission()
        } else {
            ProtocolDialog {
                // Stored before the permission flow starts, so the dialog is not shown again on
                // the next launch.
                DetectApp.mmkv?.encode("is_agree_protocol", true)
                //同意用户协议后进行权限申请
                checkPermission()
            }.showDialog(this)
        }

    }

    private fun checkPermission() {
        //设置调试模式，生产环境需要关闭此开关
        JPushInterface.setDebugMode(false)
        //接收极光推送消息
        JPushInterface.init(this)
        //初始化友盟
        initUmeng()
        //初始化Timber
        initTimber()
        //初始化X5浏览器
        initX5()

        //检查权限
        if (PermissionUtils.isGranted(*permission)) {
            //权限已经授权,开启定位
            LocationManager.getInstance(this).start()
            startCountDown()
        } else {
            PermissionUtils.permission(*permission).callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    //权限申请成功，开启定位
                    LocationManager.getInstance(this@SplashActivity).start(null)
                    startCountDown()
                }

                // A denial skips location but still starts the countdown, so navigation happens in
                // every outcome.
                override fun onDenied() {
                    //权限申请失败
                    startCountDown()
                }
            }).request()

        }
    }

    private fun initUmeng() {
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "", UMConfigure.DEVICE_TYPE_PHONE, "")
        //普通统计场景，设置页面收集模式为AUTO模式，自动统计时长且不需要调用onPageStar、onPageEnd的AUTO模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        //log开关，true表示输出 设为false表示关闭
        UMConfigure.setLogEnabled(true)
    }

    private fun initTimber() {
        Timber.plant(CrashReportingTree())
    }

    private fun initX5() {
        val map = HashMap<String, Any>()
        map["use_speedy_classloader"] = true
        map["use_dexloader_service"] = true
        QbSdk.initTbsSettings(map)

        QbSdk.setDownloadWithoutWifi(true)

        //x5内核更新监听器
        QbSdk.setTbsListener(SplashTbsListener())
        val preInitCallback: QbSdk.PreInitCallback = SplashPreInitCallback()
        //x5内核初始化接口 第一个参数：应用上下文，第二个参数：预初始化回调接口
        QbSdk.initX5Environment(applicationContext, preInitCallback)
    }

    /**
     * The lateinit timer is assigned only here, so it exists only after the permission step has
     * run.
     */
    fun startCountDown() {
        countDownTimer = TimeCount(1500, 1000) {
            if (it) {
                toHome()
            } else {
                toLogin()
            }
        }
        countDownTimer.start()
    }

    override fun toLogin() {
        ActivityUtils.startActivity(LoginActivity::class.java)
        finish()
    }

    private fun toHome() {
        ActivityUtils.startActivity(MainActivity::class.java, R.anim.anim_fade_in, R.anim.anim_fade_out)
        finish()
    }

    /**
     * A countdown whose ticks do nothing; only onFinish matters. With 1500 ms and a 1000 ms
     * interval, the callback fires once, about 1.5 s after start. It gets true when a token is
     * stored and false otherwise.
     */
    class TimeCount(
        millisInFuture: Long,
        countDownInterval: Long,
        val bloc: (Boolean) -> Unit
    ) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onFinish() {
            //计时完毕时触发
            if (DetectApp.mmkv?.decodeString("token").isNullOrEmpty()) {
                bloc.invoke(false)
            } else {
                bloc.invoke(true)
            }
        }

        override fun onTick(millisUntilFinished: Long) {
        }

    }

}
