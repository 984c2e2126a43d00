/*
 * Fetches the province list on the IO dispatcher and fills the activity's province and city-name
 * lists for area selection. A failure only shows a toast with the error message. Only a successful
 * collection sets the loaded flag.
 */
package com.alneza.detect.ui.detect.autoinfo

import com.blankj.utilcode.util.ToastUtils
import com.alneza.detect.data.dataclass.ProvinceBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal suspend fun BasicInfoCustomActivity.loadAttributionAreaData() {
    flow {
        // flowOn moves this service call off the main thread. The collect block below still runs
        // in the caller's context.
        val areaBeans = mAreaService.getAreaList()
        emit(areaBeans)
    }.flowOn(Dispatchers.IO)
        .catch { e -> ToastUtils.showShort(e.message) }
        .collectLatest { areaBeans ->
            provinceList = areaBeans as ArrayList<ProvinceBean>
            // Each province adds exactly one entry to cityList, so cityList[i] holds the city
            // names of provinceList[i]; a province with two cities adds a two-name list.
            provinceList.forEach { provinceBean ->
                val cityStringList = ArrayList<String>()
                val areaList = ArrayList<ArrayList<String>>()
                provinceBean.city.forEach { cityBean ->
                    cityStringList.add(cityBean.areaName)
                    val cityAreaList = ArrayList<String>()
                    // Cities with a null or empty areaBean still get an empty list, which keeps
                    // the per-city positions aligned.
                    if (!cityBean.areaBean.isNullOrEmpty()) {
                        cityBean.areaBean.forEach { areaBean ->
                            cityAreaList.add(areaBean.areaName)
                        }
                    }
                    areaList.add(cityAreaList)
                }
                cityList.add(cityStringList)
            }
            // Set only after the loop finishes; on a caught error, collection never runs and the
            // flag keeps its earlier value.
            isLoadedProvinceData = true
        }
}
