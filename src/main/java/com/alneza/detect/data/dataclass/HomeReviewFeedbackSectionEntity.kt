/*
 * Row of a sectioned feedback list, where isHeader is fixed at construction and the mutable fields
 * start empty or zero.
 */
package com.alneza.detect.data.dataclass

import com.chad.library.adapter.base.entity.SectionEntity

class HomeReviewFeedbackSectionEntity(override val isHeader: Boolean) : SectionEntity {

    var detectOrderId: String = ""
    var reserveOrderId: String = ""
    var vin: String = ""
    var status: Int = 0
    var statusDesc: String = ""
    var rejectTime: String = ""
    var title: String = ""
}
