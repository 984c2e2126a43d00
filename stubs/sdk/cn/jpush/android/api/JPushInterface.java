// Stand-in for the JPush Android SDK (not served by any registry). No push host is rebuilt here:
// init/alias calls are recorded only; pushes reach the app's JPushMessageReceiver as broadcasts of
// ACTION_RECEIVE_MESSAGE (the action its manifest entry declares), the kind of push in EXTRA_KIND.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_KIND = "cn.jpush.android.KIND";
    /** Kinds of push: a custom message, a notification the user tapped. */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static boolean debugMode;
    private static Context appContext;
    private static String alias;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }
}
