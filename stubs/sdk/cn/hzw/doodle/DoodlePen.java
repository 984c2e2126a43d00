// Stand-in for Doodle: BITMAP places/moves bitmap items, MOSAIC draws strokes.
package cn.hzw.doodle;

import cn.hzw.doodle.core.IDoodlePen;

public enum DoodlePen implements IDoodlePen {
    BITMAP, MOSAIC
}
