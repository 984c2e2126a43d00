/*
 * Binds maintenance record rows, each showing a type icon, a date, an action label, the mileage
 * and a nested list of maintenance subjects. BaseQuickAdapter calls convert for each record;
 * convert fills the row and gives its inner RecyclerView a fresh MaintenanceSubjectAdapter holding
 * that record's subjects. The inner adapter only renders name and description pairs.
 */
package com.alneza.detect.ui.maintenance.adapter

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.MaintenanceRecordDetailsEntity
import com.alneza.detect.data.dataclass.MaintenanceSubjectEntity

class MaintenanceRecordDetailsAdapter(@LayoutRes layoutResId: Int) : BaseQuickAdapter<MaintenanceRecordDetailsEntity, BaseViewHolder>(layoutResId) {
    /**
     * maintenanceType 0 selects the ic_maintain icon and the maintain string; any other value
     * selects the maintenance variants, so the icon and the label both branch on the same test.
     */
    override fun convert(holder: BaseViewHolder, item: MaintenanceRecordDetailsEntity) {
        holder.setImageResource(
            R.id.iv_type_item_maintenance_record_details, if (item.maintenanceType == 0) {
                R.mipmap.ic_maintain
            } else {
                R.mipmap.ic_maintenance
            }
        ).setText(R.id.tv_date_item_maintenance_record_details, item.maintenanceDate)
            .setText(
                R.id.btn_action_item_maintenance_record_details,
                if (item.maintenanceType == 0) {
                    context.getString(R.string.maintain)
                } else {
                    context.getString(R.string.maintenance)
                }
            )
            .setText(
                R.id.tv_kilometers_item_maintenance_record_details,
                "${item.maintenanceKilometers}${context.getString(R.string.kilometer)}"
            ).itemView.findViewById<RecyclerView>(R.id.rv_subject_item_maintenance_record_details)
            .adapter = MaintenanceSubjectAdapter(R.layout.item_subject_item_maintenance_record_details).apply { setNewInstance(item.maintenanceSubjectList.toMutableList()) }
    }

    inner class MaintenanceSubjectAdapter(@LayoutRes layoutResId: Int) : BaseQuickAdapter<MaintenanceSubjectEntity, BaseViewHolder>(layoutResId) {
        override fun convert(holder: BaseViewHolder, item: MaintenanceSubjectEntity) {
            // The name gets a " : " suffix so that the name and the description read as a label
            // and value.
            holder.setText(R.id.tv_subject_name_item_subject_item_maintenance_record_details, "${item.maintenanceSubjectName} : ")
                .setText(R.id.tv_subject_value_item_subject_item_maintenance_record_details, item.maintenanceDesc)
        }
    }
}
