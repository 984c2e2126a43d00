// Stand-in for Doodle: a plain colour, or a bitmap painted through a shader (the mosaic).
package cn.hzw.doodle;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.Paint;

import cn.hzw.doodle.core.IDoodleColor;

/**
 * A bitmap colour paints through a clamped shader; copy() shares that bitmap rather than
 * duplicating it.
 */
public class DoodleColor implements IDoodleColor {
    private final int color;
    private final Bitmap bitmap;

    public DoodleColor(int color) {
        this.color = color;
        this.bitmap = null;
    }

    public DoodleColor(Bitmap bitmap) {
        this.color = 0xFF000000;
        this.bitmap = bitmap;
    }

    @Override
    public void config(Paint paint) {
        paint.setColor(color);
        paint.setShader(bitmap == null ? null
                : new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    @Override
    public IDoodleColor copy() {
        return bitmap == null ? new DoodleColor(color) : new DoodleColor(bitmap);
    }
}
