// Stand-in for Doodle: a hand-written stroke.
package cn.hzw.doodle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import cn.hzw.doodle.core.IDoodleColor;
import cn.hzw.doodle.core.IDoodleItem;
import cn.hzw.doodle.core.IDoodlePen;

public class DoodlePath implements IDoodleItem {
    private final Path path = new Path();
    private final IDoodlePen pen;
    private final IDoodleColor color;
    private float size;
    private float lastX, lastY;

    public DoodlePath(IDoodlePen pen, IDoodleColor color, float size, float x, float y) {
        this.pen = pen;
        this.color = color;
        this.size = size;
        path.moveTo(x, y);
        lastX = x;
        lastY = y;
    }

    /** The board's bitmap coarsened into blocks of level × level pixels. */
    public static DoodleColor getMosaicColor(DoodleView doodle, int level) {
        Bitmap source = doodle.getBitmap();
        int w = Math.max(1, source.getWidth() / level), h = Math.max(1, source.getHeight() / level);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, false);
        Bitmap mosaic = Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), false);
        return new DoodleColor(mosaic);
    }

    public void lineTo(float x, float y) {
        path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
        lastX = x;
        lastY = y;
    }

    @Override
    public IDoodlePen getPen() {
        return pen;
    }

    @Override
    public float getSize() {
        return size;
    }

    @Override
    public void setSize(float size) {
        this.size = size;
    }

    @Override
    public void draw(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(size);
        color.config(paint);
        canvas.drawPath(path, paint);
    }
}
