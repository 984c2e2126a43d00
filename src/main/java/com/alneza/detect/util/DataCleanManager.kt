/*
 * Sums and clears the files in the internal cache folder and, when there is one, the external
 * cache folder. listOfNotNull drops the external folder when externalCacheDir is null.
 */
package com.alneza.detect.util

import android.content.Context

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils

/**
 * The app's cache: its internal and external cache folders.
 */
object DataCleanManager {

    /**
     * The byte total is turned into a unit-suffixed size string with two digits of precision.
     */
    fun getTotalCacheSize(context: Context): String =
        ConvertUtils.byte2FitMemorySize(cacheDirs(context).sumOf { FileUtils.getLength(it) }, 2)

    fun clearAllCache(context: Context) {
        cacheDirs(context).forEach { FileUtils.deleteAllInDir(it) }
    }

    private fun cacheDirs(context: Context) = listOfNotNull(context.cacheDir, context.externalCacheDir)
}
