package com.alneza.detect.data.dataclass

/**
 * 订单详情数据实体
 * 封装检测单基础信息、处理流程、线上报告信息
 */
data class OrderDetailEntity(
    /** 地址 */
    val address: String,
    /** 预约时间 */
    val reserveTime:String? = "",
    /** 是否远程 */
    val isRemote:Int? = 0,
    /** 距离 */
    val distance:String? = "",
    /** 备注 */
    val remark: String? = "",
    /** 品牌名称 */
    val brandName: String,
    /** 联系人 */
    val contacts: String,
    /** 订单创建时间 */
    val createTime: String,
    /** 车牌号 */
    val license: String,
    /** 车型名称 */
    val modelName: String,
    /** 处理流程 */
    val processList: List<Process>,
    /** 预约编号 */
    val reserveCode: String,
    /** 预约订单ID */
    val reserveOrderId: String,
    /** 检测订单ID */
    val detectOrderId: String? = "",
    /** 等级 */
    val grade:String? = "",
    /** 首张照片 */
    val firstPhoto:String? = "",
    /** 开始检测时间 */
    val startDetectTime:String? = "",
    /** 车系名称 */
    val seriesName: String,
    /** 订单状态（数字） */
    val status: Int,
    /** 状态描述 */
    val statusDesc: String,
    /** 电话号码 */
    val tel: String,
    /** 车辆VIN码 */
    val vin: String,
    /** 车况描述 */
    var carConditionRemark:String? = "",
    /** 出厂日期 */
    var factoryDate:String? = "",
    /** 车身颜色 */
    var carBodyColor:String? = "",
    /** 报告评级 */
    var reportGrade:String? = "",
    /** H5 报告地址 */
    var reportH5Url:String? = "",
    /** PDF 报告地址 */
    var reportPdfUrl:String? = "",
    /** 二维码地址 */
    var qrUrl:String? = ""
)
