/*
 * Measures a SurfaceView so it keeps a fixed aspect ratio, growing one side past the offered size
 * rather than shrinking the other.
 */
package com.alneza.detect.widget

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView
import kotlin.math.roundToInt

/**
 * SurfaceView that keeps the aspect ratio set by setAspectRatio (the recorder's preview).
 */
class AutoFitSurfaceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : SurfaceView(context, attrs, defStyle) {

    private var aspectRatio = 0f

    fun setAspectRatio(width: Int, height: Int) {
        aspectRatio = width.toFloat() / height.toFloat()
        // Also fixes the surface buffer at this size, apart from the view's measured size.
        holder.setFixedSize(width, height)
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        if (aspectRatio == 0f || width == 0 || height == 0) {
            setMeasuredDimension(width, height)
        } else if (width < height * aspectRatio) {
            // E.g. ratio 16/9 with 1080×1920 offered: 1080 is less than 1920 × 1.78, so the width
            // becomes 3413 and the height stays 1920.
            setMeasuredDimension((height * aspectRatio).roundToInt(), height)
        } else {
            setMeasuredDimension(width, (width / aspectRatio).roundToInt())
        }
    }
}
