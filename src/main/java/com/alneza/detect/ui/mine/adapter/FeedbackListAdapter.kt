/*
 * Binds each feedback entry to a list row with its text, its date and up to three thumbnails
 * parsed from a comma-separated URL string. convert first builds the URL list. It then hides or
 * shows the image Flow and resets the three image slots. Finally, loadImage makes each filled slot
 * visible and loads it with Glide. The three image views are also registered as child-click
 * targets when the adapter is built.
 */
package com.alneza.detect.ui.mine.adapter

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.helper.widget.Flow
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.request.FeedbackRequest

class FeedbackListAdapter(layoutResId: Int) :
    BaseQuickAdapter<FeedbackRequest, BaseViewHolder>(layoutResId) {

    /**
     * Registering the three image ids lets the BaseQuickAdapter child-click listener receive taps
     * on each thumbnail separately.
     */
    init {
        addChildClickViewIds(R.id.iv_1_item_feedback_list)
        addChildClickViewIds(R.id.iv_2_item_feedback_list)
        addChildClickViewIds(R.id.iv_3_item_feedback_list)
    }

    override fun convert(holder: BaseViewHolder, item: FeedbackRequest) {
        holder.setText(R.id.tv_content_item_feedback_list, item.feedbackContent)
            .setText(R.id.tv_date_item_feedback_list, item.createTime)

        // feedbackUrl holds one image URL or several separated by commas
        val imgList: ArrayList<String> = ArrayList()
        // An empty feedbackUrl leaves imgList empty, which hides the whole image area below.
        if (item.feedbackUrl.isNotEmpty()) {
            if (item.feedbackUrl.contains(",")) {
                // Empty pieces are dropped, so "a.jpg,,b.jpg," yields [a.jpg, b.jpg]. A string
                // with no comma is taken whole as one URL.
                val split = item.feedbackUrl.split(",")
                if (split.isNotEmpty()) {
                    for (sub in split) {
                        if (sub.isNotEmpty()) {
                            imgList.add(sub)
                        }
                    }
                }
            } else {
                imgList.add(item.feedbackUrl)
            }
        }
        val flow = holder.itemView.findViewById<Flow>(R.id.ll_img_item_feedback_list)
        val imgIcon1 = holder.itemView.findViewById<ImageView>(R.id.iv_1_item_feedback_list)
        val imgIcon2 = holder.itemView.findViewById<ImageView>(R.id.iv_2_item_feedback_list)
        val imgIcon3 = holder.itemView.findViewById<ImageView>(R.id.iv_3_item_feedback_list)
        // Rows are recycled, so visibility is set on every bind rather than taken from the layout.
        if (imgList.isEmpty()) {
            if (flow.visibility != View.GONE) {
                flow.visibility = View.GONE
            }
        } else {
            if (flow.visibility != View.VISIBLE) {
                flow.visibility = View.VISIBLE
            }
            // All three slots start invisible so that a slot filled for a previous item disappears
            // when this item has fewer URLs. INVISIBLE keeps the slot's space in the Flow.
            imgIcon1.visibility = View.INVISIBLE
            imgIcon2.visibility = View.INVISIBLE
            imgIcon3.visibility = View.INVISIBLE
        }
        // Only indexes 0 to 2 map to a slot, so a fourth URL and any after it are parsed but never
        // shown. With two URLs, the third slot stays invisible.
        imgList.forEachIndexed { index, url ->

            if (url.isNotEmpty()) {
                when (index) {
                    0 -> {
                        val img = holder.itemView.findViewById<ImageView>(R.id.iv_1_item_feedback_list)
                        loadImage(img, url)
                    }
                    1 -> {
                        val img = holder.itemView.findViewById<ImageView>(R.id.iv_2_item_feedback_list)
                        loadImage(img, url)
                    }
                    2 -> {
                        val img = holder.itemView.findViewById<ImageView>(R.id.iv_3_item_feedback_list)
                        loadImage(img, url)
                    }
                }
            }
        }
    }

    private fun loadImage(imageView: ImageView, url: String) {
        // This makes the slot visible again after the reset in convert. The placeholder shows
        // while the image loads and also replaces a failed load.
        if (imageView.visibility != View.VISIBLE) {
            imageView.visibility = View.VISIBLE
        }
        Glide
            .with(imageView.context)
            .load(url)
            .placeholder(R.mipmap.ic_placeholder)
            .error(R.mipmap.ic_placeholder)
            .into(imageView)
    }

}
