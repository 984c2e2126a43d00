/*
 * Null-safe helpers for reading and writing text views. Reading returns trimmed text, or an empty
 * string for a null view or text. Writing maps null to an empty string, and edit fields get a
 * fresh Editable. Each helper also has a @JvmName form that takes the view as an argument.
 */
package com.alneza.detect.util

import android.text.Editable
import android.widget.EditText
import android.widget.TextView

fun TextView?.getValue(): String {
    return this?.text?.toString()?.trim() ?: ""
}

fun EditText.clearValue() {
    this.convertEtValue("")
}

fun EditText.convertEtValue(value: String?) {
    // The factory wraps the string in a new Editable, so EditText gets an editable buffer.
    this.text = Editable.Factory.getInstance().newEditable(value ?: "")
}

fun TextView.convertValue(value: String?) {
    this.text = value ?: ""
}

@get:JvmName("valueOf")
val TextView.value: String
    get() = getValue()

@JvmName("getValueOf")
fun getValue(textView: TextView?): String = textView.getValue()

@JvmName("clearValueOf")
fun clearValue(editText: EditText) = editText.clearValue()

@JvmName("convertEtValueOf")
fun convertEtValue(editText: EditText, value: String?) = editText.convertEtValue(value)

@JvmName("convertValueOf")
fun convertValue(textView: TextView, value: String?) = textView.convertValue(value)
