/*
 * Wraps one activity's mOrderTypePopup field as a bound mutable property reference, with the same
 * name, signature and accessors as OrderTypePopupProperty.
 */
package com.alneza.detect.ui.order

import com.alneza.detect.widget.OrderSearchFilterConditionPopup

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class OrderTypePopupAltProperty(activity: OrderSearch2Activity) : MutablePropertyReference0Impl (
	activity,
	OrderSearch2Activity::class.java,
	"mOrderTypePopup",
	"getMOrderTypePopup()Lcom/alneza/detect/widget/OrderSearchFilterConditionPopup;",
	0
) {
	override fun get(): Any? { return (receiver as OrderSearch2Activity).mOrderTypePopup }
	/**
	 * Null passes the nullable cast and clears the field.
	 */
	override fun set(value: Any?) { (receiver as OrderSearch2Activity).mOrderTypePopup = value as OrderSearchFilterConditionPopup? }
}
