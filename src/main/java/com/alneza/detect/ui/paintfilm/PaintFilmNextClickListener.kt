/*
 * Handles the next/save button and ignores quick repeat taps. It reads the selected part's result
 * from the cache map, or from the part itself when nothing is cached for its code. A positive
 * result calls saveData on the last part and changeCarPart otherwise, while any other case shows a
 * toast.
 */
package com.alneza.detect.ui.paintfilm

import android.view.View

import com.blankj.utilcode.util.ToastUtils
import com.alneza.detect.R
import com.alneza.detect.databinding.ActivityPaintFilmDetectBinding
import com.alneza.detect.util.FastClickUtil

internal class PaintFilmNextClickListener(
    private val binding: ActivityPaintFilmDetectBinding,
    private val activity: PaintFilmDetectActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (FastClickUtil.isFastDoubleClick())
            return
        // The label is set before any check. With 5 parts at position 3, 3 + 2 >= 5, so the label
        // switches to the save text even if the move is then refused.
        if (activity.mCarPartsAdapter.position + 2 >= activity.mCarPartsAdapter.data.size)
            binding.tvSaveDatePaintFilmDetect.text = activity.getString(R.string.save_data)
        // This is null when the list is empty or position is past its end.
        val part = if (activity.mCarPartsAdapter.data.isNotEmpty()
            && activity.mCarPartsAdapter.position < activity.mCarPartsAdapter.data.size
        ) activity.mCarPartsAdapter.data[activity.mCarPartsAdapter.position] else null
        val cache = part?.let { activity.mDetectCacheMapData[it.paintFilmCode] }
        // A cached entry wins over the part's own result.
        if (cache != null) {
            if (cache.paintFilmResult > 0) {
                if (activity.mCarPartsAdapter.position + 1 >= activity.mCarPartsAdapter.data.size)
                    activity.saveData()
                else
                    activity.changeCarPart(activity.mCarPartsAdapter.position, null)
            } else
                ToastUtils.showShort(R.string.tip_cur_part_not_detect)
        } else if (part != null) {
            if (part.paintFilmResult > 0) {
                if (activity.mCarPartsAdapter.position + 1 >= activity.mCarPartsAdapter.data.size)
                    activity.saveData()
                else
                    activity.changeCarPart(activity.mCarPartsAdapter.position, null)
            } else
                ToastUtils.showShort(R.string.tip_cur_part_not_detect)
        } else {
            ToastUtils.showShort(R.string.tip_cur_part_not_detect)
        }
    }
}
