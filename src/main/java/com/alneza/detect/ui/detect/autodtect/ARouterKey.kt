package com.alneza.detect.ui.detect.autodtect

/**
 * Intent keys shared by the inspection step screens.
 */
object ARouterKey {
    const val DETECT_ORDER_ID = "detectOrderId"
}
