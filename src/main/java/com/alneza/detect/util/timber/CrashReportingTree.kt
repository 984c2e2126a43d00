package com.alneza.detect.util.timber

import android.util.Log

import timber.log.Timber

/**
 * The tree planted after consent: verbose and debug lines are dropped, warnings and errors go to
 * the system log with their throwable.
 */
class CrashReportingTree : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority == Log.VERBOSE || priority == Log.DEBUG) {
            return
        }
        Log.println(priority, tag ?: "detect", if (t == null) message else "$message\n${Log.getStackTraceString(t)}")
    }
}
