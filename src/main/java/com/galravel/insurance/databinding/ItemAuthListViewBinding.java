/*
 * Typed handle for item_auth_list_view that holds two bindable strings, a label and a value, and
 * exposes no view fields, so callers drive the layout only through these values. The setters are
 * abstract and supplied by a concrete subclass, which decides when the views are refreshed. The
 * getters return whatever that subclass last stored, or null before the first set. Instances come
 * from the inflate overloads or from bind on a view already inflated from the same layout.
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

public abstract class ItemAuthListViewBinding extends ViewDataBinding {

  @Bindable
  protected String mLabel;

  @Bindable
  protected String mValue;

  /**
   * Takes no view arguments because this binding keeps no view fields.
   */
  protected ItemAuthListViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setLabel(@Nullable String Label);

  public String getLabel() {
    return mLabel;
  }

  public abstract void setValue(@Nullable String Value);

  public String getValue() {
    return mValue;
  }

  @NonNull
  public static ItemAuthListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil, which is null unless the app has
    // installed one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, int, ViewGroup, boolean,
   * DataBindingComponent).
   */
  @NonNull
  @Deprecated
  public static ItemAuthListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAuthListViewBinding>inflateInternal(inflater, R.layout.item_auth_list_view, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAuthListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, int, ViewGroup, boolean,
   * DataBindingComponent).
   */
  @NonNull
  @Deprecated
  public static ItemAuthListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the new tree is detached and gets no layout
    // parameters from a parent.
    return ViewDataBinding.<ItemAuthListViewBinding>inflateInternal(inflater, R.layout.item_auth_list_view, null, false, component);
  }

  public static ItemAuthListViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(View, DataBindingComponent)
   */
  @Deprecated
  public static ItemAuthListViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from item_auth_list_view; the lookup is keyed by that
    // layout id.
    return (ItemAuthListViewBinding)bind(component, view, R.layout.item_auth_list_view);
  }
}
