/*
 * Describes one row of a multi-type home list, where itemType chooses among the companion
 * constants and each row fills only the mutable fields its layout needs.
 */
package com.alneza.detect.data.dataclass

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 *  desc: HomeFragment 多列表适配实体类
 */

class HomeMultipleItem(override val itemType: Int) : MultiItemEntity{

    companion object {
        const val TITLE = 0

        const val REVIEW_FEEDBACK = 1       //  检测反馈

        const val TRAINING_LEARN = 2        //  教育培训
    }

    var code: String = ""   //   检测编号，检测报告编号
    var title: String = ""
    var subTitle: String = ""
    var status: String = "" //   车型检测状态：等待检测、检测中、已完成
    var desc: String = ""   //   描述，车辆检测类型：外观、动态、静态
    /**
     * Defaults to -1, which is not a valid resource id.
     */
    var titleResId: Int = -1
    var totalCount: Int = 0 //   0,1,2,3代表的检测的状态
    var time: String = ""
    var url: String = ""

}
