/*
 * Lets the user place a sticker over an image given by path or URL, paint mosaic strokes on it,
 * and return the edited picture as a saved JPEG path. Glide loads the image asynchronously, and
 * only when the bitmap arrives is the DoodleView built, the sticker added in onReady, and the
 * mosaic/texture toggles and delete button wired up. Confirming calls save, whose onSaved callback
 * writes the file, sets RESULT_OK with the path under "data" and finishes. A custom gesture
 * listener makes pinches resize the selected sticker instead of zooming the canvas.
 */
package com.alneza.detect.ui.detect

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.WindowManager

import cn.forward.androids.ScaleGestureDetectorApi27
import cn.hzw.doodle.DoodleBitmap
import cn.hzw.doodle.DoodleOnTouchGestureListener
import cn.hzw.doodle.DoodlePath
import cn.hzw.doodle.DoodlePen
import cn.hzw.doodle.DoodleShape
import cn.hzw.doodle.DoodleTouchDetector
import cn.hzw.doodle.DoodleView
import cn.hzw.doodle.IDoodleListener
import cn.hzw.doodle.core.IDoodle
import cn.hzw.doodle.core.IDoodleItem
import cn.hzw.doodle.core.IDoodleSelectableItem

import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.alneza.detect.R
import com.alneza.detect.base.BaseActivity
import com.alneza.detect.config.GlideApp
import com.alneza.detect.databinding.ActivityImageEditBinding
import com.alneza.detect.util.FastClickUtil
import com.alneza.detect.util.createImageFile

class ImageEditActivity : BaseActivity() {
    companion object {
        /**
         * The image string goes under the "data" extra, which onCreate reads as the Glide load
         * source; the result intent reuses the same key for the saved file path.
         */
        fun newIntent(context: Context, image: String): Intent =
            Intent(context, ImageEditActivity::class.java).apply { putExtra("data", image) }
    }

