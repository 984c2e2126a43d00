/*
 * Drives the sign-in screen. onCreate prefills both fields from MMKV, wires the
 * password-visibility toggle and the debounced login button, then starts the update check. login()
 * observes the LiveData from LoginViewModel; on a non-null user it saves the credentials, opens
 * MainActivity and finishes. getAppVerInfo() fetches the server's version on the IO dispatcher and
 * builds an AllenVersionChecker task only when that version is newer than the installed one.
 */
package com.alneza.detect.ui.main

import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View

import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope

import com.allenliu.versionchecklib.v2.AllenVersionChecker
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder
import com.allenliu.versionchecklib.v2.builder.UIData
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.alneza.detect.DetectApp
import com.alneza.detect.R
import com.alneza.detect.config.KEY_PASSWORD
import com.alneza.detect.config.KEY_USERNAME
import com.alneza.detect.databinding.ActivityLoginBinding
import com.alneza.detect.network.AppVersionService
import com.alneza.detect.util.FastClickUtil
import com.alneza.detect.util.getValue
import com.alneza.detect.util.handleCatch
import com.alneza.detect.viewmodel.LoginViewModel

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * Sign-in with user name and password. The last user name (and the password until logout) is
 * filled in. The update check runs here, since MainActivity skips it while this screen is open.
 */
@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity() {

    @Inject
    lateinit var mAppVerService: AppVersionService

    private val mViewModel by viewModels<LoginViewModel>()

    private var mIsShowPwd = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivityLoginBinding>(this, R.layout.activity_login)
        // With no MMKV instance or no stored value, setText(null) leaves the field empty.
        binding.etUsername.setText(DetectApp.mmkv?.decodeString(KEY_USERNAME))
        binding.etPassword.setText(DetectApp.mmkv?.decodeString(KEY_PASSWORD))
        binding.ivChangePwdStatus.setOnClickListener {
            mIsShowPwd = !mIsShowPwd
            binding.etPassword.transformationMethod = if (mIsShowPwd) {
                HideReturnsTransformationMethod.getInstance()
            } else {
                PasswordTransformationMethod.getInstance()
            }
            // Puts the cursor back at the end of the password after the transformation method
            // changes.
            binding.etPassword.setSelection(binding.etPassword.getValue().length)
        }
        binding.clickListener = View.OnClickListener {
            if (FastClickUtil.isFastDoubleClick()) return@OnClickListener
            login(binding.etUsername.getValue(), binding.etPassword.getValue())
        }
        getAppVerInfo()
    }

    private fun login(username: String, password: String) {
        // Each tap observes a new LiveData with this activity as owner; a null user leaves the
        // screen as it is.
        mViewModel.login(username, password).observe(this) { userInfo ->
            if (userInfo != null) {
                // Credentials are stored only after success, so a failed attempt leaves the saved
                // pair untouched.
                DetectApp.mmkv?.encode(KEY_USERNAME, username)
                DetectApp.mmkv?.encode(KEY_PASSWORD, password)
                ActivityUtils.startActivity(MainActivity::class.java)
                // Finishing removes the login screen, so pressing back in MainActivity does not
                // return here.
                finish()
            }
        }
    }

    private fun getAppVerInfo() {
        lifecycleScope.launch {
            // versionNo arrives as a string and is parsed with toInt(). With installed code 11,
            // "12" starts the update task and "11" does nothing.
            flow { emit(mAppVerService.getAppVer()) }.flowOn(Dispatchers.IO).handleCatch().collectLatest { appVer ->
                if (AppUtils.getAppVersionCode() < appVer.versionNo.toInt()) {
                    // The dialog's download URL and text come from appVer, not from the request's
                    // result string. When forceUpdate is 1, the download is forced and the
                    // force-update callback exits the app; any other value installs no force
                    // listener.
                    AllenVersionChecker.getInstance().requestVersion()
                        .setRequestUrl(getString(R.string.api_base_url))
                        .request(object : RequestVersionListener {
                            override fun onRequestVersionSuccess(downloadBuilder: DownloadBuilder, result: String): UIData =
                                UIData.create().setDownloadUrl(appVer.downloadUrl).setTitle("").setContent(appVer.versionDesc)

                            // A failed request shows nothing, and the login screen stays usable.
                            override fun onRequestVersionFailure(message: String) {}
                        })
                        .setForceRedownload(appVer.forceUpdate == 1)
                        .setForceUpdateListener(if (appVer.forceUpdate == 1) ForceUpdateListener { AppUtils.exitApp() } else null)
                        .setDownloadAPKPath(getExternalFilesDir("download")?.absolutePath)
                        .executeMission(this@LoginActivity)
                }
            }
        }
    }
}
