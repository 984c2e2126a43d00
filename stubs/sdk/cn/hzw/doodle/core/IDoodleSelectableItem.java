// Stand-in for Doodle: an item that can be selected, moved and recoloured.
package cn.hzw.doodle.core;

public interface IDoodleSelectableItem extends IDoodleItem {
    IDoodleColor getColor();

    void setColor(IDoodleColor color);

    boolean contains(float x, float y);

    void moveBy(float dx, float dy);
}
