/*
 * Fills the activity_order_info layout from the order-detail binding: the three setters store a
 * variable, set its bit in a shared dirty mask and request a rebind. executeBindings later takes
 * and clears that mask under a lock, then updates only the views whose source bits are set, with
 * flag 3 (0x8) forcing every group. Order fields become text views, the remote flag becomes the
 * off-site icon visibility, and the two listeners go to the next button and to four action views.
 * Views with ids but no expressions are listed in a static table so the base class can find them
 * by id.
 */
package com.alneza.detect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alneza.detect.R;

public class ActivityOrderInfoBindingImpl extends ActivityOrderInfoBinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to build.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps ids of views that carry no binding expression to slots 17 to 39 of the bindings
        // array; views with expressions occupy slots 1 to 16 and are found by tag instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_title_auto_info, 17);
        sViewsWithIds.put(R.id.tv_title_vin, 18);
        sViewsWithIds.put(R.id.tv_report_rating, 19);
        sViewsWithIds.put(R.id.tv_car_condition_remark, 20);
        sViewsWithIds.put(R.id.tv_car_condition_remark_value, 21);
        sViewsWithIds.put(R.id.tv_option_order_info, 22);
        sViewsWithIds.put(R.id.group_detect_completed_order_info, 23);
        sViewsWithIds.put(R.id.tv_title_order_info, 24);
        sViewsWithIds.put(R.id.tv_title_order_number, 25);
        sViewsWithIds.put(R.id.tv_title_contact, 26);
        sViewsWithIds.put(R.id.tv_title_contact_phone, 27);
        sViewsWithIds.put(R.id.tv_title_address, 28);
        sViewsWithIds.put(R.id.tv_title_reserve_time, 29);
        sViewsWithIds.put(R.id.tv_title_distance, 30);
        sViewsWithIds.put(R.id.tv_title_remark, 31);
        sViewsWithIds.put(R.id.tv_title_order_deliver, 32);
        sViewsWithIds.put(R.id.tv_control_deliver, 33);
        sViewsWithIds.put(R.id.rv_order_deliver, 34);
        sViewsWithIds.put(R.id.fl_detect_completed_order_info, 35);
        sViewsWithIds.put(R.id.tv_preview_qr_code, 36);
        sViewsWithIds.put(R.id.cv_preview_report, 37);
        sViewsWithIds.put(R.id.tv_1, 38);
        sViewsWithIds.put(R.id.tv_2, 39);
    }
    /**
     * The root LinearLayout at slot 0, kept so its tag can be cleared after mapping.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityOrderInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates 40 slots, one for each index from 0 to 39 used in the table above and the
        // expression-bound views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    private ActivityOrderInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields because no observable object is watched, which is why onFieldChange
        // always returns false; each slot is cast in the exact parameter order of the parent
        // constructor.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[16]
            , (androidx.cardview.widget.CardView) bindings[37]
            , (android.widget.FrameLayout) bindings[35]
            , (androidx.constraintlayout.widget.Group) bindings[23]
            , (android.widget.ImageView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[34]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags the layout used to mark expression-bound views, so those tags are free
        // for other use once the views are mapped.
        this.btnNext.setTag(null);
        this.ivOffSite.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAddress.setTag(null);
        this.tvCallContactPhone.setTag(null);
        this.tvCarModel.setTag(null);
        this.tvContact.setTag(null);
        this.tvContactPhone.setTag(null);
        this.tvCopyOrderNumber.setTag(null);
        this.tvCopyVin.setTag(null);
        this.tvDistance.setTag(null);
        this.tvNav.setTag(null);
        this.tvOrderNumber.setTag(null);
        this.tvRemark.setTag(null);
        this.tvReportRatingValue.setTag(null);
        this.tvReserveTime.setTag(null);
        this.tvVin.setTag(null);
        // Tags the root with this binding so a later lookup on the same view returns this
        // instance.
        setRootTag(root);
        // Schedules the first full bind; without it the views would keep their layout defaults
        // until a setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 3, which every update mask in executeBindings includes, so the
                // next pass rewrites all bound views; this also replaces the all-ones starting
                // value of the mask.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one set by a setter whose rebind has not yet run, means the
            // views are stale.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 2, 3 and 5 are the variable ids for optionClick, orderDetail and startClick; any
        // other id is reported as not handled by returning false, with no state changed.
        boolean variableSet = true;
        // 2 = optionClick, 3 = orderDetail, 5 = startClick
        if (2 == variableId) {
            setOptionClick((android.view.View.OnClickListener) variable);
        }
        else if (3 == variableId) {
            setOrderDetail((com.alneza.detect.data.dataclass.OrderDetailEntity) variable);
        }
        else if (5 == variableId) {
            setStartClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOptionClick(@Nullable android.view.View.OnClickListener OptionClick) {
        // The field is written before the bit is set, so a rebind triggered by another path
        // already sees the new listener.
        this.mOptionClick = OptionClick;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers with id 2, then requests a rebind for the views that use
        // this listener.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setOrderDetail(@Nullable com.alneza.detect.data.dataclass.OrderDetailEntity orderDetail) {
        this.mOrderDetail = orderDetail;
        synchronized(this) {
            // Bit 0x2 selects the text and visibility block; the order object itself is not
            // observed, so later changes inside it only show after setOrderDetail is called again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setStartClick(@Nullable android.view.View.OnClickListener StartClick) {
        this.mStartClick = StartClick;
        synchronized(this) {
            // Bit 0x4 is checked only by the block that sets the next-button listener.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so there are never field changes to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot and clears the mask under the same lock the setters use, so a
            // setter that runs during this pass sets a fresh bit for the next pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String orderDetailModelName = null;
        android.view.View.OnClickListener optionClick = mOptionClick;
        java.lang.Integer orderDetailIsRemote = null;
        com.alneza.detect.data.dataclass.OrderDetailEntity orderDetail = mOrderDetail;
        java.lang.String orderDetailTel = null;
        java.lang.String concatStringOrderDetailDistanceKm = null;
        java.lang.String orderDetailDistance = null;
        android.view.View.OnClickListener startClick = mStartClick;
        java.lang.String orderDetailContacts = null;
        java.lang.String orderDetailVin = null;
        java.lang.String orderDetailReserveOrderId = null;
        java.lang.String orderDetailAddress = null;
        java.lang.String orderDetailRemark = null;
        java.lang.String orderDetailReportGrade = null;
        java.lang.String orderDetailReserveTime = null;
        int ivOffSiteVisibilityIsRemoteViewVISIBLEViewINVISIBLE = 0;
        boolean isRemote = false;

        // Mask 0xa is orderDetail (0x2) or full invalidation (0x8).
        if ((dirtyFlags & 0xaL) != 0) {



                // A null order leaves every field null and the remote value null, so all bound
                // texts are cleared and the icon is hidden.
                if (orderDetail != null) {
                    // read orderDetail.modelName
                    orderDetailModelName = orderDetail.getModelName();
                    // read orderDetail.tel
                    orderDetailTel = orderDetail.getTel();
                    // read orderDetail.isRemote
                    orderDetailIsRemote = orderDetail.isRemote();
                    // read orderDetail.distance
                    orderDetailDistance = orderDetail.getDistance();
                    // read orderDetail.contacts
                    orderDetailContacts = orderDetail.getContacts();
                    // read orderDetail.vin
                    orderDetailVin = orderDetail.getVin();
                    // read orderDetail.reserveOrderId
                    orderDetailReserveOrderId = orderDetail.getReserveOrderId();
                    // read orderDetail.address
                    orderDetailAddress = orderDetail.getAddress();
                    // read orderDetail.remark
                    orderDetailRemark = orderDetail.getRemark();
                    // read orderDetail.reportGrade
                    orderDetailReportGrade = orderDetail.getReportGrade();
                    // read orderDetail.reserveTime
                    orderDetailReserveTime = orderDetail.getReserveTime();
                }


                // read ViewDataBinding.safeUnbox(orderDetail.isRemote) == 1
                isRemote = androidx.databinding.ViewDataBinding.safeUnbox(orderDetailIsRemote) == 1;
            if((dirtyFlags & 0xaL) != 0) {
                if(isRemote) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read (orderDetail.distance) + ("km")
                concatStringOrderDetailDistanceKm = (orderDetailDistance == null) ? null : (orderDetailDistance) + ("km");
            // read isRemote ? View.VISIBLE : View.INVISIBLE
            ivOffSiteVisibilityIsRemoteViewVISIBLEViewINVISIBLE = ((isRemote) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // Mask 0xc is startClick (0x4) or full invalidation (0x8); a null listener removes any
        // earlier one.
        if ((dirtyFlags & 0xcL) != 0) {

            this.btnNext.setOnClickListener(startClick);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // INVISIBLE rather than GONE, so the icon keeps its space in the layout when the order
            // is not remote.
            this.ivOffSite.setVisibility(ivOffSiteVisibilityIsRemoteViewVISIBLEViewINVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddress, orderDetailAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCarModel, orderDetailModelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContact, orderDetailContacts);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContactPhone, orderDetailTel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDistance, concatStringOrderDetailDistanceKm);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderNumber, orderDetailReserveOrderId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRemark, orderDetailRemark);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvReportRatingValue, orderDetailReportGrade);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvReserveTime, orderDetailReserveTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVin, orderDetailVin);
        }
        // Mask 0x9 is optionClick (0x1) or full invalidation (0x8); all four views share the same
        // listener instance.
        if ((dirtyFlags & 0x9L) != 0) {

            this.tvCallContactPhone.setOnClickListener(optionClick);
            this.tvCopyOrderNumber.setOnClickListener(optionClick);
            this.tvCopyVin.setOnClickListener(optionClick);
            this.tvNav.setOnClickListener(optionClick);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): optionClick
        flag 1 (0x2L): orderDetail
        flag 2 (0x4L): startClick
        flag 3 (0x8L): null
        flag 4 (0x10L): isRemote ? View.VISIBLE : View.INVISIBLE
        flag 5 (0x20L): isRemote ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}
