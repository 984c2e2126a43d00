package com.alneza.detect.widget.indexbar.bean

/**
 * An entry of a letter-indexed list. getTarget() gives the text whose first letter is its index.
 */
abstract class BaseIndexPinyinBean {
    abstract fun getTarget(): String

    /** Upper-case first letter of the target, "#" when it does not start with a letter. */
    val baseIndexTag: String
        get() = getTarget().firstOrNull()?.uppercaseChar()?.takeIf { it in 'A'..'Z' }?.toString() ?: "#"
}
