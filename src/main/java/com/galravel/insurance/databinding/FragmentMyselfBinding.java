/*
 * Declares the typed view fields and two bindable variables for the fragment_myself layout, plus
 * the static entry points that inflate or bind that layout. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.fragment_myself, and each bind overload ends in
 * ViewDataBinding.bind; when no component is given, DataBindingUtil.getDefaultComponent() is used.
 * The constructor only stores the views it receives. The setters for the two variables are
 * abstract, so storing values and refreshing views is left to a subclass, while the getters read
 * the protected fields directly.
 */
package com.galravel.insurance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.R;
import com.galravel.insurance.module.user.bean.UserBaseInfo;

/**
 * Every view field is final and set exactly once in the constructor, so a subclass must pass the
 * views in the constructor's parameter order.
 */
public abstract class FragmentMyselfBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout LLFour;
    @NonNull
    public final ConstraintLayout LLThree;
    @NonNull
    public final ImageView inviteImageView;
    @NonNull
    public final ImageView ivMyselfVerificationStatus;
    @NonNull
    public final LinearLayout llBgMyself;
    @NonNull
    public final LinearLayout llMyselfMoney;
    @NonNull
    public final LinearLayout llOne;
    @NonNull
    public final LinearLayout llTwo;
    @NonNull
    public final RecyclerView rvMyself;
    @NonNull
    public final LinearLayout salaryMark;
    @NonNull
    public final Space sp;
    @NonNull
    public final ImageView svMyselfAvatar;
    @NonNull
    public final ImageButton svMyselfMessage;
    @NonNull
    public final ImageView svMyselfSetting;
    @NonNull
    public final TextView tipsMonth;
    @NonNull
    public final TextView tvMessageNumMy;
    @NonNull
    public final TextView tvMyselfFour;
    @NonNull
    public final TextView tvMyselfMoneyFourTips;
    @NonNull
    public final TextView tvMyselfMoneyOne;
    @NonNull
    public final TextView tvMyselfMoneyOneTips;
    @NonNull
    public final TextView tvMyselfMoneyThree;
    @NonNull
    public final TextView tvMyselfMoneyThreeTips;
    @NonNull
    public final TextView tvMyselfMoneyTwo;
    @NonNull
    public final TextView tvMyselfMoneyTwoTips;
    @NonNull
    public final TextView tvMyselfName;
    @NonNull
    public final TextView tvOrgName;
    /**
     * Written by the subclass implementation of setUserBaseInfo and returned unchanged by
     * getUserBaseInfo; null until set.
     */
    @Bindable
    protected UserBaseInfo mUserBaseInfo;
    /**
     * Held for the subclass setter and returned by getInvitedUrl; null until set.
     */
    @Bindable
    protected String mInvitedUrl;

    protected FragmentMyselfBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout LLFour, ConstraintLayout LLThree, ImageView inviteImageView,
        ImageView ivMyselfVerificationStatus, LinearLayout llBgMyself,
        LinearLayout llMyselfMoney, LinearLayout llOne, LinearLayout llTwo, RecyclerView rvMyself,
        LinearLayout salaryMark, Space sp, ImageView svMyselfAvatar, ImageButton svMyselfMessage,
        ImageView svMyselfSetting, TextView tipsMonth, TextView tvMessageNumMy,
        TextView tvMyselfFour, TextView tvMyselfMoneyFourTips, TextView tvMyselfMoneyOne,
        TextView tvMyselfMoneyOneTips, TextView tvMyselfMoneyThree,
        TextView tvMyselfMoneyThreeTips, TextView tvMyselfMoneyTwo,
        TextView tvMyselfMoneyTwoTips, TextView tvMyselfName, TextView tvOrgName) {
        // _localFieldCount tells ViewDataBinding how many observable fields to track for change
        // callbacks.
        super(_bindingComponent, _root, _localFieldCount);
        this.LLFour = LLFour;
        this.LLThree = LLThree;
        this.inviteImageView = inviteImageView;
        this.ivMyselfVerificationStatus = ivMyselfVerificationStatus;
        this.llBgMyself = llBgMyself;
        this.llMyselfMoney = llMyselfMoney;
        this.llOne = llOne;
        this.llTwo = llTwo;
        this.rvMyself = rvMyself;
        this.salaryMark = salaryMark;
        this.sp = sp;
        this.svMyselfAvatar = svMyselfAvatar;
        this.svMyselfMessage = svMyselfMessage;
        this.svMyselfSetting = svMyselfSetting;
        this.tipsMonth = tipsMonth;
        this.tvMessageNumMy = tvMessageNumMy;
        this.tvMyselfFour = tvMyselfFour;
        this.tvMyselfMoneyFourTips = tvMyselfMoneyFourTips;
        this.tvMyselfMoneyOne = tvMyselfMoneyOne;
        this.tvMyselfMoneyOneTips = tvMyselfMoneyOneTips;
        this.tvMyselfMoneyThree = tvMyselfMoneyThree;
        this.tvMyselfMoneyThreeTips = tvMyselfMoneyThreeTips;
        this.tvMyselfMoneyTwo = tvMyselfMoneyTwo;
        this.tvMyselfMoneyTwoTips = tvMyselfMoneyTwoTips;
        this.tvMyselfName = tvMyselfName;
        this.tvOrgName = tvOrgName;
    }

    /**
     * Implementations decide whether setting this refreshes the views; the getter below only
     * returns the stored field.
     */
    public abstract void setUserBaseInfo(@Nullable UserBaseInfo userBaseInfo);
    @Nullable
    public UserBaseInfo getUserBaseInfo() {
        return mUserBaseInfo;
    }

    /**
     * Like setUserBaseInfo, its effect on the views is left to the implementation.
     */
    public abstract void setInvitedUrl(@Nullable String invitedUrl);
    @Nullable
    public String getInvitedUrl() {
        return mInvitedUrl;
    }

    @NonNull
    public static FragmentMyselfBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component, keeping the parent
        // and attach choice from the caller.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMyselfBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true and a non-null root, the inflated layout is added to that parent.
        return ViewDataBinding.<FragmentMyselfBinding>inflateInternal(inflater, R.layout.fragment_myself, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentMyselfBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add getRoot() to a
        // hierarchy itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMyselfBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragmentMyselfBinding>inflateInternal(inflater, R.layout.fragment_myself, null, false, component);
    }
    public static FragmentMyselfBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentMyselfBinding bind(@NonNull View view, @Nullable Object component) {
        // The view is bound as the root of fragment_myself, and the result is cast to this type.
        return (FragmentMyselfBinding)bind(component, view, R.layout.fragment_myself);
    }
}
