/*
 * Describes the data-binding contract for the activity_order_info layout. It holds one final
 * reference per view that has an id, three bindable variables (an order detail and two click
 * listeners) with getters, and abstract setters that a concrete subclass implements to store a
 * value, mark it dirty and schedule a rebind. Instances come only from the static inflate and bind
 * factories, which route through ViewDataBinding with R.layout.activity_order_info and either the
 * default or a supplied binding component. View references are fixed at construction; only the
 * three variables change during a binding's life.
 */
package com.alneza.detect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alneza.detect.R;
import com.alneza.detect.data.dataclass.OrderDetailEntity;

/**
 * Abstract so the layout-specific rebinding logic lives in a subclass, while callers depend only
 * on these fields, getters, setters and factories.
 */
public abstract class ActivityOrderInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnNext;

  @NonNull
  public final CardView cvPreviewReport;

  @NonNull
  public final FrameLayout flDetectCompletedOrderInfo;

  /**
   * A ConstraintLayout Group, so changing its visibility affects all of its referenced views
   * together rather than one widget.
   */
  @NonNull
  public final Group groupDetectCompletedOrderInfo;

  @NonNull
  public final ImageView ivOffSite;

  @NonNull
  public final RecyclerView rvOrderDeliver;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvCallContactPhone;

  @NonNull
  public final TextView tvCarConditionRemark;

  @NonNull
  public final TextView tvCarConditionRemarkValue;

  @NonNull
  public final TextView tvCarModel;

  @NonNull
  public final TextView tvContact;

  @NonNull
  public final TextView tvContactPhone;

  @NonNull
  public final TextView tvControlDeliver;

  @NonNull
  public final TextView tvCopyOrderNumber;

  @NonNull
  public final TextView tvCopyVin;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvNav;

  @NonNull
  public final TextView tvOptionOrderInfo;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvPreviewQrCode;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvReportRating;

  @NonNull
  public final TextView tvReportRatingValue;

  @NonNull
  public final TextView tvReserveTime;

  @NonNull
  public final TextView tvTitleAddress;

  @NonNull
  public final TextView tvTitleAutoInfo;

  @NonNull
  public final TextView tvTitleContact;

  @NonNull
  public final TextView tvTitleContactPhone;

  @NonNull
  public final TextView tvTitleDistance;

  @NonNull
  public final TextView tvTitleOrderDeliver;

  @NonNull
  public final TextView tvTitleOrderInfo;

  @NonNull
  public final TextView tvTitleOrderNumber;

  @NonNull
  public final TextView tvTitleRemark;

  @NonNull
  public final TextView tvTitleReserveTime;

  @NonNull
  public final TextView tvTitleVin;

  @NonNull
  public final TextView tvVin;

  /**
   * Holds the last order passed to setOrderDetail; the subclass reads it when rebinding to fill
   * the order and vehicle text views and the off-site icon.
   */
  @Bindable
  protected OrderDetailEntity mOrderDetail;

  /**
   * Listener the subclass attaches to btnNext when it rebinds.
   */
  @Bindable
  protected View.OnClickListener mStartClick;

  /**
   * One listener the subclass shares across the call, copy-order-number, copy-VIN and navigation
   * views, so the handler must tell them apart by the clicked view.
   */
  @Bindable
  protected View.OnClickListener mOptionClick;

  /**
   * Receives every view already resolved and cast by the subclass; the argument order must match
   * the field order passed by the subclass, or views land in the wrong fields.
   */
  protected ActivityOrderInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnNext, CardView cvPreviewReport, FrameLayout flDetectCompletedOrderInfo,
      Group groupDetectCompletedOrderInfo, ImageView ivOffSite, RecyclerView rvOrderDeliver,
      TextView tv1, TextView tv2, TextView tvAddress, TextView tvCallContactPhone,
      TextView tvCarConditionRemark, TextView tvCarConditionRemarkValue, TextView tvCarModel,
      TextView tvContact, TextView tvContactPhone, TextView tvControlDeliver,
      TextView tvCopyOrderNumber, TextView tvCopyVin, TextView tvDistance, TextView tvNav,
      TextView tvOptionOrderInfo, TextView tvOrderNumber, TextView tvPreviewQrCode,
      TextView tvRemark, TextView tvReportRating, TextView tvReportRatingValue,
      TextView tvReserveTime, TextView tvTitleAddress, TextView tvTitleAutoInfo,
      TextView tvTitleContact, TextView tvTitleContactPhone, TextView tvTitleDistance,
      TextView tvTitleOrderDeliver, TextView tvTitleOrderInfo, TextView tvTitleOrderNumber,
      TextView tvTitleRemark, TextView tvTitleReserveTime, TextView tvTitleVin, TextView tvVin) {
    // Lets ViewDataBinding record the component, the root view and the number of observed local
    // fields before the view fields are set.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.cvPreviewReport = cvPreviewReport;
    this.flDetectCompletedOrderInfo = flDetectCompletedOrderInfo;
    this.groupDetectCompletedOrderInfo = groupDetectCompletedOrderInfo;
    this.ivOffSite = ivOffSite;
    this.rvOrderDeliver = rvOrderDeliver;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvAddress = tvAddress;
    this.tvCallContactPhone = tvCallContactPhone;
    this.tvCarConditionRemark = tvCarConditionRemark;
    this.tvCarConditionRemarkValue = tvCarConditionRemarkValue;
    this.tvCarModel = tvCarModel;
    this.tvContact = tvContact;
    this.tvContactPhone = tvContactPhone;
    this.tvControlDeliver = tvControlDeliver;
    this.tvCopyOrderNumber = tvCopyOrderNumber;
    this.tvCopyVin = tvCopyVin;
    this.tvDistance = tvDistance;
    this.tvNav = tvNav;
    this.tvOptionOrderInfo = tvOptionOrderInfo;
    this.tvOrderNumber = tvOrderNumber;
    this.tvPreviewQrCode = tvPreviewQrCode;
    this.tvRemark = tvRemark;
    this.tvReportRating = tvReportRating;
    this.tvReportRatingValue = tvReportRatingValue;
    this.tvReserveTime = tvReserveTime;
    this.tvTitleAddress = tvTitleAddress;
    this.tvTitleAutoInfo = tvTitleAutoInfo;
    this.tvTitleContact = tvTitleContact;
    this.tvTitleContactPhone = tvTitleContactPhone;
    this.tvTitleDistance = tvTitleDistance;
    this.tvTitleOrderDeliver = tvTitleOrderDeliver;
    this.tvTitleOrderInfo = tvTitleOrderInfo;
    this.tvTitleOrderNumber = tvTitleOrderNumber;
    this.tvTitleRemark = tvTitleRemark;
    this.tvTitleReserveTime = tvTitleReserveTime;
    this.tvTitleVin = tvTitleVin;
    this.tvVin = tvVin;
  }

  /**
   * Implementations store the value, flag it dirty and request a rebind; null is allowed and
   * clears the bound order text.
   */
  public abstract void setOrderDetail(@Nullable OrderDetailEntity orderDetail);

  /**
   * Returns whatever was last stored by the setter, or null before any order has been set.
   */
  @Nullable
  public OrderDetailEntity getOrderDetail() {
    return mOrderDetail;
  }

  public abstract void setStartClick(@Nullable View.OnClickListener startClick);

  @Nullable
  public View.OnClickListener getStartClick() {
    return mStartClick;
  }

  public abstract void setOptionClick(@Nullable View.OnClickListener optionClick);

  @Nullable
  public View.OnClickListener getOptionClick() {
    return mOptionClick;
  }

  /**
   * Uses the default component from DataBindingUtil; when attachToRoot is true, root must be
   * non-null to receive the view.
   */
  @NonNull
  public static ActivityOrderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.activity_order_info through ViewDataBinding.inflateInternal, which builds
   * the concrete subclass and casts it to this type.
   */
  @NonNull
  @Deprecated
  public static ActivityOrderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityOrderInfoBinding>inflateInternal(inflater, R.layout.activity_order_info, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the root view itself.
   */
  @NonNull
  public static ActivityOrderInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same path as the four-argument form with a null parent and attach set to false.
   */
  @NonNull
  @Deprecated
  public static ActivityOrderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityOrderInfoBinding>inflateInternal(inflater, R.layout.activity_order_info, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static ActivityOrderInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOrderInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the inherited bind returns the base ViewDataBinding type.
    return (ActivityOrderInfoBinding)bind(component, view, R.layout.activity_order_info);
  }
}
