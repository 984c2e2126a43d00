/*
 * Car brand record whose getTarget override hands brandInitials to BaseIndexPinyinBean.
 */
package com.alneza.detect.widget.indexbar.bean

/**
 * 车辆品牌实体类
 */
data class CarBrandBean(var brandCode: String, var brandInitials: String, var brandLogo: String,     var brandName: String) : BaseIndexPinyinBean(){
    override fun getTarget(): String= brandInitials
}
