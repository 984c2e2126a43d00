/*
 * Click handler that discards the captured front-page driving licence photo. Rapid repeat clicks
 * are dropped. It then replaces slot 0 of the activity's photo list with a blank, labelled entry,
 * hides the clicked view and clears the preview image.
 */
package com.alneza.detect.ui.detect.autoinfo

import android.view.View
import com.alneza.detect.data.dataclass.BasePhotoResponse
import com.alneza.detect.databinding.ActivityBasicInfoCustomBinding
import com.alneza.detect.util.FastClickUtil

class DrivingLicenseFrontClickListener(
    private val binding: ActivityBasicInfoCustomBinding,
    private val activity: BasicInfoCustomActivity
) : View.OnClickListener {

    override fun onClick(
        view: View
    ) {
        if (FastClickUtil.isFastDoubleClick()) return
        // An empty photo list is left unchanged, and the view is still hidden.
        if (activity.photoList.isNotEmpty()) {
            activity.photoList[0] = BasePhotoResponse(
                null, null, "", "行驶证（正页）",
                1, "", null, null
            )
        }
        view.visibility = View.GONE
        binding.ivDrivingLicenseFront.setImageResource(0)
    }
}
