/*
 * Shows a bottom sheet that shares one web page to WeChat or closes on cancel. The friend button
 * passes 0 and the moments button passes 1 as the last share argument. The page details live only
 * in the fragment arguments and are read through getters on every access. onStart makes the sheet
 * full-width and non-cancelable each time it starts.
 */
package com.alneza.detect.widget

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.blankj.utilcode.util.ScreenUtils
import com.alneza.detect.R
import com.alneza.detect.util.FastClickUtil
import com.alneza.detect.util.WeChatShare

/**
 * The texts go into the arguments, which the fragment manager keeps, so the dialog it recreates
 * after a rotation or a process restore through the no-argument constructor shares the same page.
 * The context is the activity that shows the dialog.
 */
class ShareDialog() : DialogFragment() {

    /**
     * Title and desc default to empty; imageUrl may be null, and a null reads back as null.
     */
    constructor(
        mContext: Context,
        title: String = "",
        desc: String = "",
        imageUrl: String?,
        webpageUrl: String,
    ) : this() {
        arguments = bundleOf("title" to title, "desc" to desc, "imageUrl" to imageUrl, "webpageUrl" to webpageUrl)
    }

    private val mContext: Context get() = requireContext()
    /**
     * A missing key reads as an empty string, but requireArguments throws if the fragment has no
     * arguments at all.
     */
    private val title: String get() = requireArguments().getString("title").orEmpty()
    private val desc: String get() = requireArguments().getString("desc").orEmpty()
    private val imageUrl: String? get() = requireArguments().getString("imageUrl")
    private val webpageUrl: String get() = requireArguments().getString("webpageUrl").orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.dialog_transparent_bg)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_share_we_chat, container, false)
        //取消分享
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return
                }
                dismiss()
            }
        })
        //微信好友
        view.findViewById<TextView>(R.id.tv_wechat).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return
                }
                // The share runs before dismiss, while the fragment is still attached, because
                // mContext calls requireContext.
                WeChatShare.shareToWeChat(mContext,webpageUrl, title, desc, imageUrl, 0)
                dismiss()
            }
        })
        //朋友圈
        view.findViewById<TextView>(R.id.tv_circle).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return
                }
                // Same call as the friend button except for the last argument, 1 instead of 0.
                WeChatShare.shareToWeChat(mContext, webpageUrl, title, desc, imageUrl,  1)
                dismiss()
            }
        })
        return view
    }

    override fun onStart() {
        super.onStart()
        // 在Dialog显示时，设置为不可取消
        val dialog = dialog
        if (dialog != null) {
            // Back key and outside taps are ignored; only the three buttons close the sheet.
            isCancelable = false
            // 设置Dialog底部显示，宽度为屏幕宽度
            val height = activity?.resources?.getDimension(R.dimen.dp_225)?.toInt() ?: 225
            dialog.window?.attributes?.apply {
                gravity = Gravity.BOTTOM
                this.height = height
                // Multiplying by 1 leaves the full screen width unchanged.
                this.width = (ScreenUtils.getScreenWidth()) * 1
                dialog.window?.attributes = this
            }
        }
    }

    fun showDialog(activity: AppCompatActivity) {
        show(activity.supportFragmentManager, "share_dialog")
    }
}
