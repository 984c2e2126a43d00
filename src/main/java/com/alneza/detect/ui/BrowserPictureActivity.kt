/*
 * Shows a list of image URLs as swipeable pages with a title and a "current/total" counter.
 * startAc builds the launching Intent; onCreate reads the extras back under the same keys, closes
 * at once when the list is null or empty, and otherwise binds the list to a RecyclerView whose
 * adapter loads each URL with Glide. A PagerSnapHelper snaps scrolling to whole pages, and a
 * scroll listener refreshes the counter each time scrolling stops.
 */
package com.alneza.detect.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.detect.R
import com.alneza.detect.base.BaseActivity
import com.alneza.detect.databinding.ActivityBrowsePictureBinding
import com.alneza.detect.util.FastClickUtil
import com.alneza.detect.util.newColorFilter

/**
 *<pre>
 *    desc   : 图片浏览，左右切换
 *</pre>
 */
class BrowserPictureActivity : BaseActivity() {
    /**
     * Created on first use in onCreate, after the empty-list check, so a screen that finishes at
     * once never builds it.
     */
    private val mAdapter by lazy {
        BrowsePictureAdapter(R.layout.item_browse_picture)
    }

    /**
     * This startAc only returns the Intent; starting it is left to the caller.
     */
    companion object {
        /**
         * 图片浏览
         * @param title 标题
         * @param imageUrlList 图片Url集合
         */
        fun startAc(
            context: Context,
            title: String,
            imageUrlList: List<String>,
        ) = Intent(context, BrowserPictureActivity::class.java).apply {
            // The "title" and "data" keys must match the ones read in onCreate; the two putExtras
            // calls merge into one extras Bundle. The list is copied into an ArrayList, the only
            // list type that getStringArrayListExtra reads back.
            putExtras(bundleOf("title" to title))
            putExtras(bundleOf("data" to ArrayList(imageUrlList)))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing title becomes an empty string instead of null.
        val title = intent.getStringExtra("title").orEmpty()
        val imageUrlList = intent.getStringArrayListExtra("data")
        // Returning before inflate and setContentView means an empty or absent list never shows
        // the pager.
        if (imageUrlList.isNullOrEmpty()) {
            finish()
            return
        }
        val binding = ActivityBrowsePictureBinding.inflate(layoutInflater)
        binding.run {
            ivCloseBrowsePicture.drawable.newColorFilter(Color.BLACK)
            ivCloseBrowsePicture.setOnClickListener {
                // Taps that FastClickUtil flags as a fast double click are dropped before finish.
                if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
                finish()
            }
            tvTitleBrowsePicture.text = title
            // The counter starts at 1 because the pager opens on the first item.
            tvPositionBrowsePicture.text = "1/${imageUrlList.size}"
            rvBrowsePicture.run {
                adapter = mAdapter.apply {
                    setNewInstance(imageUrlList as MutableList<String>?)
                }
                PagerSnapHelper().attachToRecyclerView(this)//支持滑动一个页面完成
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        // Updating only when the scroll goes idle changes the counter once per
                        // settled page, not during the drag.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            //获取当前第一条能见的position
                            val findFirstVisibleItemPosition =
                                (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() + 1
                            // The 0-based first visible position gets +1 for display: settling on
                            // the third of five images gives 2 + 1 = 3, shown as "3/5".
                            binding.tvPositionBrowsePicture.text =
                                "$findFirstVisibleItemPosition/${imageUrlList.size}"
                        }
                    }
                })
            }
        }
        setContentView(binding.root)
    }

    inner class BrowsePictureAdapter(layoutResId: Int) :
        BaseQuickAdapter<String, BaseViewHolder>(layoutResId) {
        override fun convert(holder: BaseViewHolder, item: String) {
            // Empty URL strings start no Glide load.
            if (item.isNotEmpty()) {
                holder.itemView.findViewById<ImageView>(R.id.iv_item_browse_picture)
                    .run { Glide.with(this@BrowsePictureAdapter.context).load(item).into(this) }
            }
        }
    }
}
