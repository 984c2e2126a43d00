package com.alneza.detect.data.dataclass

import com.contrarywind.interfaces.IPickerViewData

/**
 * One province of area/getAreaList, with its cities and their districts.
 */
data class ProvinceBean(
    val areaCode: String?,
    val areaName: String,
    val city: List<City>,
) : IPickerViewData {
    override fun getPickerViewText(): String = areaName

    data class City(val areaCode: String?, val areaName: String, val areaBean: List<Area>?)

    data class Area(val areaCode: String?, val areaName: String)
}
