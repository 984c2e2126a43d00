/*
 * Click handler that discards the captured second-page driving licence photo. After filtering
 * rapid repeat clicks, it replaces slot 1 of the activity's photo list with a blank, labelled
 * entry. It then hides the clicked view and clears the preview.
 */
package com.alneza.detect.ui.detect.autoinfo

import android.view.View
import com.alneza.detect.data.dataclass.BasePhotoResponse
import com.alneza.detect.databinding.ActivityBasicInfoCustomBinding
import com.alneza.detect.util.FastClickUtil

class DrivingLicenseObverseClickListener(
    private val binding: ActivityBasicInfoCustomBinding,
    private val activity: BasicInfoCustomActivity
) : View.OnClickListener {

    override fun onClick(
        view: View
    ) {
        if (FastClickUtil.isFastDoubleClick()) return
        if (activity.photoList.isNotEmpty()) {
            activity.photoList[1] = BasePhotoResponse(
                null, null, "", "行驶证（副页）",
                1, "", null, null
            )
        }
        view.visibility = View.GONE
        // A resource id of 0 removes the displayed drawable.
        binding.ivDrivingLicenseObverse.setImageResource(0)
    }
}
