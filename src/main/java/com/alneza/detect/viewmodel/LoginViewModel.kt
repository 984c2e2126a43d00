/*
 * Logs a user in and loads their profile, returning the outcome as LiveData for a screen to
 * observe. login hashes the password and sends it through UserRepository. It stores the returned
 * token in DetectApp.mmkv, then requests user info, caches it and emits it. If either step fails,
 * a toast is shown and null is emitted.
 */
package com.alneza.detect.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.blankj.utilcode.util.ToastUtils
import com.alneza.detect.DetectApp
import com.alneza.detect.config.ExceptionHandle
import com.alneza.detect.data.dataclass.LoginResponse
import com.alneza.detect.data.dataclass.UserInfoResponse
import com.alneza.detect.data.dataclass.request.LoginRequest
import com.alneza.detect.data.repository.UserRepository
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import javax.inject.Inject

class LoginViewModel @Inject constructor (private val userRepository: UserRepository): ViewModel() {

    fun login(username :String, password :String): LiveData<UserInfoResponse?>  = liveData {
        // the password is sent as a lowercase hex MD5 digest
        var md5Password = "";
        // An empty password stays empty, so the repository refuses it before any call.
        if (password.isNotEmpty()) try {
            val digest: MessageDigest = MessageDigest.getInstance("MD5");
            val result: ByteArray = digest.digest(password.toByteArray())
            val sb = StringBuffer()
            for (b in result) {
                // Masking with 0xff turns each signed byte into 0..255, so byte -1 becomes "ff"
                // rather than "ffffffff".
                val hex = Integer.toHexString(b.toInt() and 0xff)
                // A leading zero keeps every byte at two characters, so 0x0a becomes "0a" instead
                // of "a".
                if (hex.length == 1) {
                    sb.append("0")
                }
                sb.append(hex)
            }
            md5Password = sb.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        userRepository.login(LoginRequest(username,md5Password))
            .debounce(300).catch {
               ToastUtils.showShort(ExceptionHandle.handleException(it).errMsg)
                emit(null)
            }
            .collectLatest() { it: LoginResponse ->
                DetectApp.mmkv?.encode("token", it.token)
                // This starts only after the token is written, so the info request always follows
                // storing it.
                userRepository.getUserInfo()
                .catch {
                    ToastUtils.showShort(it.message)
                    emit(null)
                }
                .collectLatest {
                    DetectApp.mmkv?.encode("user_info", it)
                    emit(it)
                }

            }
    }


}
