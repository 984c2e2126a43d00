// Stand-in for the Etop VIN OCR SDK's viewfinder: a frame outlining the scan area.
package com.etop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Whether the SDK's own frame matches this one (a green outline 90% of the width and one sixth as
 * tall, centred) is not shown, so no layout should rely on these proportions.
 */
public class VinScanRectView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VinScanRectView(Context context) {
        this(context, null);
    }

    public VinScanRectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VinScanRectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.GREEN);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight();
        float rectW = w * 0.9f, rectH = rectW / 6;
        float left = (w - rectW) / 2, top = (h - rectH) / 2;
        canvas.drawRect(left, top, left + rectW, top + rectH, paint);
    }
}