    private lateinit var mTouchGestureListener: DoodleOnTouchGestureListener
    private lateinit var mDoodleView: DoodleView
    /**
     * Created in onReady, after the DoodleView finishes its setup; onSaved and both toggle
     * handlers read it.
     */
    private lateinit var stickerItem: IDoodleSelectableItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        val binding = ActivityImageEditBinding.inflate(layoutInflater)
        binding.tvCancel.setOnClickListener { if (!FastClickUtil.isFastDoubleClick()) finish() }
        binding.tvEnsure.setOnClickListener {
            // The isInitialized check makes taps before the bitmap arrives do nothing, because the
            // view is only created in onResourceReady.
            if (!FastClickUtil.isFastDoubleClick() && ::mDoodleView.isInitialized) {
                mDoodleView.save()
            }
        }
        // The load is asynchronous, so setContentView below runs first and the layout shows an
        // empty sticker container until onResourceReady adds the view.
        GlideApp.with(this).asBitmap()
            .load(intent.getStringExtra("data"))
            .into(object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                    mDoodleView = DoodleView(this@ImageEditActivity, bitmap, object : IDoodleListener {
                        override fun onSaved(doodle: IDoodle, doodleBitmap: Bitmap, callback: Runnable) {
                            doodle.topItem(stickerItem as IDoodleItem)
                            val imageFile = createImageFile(this@ImageEditActivity)
                            // The file comes from createImageFile; its absolute path goes back to
                            // the caller under "data", and finish then closes the editor.
                            ImageUtils.save(doodleBitmap, imageFile, Bitmap.CompressFormat.JPEG)
                            setResult(Activity.RESULT_OK, Intent().apply {
                                putExtra("data", imageFile.absolutePath)
                            })
                            finish()
                        }

                        override fun onReady(doodle: IDoodle) {
                            // Builds the sticker from the flag_sticker mipmap, passing 200 as its
                            // size and (500, 500) as its position.
                            stickerItem = DoodleBitmap(
                                mDoodleView,
                                cn.forward.androids.utils.ImageUtils.getBitmapFromDrawable(getDrawable(R.mipmap.flag_sticker)), 200f,
                                500f,
                                500f
                            )
                            mDoodleView.addItem(stickerItem as IDoodleItem)
                            // Preselecting the sticker means drags move it and pinches resize it
                            // through onScale, matching texture mode, which starts checked.
                            mTouchGestureListener.setSelectedItem(stickerItem)
                            mDoodleView.refresh()
                        }
                    })
                    // Both selection callbacks are empty, so touching empty canvas creates no new
                    // item and selection changes come only from the toggles.
                    mTouchGestureListener = ScaleItemOnTouchGestureListener(mDoodleView, object : DoodleOnTouchGestureListener.ISelectionListener {
                        override fun onCreateSelectableItem(doodle: IDoodle, x: Float, y: Float) {

                        }

                        override fun onSelectedItem(
                            doodle: IDoodle,
                            selectableItem: IDoodleSelectableItem,
                            selected: Boolean
                        ) {

                        }
                    })
                    mDoodleView.setDefaultTouchDetector(DoodleTouchDetector(this@ImageEditActivity, mTouchGestureListener))
                    mDoodleView.setPen(DoodlePen.BITMAP)
                    binding.stickerView.addView(mDoodleView)
                    // Mosaic mode deselects the sticker so drags paint instead of moving it, then
                    // switches to the mosaic pen at level 50 with a freehand shape and a stroke
                    // size of 60.
                    binding.mosaic.setOnCheckedChangeListener { buttonView, isChecked ->
                        if (isChecked) {
                            binding.texture.isChecked = false
                            mTouchGestureListener.setSelectedItem(null)
                            mDoodleView.setPen(DoodlePen.MOSAIC)
                            mDoodleView.color = DoodlePath.getMosaicColor(mDoodleView, 50)
                            mDoodleView.setShape(DoodleShape.HAND_WRITE)
                            mDoodleView.setSize(60F)
                            if (mTouchGestureListener.selectedItem != null) {
                                mTouchGestureListener.selectedItem.color = mDoodleView.color.copy()
                            }
                            // Keeps the sticker drawn above the mosaic strokes that follow.
                            mDoodleView.topItem(stickerItem as IDoodleItem)
                            mDoodleView.refresh()
                        }
                    }
                    // Checked before its listener is attached, so this initial state does not run
                    // the texture branch.
                    binding.texture.isChecked = true
                    // Texture mode unchecks mosaic, reselects the sticker and copies its color and
                    // size into the view so the bitmap pen matches it.
                    binding.texture.setOnCheckedChangeListener { buttonView, isChecked ->
                        if (isChecked) {
                            binding.mosaic.isChecked = false
                            mTouchGestureListener.setSelectedItem(stickerItem as IDoodleSelectableItem)
                            mDoodleView.setPen(DoodlePen.BITMAP)
                            mDoodleView.color = stickerItem.color
                            mDoodleView.size = stickerItem.size
                            mDoodleView.topItem(stickerItem as IDoodleItem)
                            mDoodleView.refresh()
                        }
                    }
                    binding.tvDeleteMosaic.setOnClickListener {
                        if (!FastClickUtil.isFastDoubleClick()) {
                            // Removes every item whose pen is not BITMAP, which clears mosaic
                            // strokes and keeps the sticker.
                            mDoodleView.allItem.forEach { it ->
                                if (it.pen != DoodlePen.BITMAP) {
                                    mDoodleView.removeItem(it)
                                }
                            }
                        }
                    }
                }
            })
        setContentView(binding.root)
    }


    // Pinch gestures resize the selected item instead of zooming the canvas
    private class ScaleItemOnTouchGestureListener(
        doodle: DoodleView,
        listener: DoodleOnTouchGestureListener.ISelectionListener
    ) : DoodleOnTouchGestureListener(
        doodle,
        listener
    ) {
        /**
         * Multiplies the selected item's size by the scale factor on each scale event: a size of
         * 200 and a factor of 1.1 give 220. Returning true consumes the event. With nothing
         * selected, as in mosaic mode, the default canvas zoom applies.
         */
        override fun onScale(detector: ScaleGestureDetectorApi27): Boolean {
            if (selectedItem != null) {
                (selectedItem as IDoodleItem).size = (selectedItem as IDoodleItem).size * detector.scaleFactor
                return true
            }
            return super.onScale(detector)
        }
    }
}
