/*
 * Shows a QR code image fetched from a URL and lets the user save it to the device's picture
 * store. startAc passes the URL under the "data" extra, and onCreate loads it through Glide into
 * the image view, keeping the decoded bitmap in mBitmap. The save button only works once that
 * bitmap has arrived, and it goes through a storage permission check before writing a JPEG through
 * MediaStore.
 */
package com.alneza.detect.ui.order

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.alneza.detect.R
import com.alneza.detect.base.BaseActivity
import com.alneza.detect.databinding.ActivityOrderQrCodeBinding
import com.alneza.detect.util.FastClickUtil
import com.alneza.detect.util.setTitleBar

/**
 * 二维码
 *
 */
class OrderQRCodeActivity : BaseActivity() {
    /**
     * Stays null until Glide delivers a bitmap, so until then the save button shows an error toast
     * instead of saving.
     */
    private var mBitmap: Bitmap? = null

    companion object {
        fun startAc(context: Context, qrUrl: String) {
            val intent = Intent(context, OrderQRCodeActivity::class.java)
            intent.putExtra("data",qrUrl)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string rather than null.
        val qrUrl = intent.getStringExtra("data") ?: ""
        val binding: ActivityOrderQrCodeBinding =
            ActivityOrderQrCodeBinding.inflate(layoutInflater)
        // The 180x180 override is scaled by sizeMultiplier 0.5, so Glide decodes about 90x90
        // pixels, and that smaller bitmap is also the one that gets saved.
        Glide.with(this).asBitmap().load(qrUrl).override(180, 180).centerCrop().sizeMultiplier(0.5f)
            .apply(
                RequestOptions().placeholder(R.drawable.picture_image_placeholder)
            ).into(object : BitmapImageViewTarget(binding.ivQrCode) {
                // Captures the bitmap for saving as well as for display; a null resource changes
                // neither.
                override fun setResource(resource: Bitmap?) {
                    resource?.let {
                        mBitmap = it
                        binding.ivQrCode.setImageBitmap(it)
                    }
                }
            })
        binding.btnSaveQrCode.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Ignores taps that come too quickly after the previous one.
                if (FastClickUtil.isFastDoubleClick()) return
                mBitmap?.let {
                    checkPermission(it)
                } ?: ToastUtils.showShort("二维码地址有误,请稍后重试!")
            }
        })
        setContentView(binding.root)
        setTitleBar(this, "电子报告", object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (FastClickUtil.isFastDoubleClick()) return
                finish()
            }
        })
    }

    /**
     * Saves at once if the permission is already held; otherwise it requests it and saves only
     * when it is granted.
     */
    private fun checkPermission(bm: Bitmap) {
        if (PermissionUtils.isGranted(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            saveBitmapPhoto(bm)
        } else {
            PermissionUtils.permission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE).callback(object : PermissionUtils.SimpleCallback{
                override fun onGranted() {
                    saveBitmapPhoto(bm)
                }

                override fun onDenied() {
                   ToastUtils.showShort("请同意相关权限后进行操作!")
                }

            }).request()
        }
    }

    private fun saveBitmapPhoto(bm: Bitmap) {
        val contentResolver = contentResolver
        val values = ContentValues()
        values.put(
            MediaStore.Images.Media.DISPLAY_NAME,
            "qr_code__" + System.currentTimeMillis()
        )
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        // Each save inserts a new entry named with the current millisecond time; a null uri skips
        // the write without any message.
        val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        uri?.let {uri1->
            contentResolver.openOutputStream(uri1).use { os ->
                bm.compress(Bitmap.CompressFormat.JPEG, 100, os)
                // This toast is shown inside use, whatever compress returns.
                ToastUtils.showShort("保存成功")
            }
        }
    }
}
