/*
 * Draws a red 8-pixel arc that starts at twelve o'clock and sweeps clockwise in proportion to
 * progress over max. The view is redrawn each time progress is set.
 */
package com.alneza.detect.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Ring around the record button showing the elapsed share (0..max) of the longest clip.
 */
class CircleProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {

    var max = 100
    var progress = 0
        set(value) {
            // Clamped against max as it stands when progress is set, e.g. with max 100, setting
            // 150 stores 100.
            field = value.coerceIn(0, max)
            invalidate()
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 8f
        color = Color.RED
    }
    private val rect = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Insetting by half the stroke keeps the whole ring inside the view's bounds.
        val half = paint.strokeWidth / 2
        rect.set(half, half, width - half, height - half)
        canvas.drawArc(rect, -90f, 360f * progress / max, false, paint)
    }
}
