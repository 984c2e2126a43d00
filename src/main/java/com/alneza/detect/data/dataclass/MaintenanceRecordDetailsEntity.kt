/*
 * Holds one maintenance record: its type code, date, mileage as text and the subjects handled in
 * it.
 */
package com.alneza.detect.data.dataclass

data class MaintenanceRecordDetailsEntity(
    val maintenanceType: Int, // 0:保养 1:维修
    val maintenanceDate: String,
    val maintenanceKilometers: String,
    val maintenanceSubjectList: List<MaintenanceSubjectEntity>
) {
    /**
     * These are named codes for maintenanceType, matching the 0 and 1 in its comment.
     */
    companion object {
        const val MAINTENANCE_TYPE_MAINTAIN = 0
        const val MAINTENANCE_TYPE_MAINTENANCE = 1
    }
}
