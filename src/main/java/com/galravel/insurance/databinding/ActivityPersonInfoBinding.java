/*
 * Abstract binding for activity_person_info: it holds final references to eleven views and the
 * bindable userProfile, and offers static factories that either inflate the layout or bind an
 * existing view. Every factory ends in ViewDataBinding's inflateInternal or bind with
 * R.layout.activity_person_info, so the concrete object comes from the layout mapper rather than a
 * direct constructor call. setUserProfile is left to that concrete subclass.
 */
package com.galravel.insurance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galravel.insurance.R;
import com.galravel.insurance.module.user.bean.UserBaseInfo;

public abstract class ActivityPersonInfoBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout identified;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivPersonalInfoAvatar;
    @NonNull
    public final LinearLayout llDetail;
    @NonNull
    public final LinearLayout llEcard;
    @NonNull
    public final LinearLayout llMyContract;
    @NonNull
    public final LinearLayout llPersonalInfoAvatar;
    @NonNull
    public final TextView tvPersonalInfoCompany;
    @NonNull
    public final TextView tvPersonalInfoLogout;
    @NonNull
    public final TextView tvPersonalInfoName;
    @NonNull
    public final TextView tvPersonalInfoPhone;
    /**
     * Written by the subclass's setter; it is null until a profile is set, and getUserProfile
     * returns it as is.
     */
    @Bindable
    protected UserBaseInfo mUserProfile;

    /**
     * _localFieldCount tells ViewDataBinding how many observable fields to track. The view
     * parameters arrive in alphabetical order of their field names.
     */
    protected ActivityPersonInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout identified, ImageView ivBack, ImageView ivPersonalInfoAvatar,
        LinearLayout llDetail, LinearLayout llEcard, LinearLayout llMyContract,
        LinearLayout llPersonalInfoAvatar, TextView tvPersonalInfoCompany,
        TextView tvPersonalInfoLogout, TextView tvPersonalInfoName, TextView tvPersonalInfoPhone) {
        super(_bindingComponent, _root, _localFieldCount);
        this.identified = identified;
        this.ivBack = ivBack;
        this.ivPersonalInfoAvatar = ivPersonalInfoAvatar;
        this.llDetail = llDetail;
        this.llEcard = llEcard;
        this.llMyContract = llMyContract;
        this.llPersonalInfoAvatar = llPersonalInfoAvatar;
        this.tvPersonalInfoCompany = tvPersonalInfoCompany;
        this.tvPersonalInfoLogout = tvPersonalInfoLogout;
        this.tvPersonalInfoName = tvPersonalInfoName;
        this.tvPersonalInfoPhone = tvPersonalInfoPhone;
    }

    public abstract void setUserProfile(@Nullable UserBaseInfo userProfile);
    @Nullable
    public UserBaseInfo getUserProfile() {
        return mUserProfile;
    }

    @NonNull
    public static ActivityPersonInfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the global default DataBindingComponent, which is null unless the app has set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityPersonInfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With a parent and attachToRoot false, the parent only supplies layout parameters and the
        // inflated root is not added to it, following LayoutInflater's rules.
        return ViewDataBinding.<ActivityPersonInfoBinding>inflateInternal(inflater, R.layout.activity_person_info, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityPersonInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityPersonInfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Same inflation with no parent, so the root view gets no layout parameters from a
        // container.
        return ViewDataBinding.<ActivityPersonInfoBinding>inflateInternal(inflater, R.layout.activity_person_info, null, false, component);
    }
    public static ActivityPersonInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityPersonInfoBinding bind(@NonNull View view, @Nullable Object component) {
        // Resolves through the data-binding mapper for this layout id. The view must be the root
        // of an activity_person_info inflation, because the mapper accepts only the tag
        // "layout/activity_person_info_0" and throws otherwise.
        return (ActivityPersonInfoBinding)bind(component, view, R.layout.activity_person_info);
    }
}
