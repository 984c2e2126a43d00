/*
 * Builds the title bar view that LoadingHelper places over a screen: a 48dp white FrameLayout with
 * a back label at the start and the title centred. The title TextView is kept in a field so
 * setTitle can change the text after the view exists. Called before onCreateView, setTitle only
 * stores the text, and onCreateView then shows it.
 */
package com.alneza.detect.base

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alneza.detect.R
import com.alneza.detect.util.LoadingHelper

/**
 * The title bar: a back button on the left and the title in the middle.
 */
class CustomHeaderAdapter(
    private val onBackClick: View.OnClickListener,
    private var title: String
) : LoadingHelper.Adapter() {

    private var mTvTitle: TextView? = null

    override fun onCreateView(parent: ViewGroup): View {
        val context = parent.context
        // Converts 48dp to pixels. For example, at density 3.0 this gives 144 px, so the back
        // label gets 144 / 3 = 48 px of padding on each side.
        val height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, context.resources.displayMetrics).toInt()
        return FrameLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            setBackgroundColor(Color.WHITE)
            addView(TextView(context).apply {
                text = "返回"
                gravity = Gravity.CENTER
                setPadding(height / 3, 0, height / 3, 0)
                setTextColor(ContextCompat.getColor(context, R.color.main_color))
                setOnClickListener(onBackClick)
            }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height, Gravity.START))
            // The label is kept in a field so setTitle can reach it later.
            mTvTitle = TextView(context).apply {
                text = title
                textSize = 17f
                setTextColor(ContextCompat.getColor(context, R.color.text_title))
            }
            addView(mTvTitle, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
    }

    /**
     * Stores the title and also updates the label when it already exists.
     */
    fun setTitle(title: String) {
        this.title = title
        mTvTitle?.text = title
    }
}
