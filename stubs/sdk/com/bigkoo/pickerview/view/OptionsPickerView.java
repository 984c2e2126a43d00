// Stand-in for Android-PickerView: shows the options level by level as list dialogs and hands
// the picked positions to the listener once the last level is picked.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final String title;
    private final boolean outSideCancelable;
    private final OnOptionsSelectListener listener;
    private List<? extends T> options1;
    private List<? extends List<? extends T>> linkedOptions2;
    private List<? extends T> options2;
    private List<? extends T> options3;
    private final int[] selected = new int[3];

    public OptionsPickerView(Context context, String title, boolean outSideCancelable,
                             OnOptionsSelectListener listener) {
        this.context = context;
        this.title = title;
        this.outSideCancelable = outSideCancelable;
        this.listener = listener;
    }

    public void setPicker(List<? extends T> options1) {
        setPicker(options1, null);
    }

    /** Linked levels: the second level lists options2.get(first pick). */
    public void setPicker(List<? extends T> options1, List<? extends List<? extends T>> options2) {
        this.options1 = options1;
        this.linkedOptions2 = options2;
        this.options2 = null;
        this.options3 = null;
    }

    /** Independent levels. */
    public void setNPicker(List<? extends T> options1, List<? extends T> options2, List<? extends T> options3) {
        this.options1 = options1;
        this.linkedOptions2 = null;
        this.options2 = options2;
        this.options3 = options3;
    }

    public void setSelectOptions(int option1) {
        selected[0] = option1;
    }

    public void setSelectOptions(int option1, int option2) {
        selected[0] = option1;
        selected[1] = option2;
    }

    /**
     * Android-PickerView shows every level as wheels at once, but here each level is its own
     * single-choice dialog, and the next one opens only after a pick.
     */
    public void show() {
        int[] picked = new int[3];
        showLevel(0, options1, picked);
    }

    private void showLevel(int level, List<? extends T> items, int[] picked) {
        CharSequence[] texts = new CharSequence[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData
                    ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        // A preselected position past the end of this level's list leaves nothing checked.
        int checked = selected[level] < texts.length ? selected[level] : -1;
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(texts, checked, (d, which) -> {
                    d.dismiss();
                    picked[level] = which;
                    List<? extends T> next = nextLevel(level, which);
                    if (next != null && !next.isEmpty()) {
                        showLevel(level + 1, next, picked);
                    } else {
                        // Positions for levels that were never reached stay 0 in the callback.
                        listener.onOptionsSelect(picked[0], picked[1], picked[2],
                                ((AlertDialog) d).getListView());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        dialog.show();
    }

    private List<? extends T> nextLevel(int level, int pick) {
        if (level == 0 && linkedOptions2 != null) {
            return pick < linkedOptions2.size() ? linkedOptions2.get(pick) : null;
        }
        if (level == 0) {
            return options2;
        }
        return level == 1 ? options3 : null;
    }
}
