// Stand-in for Android-PickerView: an option that supplies its own text.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
