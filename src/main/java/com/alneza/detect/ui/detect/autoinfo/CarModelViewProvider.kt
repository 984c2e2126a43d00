/*
 * Builds the car-model input view for BasicInfoCustomActivity. It inflates a layout holding a
 * model text field and a recommendation list, then attaches the activity's shared recommend
 * adapter to that list. Tapping a recommendation writes its model code into the activity's save
 * map, shows its model name in the field and marks that row as selected.
 */
package com.alneza.detect.ui.detect.autoinfo

import android.annotation.SuppressLint
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.alneza.detect.R
import com.alneza.detect.config.MaxCountLayoutManager
import com.alneza.detect.data.dataclass.RecommendModelsEntity
import com.alneza.detect.util.convertEtValue

class CarModelViewProvider(
    private val activity: BasicInfoCustomActivity
) : () -> View {

    @SuppressLint("InflateParams")
    override operator fun invoke(): View {
        val modelView = activity.layoutInflater.inflate(
            R.layout.item_basic_info_model, null
        )
        val etModel = modelView.findViewById<EditText>(R.id.et_car_model)
        val rvRecommendModels = modelView.findViewById<RecyclerView>(R.id.rv_recommend_models)
        val maxLayoutManager = MaxCountLayoutManager(activity)
        // Passes a limit of 3 to the layout manager, which bounds the recommendation list.
        maxLayoutManager.setMaxCount(3)
        rvRecommendModels.layoutManager = maxLayoutManager
        val adapter = activity.mRecommendAdapter
        adapter.setOnItemClickListener { mAdapter, _, position ->
            val entity = mAdapter.data[position] as RecommendModelsEntity
            // Entries with an empty model code are ignored, so they change neither the saved code
            // nor the text field.
            if (entity.modelCode.isNotEmpty()) {
                activity.mSaveInfoMap["modelCode"] = entity.modelCode
                etModel.convertEtValue(entity.modelName)
                adapter.setSelectIndex(position)
                // Rebinds all rows so the new selection index is shown everywhere, not only on the
                // tapped row.
                adapter.notifyDataSetChanged()
            }
        }
        rvRecommendModels.adapter = adapter
        return modelView
    }
}
