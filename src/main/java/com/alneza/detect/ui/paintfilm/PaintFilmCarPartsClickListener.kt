/*
 * Handles a tap on a car part row. It makes that row the adapter's selected position, scrolls the
 * list to it and shows the part's name in the header title. It then hands the tapped part to the
 * activity's compareDetectData and sets the bottom button label according to whether the part is
 * last.
 */
package com.alneza.detect.ui.paintfilm

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.alneza.detect.R
import com.alneza.detect.base.CustomHeaderAdapter
import com.alneza.detect.data.dataclass.PaintFilmDetectCarPartsResponse
import com.alneza.detect.databinding.ActivityPaintFilmDetectBinding
import com.alneza.detect.util.ViewType

internal class PaintFilmCarPartsClickListener(
    private val binding: ActivityPaintFilmDetectBinding,
    private val activity: PaintFilmDetectActivity
) : OnItemClickListener {
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        activity.mCarPartsAdapter.position = position
        // Redraws every row, so the change of the adapter's position shows.
        activity.mCarPartsAdapter.notifyDataSetChanged()
        binding.rvCarPartsPaintFilmDetect.smoothScrollToPosition(position)
        (activity.loadingHelper.getAdapter<CustomHeaderAdapter>(ViewType.TITLE) as CustomHeaderAdapter).setTitle(
            activity.mCarPartsAdapter.data[activity.mCarPartsAdapter.position].paintFilmName
        )
        val data = adapter.data[position] as PaintFilmDetectCarPartsResponse
        activity.compareDetectData(data)
        // With 5 parts, tapping position 4 gives 4 + 1 >= 5, so the label becomes the save text;
        // position 3 gets the next-item label instead.
        if (activity.mCarPartsAdapter.position + 1 >= activity.mCarPartsAdapter.data.size)
            binding.tvSaveDatePaintFilmDetect.text = activity.getString(R.string.save_data)
        else
            binding.tvSaveDatePaintFilmDetect.text = "下一项"
    }
}
