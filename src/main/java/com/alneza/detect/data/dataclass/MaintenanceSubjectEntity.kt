/*
 * Pairs a maintenance subject's name with its description, both as text.
 */
package com.alneza.detect.data.dataclass

data class MaintenanceSubjectEntity(
    val maintenanceSubjectName: String,
    val maintenanceDesc: String
)
