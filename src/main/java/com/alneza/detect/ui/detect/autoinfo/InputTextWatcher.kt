/*
 * Cleans the EditText as it is typed. Every run of 5 to 30 characters that are not ASCII letters
 * or digits is removed, then surrounding whitespace is trimmed.
 */
package com.alneza.detect.ui.detect.autoinfo

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.alneza.detect.util.convertEtValue
import com.alneza.detect.util.getValue
import java.util.regex.Pattern

class InputTextWatcher(private val etInput: EditText) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val pattern = Pattern.compile("[^a-zA-Z0-9]{5,30}")
        val matcher = pattern.matcher(etInput.getValue())
        // 去除匹配内容及首尾空白后的字符串
        val trim = matcher.replaceAll("").trim()
        // Text is rewritten only when cleaning changed it, with the cursor moved to the end, so a
        // pass over already cleaned text does nothing. For example "ab" followed by five spaces
        // becomes "ab".
        if (etInput.getValue() != trim) {
            etInput.convertEtValue(trim)
            etInput.setSelection(trim.length)
        }
    }

    override fun afterTextChanged(s: Editable?) {}
}
