/*
 * Typed handle for the fragment_search_all layout, exposing four views (a delete icon, a
 * LinearLayout and two RecyclerViews) as final fields set once by the constructor. It declares no
 * bindable values, so callers only read the views after getting an instance. The inflate overloads
 * build a new view tree from R.layout.fragment_search_all with the default or a given component,
 * and bind wraps a view already inflated from that layout.
 */
package com.galravel.insurance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.R;

public abstract class FragmentSearchAllBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivSearchHistoryDelete;

  @NonNull
  public final LinearLayout llSearchHistory;

  @NonNull
  public final RecyclerView rvSearchAll;

  @NonNull
  public final RecyclerView rvSearchAllHistory;

  /**
   * rvSearchAll and rvSearchAllHistory share a type, so swapping those two arguments would compile
   * but wire each field to the other list.
   */
  protected FragmentSearchAllBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivSearchHistoryDelete, LinearLayout llSearchHistory, RecyclerView rvSearchAll,
      RecyclerView rvSearchAllHistory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSearchHistoryDelete = ivSearchHistoryDelete;
    this.llSearchHistory = llSearchHistory;
    this.rvSearchAll = rvSearchAll;
    this.rvSearchAllHistory = rvSearchAllHistory;
  }

  @NonNull
  public static FragmentSearchAllBinding inflate(@NonNull LayoutInflater inflater,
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
  public static FragmentSearchAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchAllBinding>inflateInternal(inflater, R.layout.fragment_search_all, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSearchAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, int, ViewGroup, boolean,
   * DataBindingComponent).
   */
  @NonNull
  @Deprecated
  public static FragmentSearchAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the new tree is detached and gets no layout
    // parameters from a parent.
    return ViewDataBinding.<FragmentSearchAllBinding>inflateInternal(inflater, R.layout.fragment_search_all, null, false, component);
  }

  public static FragmentSearchAllBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(View, DataBindingComponent)
   */
  @Deprecated
  public static FragmentSearchAllBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from fragment_search_all; the lookup is keyed by that
    // layout id.
    return (FragmentSearchAllBinding)bind(component, view, R.layout.fragment_search_all);
  }
}
