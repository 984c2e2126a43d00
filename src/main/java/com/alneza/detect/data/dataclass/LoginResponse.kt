/*
 * Login result that holds only a required, non-null token string.
 */
package com.alneza.detect.data.dataclass

data class LoginResponse(
    val token: String)
