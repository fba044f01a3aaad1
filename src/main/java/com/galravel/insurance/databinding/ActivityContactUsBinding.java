/*
 * Abstract data-binding type for the contact-us layout R.layout.activity_contact_us. Each view
 * with an id is exposed as a public final field, which the concrete subclass fills through the
 * protected constructor. The static factories either inflate that layout or bind an already
 * inflated view. The overloads without a component pass DataBindingUtil.getDefaultComponent() to
 * the deprecated ones, which call ViewDataBinding.inflateInternal or bind. No bindable variables
 * exist, so the binding only offers typed view access.
 */
package com.galravel.insurance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galravel.insurance.R;
import com.facebook.drawee.view.SimpleDraweeView;

public abstract class ActivityContactUsBinding extends ViewDataBinding {
    @NonNull
    public final SimpleDraweeView bgContactUs;

    @NonNull
    public final ImageView callPhone;

    @NonNull
    public final ImageView ivWechat;

    @NonNull
    public final RelativeLayout rlPhone;

    @NonNull
    public final TextView tvContact;

    @NonNull
    public final TextView tvDialPhone;

    @NonNull
    public final TextView tvSave;

    @NonNull
    public final TextView tvServiceWechat;

    @NonNull
    public final TextView tvWechat;

    /**
     * Views arrive already resolved and cast by the subclass; _localFieldCount is the number of
     * observable fields the binding tracks.
     */
    protected ActivityContactUsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            SimpleDraweeView bgContactUs, ImageView callPhone, ImageView ivWechat,
            RelativeLayout rlPhone, TextView tvContact, TextView tvDialPhone, TextView tvSave,
            TextView tvServiceWechat, TextView tvWechat) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bgContactUs = bgContactUs;
        this.callPhone = callPhone;
        this.ivWechat = ivWechat;
        this.rlPhone = rlPhone;
        this.tvContact = tvContact;
        this.tvDialPhone = tvDialPhone;
        this.tvSave = tvSave;
        this.tvServiceWechat = tvServiceWechat;
        this.tvWechat = tvWechat;
    }

    @NonNull
    public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the inflated tree is added to root; when false, root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityContactUsBinding>inflateInternal(inflater, R.layout.activity_contact_us, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With no parent, the layout attributes of the root view from XML have no container to
        // apply to until it is added to one.
        return ViewDataBinding.<ActivityContactUsBinding>inflateInternal(inflater, R.layout.activity_contact_us, null, false, component);
    }

    public static ActivityContactUsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityContactUsBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having been inflated from activity_contact_us, because bind
        // looks the binding up by that layout id.
        return (ActivityContactUsBinding)bind(component, view, R.layout.activity_contact_us);
    }
}
