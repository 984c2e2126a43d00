/*
 * Fills the module screen of CustomDetectModuleActivity from one DetectModuleResponse. It clears
 * the module container, caches the VIN in MMKV and sets the order, VIN and model header texts,
 * then inflates one row per module. Each row gets a status icon and text chosen from status,
 * finish, total and isReject. Each row also gets a click handler that opens the screen mapped to
 * its modelCode through rejectLaucher. The activity fields mIsHaveModuleDetect,
 * mCompletedModuleDetect, rejectHandleSet and mModuleDetectList are read or set here, so they
 * carry state between this code and the activity.
 */
package com.alneza.detect.ui.detect

import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alneza.detect.DetectApp
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.DetectModuleResponse
import com.alneza.detect.ui.detect.autodtect.ComponentItemActivity
import com.alneza.detect.ui.detect.autodtect.OverviewActivity
import com.alneza.detect.ui.detect.autodtect.RecordPhotoActivity
import com.alneza.detect.ui.detect.autodtect.SurroundCarVideoActivity
import com.alneza.detect.ui.detect.autoinfo.AutoConfigActivity
import com.alneza.detect.ui.detect.autoinfo.BasePhotoActivity
import com.alneza.detect.ui.detect.autoinfo.BasicInfoCustomActivity
import com.alneza.detect.ui.paintfilm.PaintFilmDetectActivity
import com.alneza.detect.util.FastClickUtil

internal class ModuleListCollector(private val activity: CustomDetectModuleActivity) {

    suspend fun collect(response: DetectModuleResponse) {
        // Clearing first stops rows from piling up when collect runs again for a newer response,
        // as it does for each emission collected in OnResumeCoroutine.
        activity.contentView.llModule.removeAllViews()
        DetectApp.mmkv?.encode("vin", response.vin)
        activity.contentView.tvOrderId.text = response.reserveOrderId
        activity.contentView.tvVin.text = response.vin
        activity.contentView.tvCarModel.text = response.modelName
        response.moduleList.forEachIndexed { index, module ->
            val containerView =
                activity.layoutInflater.inflate(R.layout.item_detect_module, null)
            val ivStatus: ImageView = containerView.findViewById(R.id.iv_status)
            val tvModuleName: TextView = containerView.findViewById(R.id.tv_module_name)
            val tvStatus: TextView = containerView.findViewById(R.id.tv_status)
            tvModuleName.text = module.modelName
            if (TextUtils.equals(module.modelCode, "checkItem")){
                // This method only ever sets the flag to true, so once a checkItem module has been
                // seen it stays true on later calls unless the activity clears it.
                activity.mIsHaveModuleDetect = true
            }
            when {
                // Branches are tried in order, so status 1 wins even when finish is 0: a module
                // with status 1 and finish 0 shows as complete.
                module.status == 1 -> {
                    ivStatus.setImageResource(R.mipmap.ic_complete)
                    tvStatus.text = "完成"
                    if (TextUtils.equals(module.modelCode, "checkItem")){
                        activity.mCompletedModuleDetect = true
                    }
                }

                module.finish == 0 -> {
                    ivStatus.setImageResource(R.mipmap.ic_unused)
                    tvStatus.text = "未完成"
                }

                module.total == 0 || module.finish > module.total -> {

                }

                else -> {
                    ivStatus.setImageResource(R.mipmap.ic_uncomplete)
                    tvStatus.text = "未完成"
                    // For finish 3 and total 10 the text is "3/10". Characters 0 to 1 get
                    // main_color, and characters 1 to 4, the slash and total, get text_title,
                    // because the split falls at the length of the finish digits.
                    val spanStr = SpannableStringBuilder(
                        "${module.finish}/${module.total}"
                    )
                    spanStr.setSpan(
                        ForegroundColorSpan(activity.getColor(R.color.main_color)),
                        0,
                        module.finish.toString().length,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    spanStr.setSpan(
                        ForegroundColorSpan(activity.getColor(R.color.text_title)),
                        module.finish.toString().length,
                        spanStr.length,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    tvStatus.text = spanStr
                }
            }
            // 查看是否有驳回处理
            if (module.isReject == 1 && !activity.rejectHandleSet.contains(module.modelCode)) {
                ivStatus.setImageResource(R.mipmap.ic_unused)
                tvStatus.text = "被驳回"
            }

            // Only the last row loses its divider, and INVISIBLE keeps the divider's space in the
            // layout.
            if (index == response.moduleList.size - 1) {
                val view: View = containerView.findViewById(R.id.line)
                view.visibility = View.INVISIBLE
            }
            activity.contentView.llModule.addView(containerView)
            containerView.setOnClickListener {
                // A click that FastClickUtil reports as a fast double click is dropped.
                if (FastClickUtil.isFastDoubleClick()) {
                    return@setOnClickListener
                }
                // Modules listed in mModuleDetectList stay closed until
                // moduleDetectDataIsCompleted() returns true.
                if (activity.mModuleDetectList.contains(module.modelCode) && !activity.moduleDetectDataIsCompleted()) {
                    return@setOnClickListener
                }
                // A code not in this table returns without launching anything.
                val className: Class<*> = when (module.modelCode) {
                    "baseInfo" -> {
                        BasicInfoCustomActivity::class.java
                    }

                    "paintFilm" -> {
                        PaintFilmDetectActivity::class.java
                    }

                    "carConfig" -> {
                        AutoConfigActivity::class.java
                    }

                    "filingPhoto" -> {
                        RecordPhotoActivity::class.java
                    }
                    "checkItem" -> {
                        ComponentItemActivity::class.java
                    }
                    "surroundVideo" -> {
                        SurroundCarVideoActivity::class.java
                    }
                    "carPhoto" -> {
                        BasePhotoActivity::class.java
                    }
                    "synthesisRemark" -> {
                        OverviewActivity::class.java
                    }
                    else -> {
                        return@setOnClickListener
                    }
                }
                activity.rejectLaucher.launch(Intent(activity, className))
            }
        }
    }

}
