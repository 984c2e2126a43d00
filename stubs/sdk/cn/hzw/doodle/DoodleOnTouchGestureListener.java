// Stand-in for Doodle: with the BITMAP pen a tap selects the item under the finger and a drag
// moves the selected item; with any other pen a drag draws a stroke in the board's pen, colour and
// size. A pinch zooms the board.
package cn.hzw.doodle;

import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.List;

import cn.forward.androids.ScaleGestureDetectorApi27;
import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleItem;
import cn.hzw.doodle.core.IDoodleSelectableItem;

/**
 * onDown adds a new DoodlePath to the board, and onScroll extends it until onUpOrCancel or a pinch
 * start clears it. With no path, a drag moves the selected item by the finger's distance over the
 * board's scale. A tap selects the last-added item containing it, reporting deselection then
 * selection, or else asks the listener to create one there.
 */
public class DoodleOnTouchGestureListener extends GestureDetector.SimpleOnGestureListener
        implements ScaleGestureDetectorApi27.OnScaleGestureListener {

    public interface ISelectionListener {
        void onSelectedItem(IDoodle doodle, IDoodleSelectableItem selectableItem, boolean selected);

        void onCreateSelectableItem(IDoodle doodle, float x, float y);
    }

    private final DoodleView doodle;
    private final ISelectionListener selectionListener;
    private IDoodleSelectableItem selectedItem;
    private DoodlePath currentPath;

    public DoodleOnTouchGestureListener(DoodleView doodle, ISelectionListener listener) {
        this.doodle = doodle;
        this.selectionListener = listener;
    }

    public IDoodleSelectableItem getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(IDoodleSelectableItem item) {
        IDoodleSelectableItem old = selectedItem;
        selectedItem = item;
        if (old != null && old != item) {
            selectionListener.onSelectedItem(doodle, old, false);
        }
        if (item != null && old != item) {
            selectionListener.onSelectedItem(doodle, item, true);
        }
        doodle.refresh();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        if (doodle.getPen() != DoodlePen.BITMAP) {
            currentPath = new DoodlePath(doodle.getPen(), doodle.getColor().copy(), doodle.getSize(),
                    doodle.toX(e.getX()), doodle.toY(e.getY()));
            doodle.addItem(currentPath);
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (currentPath != null) {
            currentPath.lineTo(doodle.toX(e2.getX()), doodle.toY(e2.getY()));
        } else if (selectedItem != null) {
            selectedItem.moveBy(-distanceX / doodle.getAllScale(), -distanceY / doodle.getAllScale());
        }
        doodle.refresh();
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (doodle.getPen() != DoodlePen.BITMAP) {
            return true;
        }
        float x = doodle.toX(e.getX()), y = doodle.toY(e.getY());
        List<IDoodleItem> items = doodle.getAllItem();
        for (int i = items.size() - 1; i >= 0; i--) {
            IDoodleItem item = items.get(i);
            if (item instanceof IDoodleSelectableItem && ((IDoodleSelectableItem) item).contains(x, y)) {
                setSelectedItem((IDoodleSelectableItem) item);
                return true;
            }
        }
        selectionListener.onCreateSelectableItem(doodle, x, y);
        return true;
    }

    /** The finger left the board: the stroke being drawn is finished. */
    public void onUpOrCancel(MotionEvent e) {
        currentPath = null;
    }

    @Override
    public boolean onScale(ScaleGestureDetectorApi27 detector) {
        doodle.setDoodleScale(doodle.getDoodleScale() * detector.getScaleFactor());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetectorApi27 detector) {
        currentPath = null;
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetectorApi27 detector) {
    }
}
