/*
 * Pairs a user name with a password; both are non-null strings.
 */
package com.alneza.detect.data.dataclass.request

data class LoginRequest(
    val userName: String,
    val password: String
)
