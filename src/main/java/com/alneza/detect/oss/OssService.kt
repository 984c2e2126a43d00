/*
 * Uploads images and videos to OSS storage using credentials fetched from an STS server URL. The
 * client is built once at construction time. An image upload first compresses the file in place on
 * a GlobalScope coroutine, then stores it in the "gh-detect" bucket under a date-based key. A
 * video is sent as a multipart upload without compression. Results come back through callback
 * fields that must be set before an upload starts, because each upload reads whichever callback is
 * set at that moment.
 */
package com.alneza.detect.oss

import android.content.Context

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest
import com.alibaba.sdk.android.oss.model.OSSRequest
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.alneza.detect.R
import com.blankj.utilcode.util.FileUtils

import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.default
import id.zelory.compressor.constraint.destination

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class OssService(private val context: Context) {

    /**
     * Created in init, so every upload from this instance shares one client and its connection
     * limits.
     */
    var mOss: OSS

    /**
     * Private, and set only through the two setmOssCompletedCallback overloads.
     */
    private var mOssCompletedCallback: OSSCompletedCallback<PutObjectRequest, PutObjectResult>? = null
    /**
     * Its setter is private, so it can only be assigned inside this class.
     */
    var mOssProgressCallback: OSSProgressCallback<PutObjectRequest>? = null
        private set

    /**
     * Used only by asyncPutVideo; callers assign it directly.
     */
    var mOssVideoCompletedCallback: OSSCompletedCallback<MultipartUploadRequest<*>, CompleteMultipartUploadResult>? = null

    init {
        // The credentials provider asks the STS URL from resources for temporary credentials, so
        // no fixed keys are kept in the app.
        val credentials = OSSAuthCredentialsProvider(context.getString(R.string.sts_server_url))
        val conf: ClientConfiguration = ClientConfiguration()
        conf.connectionTimeout = 15 * 1000 // 连接超时时间
        conf.socketTimeout = 15 * 1000 // socket超时
        conf.maxConcurrentRequest = 5 // 最大并发请求数
        conf.maxErrorRetry = 2 // 失败后最大重试次数
        mOss = OSSClient(context, context.getString(R.string.oss_endpoint), credentials, conf)
    }

    /**
     * Passing null removes the callback, and uploads started after that report no result.
     */
    fun setmOssCompletedCallback(mOssCompletedCallback: OSSCompletedCallback<PutObjectRequest, PutObjectResult>?) {
        this.mOssCompletedCallback = mOssCompletedCallback
    }

    /**
     * Adapts the simple OSSCallback interface. On success it passes the object key. On failure it
     * passes the service error code if there is one, otherwise the client exception message, which
     * may be null.
     */
    fun setmOssCompletedCallback(callback: OSSCallback) {
        setmOssCompletedCallback(object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) = callback.onSuccessListener(request.objectKey)
            override fun onFailure(request: PutObjectRequest, clientException: ClientException?, serviceException: ServiceException?) =
                callback.onFailure(serviceException?.errorCode ?: clientException?.message)
        })
    }

    /** Upload outcome with the object key of the stored file. */
    interface OSSCallback {
        fun onFailure(errorCode: String?)
        fun onSuccessListener(path: String)
    }

    // Compresses the image in place, then uploads it
    fun asyncPutImage(localFile: File) {
        // No dispatcher is given, so the coroutine runs on Dispatchers.Default and is not tied to
        // any screen lifecycle.
        GlobalScope.launch {
            val file = try {
                // Setting the destination to the source file overwrites the original image with
                // the compressed one. The limits are 1600 wide by 900 high.
                Compressor.compress(context, localFile) {
                    default(1600, 900)
                    destination(localFile)
                }
            } catch (e: Exception) {
                // When compression fails, the original file is never uploaded. This request exists
                // only so the failure callback gets a request carrying the key that would have
                // been used, along with the exception wrapped as a ClientException.
                val failed = PutObjectRequest("gh-detect", getSaveObject(localFile), localFile.absolutePath)
                mOssCompletedCallback?.onFailure(failed, ClientException(e), null)
                return@launch
            }
            // Because the compressed file keeps the original name, the key is the same as the one
            // built in the failure path.
            val objectName = getSaveObject(file)
            val put = PutObjectRequest("gh-detect", objectName, file.absolutePath)
            // 非阻塞调用的设置
            // 可以设置上传进度回调
            put.setCRC64(OSSRequest.CRC64Config.YES)
            if (mOssProgressCallback != null) {
                put.progressCallback = mOssProgressCallback
            }
            // Returns without waiting, and the outcome arrives later through the completed
            // callback.
            mOss.asyncPutObject(put, mOssCompletedCallback)
        }

    }

    /**
     * Runs on the caller's thread and does not compress. It still uses getSaveObject, so videos
     * are also stored under the "image/" prefix.
     */
    fun asyncPutVideo(localFile: File) {
        val objectName = getSaveObject(localFile)
        val put: MultipartUploadRequest<*> =
            MultipartUploadRequest<MultipartUploadRequest<*>>("gh-detect", objectName, localFile.absolutePath)
        put.setCRC64(OSSRequest.CRC64Config.YES)
        mOss.asyncMultipartUpload(
            put,
            mOssVideoCompletedCallback
        )
    }


    /**
     * Builds the object key from the current date and the file name. For a file named photo.jpg
     * this gives image/, then the year, zero-padded month and day separated by slashes, then
     * photo.jpg. The same name uploaded twice on one day gets the same key.
     */
    private fun getSaveObject(file: File): String {
        val sdf = SimpleDateFormat("yyyy/MM/dd/")
        val cl = Calendar.getInstance()
        return "image/" + sdf.format(cl.time) + FileUtils.getFileNameNoExtension(file) + "." + FileUtils.getFileExtension(
            file
        )
    }
}
