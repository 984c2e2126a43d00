/*
 * Shows the invitation-code screen with a title bar whose back action closes it. Its "invite now"
 * button only shows a short toast. Both handlers drop rapid repeat taps through FastClickUtil.
 */
package com.alneza.detect.ui.mine

import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.alneza.detect.R
import com.alneza.detect.base.BaseActivity
import com.alneza.detect.databinding.ActivityInvitationCodeBinding
import com.alneza.detect.util.FastClickUtil
import com.alneza.detect.util.setTitleBar

class InvitationCodeActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityInvitationCodeBinding.inflate(layoutInflater)
        binding.tvInviteNow.setOnClickListener {
            if (FastClickUtil.isFastDoubleClick()) {
                return@setOnClickListener
            } else {
                // No invite is sent here; the tap just shows the invite_now string as a toast.
                ToastUtils.showShort(R.string.invite_now)
            }
        }
        setContentView(binding.root)
        setTitleBar(getString(R.string.my_invitation_code)) {
            if (FastClickUtil.isFastDoubleClick()) {
                return@setTitleBar
            } else {
                finish()
            }
        }
    }
}
