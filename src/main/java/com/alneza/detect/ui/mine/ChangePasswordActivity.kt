/*
 * Changes the signed-in user's password. The confirm button requires all three fields to be
 * non-empty, hashes them with md5() and sends them in a ChangePasswordRequest through UserService
 * on the IO dispatcher. A loading dialog is shown until the flow completes. A result reaching
 * collectLatest clears the MMKV keys in LOGIN_STATUS_LIST and restarts the app at LoginActivity.
 */
package com.alneza.detect.ui.mine

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.ToastUtils
import com.alneza.detect.DetectApp
import com.alneza.detect.R
import com.alneza.detect.config.KEY_USERNAME
import com.alneza.detect.config.LOGIN_STATUS_LIST
import com.alneza.detect.data.dataclass.request.ChangePasswordRequest
import com.alneza.detect.databinding.ActivityChangePasswordBinding
import com.alneza.detect.network.UserService
import com.alneza.detect.ui.main.LoginActivity
import com.alneza.detect.util.FastClickUtil
import com.alneza.detect.util.getValue
import com.alneza.detect.util.handleCatch
import com.alneza.detect.util.setTitleBar
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

/**
 * 修改密码
 */
@AndroidEntryPoint
class ChangePasswordActivity : Hilt_ChangePasswordActivity() {

    @Inject
    lateinit var mService: UserService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityChangePasswordBinding.inflate(layoutInflater)
        // Shows the user name that LoginActivity saves under KEY_USERNAME after a successful
        // login.
        binding.tvAccountValueChangePwd.text = DetectApp.mmkv?.decodeString(KEY_USERNAME)
        binding.tvConfirmChangePwd.setOnClickListener {
            if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
            val oldPwd = binding.etOriginPwdChangePwd.getValue()
            val newPwd = binding.etNewPwdChangePwd.getValue()
            val confirmPwd = binding.etConfirmNewPwdChangePwd.getValue()
            // Only emptiness is checked, in field order. With the old password filled and the new
            // one empty, the new-password hint shows and no request is sent. The constructor gets
            // the hashes positionally, as confirm, new, old.
            when {
                oldPwd.isEmpty() -> ToastUtils.showShort(R.string.hint_origin_pwd_change_pwd)
                newPwd.isEmpty() -> ToastUtils.showShort(R.string.hint_new_pwd_change_pwd)
                confirmPwd.isEmpty() -> ToastUtils.showShort(R.string.hint_confirm_new_pwd_change_pwd)
                else -> changePassword(ChangePasswordRequest(md5(confirmPwd), md5(newPwd), md5(oldPwd)))
            }
        }
        setContentView(binding.root)
        setTitleBar(getString(R.string.title_change_pwd)) {
            if (FastClickUtil.isFastDoubleClick()) return@setTitleBar
            finish()
        }
    }

    private fun changePassword(request: ChangePasswordRequest) {
        lifecycleScope.launch {
            flow { emit(mService.changePassword(request)) }
                .flowOn(Dispatchers.IO)
                .handleCatch()
                .onCompletion { hideLoadingDialog() }
                .collectLatest {
                    // The stored login no longer holds, so the user signs in again with the new one.
                    ToastUtils.showShort(R.string.tip_success_change_pwd)
                    // A null MMKV skips the removal, but the restart below still happens.
                    LOGIN_STATUS_LIST.forEach { key -> DetectApp.mmkv?.remove(key) }
                    // Finishing every activity first leaves LoginActivity as the only screen, so
                    // back cannot return to the signed-in screens.
                    ActivityUtils.finishAllActivities()
                    ActivityUtils.startActivity(LoginActivity::class.java)
                }
        }
        // This runs after launch yet before onCompletion can hide the dialog: the request runs on
        // IO, and the completion needs the main thread, which this call still holds.
        showLoadingDialog()
    }

    /** Passwords travel as lowercase hex MD5, as at login. */
    private fun md5(password: String) = EncryptUtils.encryptMD5ToString(password).lowercase()
}
