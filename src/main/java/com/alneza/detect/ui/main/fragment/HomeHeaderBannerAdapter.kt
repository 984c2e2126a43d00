/*
 * Supplies banner pages of two kinds, chosen by each entity's itemType. Image pages are full-size,
 * centre-cropped ImageViews built in code and filled by Glide. Custom pages are inflated and show
 * days of employment and days of service. getItemViewType reads the type from the data at the real
 * position, onCreateHolder builds the matching holder, and onBindView fills it. The Context kept
 * by onCreateHolder is later used by onBindView to format text.
 */
package com.alneza.detect.ui.main.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.HomeHeaderBannerEntity
import com.youth.banner.adapter.BannerAdapter

class HomeHeaderBannerAdapter :
    BannerAdapter<HomeHeaderBannerEntity, RecyclerView.ViewHolder>(ArrayList()) {

    companion object {
        /**
         * These values are compared with HomeHeaderBannerEntity.itemType. Any other value gets the
         * custom layout in onCreateHolder, but onBindView leaves it unfilled.
         */
        const val ITEM_TYPE_CUSTOM = 1
        const val ITEM_TYPE_IMAGE = 2
    }

     /**
      * Captured from the first parent seen. onBindView reads it, which works because a holder is
      * always created before it is bound.
      */
     private lateinit var mContext: Context
    override fun getItemViewType(position: Int): Int {
        // getRealPosition turns the banner's adapter position into the index within the data list,
        // so the type comes from the entity actually shown.
        val bannerEntity: HomeHeaderBannerEntity = getData(getRealPosition(position))
        return bannerEntity.itemType
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        // The Context is set only once, so later holders reuse the first parent's Context.
        if(!this::mContext.isInitialized){
            this.mContext = parent!!.context
        }
        if (viewType == ITEM_TYPE_IMAGE) {
            val imageView = ImageView(parent!!.context)
            val layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            imageView.layoutParams = layoutParams
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            return ImageViewHolder(imageView)
        }

        // 其他布局，这里就写一个了，可自由扩展
        val customView = LayoutInflater.from(parent!!.context)
            .inflate(R.layout.item_header_home_banner, parent, false)
        return HomeHeaderViewHolder(customView)
    }

    override fun onBindView(
        holder: RecyclerView.ViewHolder?,
        data: HomeHeaderBannerEntity?,
        position: Int,
        size: Int
    ) {
        // A null entity leaves the holder showing whatever it displayed before.
        if (data != null) {
            when (holder!!.itemViewType) {
                ITEM_TYPE_IMAGE -> {
                    val bannerViewHolder = holder as ImageViewHolder?
                    // 加载网络图片
                    data.imageUrl?.let {
                        // A null or empty URL skips loading, so the ImageView keeps its current
                        // drawable.
                        if (it.isNotEmpty()){
                            Glide.with((holder.itemView as ImageView))
                                .load(it)
                                .placeholder(R.mipmap.ic_placeholder)
                                .error(R.mipmap.ic_placeholder)
                                .into((holder.itemView as ImageView))
                        }

                    }
                }

                ITEM_TYPE_CUSTOM -> {
                    val homeHeaderViewHolder = holder as HomeHeaderViewHolder
                    // Missing values fall back to defaults: a null dayOfEmployment is formatted as
                    // "1", and a null dayOfService shows "0".
                    homeHeaderViewHolder.tvDaysOfEmploymentHeaderHome.text= String.format(mContext.getString(R.string.format_days_of_employment),(data.dayOfEmployment ?: 1).toString())
                    homeHeaderViewHolder.tvServiceDaysHeaderHome.text= (data.dayOfService ?: 0).toString()
                }
            }
        }
    }

    /**
     * Both TextViews are looked up once, when the holder is created, rather than on every bind.
     */
    class HomeHeaderViewHolder (view:View) : RecyclerView.ViewHolder(view){
        var tvDaysOfEmploymentHeaderHome: TextView = view.findViewById(R.id.tv_days_of_employment_header_home)
        var tvServiceDaysHeaderHome: TextView = view.findViewById(R.id.tv_service_days_header_home)
    }
    /**
     * Its itemView is the ImageView itself, which is why onBindView casts itemView directly.
     */
    internal inner class ImageViewHolder(itemView: ImageView) :
        RecyclerView.ViewHolder(itemView)
}
