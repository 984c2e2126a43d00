// Stand-in for Doodle: a bitmap item (sticker) size pixels wide with its top left at (x, y).
package cn.hzw.doodle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleColor;
import cn.hzw.doodle.core.IDoodlePen;
import cn.hzw.doodle.core.IDoodleSelectableItem;

/**
 * Height follows the bitmap's aspect: a 200x100 bitmap at size 50 covers 50x25 from (x, y), and
 * contains and draw share that box. The colour is a copy of the board's.
 */
public class DoodleBitmap implements IDoodleSelectableItem {
    private final Bitmap bitmap;
    private IDoodleColor color;
    private float size;
    private float x, y;

    public DoodleBitmap(IDoodle doodle, Bitmap bitmap, float size, float x, float y) {
        this.bitmap = bitmap;
        this.color = doodle.getColor().copy();
        this.size = size;
        this.x = x;
        this.y = y;
    }

    private RectF bounds() {
        float height = size * bitmap.getHeight() / Math.max(1, bitmap.getWidth());
        return new RectF(x, y, x + size, y + height);
    }

    @Override
    public IDoodlePen getPen() {
        return DoodlePen.BITMAP;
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
    public IDoodleColor getColor() {
        return color;
    }

    @Override
    public void setColor(IDoodleColor color) {
        this.color = color;
    }

    @Override
    public boolean contains(float px, float py) {
        return bounds().contains(px, py);
    }

    @Override
    public void moveBy(float dx, float dy) {
        x += dx;
        y += dy;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, null, bounds(), new Paint(Paint.FILTER_BITMAP_FLAG));
    }
}
