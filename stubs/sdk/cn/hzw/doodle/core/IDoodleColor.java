// Stand-in for Doodle: how a stroke is painted.
package cn.hzw.doodle.core;

import android.graphics.Paint;

public interface IDoodleColor {
    void config(Paint paint);

    IDoodleColor copy();
}
