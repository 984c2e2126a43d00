// Stand-in for the JPush Android SDK: turns the push broadcasts (JPushInterface.ACTION_RECEIVE_MESSAGE,
// by kind) into the callbacks the app overrides.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only these two kinds reach a callback here and any other kind is dropped, whereas the
        // SDK also reports registration, connection and notification arrival.
        String kind = intent.getStringExtra(JPushInterface.EXTRA_KIND);
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(kind)) {
            NotificationMessage message = new NotificationMessage();
            message.notificationExtras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
            onNotifyMessageOpened(context, message);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(kind)) {
            CustomMessage message = new CustomMessage();
            message.message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
            message.extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
            onMessage(context, message);
        }
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }
}
