/*
 * Shows a list of image URLs as swipeable pages, one per snap, with a title and a "current/total"
 * counter, then makes the status bar translucent using black. startAc starts the screen directly
 * with the title and list as extras; onCreate reads them back, finishes at once when the list is
 * null or empty, and otherwise fills a RecyclerView whose adapter loads a resized version of each
 * URL with Glide and a placeholder. A scroll listener updates the counter whenever scrolling
 * stops.
 */
package com.alneza.detect.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.etop.utils.StatusBarUtil
import com.alneza.detect.R
import com.alneza.detect.base.BaseActivity
import com.alneza.detect.databinding.ActivityPortraintBrowsePictureBinding
import com.alneza.detect.util.FastClickUtil

class BrowserPicturePortraitActivity : BaseActivity() {
  //region 参数
  private val mAdapter: BrowsePictureAdapter by lazy {
    // Lazy, so it is only built when onCreate reaches the adapter setup after the empty-list
    // check.
    BrowsePictureAdapter(R.layout.item_portraint_browse_picture)
  }

  companion object {
    /**
     * 方向图片浏览
     * @param title 标题
     * @param imageUrlList 图片Url集合
     */
    fun startAc(
      context: Context,
      title: String,
      imageUrlList: List<String>,
    ) {
      // This starts the Activity itself without FLAG_ACTIVITY_NEW_TASK, so the context passed in
      // should be an Activity. The list is copied into an ArrayList, the only list type that
      // getStringArrayListExtra reads back.
      context.apply {
        startActivity(Intent(this, BrowserPicturePortraitActivity::class.java).apply {
          putExtras(bundleOf("title" to title))
          putExtras(bundleOf("data" to ArrayList(imageUrlList)))
        })
      }
    }
  }

  //endregion

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val title = intent.getStringExtra("title").orEmpty()
    val imageUrlList = intent.getStringArrayListExtra("data")

    // A null or empty list ends the Activity before any layout is inflated or set.
    if (imageUrlList.isNullOrEmpty()) {
      finish()
      return
    }

    val binding = ActivityPortraintBrowsePictureBinding.inflate(layoutInflater)
    binding.apply {
      ivCloseBrowsePicture.setOnClickListener {
        if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
        finish()
      }
      tvTitleBrowsePicture.text = title
      tvPositionBrowsePicture.text = "1/${imageUrlList.size}"
      rvBrowsePicture.run {
        adapter = mAdapter.apply {
          // The safe cast succeeds here, since getStringArrayListExtra returns an ArrayList, which
          // is a MutableList.
          setNewInstance(imageUrlList as? MutableList<String>)
        }
        PagerSnapHelper().apply {
          // this@run is the RecyclerView; a bare this inside apply would be the PagerSnapHelper
          // itself.
          attachToRecyclerView(this@run)
        }
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
          override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
              // Settling on index 0 of 4 images shows "1/4".
              val findFirstVisibleItemPosition =
                (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() + 1
              binding.tvPositionBrowsePicture.text =
                "$findFirstVisibleItemPosition/${imageUrlList.size}"
            }
          }
        })
      }
    }
    setContentView(binding.root)
    // Runs after setContentView, passing the black color resource for the status bar.
    StatusBarUtil.setTranslucent(this,getColor(R.color.black))
  }

  //region Adapter
  inner class BrowsePictureAdapter(layoutResId: Int) :
      BaseQuickAdapter<String, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: String) {
      if (item.isNotEmpty()) {
        holder.itemView.findViewById<ImageView>(R.id.iv_item_browse_picture)
          .run {
            // Glide is bound to the ImageView, and the URL gets an image-processing query for a
            // 300-pixel-wide WebP; the placeholder shows while loading and on failure, and empty
            // strings start no load.
            Glide.with(this)
              .load("$item?x-oss-process=image/resize,w_300/format,webp")
              .placeholder(R.mipmap.ic_placeholder)
              .error(R.mipmap.ic_placeholder)
              .into(this)
          }
      }
    }
  }
  //endregion
}
