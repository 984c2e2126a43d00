/*
 * Bundles the old, new and confirmation passwords as three read-only strings.
 */
package com.alneza.detect.data.dataclass.request

data class ChangePasswordRequest(
    val confirmPwd: String,
    val newPwd: String,
    val oldPwd: String
)
