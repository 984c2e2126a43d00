/*
 * Routes taps on JPush notifications to screens. When a notification is opened, the top Activity
 * is looked up first; if there is none, only the home Activity starts and the payload is ignored.
 * Otherwise the extras JSON is parsed into a JPushEntity, whose msgType picks a group of targets
 * and whose goWhere picks the screen within it. Custom messages go only to the superclass.
 */
package com.alneza.detect.service

import android.app.Activity
import android.content.Context
import android.content.Intent

import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.alneza.detect.DetectApp
import com.alneza.detect.data.dataclass.JPushEntity
import com.alneza.detect.ui.detect.DetectSearchActivity
import com.alneza.detect.ui.main.MainActivity
import com.alneza.detect.ui.order.OrderInfoActivity
import com.alneza.detect.ui.order.OrderListActivity

import timber.log.Timber

class PushMessageReceiver : JPushMessageReceiver() {
    override fun onMessage(context: Context, customMessage: CustomMessage) {
        super.onMessage(context, customMessage)
    }

    override fun onNotifyMessageOpened(
        context: Context,
        notificationMessage: NotificationMessage?,
    ) {
        super.onNotifyMessageOpened(context, notificationMessage)
        // Stays null when the lookup throws, so a failed lookup takes the same home-screen path as
        // having no Activity.
        var ac: Activity? = null
        try {
            ac = ActivityUtils.getTopActivity()
        } catch (e: java.lang.NullPointerException) {
            // 取不到栈顶Activity时按无Activity处理
        }

        // With no top Activity only the home screen is launched; with an Activity but a null
        // notificationMessage, neither branch runs and nothing opens.
        if (ac == null) {
            ActivityUtils.startHomeActivity()
        } else if (notificationMessage != null) {
            //检查人员端1/客户端2：JPush推送list。 Map自定义推送内容，用来决定跳转页面
            val extraMsg = notificationMessage.notificationExtras

            Timber.tag("lazy").e(extraMsg)
            val groupListBean = GsonUtils.fromJson(extraMsg, JPushEntity::class.java)
            // Unlisted msgType or goWhere values reach empty else branches and open nothing.
            when (groupListBean.msgType) {
                1 -> {
                    when (groupListBean.goWhere) {
                        4 -> {
                            ActivityUtils.startActivity(DetectSearchActivity::class.java)
                        }
                        6 -> {
                            ActivityUtils.startActivity(
                                Intent(
                                    context,
                                    OrderListActivity::class.java
                                ).putExtras(OrderListActivity.intentBundle("5"))
                            )
                        }
                        7 -> {
                            // A null busId is passed on as an empty string.
                            ActivityUtils.startActivity(
                                OrderInfoActivity.newIntent(
                                    context,
                                    groupListBean.busId ?: "",
                                    "4"//检测结果
                                )
                            )
                        }
                        else -> {}
                    }
                }
                //商户端 2：JPush推送list.   Map自定义推送内容，用来决定跳转页面
                2 -> {
                    // A null goWhere stays null here and matches neither value, so nothing opens;
                    // 1 and 2 lead to the same screen.
                    when (groupListBean.goWhere?.toInt()) {
                        1, 2 -> {
                            // The flag is written before MainActivity starts; if DetectApp.mmkv is
                            // null the safe call skips the write but the Activity still opens.
                            DetectApp.mmkv?.encode("from_notification", true)
                            val intent = Intent()
                            intent.setClass(ac, MainActivity::class.java)
                            // CLEAR_TOP finishes any Activities above an existing MainActivity in
                            // the task, cutting the back stack back to it.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            ActivityUtils.startActivity(intent)
                        }
                    }
                }
                else -> {}
            }
        }
    }

}
