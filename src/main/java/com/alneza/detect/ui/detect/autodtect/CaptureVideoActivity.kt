package com.alneza.detect.ui.detect.autodtect

import android.content.Context
import android.content.Intent

/**
 * The check-item video: the same recorder as VideoActivity, returning "data" (object key) and "local" (path).
 */
class CaptureVideoActivity : VideoActivity() {
    companion object {
        fun newIntent(context: Context): Intent = Intent(context, CaptureVideoActivity::class.java)
    }
}
