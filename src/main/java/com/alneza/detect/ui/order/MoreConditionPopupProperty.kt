/*
 * Wraps one activity's mMoreConditionPopup field as a bound mutable property reference, so get and
 * set cast the receiver back to OrderSearch2Activity and read or write that field directly.
 */
package com.alneza.detect.ui.order

import com.alneza.detect.widget.OrderSearchFilterConditionPopup

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class MoreConditionPopupProperty(activity: OrderSearch2Activity) : MutablePropertyReference0Impl (
	activity,
	OrderSearch2Activity::class.java,
	"mMoreConditionPopup",
	"getMMoreConditionPopup()Lcom/alneza/detect/widget/OrderSearchFilterConditionPopup;",
	0
) {
	override fun get(): Any? { return (receiver as OrderSearch2Activity).mMoreConditionPopup }
	/**
	 * Null passes the nullable cast and clears the field.
	 */
	override fun set(value: Any?) { (receiver as OrderSearch2Activity).mMoreConditionPopup = value as OrderSearchFilterConditionPopup? }
}
