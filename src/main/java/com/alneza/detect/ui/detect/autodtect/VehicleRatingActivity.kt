/*
 * Shows a list of part ratings under a row of five grade filters. Tapping a filter recolours the
 * row, copies that filter's value into a condition label and reloads the adapter with entries
 * tagged with that value. In each item, the image and video icons open a picture browser or a
 * video player, but only when that item has media. Before the view is shown, the A filter is
 * selected in code, so the list is filled once at startup. The title bar's back action finishes
 * the activity.
 */
package com.alneza.detect.ui.detect.autodtect

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.alneza.detect.R
import com.alneza.detect.base.BaseActivity
import com.alneza.detect.data.dataclass.VehicleRatingEntity
import com.alneza.detect.databinding.ActivityVehicleRatingBinding
import com.alneza.detect.ui.BrowserPictureActivity
import com.alneza.detect.ui.PlayVideoActivity
import com.alneza.detect.ui.detect.adapter.VehicleRatingAdapter
import com.alneza.detect.util.FastClickUtil
import com.alneza.detect.util.getValue
import com.alneza.detect.util.setTitleBar

class VehicleRatingActivity : BaseActivity() {

    /**
     * Created on first use while onCreate sets up the list. It is shared with getPartRatingData,
     * which replaces its rows on every filter change.
     */
    private val mAdapter by lazy { VehicleRatingAdapter(R.layout.item_vehicle_rating) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mBinding = ActivityVehicleRatingBinding.inflate(layoutInflater)

        // Holds all five filters. They are passed as a vararg so every filter is reset to the
        // remark colour before the chosen one is highlighted.
        val filterList =
            mutableListOf(
                mBinding.tvFilterAllVehicleRating,
                mBinding.tvFilterDVehicleRating,
                mBinding.tvFilterCVehicleRating,
                mBinding.tvFilterBVehicleRating,
                mBinding.tvFilterAVehicleRating
            )
        mBinding.apply {
            //全部
            tvFilterAllVehicleRating.setOnClickListener {
                // Ignores the tap when isFastDoubleClick reports a rapid repeat, so one quick
                // double tap does not rebuild the list twice.
                if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
                // The clicked view is itself the selected filter. The five listeners differ only
                // in which view they are registered on.
                resetFilterConditionStatus(
                    it as TextView,
                    tvFilterConditionVehicleRating,
                    *filterList.toTypedArray()
                )
            }
            //D级
            tvFilterDVehicleRating.setOnClickListener {
                if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
                resetFilterConditionStatus(
                    it as TextView,
                    tvFilterConditionVehicleRating,
                    *filterList.toTypedArray()
                )
            }
            //C级
            tvFilterCVehicleRating.setOnClickListener {
                if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
                resetFilterConditionStatus(
                    it as TextView,
                    tvFilterConditionVehicleRating,
                    *filterList.toTypedArray()
                )
            }
            //B级
            tvFilterBVehicleRating.setOnClickListener {
                if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
                resetFilterConditionStatus(
                    it as TextView,
                    tvFilterConditionVehicleRating,
                    *filterList.toTypedArray()
                )
            }
            //A级
            tvFilterAVehicleRating.setOnClickListener {
                if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
                resetFilterConditionStatus(
                    it as TextView,
                    tvFilterConditionVehicleRating,
                    *filterList.toTypedArray()
                )
            }

            rvVehicleRating.apply {
                // The position indexes the adapter's current data, which getPartRatingData fills
                // with VehicleRatingEntity objects, so the cast matches what is stored there.
                mAdapter.setOnItemChildClickListener { adapter, view, position ->
                    var mData = adapter.data[position] as VehicleRatingEntity

                    when (view.id) {
                        R.id.iv_image_item_vehicle_rating -> {
                            // A null or empty image list is skipped. Of the six built rows, only
                            // index 3 has images, so tapping the image icon on any other row does
                            // nothing.
                            if (!mData.imageUrlList.isNullOrEmpty()) {
                                startActivity(
                                    BrowserPictureActivity.startAc(
                                        this@VehicleRatingActivity,
                                        mData.partName,
                                        mData.imageUrlList
                                    )
                                )
                            }
                        }
                        R.id.iv_video_item_vehicle_rating -> {
                            // The other rows carry an empty video string, which isNullOrEmpty
                            // rejects, so only index 3 starts the player.
                            if (!mData.videoUrl.isNullOrEmpty())
                                startActivity(
                                    Intent(this@VehicleRatingActivity, PlayVideoActivity::class.java).apply {
                                        // The URL is sent to the player under the extra key
                                        // "data".
                                        putExtra("data", mData.videoUrl)
                                    })
                        }
                        else -> {}
                    }
                }

                adapter = mAdapter
            }

            // Selects the A filter before setContentView. This colours the row, sets the condition
            // text and fills the adapter in one call.
            resetFilterConditionStatus(
                mBinding.tvFilterAVehicleRating,
                mBinding.tvFilterConditionVehicleRating,
                *filterList.toTypedArray()
            )
        }

        setContentView(mBinding.root)



        val title = getString(R.string.title_auto_rating)
        // Back action. A rapid repeat tap is ignored; otherwise the activity is finished.
        setTitleBar(this, title, object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return
                }
                finish()
            }
        })
    }

    /**
     * Greys every filter first, then highlights the selected one. Because of this order, the
     * selected one stays highlighted even though it is also in tvList. The same getValue result
     * becomes both the condition label and the value used to build the data.
     */
    fun resetFilterConditionStatus(
        selectedTv: TextView,
        conditionTv: TextView,
        vararg tvList: TextView
    ) {
        tvList.forEach {
            it.setTextColor(getColor(R.color.text_remark))
        }
        selectedTv.setTextColor(getColor(R.color.text_title))
        conditionTv.text = selectedTv.getValue()

        getPartRatingData(selectedTv.getValue())
    }

    /**
     * Always builds six entries for indices 0 through 5. Each entry stores filterCondition, so the
     * rows differ between filters only in that field.
     */
    private fun getPartRatingData(filterCondition:String){
        val dataList = arrayListOf<VehicleRatingEntity>()
        for(item in 0..5){
            // Indices 0, 1, 2, 4 and 5 get a null image list and an empty video. Index 3 gets
            // three image URLs and a video URL.
            if(item != 3){
                dataList.add(VehicleRatingEntity("左前翼子板","受限不可检；\n受限不可检；未见异常:未见\n异常",null,"",filterCondition))
            }else{
                dataList.add(VehicleRatingEntity("左前翼子板","未见异常:未见异常", mutableListOf(
                    "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fimg.juimg.com%2Ftuku%2Fyulantu%2F140703%2F330746-140f301555752.jpg&refer=http%3A%2F%2Fimg.juimg.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1622799879&t=6d086580806bb738146e3e8a62f4bbad",
                    "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fimg.juimg.com%2Ftuku%2Fyulantu%2F140703%2F330746-140f301555752.jpg&refer=http%3A%2F%2Fimg.juimg.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1622799879&t=6d086580806bb738146e3e8a62f4bbad",
                    "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fimg.juimg.com%2Ftuku%2Fyulantu%2F140703%2F330746-140f301555752.jpg&refer=http%3A%2F%2Fimg.juimg.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1622799879&t=6d086580806bb738146e3e8a62f4bbad"),"http://vjs.zencdn.net/v/oceans.mp4",filterCondition))
            }
        }
        // setNewInstance swaps in the whole new list, so each filter tap replaces the previous
        // rows instead of adding to them.
        mAdapter.setNewInstance(dataList)
    }
}
