/*
 * Rejects any inserted text that contains a character matched by the pattern.
 */
package com.alneza.detect.util

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

/**
 * Drops typed or pasted text that contains emoji.
 */
class EmojiFilter : InputFilter {
    private val emoji = Pattern.compile("[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\ud83e\\udc00-\\ud83e\\udfff]|[\\u2600-\\u27ff]")

    /**
     * Returning "" drops the whole inserted range, not just the matched characters, while null
     * keeps the input as typed.
     */
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? =
        if (emoji.matcher(source.subSequence(start, end)).find()) "" else null
}
