/*
 * Marks the selected part as absent from the car. It stores result 1 in the activity's cache map
 * under the part code and writes 1 into that adapter row. It then calls resetPaintFilmResult and
 * outlines this button in the main color. On the last part it also switches the bottom label to
 * the save text.
 */
package com.alneza.detect.ui.paintfilm

import android.view.View

import com.alneza.detect.R
import com.alneza.detect.data.dataclass.PaintFilmDetectCacheEntity
import com.alneza.detect.databinding.ActivityPaintFilmDetectBinding
import com.alneza.detect.util.FastClickUtil

internal class PaintFilmNotIncludeClickListener(
    private val binding: ActivityPaintFilmDetectBinding,
    private val activity: PaintFilmDetectActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (FastClickUtil.isFastDoubleClick())
            return
        // Nothing happens when the list is empty or the position is out of range.
        if (activity.mCarPartsAdapter.data.isNotEmpty()) {
            if (activity.mCarPartsAdapter.position < activity.mCarPartsAdapter.data.size) {
                // The put below replaces any earlier entry for this code, including a result 2
                // stored by the non-metallic button.
                val bean = activity.mCarPartsAdapter.data[activity.mCarPartsAdapter.position]
                // result 1: the car has no such part
                activity.mDetectCacheMapData.put(
                    bean.paintFilmCode,
                    PaintFilmDetectCacheEntity(
                        bean.paintFilmId,
                        bean.paintFilmCode,
                        1
                    )
                )
                activity.mCarPartsAdapter.resetDatByIndex(
                    activity.mCarPartsAdapter.position,
                    1
                )
                // This is called before the recolor below, so this button's highlight is applied
                // last.
                activity.resetPaintFilmResult()
                val btnNotIncludeThisPart =  binding.btnNotIncludeThisPart
                btnNotIncludeThisPart.setTextColor(activity.getColor(R.color.main_color))
                btnNotIncludeThisPart.setStrokeColorResource(R.color.main_color)
                // With 5 parts, only position 4 satisfies 4 + 1 == 5 and changes the label.
                if (activity.mCarPartsAdapter.position + 1 == activity.mCarPartsAdapter.data.size)
                    binding.tvSaveDatePaintFilmDetect.text = activity.getString(R.string.save_data)
            }
        }
    }
}
