/*
 * Abstract data-binding type for the customer layout R.layout.activity_customer. Each view with an
 * id is a public final field, set by the concrete subclass through the protected constructor.
 * Static factories inflate the layout or bind an existing view. The overloads without a component
 * forward DataBindingUtil.getDefaultComponent() to the deprecated ones, which do the work through
 * ViewDataBinding. No bindable variables are declared, so the binding only provides typed access
 * to the views.
 */
package com.galravel.insurance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.R;

public abstract class ActivityCustomerBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout flSearch;

    @NonNull
    public final ImageView ivAdd;

    @NonNull
    public final NestedScrollView layNsv;

    @NonNull
    public final LinearLayout llBirthday;

    @NonNull
    public final LinearLayout llKeyAttention;

    @NonNull
    public final RelativeLayout rlAddLabel;

    @NonNull
    public final RelativeLayout rlTotalCustomer;

    /**
     * The binding assigns neither a layout manager nor an adapter, so the caller must set both on
     * this RecyclerView.
     */
    @NonNull
    public final RecyclerView rvCustomer;

    /**
     * Declared as a plain View, so callers get no typed access to the children of this element.
     */
    @NonNull
    public final View searchcustomer;

    @NonNull
    public final TextView tvAddLabel;

    @NonNull
    public final TextView tvAttentionNum;

    @NonNull
    public final TextView tvBirthdayNum;

    @NonNull
    public final TextView tvCustomerNumber;

    /**
     * Field order follows the parameter list, which the subclass fills from its bindings array;
     * _localFieldCount counts observed fields.
     */
    protected ActivityCustomerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout flSearch, ImageView ivAdd, NestedScrollView layNsv, LinearLayout llBirthday,
            LinearLayout llKeyAttention, RelativeLayout rlAddLabel, RelativeLayout rlTotalCustomer,
            RecyclerView rvCustomer, View searchcustomer, TextView tvAddLabel,
            TextView tvAttentionNum, TextView tvBirthdayNum, TextView tvCustomerNumber) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flSearch = flSearch;
        this.ivAdd = ivAdd;
        this.layNsv = layNsv;
        this.llBirthday = llBirthday;
        this.llKeyAttention = llKeyAttention;
        this.rlAddLabel = rlAddLabel;
        this.rlTotalCustomer = rlTotalCustomer;
        this.rvCustomer = rvCustomer;
        this.searchcustomer = searchcustomer;
        this.tvAddLabel = tvAddLabel;
        this.tvAttentionNum = tvAttentionNum;
        this.tvBirthdayNum = tvBirthdayNum;
        this.tvCustomerNumber = tvCustomerNumber;
    }

    @NonNull
    public static ActivityCustomerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the inflated tree is added to root; when false, root is used
        // only for layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityCustomerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityCustomerBinding>inflateInternal(inflater, R.layout.activity_customer, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityCustomerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the layout attributes on the root view have no container
        // to apply to yet.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityCustomerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityCustomerBinding>inflateInternal(inflater, R.layout.activity_customer, null, false, component);
    }

    public static ActivityCustomerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityCustomerBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from activity_customer, because bind resolves the binding
        // by that layout id.
        return (ActivityCustomerBinding)bind(component, view, R.layout.activity_customer);
    }
}
