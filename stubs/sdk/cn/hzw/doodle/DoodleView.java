// Stand-in for Doodle (cn.hzw.doodle, not served by any registry): shows the bitmap fitted to
// the view with the items drawn over it; items live in bitmap coordinates, so save() renders
// them onto a copy of the bitmap at its own size.
package cn.hzw.doodle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleColor;
import cn.hzw.doodle.core.IDoodleItem;
import cn.hzw.doodle.core.IDoodlePen;
import cn.hzw.doodle.core.IDoodleShape;

public class DoodleView extends View implements IDoodle {
    private final Bitmap bitmap;
    private final IDoodleListener listener;
    private final List<IDoodleItem> items = new ArrayList<>();
    private DoodleTouchDetector touchDetector;
    private IDoodlePen pen = DoodlePen.BITMAP;
    private IDoodleShape shape = DoodleShape.HAND_WRITE;
    private IDoodleColor color = new DoodleColor(Color.RED);
    private float size = 20;
    private float doodleScale = 1;
    private boolean ready;

    public DoodleView(Context context, Bitmap bitmap, IDoodleListener listener) {
        super(context);
        this.bitmap = bitmap;
        this.listener = listener;
        // The bitmap is here already: ready once the caller has finished wiring, even before layout.
        post(this::notifyReady);
    }

    /**
     * The board reports ready at most once, on whichever comes first of the posted call, a
     * non-empty onSizeChanged or save(); the real DoodleView calls onReady only once it has been
     * laid out.
     */
    private void notifyReady() {
        if (!ready) {
            ready = true;
            listener.onReady(this);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            notifyReady();
        }
    }

    /** View pixels per bitmap pixel. */
    public float getAllScale() {
        float fit = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        return fit * doodleScale;
    }

    private float translateX() {
        return (getWidth() - bitmap.getWidth() * getAllScale()) / 2;
    }

    private float translateY() {
        return (getHeight() - bitmap.getHeight() * getAllScale()) / 2;
    }

    public float toX(float viewX) {
        return (viewX - translateX()) / getAllScale();
    }

    public float toY(float viewY) {
        return (viewY - translateY()) / getAllScale();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate(translateX(), translateY());
        canvas.scale(getAllScale(), getAllScale());
        drawContent(canvas);
        canvas.restore();
    }

    private void drawContent(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
        for (IDoodleItem item : items) {
            item.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchDetector != null ? touchDetector.onTouchEvent(event) : super.onTouchEvent(event);
    }

    public void setDefaultTouchDetector(DoodleTouchDetector detector) {
        touchDetector = detector;
    }

    public void save() {
        notifyReady();
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        for (IDoodleItem item : items) {
            item.draw(canvas);
        }
        listener.onSaved(this, result, this::refresh);
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    public void addItem(IDoodleItem item) {
        items.add(item);
        refresh();
    }

    public void removeItem(IDoodleItem item) {
        items.remove(item);
        refresh();
    }

    /** A copy, so items can be removed while it is walked. */
    public List<IDoodleItem> getAllItem() {
        return new ArrayList<>(items);
    }

    @Override
    public void topItem(IDoodleItem item) {
        if (items.remove(item)) {
            items.add(item);
        }
        refresh();
    }

    @Override
    public void refresh() {
        invalidate();
    }

    public IDoodlePen getPen() {
        return pen;
    }

    public void setPen(IDoodlePen pen) {
        this.pen = pen;
    }

    public IDoodleShape getShape() {
        return shape;
    }

    public void setShape(IDoodleShape shape) {
        this.shape = shape;
    }

    @Override
    public IDoodleColor getColor() {
        return color;
    }

    public void setColor(IDoodleColor color) {
        this.color = color;
    }

    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public float getDoodleScale() {
        return doodleScale;
    }

    public void setDoodleScale(float scale) {
        doodleScale = Math.max(0.25f, Math.min(scale, 8f));
        refresh();
    }
}
