/*
 * Shows a web page in an X5WebView and adds native controls around it, all driven by the Intent
 * extras that newIntent packs. onCreate sets up the window and layout, then init checks the URL
 * and wires up sharing, the progress bar, the navigation clients, the JavaScript bridge and the
 * back button. Each time a page reports full progress, the report and certificate download area is
 * set up, and on agreement pages a single countdown enables the agree button.
 * mDownloadCertificateUrl is filled by a background request and read on click, and onDestroy
 * releases both the web view and the timer.
 */
package com.alneza.detect.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.etop.utils.StatusBarUtil
import com.google.android.material.button.MaterialButton
import com.alneza.detect.R
import com.alneza.detect.network.OrderService
import com.alneza.detect.ui.mine.FeedbackActivity
import com.alneza.detect.util.FastClickUtil
import com.alneza.detect.util.handleCatch
import com.alneza.detect.util.startActivity
import com.alneza.detect.widget.ShareDialog
import com.alneza.detect.widget.X5WebView
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * 描述:webview容器
 */
@AndroidEntryPoint
class BrowserActivity : Hilt_BrowserActivity() {
    private var mUrlStartNum = 0
    private var mCurrentUrl = mUrlStartNum

    /**
     * Hilt injects this during super.onCreate. It is used only to fetch the quality certificate
     * URL.
     */
    @Inject
    lateinit var orderService: OrderService

    private var mAgreeButton: MaterialButton? = null

    /**
     * Assigned only when the countdown starts. The isInitialized checks in the progress callback
     * and in recyclerCountDownTimer depend on that, so one timer is created at most and cancel is
     * only called on a real timer.
     */
    private lateinit var mCountDownTimer: CountDownTimer
    private var mPageLoadingProgressBar: ProgressBar? = null

    /**
     * Stays empty until the certificate request returns. A tap before then reaches
     * downloadFileByUrl with an empty string, which does nothing.
     */
    private var mDownloadCertificateUrl = ""

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //设置半透明
        window.setFormat(PixelFormat.TRANSLUCENT)

