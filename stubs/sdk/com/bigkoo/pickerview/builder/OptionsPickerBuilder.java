// Stand-in for Android-PickerView (not served by any registry). The pickers are plain list
// dialogs, so the wheel's looks (colours, spacing, visible rows, labels) are accepted and not
// reproduced.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private String title;
    private boolean outSideCancelable = true;

    /**
     * build<T>() with a type argument: Kotlin cannot infer T for a plain generic build() when
     * the caller gives none (build() inside run {}), so the typed form is this object's invoke.
     */
    public final TypedBuild build = new TypedBuild();

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setTitleText(String title) {
        this.title = title;
        return this;
    }

    public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) {
        this.outSideCancelable = cancelable;
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int color) {
        return this;
    }

    public OptionsPickerBuilder setTextColorOut(int color) {
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int color) {
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        return this;
    }

    public OptionsPickerBuilder setLineSpacingMultiplier(float multiplier) {
        return this;
    }

    public OptionsPickerBuilder setItemVisibleCount(int count) {
        return this;
    }

    public OptionsPickerBuilder isCenterLabel(boolean centerLabel) {
        return this;
    }

    public OptionsPickerView<Object> build() {
        return new OptionsPickerView<>(context, title, outSideCancelable, listener);
    }

    public class TypedBuild {
        public <T> OptionsPickerView<T> invoke() {
            return new OptionsPickerView<>(context, title, outSideCancelable, listener);
        }
    }
}
