// Stand-in for Doodle (cn.hzw.doodle, not served by any registry): the drawing board.
package cn.hzw.doodle.core;

import android.graphics.Bitmap;

public interface IDoodle {
    Bitmap getBitmap();

    IDoodleColor getColor();

    void topItem(IDoodleItem item);

    void refresh();
}
