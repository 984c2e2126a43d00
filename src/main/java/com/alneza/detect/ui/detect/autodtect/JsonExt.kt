/*
 * Thin Gson helpers, each building a new Gson: parse JSON into a class or a reified list type, or
 * serialise any object.
 */
package com.alneza.detect.ui.detect.autodtect

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

fun <T> String.parseJson(clazz: Class<T>): T? = Gson().fromJson(this, clazz)

inline fun <reified T> String.parseArray(): List<T>? =
    Gson().fromJson(this, object : TypeToken<List<T>>() {}.type)

fun Any.toJson(): String = Gson().toJson(this)
