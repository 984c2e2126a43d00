/*
 * Stand-in for the UMeng analytics SDK's UMConfigure (com.umeng.umsdk:common). The served SDK's classes carry no
 * stack-map frames and fail verification under Robolectric; analytics has no host here, so this keeps the calls
 * the app makes and only records its settings.
 */
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    private static boolean logEnabled;
    private static String appKey;

    private UMConfigure() {
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        appKey = appkey;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
