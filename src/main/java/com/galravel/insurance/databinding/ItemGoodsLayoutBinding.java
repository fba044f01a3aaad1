/*
 * Typed binding for the item_goods_layout layout. It exposes the layout's cover image view and
 * holds a GoodsEntry variable. The static inflate methods build the view tree and its binding
 * together, while bind wraps a view already inflated from that layout. The overloads without a
 * component pass DataBindingUtil's default component. Subclasses supply setGoodsEntry, and
 * getGoodsEntry returns whatever value was last stored.
 */
package com.galravel.insurance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galravel.insurance.R;
import com.galravel.insurance.module.main.bean.GoodsEntry;
import com.facebook.drawee.view.SimpleDraweeView;

public abstract class ItemGoodsLayoutBinding extends ViewDataBinding {
    @NonNull
    public final SimpleDraweeView cover;

    /**
     * Last value stored by setGoodsEntry; null until one is set.
     */
    @Bindable
    protected GoodsEntry mGoodsEntry;

    protected ItemGoodsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            SimpleDraweeView cover) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cover = cover;
    }

    public abstract void setGoodsEntry(@Nullable GoodsEntry goodsEntry);

    @Nullable
    public GoodsEntry getGoodsEntry() {
        return mGoodsEntry;
    }

    @NonNull
    public static ItemGoodsLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemGoodsLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.item_goods_layout into root, adding it only when attachToRoot is true,
        // and returns the binding created for it.
        return ViewDataBinding.<ItemGoodsLayoutBinding>inflateInternal(inflater, R.layout.item_goods_layout, root, attachToRoot, component);
    }

    public static ItemGoodsLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemGoodsLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id passed here selects the binding type, so the cast holds only when view is
        // the root of an item_goods_layout tree.
        return (ItemGoodsLayoutBinding)bind(component, view, R.layout.item_goods_layout);
    }
}
