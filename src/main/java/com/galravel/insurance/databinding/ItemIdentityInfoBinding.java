/*
 * Typed binding for the item_identity_info layout. It exposes a divider, an EditText, a label
 * TextView and submitCaptch. It also declares six bindable variables: the value, maximum length,
 * right-hand drawable, enabled state, label text and hint. Only value has a getter here; the
 * setters are left to subclasses, which decide how each variable reaches the views. inflate and
 * bind create or wrap the view tree for that layout, using DataBindingUtil's default component
 * when none is given.
 */
package com.galravel.insurance.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galravel.insurance.R;

public abstract class ItemIdentityInfoBinding extends ViewDataBinding {
    @NonNull
    public final View divider;

    @NonNull
    public final EditText editTextView;

    @NonNull
    public final TextView labelTextView;

    @NonNull
    public final TextView submitCaptch;

    @Bindable
    protected String mValue;

    /**
     * A primitive int, so it reads 0 until setMaxLength stores a value.
     */
    @Bindable
    protected int mMaxLength;

    @Bindable
    protected Drawable mDrawableRight;

    /**
     * Reads false until setEnable stores a value.
     */
    @Bindable
    protected boolean mEnable;

    @Bindable
    protected String mLabelText;

    @Bindable
    protected String mHint;

    /**
     * The four views arrive already found, in the order divider, edit text, label, submitCaptch,
     * and are stored as given.
     */
    protected ItemIdentityInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View divider, EditText editTextView, TextView labelTextView, TextView submitCaptch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.editTextView = editTextView;
        this.labelTextView = labelTextView;
        this.submitCaptch = submitCaptch;
    }

    public abstract void setValue(@Nullable String value);

    @Nullable
    public String getValue() {
        // Returns the stored value field, which is null until setValue stores one.
        return mValue;
    }

    public abstract void setMaxLength(int maxLength);

    public abstract void setDrawableRight(@Nullable Drawable drawableRight);

    public abstract void setEnable(boolean enable);

    public abstract void setLabelText(@Nullable String labelText);

    public abstract void setHint(@Nullable String hint);

    @NonNull
    public static ItemIdentityInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemIdentityInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.item_identity_info; attachToRoot controls whether the new tree is
        // added to root.
        return ViewDataBinding.<ItemIdentityInfoBinding>inflateInternal(inflater, R.layout.item_identity_info, root, attachToRoot, component);
    }

    public static ItemIdentityInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemIdentityInfoBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on view being the root of an item_identity_info layout.
        return (ItemIdentityInfoBinding)bind(component, view, R.layout.item_identity_info);
    }
}
