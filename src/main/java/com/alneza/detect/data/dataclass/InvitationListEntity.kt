/*
 * Invitation list record, where creditMoney is held as text, not as a number.
 */
package com.alneza.detect.data.dataclass

data class InvitationListEntity(
    val username: String,
    val creditMoney: String,
    val source: String,
    val date: String
)
