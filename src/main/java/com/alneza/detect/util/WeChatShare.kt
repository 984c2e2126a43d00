/*
 * Builds a WeChat web-page message and sends it through the WeChat open SDK, loading an optional
 * thumbnail with Glide first. The send lambda is the only place a request is sent. It runs at once
 * when no image URL is given, or from the Glide target once the bitmap is ready or the load has
 * failed. A failed image therefore still sends the page, just without a thumbnail. When WeChat is
 * not installed, a toast is shown and nothing is sent.
 */
package com.alneza.detect.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.alneza.detect.R
import com.alneza.detect.config.WE_CHAT_APP_ID
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Shares a web page to WeChat: scene 0 a chat, 1 the timeline. The picture, when given, becomes
 * the thumbnail.
 */
object WeChatShare {

    private const val THUMB_SIZE = 150

    fun shareToWeChat(context: Context, webpageUrl: String, title: String, desc: String, imageUrl: String?, scene: Int) {
        val api = WXAPIFactory.createWXAPI(context, WE_CHAT_APP_ID, true)
        api.registerApp(WE_CHAT_APP_ID)
        if (!api.isWXAppInstalled) {
            ToastUtils.showShort(R.string.tip_we_chat_not_installed)
            return
        }
        val message = WXMediaMessage(WXWebpageObject().apply { this.webpageUrl = webpageUrl }).apply {
            this.title = title
            description = desc
        }
        val send = { thumb: Bitmap? ->
            thumb?.let { message.setThumbImage(it) }
            api.sendReq(SendMessageToWX.Req().apply {
                // The current time in the transaction tag tells each request apart.
                transaction = "webpage" + System.currentTimeMillis()
                this.message = message
                // Only scene 1 chooses the timeline. 0 and any other value send to a chat.
                this.scene = if (scene == 1) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
            })
        }
        if (imageUrl.isNullOrEmpty()) {
            send(null)
            return
        }
        // The image is requested at 150 by 150 pixels before it becomes the thumbnail.
        Glide.with(context).asBitmap().load(imageUrl).override(THUMB_SIZE, THUMB_SIZE)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    send(resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    send(null)
                }

                // The bitmap is handed on at once and not held, so there is nothing to release
                // when the load is cleared.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }
}
