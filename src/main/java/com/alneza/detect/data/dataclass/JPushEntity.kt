package com.alneza.detect.data.dataclass

/**
 * desc: 极光推送实体类
 * msgType 1到账通知 2注册通知 3审核通知
 * busId 通知Id
 * goWhere 6账户余额 7我的团队 8账单详情 3仅提示 4结算中心 5活动规则
 *
 */
data class JPushEntity(
    val userId: String,
    val msgType: Int,
    val goWhere: Int?,
    val busId: String?
)
