/*
 * Drives an in-app KeyboardView that types into one EditText in place of the system keyboard. Each
 * key press edits the text at the cursor, then switchKeyboard shows the province layout while the
 * text is empty and the letter layout otherwise. showKeyboard and hideKeyboard toggle the view and
 * keep isShow in step, and the Done key goes through hideKeyboard. The owner calls
 * hideSoftInputMethod separately to keep the system keyboard away.
 */
package com.alneza.detect.util

import android.app.Activity
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.alneza.detect.R

/**
 * Plate-number keyboard on the screen's `keyboard_view`: province abbreviations for the first
 * character, letters and digits after it.
 */
class VehicleKeyboardUtil(private val activity: Activity, private val editText: EditText) {

    private val keyboardView: KeyboardView = activity.findViewById(R.id.keyboard_view)
    private val provinceKeyboard = Keyboard(activity, R.xml.keyboard_province)
    private val letterKeyboard = Keyboard(activity, R.xml.keyboard_letter)

    var isShow = false
        private set

    init {
        keyboardView.isPreviewEnabled = false
        keyboardView.setOnKeyboardActionListener(object : KeyboardView.OnKeyboardActionListener {
            override fun onKey(primaryCode: Int, keyCodes: IntArray?) {
                val editable = editText.text
                // selectionStart is -1 when the field has no cursor, so it is clamped to 0 and
                // typing then inserts at the front.
                val start = editText.selectionStart.coerceAtLeast(0)
                // Any code other than delete and done is taken as a character code and inserted at
                // the cursor, e.g. 65 inserts "A".
                when (primaryCode) {
                    // Removes the character before the cursor. At position 0 nothing is removed.
                    Keyboard.KEYCODE_DELETE -> if (start > 0) editable.delete(start - 1, start)
                    Keyboard.KEYCODE_DONE -> hideKeyboard()
                    else -> editable.insert(start, primaryCode.toChar().toString())
                }
                // Runs after every key, Done included, so the layout matches the text even after a
                // delete empties it.
                switchKeyboard()
            }

            override fun onPress(primaryCode: Int) {}
            override fun onRelease(primaryCode: Int) {}
            override fun onText(text: CharSequence?) {}
            override fun swipeLeft() {}
            override fun swipeRight() {}
            override fun swipeDown() {}
            override fun swipeUp() {}
        })
    }

    private fun switchKeyboard() {
        keyboardView.keyboard = if (editText.text.isEmpty()) provinceKeyboard else letterKeyboard
    }

    fun hideSoftInputMethod() {
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        editText.showSoftInputOnFocus = false
        (activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(editText.windowToken, 0)
    }

    fun showKeyboard() {
        switchKeyboard()
        keyboardView.visibility = View.VISIBLE
        isShow = true
    }

    fun hideKeyboard() {
        keyboardView.visibility = View.GONE
        isShow = false
    }
}
