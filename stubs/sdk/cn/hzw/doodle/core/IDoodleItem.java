// Stand-in for Doodle: something drawn on the board, in bitmap coordinates.
package cn.hzw.doodle.core;

import android.graphics.Canvas;

public interface IDoodleItem {
    IDoodlePen getPen();

    float getSize();

    void setSize(float size);

    void draw(Canvas canvas);
}
