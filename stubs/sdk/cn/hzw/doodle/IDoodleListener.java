// Stand-in for Doodle: board events.
package cn.hzw.doodle;

import android.graphics.Bitmap;

import cn.hzw.doodle.core.IDoodle;

public interface IDoodleListener {
    /** The edited image at the source bitmap's size; callback refreshes the board. */
    void onSaved(IDoodle doodle, Bitmap doodleBitmap, Runnable callback);

    /** The board has its size and can take items. */
    void onReady(IDoodle doodle);
}
