package com.alneza.detect

import com.tencent.mmkv.MMKV

import dagger.hilt.android.HiltAndroidApp

/**
 * The application. The app's key-value store is opened here, before any activity or receiver
 * reads it.
 */
@HiltAndroidApp
class DetectApp : Hilt_DetectApp() {

    override fun onCreate() {
        super.onCreate()
        MMKV.initialize(this)
        mmkv = MMKV.defaultMMKV()
    }

    companion object {
        var mmkv: MMKV? = null
            private set
    }
}
