/*
 * Carries one service city's codes and names as a pinyin index-bar entry.
 */
package com.alneza.detect.data.dataclass

import com.alneza.detect.widget.indexbar.bean.BaseIndexPinyinBean

data class ServiceCityResponse(
    val cityCode: String,
    val cityName: String,
    val firstLetter: String,
    val provinceCode: Any,
    val provinceName: Any
) : BaseIndexPinyinBean() {
    /**
     * Index target comes straight from firstLetter, not from cityName.
     */
    override fun getTarget(): String = firstLetter

}
