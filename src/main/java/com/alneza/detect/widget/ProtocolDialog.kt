/*
 * Shows an agreement dialog at the bottom of the screen. The back key and outside taps do not
 * close it, so the user must answer with one of two buttons. onCreateView joins five string pieces
 * into one text, turns the two bracketed titles into blue links that open an in-app browser page,
 * and wires the buttons: agree dismisses and then runs the constructor's callback, while exit
 * finishes every activity. onStart sets the window's gravity and size each time the dialog starts.
 */
package com.alneza.detect.widget

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.fragment.app.DialogFragment
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.alneza.detect.R
import com.alneza.detect.ui.BrowserActivity
import com.alneza.detect.util.FastClickUtil

//隐私协议dialog
class ProtocolDialog( private val agreeListener: () -> Unit = {}) : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The copy that the fragment manager recreates after a rotation, through the no-argument
        // constructor, has lost the listener: it closes, and SplashActivity shows a new one.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        // setStyle only takes effect if it runs before the dialog is built, which happens after
        // onCreate; STYLE_NO_FRAME drops the default frame around the layout.
        setStyle(STYLE_NO_FRAME, R.style.dialog_transparent_bg)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_protocol, container, false)

        // 定义协议相关字符串
        val protocolPrefix = "请您仔细阅读完整版"
        val userAgreement = "《用户协议》"
        val conjunction = "和"
        val privacyPolicy = "《隐私政策》"
        val protocolSuffix = "，点击“同意”即代表您已阅读并同意全部条款，橙之检APP将严格按照上述《用户协议》和《隐私政策》向您提供服务。如点击“不同意”，您可能无法使用我们的服务和产品。"

        // 拼接完整文本
        val fullText = protocolPrefix + userAgreement + conjunction + privacyPolicy + protocolSuffix
        val spannableString = SpannableString(fullText)

        // 计算各协议子字符串的起始索引
        val userAgreementStartIndex = protocolPrefix.length
        // The indices follow from the piece lengths: the prefix has 9 characters and each
        // bracketed title 6. So the user agreement spans 9 to 15 and, after the one-character
        // conjunction, the privacy policy spans 16 to 22; they stay right only while the pieces
        // keep this order.
        val userAgreementEndIndex = userAgreementStartIndex + userAgreement.length
        val privacyPolicyStartIndex = userAgreementEndIndex + conjunction.length
        val privacyPolicyEndIndex = privacyPolicyStartIndex + privacyPolicy.length

        // 定义《用户协议》的点击事件
        val userAgreementClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // 处理点击《用户协议》的逻辑
                val url = "https://m.agreement-site.example/check/orange-service-agreement"
                // The browser is started from the fragment, so a tap only works while the fragment
                // is attached.
                startActivity(BrowserActivity.newIntent(view.context, "用户协议", url))
            }
        }

        // 定义隐私政策》的点击事件
        val privacyPolicyClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // 处理点击《隐私政策》的逻辑
                val url = "https://m.agreement-site.example/check/orange-privacy-policy"
                startActivity(BrowserActivity.newIntent(view.context, "隐私政策", url))
            }
        }

        // 应用点击事件到相应位置
        spannableString.setSpan(userAgreementClickableSpan, userAgreementStartIndex, userAgreementEndIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        spannableString.setSpan(privacyPolicyClickableSpan, privacyPolicyStartIndex, privacyPolicyEndIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        // 设置文字颜色
        val userAgreementColorSpan = ForegroundColorSpan(Color.parseColor("#02A7F0"))
        val privacyPolicyColorSpan = ForegroundColorSpan(Color.parseColor("#02A7F0"))
        spannableString.setSpan(userAgreementColorSpan, userAgreementStartIndex, userAgreementEndIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        spannableString.setSpan(privacyPolicyColorSpan, privacyPolicyStartIndex, privacyPolicyEndIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        // 获取TextView并设置文本
        val tvProtocol = view.findViewById<TextView>(R.id.tv_3)
        tvProtocol.text = spannableString
        // Without LinkMovementMethod the TextView passes no taps to the ClickableSpans.
        tvProtocol.movementMethod = LinkMovementMethod.getInstance()

        // 其他点击事件
        view.findViewById<ImageFilterView>(R.id.btn_agree_protocol).setOnClickListener(object : View.OnClickListener {
            // Copied once when this click listener is built, so every later click calls the
            // function this dialog instance was constructed with.
            private val agreeListener = this@ProtocolDialog.agreeListener // 捕获 agreeListener
            override fun onClick(v: View) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return
                }
                // Dismissal is requested before the callback runs, so anything the callback shows
                // appears while this dialog is already being removed.
                dismiss()
                agreeListener()
            }
        })

        view.findViewById<TextView>(R.id.tv_exit_app).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return
                }
                // Exit finishes all activities without dismissing first and without calling the
                // agree callback.
                ActivityUtils.finishAllActivities()
            }
        })

        return view
    }


    override fun onStart() {
        super.onStart()
        // 在Dialog显示时，设置为不可取消
        val dialog = dialog
        if (dialog != null) {
            // With cancelable false, only the two buttons can end the dialog.
            isCancelable = false
            // 设置Dialog底部显示，宽度为屏幕宽度的97%
            val width = activity?.resources?.getDimension(R.dimen.dp_500)?.toInt() ?: 500
            dialog.window?.attributes?.apply {
                gravity = Gravity.BOTTOM
                height=width
                // On a 1080-pixel-wide screen this gives 1047.6, truncated to 1047.
                this.width = (ScreenUtils.getScreenWidth() * 0.97).toInt()
                // Assigning the attributes back is what makes the window apply the new gravity and
                // size.
                dialog.window?.attributes = this
            }
        }
    }

    fun showDialog(activity: AppCompatActivity) {
        show(activity.supportFragmentManager, "protocol_dialog")
    }
}
