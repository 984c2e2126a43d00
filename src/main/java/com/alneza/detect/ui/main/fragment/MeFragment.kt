/*
 * Fills the profile tab. onCreateView inflates the layout and binds six entry views to their
 * activities, and both BaseFragment lazy-load hooks call showUserInfo(). That method copies the
 * UserInfoResponse saved in MMKV under KEY_USER_INFO into the header views, then fetches the
 * unread message count on the IO dispatcher to show or hide the badge.
 */
package com.alneza.detect.ui.main.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.alneza.detect.DetectApp
import com.alneza.detect.config.KEY_USER_INFO
import com.alneza.detect.data.dataclass.UserInfoResponse
import com.alneza.detect.databinding.FragmentMeBinding
import com.alneza.detect.network.MsgService
import com.alneza.detect.ui.mine.FeedbackListActivity
import com.alneza.detect.ui.mine.InvitationCodeActivity
import com.alneza.detect.ui.mine.InvitationListActivity
import com.alneza.detect.ui.mine.MessageCenterActivity
import com.alneza.detect.ui.mine.SetupActivity
import com.alneza.detect.ui.mine.TrainingActivity
import com.alneza.detect.util.FastClickUtil
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * The Me tab: the signed-in user stored at login, the unread badge, and the entries to settings,
 * feedback history, training, messages and invitations.
 */
@AndroidEntryPoint
class MeFragment : Hilt_MeFragment() {

    @Inject
    lateinit var mMsgService: MsgService

    private lateinit var mBinding: FragmentMeBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentMeBinding.inflate(inflater, container, false)
        // Each pair maps a view to the activity it opens. Every click goes through open(), so the
        // double-click guard covers all six entries.
        mapOf(
            mBinding.tvSet to SetupActivity::class.java,
            mBinding.tvFeedback to FeedbackListActivity::class.java,
            mBinding.tvMyLearn to TrainingActivity::class.java,
            mBinding.tvMyMessage to MessageCenterActivity::class.java,
            mBinding.btnInviteCode to InvitationCodeActivity::class.java,
            mBinding.tvMyInvite to InvitationListActivity::class.java
        ).forEach { (view, clz) -> view.setOnClickListener { open(clz) } }
        return mBinding.root
    }

    private fun open(clz: Class<out Activity>) {
        if (FastClickUtil.isFastDoubleClick()) return
        // context here is the Hilt wrapper returned by the overridden getContext().
        startActivity(Intent(context, clz))
    }

    override fun onFirstLazyLoadData() {
        super.onFirstLazyLoadData()
        showUserInfo()
    }

    override fun onUserVisibleLazyLoadData() {
        super.onUserVisibleLazyLoadData()
        showUserInfo()
    }

    private fun showUserInfo() {
        // With no MMKV instance or no stored user, the header keeps its layout text, and the
        // unread check below still runs.
        DetectApp.mmkv?.decodeParcelable(KEY_USER_INFO, UserInfoResponse::class.java)?.let {
            // A null nickName falls back to userName; an empty one is shown as it is.
            mBinding.tvNickname.text = it.nickName ?: it.userName
            mBinding.tvPhone.text = it.phone
            mBinding.tvTag.text = it.tag
            // A null or empty tag hides the label entirely with GONE.
            mBinding.tvTag.visibility = if (it.tag.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        lifecycleScope.launch {
            // Errors are swallowed, leaving the badge unchanged. A count of 3 shows the badge; 0
            // hides it with INVISIBLE, which keeps its layout space.
            flow { emit(mMsgService.getNotReadMsgCount()) }.flowOn(Dispatchers.IO)
                .catch { }
                .collectLatest { mBinding.ivNotReadMe.visibility = if (it > 0) View.VISIBLE else View.INVISIBLE }
        }
    }
}
