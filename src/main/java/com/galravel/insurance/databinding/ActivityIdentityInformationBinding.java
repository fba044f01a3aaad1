/*
 * Abstract data-binding type for the identity-information layout. Besides plain views, it exposes
 * nested bindings for included layouts: six ItemIdentityInfoBinding rows and four
 * ItemIdentifyViewBinding items, each giving typed access to that included layout's own views. Two
 * bindable variables, an IndentityInfoRequestBody and a package-name string, are held in protected
 * fields. The subclass implements the setters, while the getters here just return the stored
 * values. Static factories inflate R.layout.activity_identity_information or bind an existing
 * view, and the overloads without a component forward DataBindingUtil.getDefaultComponent().
 */
package com.galravel.insurance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galravel.insurance.R;
import com.galravel.insurance.module.sign.entry.IndentityInfoRequestBody;
import com.facebook.drawee.view.SimpleDraweeView;

public abstract class ActivityIdentityInformationBinding extends ViewDataBinding {
    /**
     * Nested binding for an included row; reach its views through its own fields rather than by
     * searching this root.
     */
    @NonNull
    public final ItemIdentityInfoBinding addressView;

    @NonNull
    public final ItemIdentityInfoBinding birthView;

    @NonNull
    public final Button button;

    @NonNull
    public final ItemIdentityInfoBinding cardNo;

    @NonNull
    public final ItemIdentityInfoBinding cardType;

    @NonNull
    public final View divider;

    @NonNull
    public final View divider1;

    @NonNull
    public final TextView identifyDesc;

    @NonNull
    public final SimpleDraweeView identifyImageBack;

    @NonNull
    public final SimpleDraweeView identifyImageFront;

    @NonNull
    public final ImageView identityBackButton;

    @NonNull
    public final TextView identityBackText;

    /**
     * Four nested bindings of one included item layout, one per field, so the views of each copy
     * are reached separately.
     */
    @NonNull
    public final ItemIdentifyViewBinding identityBlur;

    @NonNull
    public final ItemIdentifyViewBinding identityDefect;

    @NonNull
    public final ItemIdentifyViewBinding identityFlash;

    @NonNull
    public final ImageView identityFrontButton;

    @NonNull
    public final TextView identityFrontText;

    @NonNull
    public final ItemIdentifyViewBinding identityStand;

    @NonNull
    public final ItemIdentityInfoBinding nameView;

    @NonNull
    public final TextView sampleTextView;

    @NonNull
    public final ItemIdentityInfoBinding sexView;

    /**
     * Layout expressions that use this value read it from here; it stays null until
     * setIdentityInfo is called.
     */
    @Bindable
    protected IndentityInfoRequestBody mIdentityInfo;

    /**
     * Null until setPackageName is called.
     */
    @Bindable
    protected String mPackageName;

    /**
     * Nested bindings and views are resolved by the subclass and passed in the order of the field
     * list; the two variables are not set here.
     */
    protected ActivityIdentityInformationBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ItemIdentityInfoBinding addressView,
            ItemIdentityInfoBinding birthView, Button button, ItemIdentityInfoBinding cardNo,
            ItemIdentityInfoBinding cardType, View divider, View divider1, TextView identifyDesc,
            SimpleDraweeView identifyImageBack, SimpleDraweeView identifyImageFront,
            ImageView identityBackButton, TextView identityBackText,
            ItemIdentifyViewBinding identityBlur, ItemIdentifyViewBinding identityDefect,
            ItemIdentifyViewBinding identityFlash, ImageView identityFrontButton,
            TextView identityFrontText, ItemIdentifyViewBinding identityStand,
            ItemIdentityInfoBinding nameView, TextView sampleTextView,
            ItemIdentityInfoBinding sexView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addressView = addressView;
        this.birthView = birthView;
        this.button = button;
        this.cardNo = cardNo;
        this.cardType = cardType;
        this.divider = divider;
        this.divider1 = divider1;
        this.identifyDesc = identifyDesc;
        this.identifyImageBack = identifyImageBack;
        this.identifyImageFront = identifyImageFront;
        this.identityBackButton = identityBackButton;
        this.identityBackText = identityBackText;
        this.identityBlur = identityBlur;
        this.identityDefect = identityDefect;
        this.identityFlash = identityFlash;
        this.identityFrontButton = identityFrontButton;
        this.identityFrontText = identityFrontText;
        this.identityStand = identityStand;
        this.nameView = nameView;
        this.sampleTextView = sampleTextView;
        this.sexView = sexView;
    }

    /**
     * Abstract, so the subclass decides how the value is stored and when the layout updates;
     * getIdentityInfo only sees it once it has been stored in mIdentityInfo.
     */
    public abstract void setIdentityInfo(@Nullable IndentityInfoRequestBody identityInfo);

    @Nullable
    public IndentityInfoRequestBody getIdentityInfo() {
        // Returns null before any value has been set.
        return mIdentityInfo;
    }

    public abstract void setPackageName(@Nullable String packageName);

    @Nullable
    public String getPackageName() {
        // Returns null before setPackageName has stored a value.
        return mPackageName;
    }

    @NonNull
    public static ActivityIdentityInformationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the inflated tree is added to root; when false, root is used
        // only for layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityIdentityInformationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityIdentityInformationBinding>inflateInternal(inflater, R.layout.activity_identity_information, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityIdentityInformationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, through the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityIdentityInformationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityIdentityInformationBinding>inflateInternal(inflater, R.layout.activity_identity_information, null, false, component);
    }

    public static ActivityIdentityInformationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityIdentityInformationBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast assumes the view was inflated from activity_identity_information, because bind
        // finds the binding by that layout id.
        return (ActivityIdentityInformationBinding)bind(component, view, R.layout.activity_identity_information);
    }
}
