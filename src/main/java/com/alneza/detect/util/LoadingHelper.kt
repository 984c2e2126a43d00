package com.alneza.detect.util

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * Wraps an activity's content view: a registered header above it, and a loading, empty or error
 * state shown over it until the content is shown again.
 */
class LoadingHelper(private val activity: Activity) {

    /**
     * Makes one part (such as the title bar) for the helper.
     */
    abstract class Adapter {
        abstract fun onCreateView(parent: ViewGroup): View
    }

    private val mAdapters = HashMap<ViewType, Adapter>()
    private val mContainer = FrameLayout(activity)
    private var mStateView: View? = null
    private var mOnReload: (() -> Unit)? = null

    fun register(viewType: ViewType, adapter: Adapter) {
        mAdapters[viewType] = adapter
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Adapter> getAdapter(viewType: ViewType): T = mAdapters.getValue(viewType) as T

    /**
     * Puts the part of viewType above the activity's content view.
     */
    fun setDecorHeader(viewType: ViewType) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        val contentView = content.getChildAt(0)
        val decor = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        decor.addView(mAdapters.getValue(viewType).onCreateView(decor))
        if (contentView != null) {
            content.removeView(contentView)
            mContainer.addView(contentView)
        }
        decor.addView(mContainer, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        content.addView(decor)
    }

    fun setOnReloadListener(onReload: () -> Unit) {
        mOnReload = onReload
    }

    fun showLoadingView() = showState(ProgressBar(activity))

    fun showEmptyView() = showState(stateText("暂无数据"))

    /**
     * The error state reloads on a tap when a reload listener is set.
     */
    fun showError() = showState(stateText("加载失败，点击重试").apply {
        setOnClickListener { mOnReload?.invoke() }
    })

    fun showContentView() {
        mStateView?.let { mContainer.removeView(it) }
        mStateView = null
    }

    fun showComplete() = showContentView()

    private fun stateText(text: String) = TextView(activity).apply {
        this.text = text
        gravity = Gravity.CENTER
    }

    private fun showState(view: View) {
        showContentView()
        view.isClickable = true
        view.setBackgroundColor(0xFFF5F5F5.toInt())
        mContainer.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        mStateView = view
    }
}
