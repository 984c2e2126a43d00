/*
 * Declares suspend endpoints for the unread message count, the message list and marking a message
 * read.
 */
package com.alneza.detect.network

import com.alneza.detect.data.dataclass.MsgResponse
import com.alneza.detect.data.dataclass.request.MsgRequest
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Interface pour définir les endpoints de l'API 消息
 */
interface MsgService {

    @POST("msg/getMsgCount")
    suspend fun getNotReadMsgCount(): Int

    @POST("msg/getMsgListApp")
    suspend fun getMsgList(@Body msgRequest: MsgRequest): List<MsgResponse>

    /**
     * msgId goes in the URL query even though this is a POST, so the body is empty.
     */
    @POST("msg/readMsg")
    suspend fun readMsg(@Query("msgId") msgId: String): Int
}