        // If the SDK string does not parse as an Int, the exception is swallowed and the activity
        // goes on without the hardware-acceleration flag.
        try {
            val currentApiVersion = Build.VERSION.SDK
            if (currentApiVersion.toInt() >= 11) {
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                )
            }
        } catch (ignored: Exception) {
        }

        // The layout must be in place before init, because init looks up every view by id.
        setContentView(R.layout.activity_webview)
        init()

        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            if (FastClickUtil.isFastDoubleClick()) {
                return@setOnClickListener
            }
            finish()
        }
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun init() {
        // A missing or empty URL closes the screen. onCreate still runs the close button and title
        // lines afterwards, which is fine because the layout is already set.
        val url = intent.getStringExtra("mUrl")
        if (url == null || url.isEmpty()) {
            finish()
            return
        }

        if (intent.getBooleanExtra("isShare", false)) {
            findViewById<ImageView>(R.id.iv_share).apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    if (FastClickUtil.isFastDoubleClick()) {
                        return@setOnClickListener
                    }
                    // Title falls back to "报告分享" when carModel is absent. With grade "A", the body
                    // reads "车辆评级:A", a newline, then the detection-date line. The loaded URL is
                    // what gets shared.
                    ShareDialog(
                        this@BrowserActivity,
                        intent.getStringExtra("carModel") ?: "报告分享",
                        "车辆评级:" + intent.getStringExtra("detectOrderGrade") + "\n检测日期:" + intent.getStringExtra("startDetectTime"),
                        intent.getStringExtra("firstPhoto"),
                        url
                    ).showDialog(this@BrowserActivity)
                }
            }
        }

        mAgreeButton = findViewById(R.id.btn_agree_protocol)
        StatusBarUtil.setColorNoTranslucent(this, Color.parseColor("#FF7808"))

        //初始化进度条
        initProgressBar()

        val x5WebView = findViewById<X5WebView>(R.id.wb_x5)
        x5WebView.loadUrl(url)

        x5WebView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(webView: WebView?, newProgress: Int) {
                super.onProgressChanged(webView, newProgress)
                // Progress runs 0 to 100, matching the bar's max set in initProgressBar.
                mPageLoadingProgressBar?.progress = newProgress
                if (newProgress == PROGRESS_MAX) {
                    mPageLoadingProgressBar?.visibility = View.GONE
                    handleDownloadReportUI()
                    // 协议页面加载完成后开始同意按钮倒计时
                    if (intent.getBooleanExtra("isAgreeProtocol", false) && !::mCountDownTimer.isInitialized) {
                        // The button is shown greyed out and disabled for the whole countdown, and
                        // startCountdown enables it at the end.
                        mAgreeButton?.let { it.visibility = View.VISIBLE; changeBtnBg(false, it) }
                        startCountdown()
                    }
                } else {
                    mPageLoadingProgressBar?.visibility = View.VISIBLE
                }
            }
        }
        // Every link opens in this same view instead of an outside app. Returning true marks the
        // navigation as handled here.
        x5WebView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                view?.loadUrl(url)
                return true
            }
        }

        // Page scripts can reach feedBack and callCustomerService through the object named
        // "guanghui". Only methods marked @JavascriptInterface are exposed.
        x5WebView.addJavascriptInterface(this, "guanghui")

        // Back walks the web history first and closes the activity only when no earlier page
        // remains.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            if (FastClickUtil.isFastDoubleClick()) {
                return@setOnClickListener
            }
            if (x5WebView.canGoBack()) {
                x5WebView.goBack()
            } else {
                finish()
            }
        }
    }

    /**
     * 倒计时
     */
    private fun startCountdown() {
        // Runs for 5000 ms with a 1000 ms tick. A tick at about 4990 ms left rounds 4.99 to "5",
        // and one at about 3995 ms shows "4". onFinish then sets the text to "同意" and enables the
        // button.
        mCountDownTimer = object : CountDownTimer(COUNTDOWN_SECOND, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                mAgreeButton?.let {
                    it.text = String.format(
                        getString(R.string.format_agree_protocol),
                        Math.round(millisUntilFinished / 1000.0).toString()
                    )
                }
            }

            override fun onFinish() {
                mAgreeButton?.let {
                    it.text = "同意"
                    changeBtnBg(true, it)
                }
            }
        }.start()
    }

    /**
     * true makes the button clickable and enabled with the orange tint. false disables it and
     * turns it grey.
     */
    private fun changeBtnBg(aBoolean: Boolean, btnAgree: MaterialButton) {
        btnAgree.isClickable = aBoolean
        btnAgree.isEnabled = aBoolean
        btnAgree.backgroundTintList = if (!aBoolean) {
            ColorStateList.valueOf(Color.parseColor("#ff999999"))
        } else {
            ColorStateList.valueOf(Color.parseColor("#FF7808"))
        }
    }

    /**
     * 处理下载报告相关的UI
     */
    private fun handleDownloadReportUI() {
        // -1 is the default from newIntent and means no report UI. Any other value except
        // BROWSER_TYPE_DETECT_ORDER_DETAILS also leaves the panel hidden.
        val browserType = intent.getIntExtra("browserType", -1)
        if (browserType == -1) {
            return
        }

        val flPreviewReport = findViewById<FrameLayout>(R.id.fl_preview_report)
        if (browserType == BROWSER_TYPE_DETECT_ORDER_DETAILS) {
            flPreviewReport.visibility = View.VISIBLE
            //下载报告
            val cvDownloadReport = findViewById<CardView>(R.id.cv_download_report)
            cvDownloadReport.setOnClickListener {
                if (FastClickUtil.isFastDoubleClick()) {
                    return@setOnClickListener
                }

                // A missing report URL becomes "", so downloadFileByUrl ignores the tap.
                downloadFileByUrl(this.intent.getStringExtra("downloadReportUrl") ?: "")
            }
            //下载证书
            val tvDownloadCertificate = findViewById<TextView>(R.id.tv_download_certificate)
            // The list match is exact. "A" or "b" shows the certificate link, while "D", "AB" or
            // "" hides it.
            val orderGrade = this.intent.getStringExtra("detectOrderGrade") ?: ""
            // 等级在A\B\C之间才展示质量证书
            if (listOf("A", "B", "C", "a", "b", "c").contains(orderGrade)) {
                // The request runs on Dispatchers.IO inside lifecycleScope, so it is tied to this
                // activity's lifecycle. Only reportUrl from the result is kept.
                lifecycleScope.launch {
                    flow { emit(orderService.getCertificateUrl(intent.getStringExtra("detectOrderId") ?: "")) }
                        .flowOn(Dispatchers.IO).handleCatch().collectLatest { mDownloadCertificateUrl = it.reportUrl }
                }
                tvDownloadCertificate.setOnClickListener {
                    if (FastClickUtil.isFastDoubleClick()) {
                        return@setOnClickListener
                    }
                    downloadFileByUrl(mDownloadCertificateUrl)
                }
            } else {
                tvDownloadCertificate.visibility = View.GONE
            }
        }
    }

    /**
     * 使用浏览器, 访问指定url地址
     */
    private fun downloadFileByUrl(fileUrl: String) {
        // An empty URL is ignored without any message to the user.
        if (fileUrl.isNotEmpty()) {
            val intent = Intent()
            intent.action = "android.intent.action.VIEW"
            intent.data = Uri.parse(fileUrl)
            // If nothing can open the URL, a toast appears. Otherwise a chooser with the "please
            // select browser" title lets the user pick an app.
            if (intent.resolveActivity(this.packageManager) != null) {
                startActivity(Intent.createChooser(intent, getString(R.string.please_select_browser)))
            } else {
                ToastUtils.showShort(R.string.link_error_or_no_browser)
            }
        }
    }

    @JavascriptInterface
    fun feedBack() {
        // Called from page script through the "guanghui" bridge to open the feedback screen.
        startActivity(FeedbackActivity::class.java)
    }

    @SuppressLint("IntentReset")
    @JavascriptInterface
    fun callCustomerService() {
        // ACTION_DIAL only opens the dialer with the number filled in. The user still has to start
        // the call, so no call permission is used.
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:01000000000")
        startActivity(intent)
    }

    /**
     * The web view is destroyed and the timer cancelled before super.onDestroy, so no tick can
     * update the button after teardown.
     */
    override fun onDestroy() {
        if (findViewById<X5WebView>(R.id.wb_x5) != null) {
            findViewById<X5WebView>(R.id.wb_x5).destroy()
        }
        recyclerCountDownTimer()
        super.onDestroy()
    }

    private fun recyclerCountDownTimer() {
        if (::mCountDownTimer.isInitialized) {
            mCountDownTimer.cancel()
        }
    }

    private fun initProgressBar() {
        // The bar's max is set to PROGRESS_MAX so the value-100 check in onProgressChanged lines
        // up with a full bar.
        mPageLoadingProgressBar = (findViewById<View>(R.id.progressBar1) as ProgressBar).apply {
            max = PROGRESS_MAX
            progressDrawable = resources.getDrawable(R.drawable.color_progressbar)
        }
    }

    companion object {

        /**
         * Public so callers can pass it as the browserType argument of newIntent and get the
         * download panel.
         */
        const val BROWSER_TYPE_DETECT_ORDER_DETAILS = 1

        /**
         * This value is in milliseconds: 5000 ms gives five one-second ticks.
         */
        private const val COUNTDOWN_SECOND = 5000L
        private const val PROGRESS_MAX = 100

        /**
         *
         * @param browserType 类型
         * @param downloadReportUrl 下载报告地址
         */
        fun newIntent(
            context: Context?,
            title: String,
            url: String?,
            isShare: Boolean = false,
            isAgreeProtocol: Boolean = false,
            detectOrderId: String = "",
            detectOrderGrade: String = "",
            downloadReportUrl: String = "",
            browserType: Int = -1,
            carModel: String = "",
            startDetectTime: String = "",
            firstPhoto: String = ""
        ): Intent {
            // Each key here must match the key read back in init, handleDownloadReportUI or
            // onCreate. A renamed key would silently fall back to the reader's default.
            val intent = Intent(context, BrowserActivity::class.java)
            intent.putExtra("mUrl", url)
            intent.putExtra("title", title)
            intent.putExtra("isShare", isShare)
            intent.putExtra("browserType", browserType)
            intent.putExtra("isAgreeProtocol", isAgreeProtocol)
            intent.putExtra("detectOrderId", detectOrderId)
            intent.putExtra("detectOrderGrade", detectOrderGrade)
            intent.putExtra("downloadReportUrl", downloadReportUrl)
            intent.putExtra("carModel", carModel)
            intent.putExtra("startDetectTime", startDetectTime)
            intent.putExtra("firstPhoto", firstPhoto)
            return intent
        }
    }


}
