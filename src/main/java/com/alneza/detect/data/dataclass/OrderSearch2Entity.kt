/*
 * Order search filters; every field is nullable and defaults to null, so any subset may be given.
 */
package com.alneza.detect.data.dataclass

class OrderSearch2Entity(
    val orderStatus: Int? = null,
    val orderType: Int? = null,
    val createOrderTime: String? = null,
    val allotTime:String? = null,
    val startDetectTime:String? = null,
    val reportCreateTime:String? = null
)
