/*
 * Stand-in for the other apps of the device, which this host lacks: a browser (http and https
 * links), a map (geo: places) and a dialer (tel: numbers), known to the package manager by the
 * intent filters such apps declare, so that the app's own checks (resolveActivity) find one and
 * its intents to them can be followed; none of them draws anything. The start calls
 * [addUsualApps]; the web engine below plays every page a web view loads to its end.
 */
package com.alneza.detect.stub.device

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.webkit.WebView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView

fun addUsualApps() {
    app("com.android.browser", IntentFilter(Intent.ACTION_VIEW).apply {
        addCategory(Intent.CATEGORY_BROWSABLE)
        addDataScheme("http")
        addDataScheme("https")
    })
    app("com.android.maps", IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("geo") })
    app("com.android.dialer", IntentFilter(Intent.ACTION_DIAL).apply { addDataScheme("tel") })
}

private fun app(packageName: String, filter: IntentFilter) {
    val packageManager = shadowOf(RuntimeEnvironment.getApplication().packageManager)
    val main = ComponentName(packageName, "$packageName.Main")
    packageManager.addActivityIfNotPresent(main)
    packageManager.addIntentFilterForActivity(main, filter.apply { addCategory(Intent.CATEGORY_DEFAULT) })
}

/**
 * The web engine's part (registered in robolectric.properties): each page a web view loads
 * starts, progresses to 100 and finishes, as the page's clients are told on a real device.
 */
@Implements(WebView::class)
class ShadowWebEngine : ShadowWebView() {
    @Implementation
    override fun loadUrl(url: String?, additionalHttpHeaders: Map<String, String>?) {
        performSuccessfulPageLoadClientCallbacks()
        super.loadUrl(url, additionalHttpHeaders)
    }
}
