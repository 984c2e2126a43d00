// Stand-in for the JPush Android SDK: a notification as handed to JPushMessageReceiver.
package cn.jpush.android.api;

public class NotificationMessage {
    /** The custom key/values of the notification, as a JSON object. */
    public String notificationExtras;
}
