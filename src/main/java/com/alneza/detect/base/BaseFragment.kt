package com.alneza.detect.base

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

/**
 * Lazy loading: onFirstLazyLoadData runs the first time the fragment shows with its view set up,
 * onUserVisibleLazyLoadData each later time it shows again (resumed or unhidden).
 */
open class BaseFragment : Fragment() {

    private var mIsInit = false
    private var mIsFirstLoad = true

    fun setInit(init: Boolean) {
        mIsInit = init
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setInit(true)
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) lazyLoad()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && isResumed) lazyLoad()
    }

    private fun lazyLoad() {
        if (!mIsInit) return
        if (mIsFirstLoad) {
            mIsFirstLoad = false
            onFirstLazyLoadData()
        } else {
            onUserVisibleLazyLoadData()
        }
    }

    open fun onFirstLazyLoadData() {}

    open fun onUserVisibleLazyLoadData() {}
}
