/*
 * Typed binding for the item_identify_view layout, holding an image Uri (resId) and a text string
 * as bindable variables. It exposes no view fields. inflate builds the view tree from the layout,
 * and bind wraps a view that is already inflated. The short forms of both use DataBindingUtil's
 * default component. Subclasses implement the two setters that push the values into the views.
 */
package com.galravel.insurance.databinding;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galravel.insurance.R;

public abstract class ItemIdentifyViewBinding extends ViewDataBinding {
    /**
     * Last Uri stored by setResId, shown as an image by the subclass; null until set.
     */
    @Bindable
    protected Uri mResId;

    /**
     * Last string stored by setText; null until set.
     */
    @Bindable
    protected String mText;

    protected ItemIdentifyViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setResId(@Nullable Uri resId);

    public abstract void setText(@Nullable String text);

    @NonNull
    public static ItemIdentifyViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemIdentifyViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.item_identify_view and returns its binding; attachToRoot decides
        // whether the new tree is added to root.
        return ViewDataBinding.<ItemIdentifyViewBinding>inflateInternal(inflater, R.layout.item_identify_view, root, attachToRoot, component);
    }

    public static ItemIdentifyViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemIdentifyViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on view being the root of an item_identify_view layout.
        return (ItemIdentifyViewBinding)bind(component, view, R.layout.item_identify_view);
    }
}
