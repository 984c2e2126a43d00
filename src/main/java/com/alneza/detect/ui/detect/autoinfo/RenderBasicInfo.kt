/*
 * Applies a base-info response to the activity. It appends three document photo entries to
 * photoList and records every field by its code in two maps. It loads thumbnails for the document
 * images and hands the field map to changeUI. A null response changes nothing.
 */
package com.alneza.detect.ui.detect.autoinfo

import android.view.View

import com.bumptech.glide.Glide
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.BasePhotoResponse
import com.alneza.detect.data.dataclass.BasicInfo3Response

internal suspend fun BasicInfoCustomActivity.renderBasicInfo(infoResult: BasicInfo3Response?){
    infoResult?.run {
        // Entries are appended in front page, back page, registration order on every call, even
        // when the URL is null.
        photoList.add(
            BasePhotoResponse(
            photoCode = "",
            photoName = "行驶证（正页）",
            photoType = 1,
            photoUrl = drivingLicenseUrl1
        )
        )
        photoList.add(
            BasePhotoResponse(
                photoCode = "",
                photoName = "行驶证（副页）",
                photoType = 1,
                photoUrl = drivingLicenseUrl2
            )
        )
        photoList.add(
            BasePhotoResponse(
                photoCode = "",
                photoName = "登记证（1/2页）",
                photoType = 1,
                photoUrl = registrationCertificateUrl
            )
        )
        // Image previews and the UI refresh only happen when the response carries a field list
        fieldList?.let { fields ->
            fields.forEach {
                val code = it.fieldCode
                // A null field value is stored as an empty string, so mSaveInfoMap holds only
                // non-null text.
                val value = it.fieldValue ?: ""
                mSaveInfoMap[code] = value
                // mBasicInfoMap keeps the whole field object, and a repeated field code overwrites
                // the earlier entry in both maps.
                mBasicInfoMap[it.fieldCode] = it
            }
            drivingLicenseUrl1?.let {
                // The delete icon shows for any non-null URL, even an empty one, but only a
                // non-empty URL is loaded.
                mBinding.ivDelDrivingLicenseFront.visibility = View.VISIBLE
                if (it.isNotEmpty()) {
                    // The query suffix asks the image server for a 300-pixel-wide WebP copy, and
                    // the placeholder shows while loading and on error.
                    mBinding.ivDrivingLicenseFront.also { iv ->
                        Glide.with(iv)
                            .load(it + "?x-oss-process=image/resize,w_300/format,webp")
                            .placeholder(R.mipmap.ic_placeholder)
                            .error(R.mipmap.ic_placeholder)
                            .into(iv)
                    }

                }
            }
            // The back page image gets the same handling as the front page.
            drivingLicenseUrl2?.let {
                mBinding.ivDelDrivingLicenseObverse.visibility = View.VISIBLE
                if (it.isNotEmpty()) {
                    mBinding.ivDrivingLicenseObverse.also { iv ->
                        Glide.with(iv)
                            .load(it + "?x-oss-process=image/resize,w_300/format,webp")
                            .placeholder(R.mipmap.ic_placeholder)
                            .error(R.mipmap.ic_placeholder)
                            .into(iv)
                    }

                }
            }
            registrationCertificateUrl?.let {
                mBinding.ivDelRegistrationCertificate.visibility = View.VISIBLE
                if (it.isNotEmpty()) {
                    mBinding.ivRegistrationCertificate.also { iv ->
                        Glide.with(iv)
                            .load(it + "?x-oss-process=image/resize,w_300/format,webp")
                            .placeholder(R.mipmap.ic_placeholder)
                            .error(R.mipmap.ic_placeholder)
                            .into(iv)
                    }

                }
            }
            // changeUI receives the accumulated map, including entries from earlier calls that
            // this response did not overwrite.
            changeUI(mBasicInfoMap)
        }
    }
}
