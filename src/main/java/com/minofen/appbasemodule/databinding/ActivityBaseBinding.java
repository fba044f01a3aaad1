/*
 * Typed binding for the activity_base layout that exposes nine of its views (action bar panels,
 * title image and text, progress views, overlay and base frames) as final fields. The inflate
 * overloads either inflate the layout with a parent or inflate it standalone, and bind attaches
 * the binding to a view that has already been inflated. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(), while the deprecated ones take an explicit component.
 */
package com.minofen.appbasemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.minofen.appbasemodule.R;

public abstract class ActivityBaseBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout actionbarLeftPanel;

  @NonNull
  public final LinearLayout actionbarRightPanel;

  @NonNull
  public final FrameLayout activityBase;

  @NonNull
  public final RelativeLayout customActionbarTitleView;

  @NonNull
  public final FrameLayout overlaySpace;

  @NonNull
  public final RelativeLayout progressMainView;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final ImageView zaTitleImg;

  @NonNull
  public final TextView zaTitleTxt;

  /**
   * Receives the view references from a concrete subclass; the component, root view and count of
   * observed local fields go to ViewDataBinding.
   */
  protected ActivityBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout actionbarLeftPanel, LinearLayout actionbarRightPanel,
      FrameLayout activityBase, RelativeLayout customActionbarTitleView,
      FrameLayout overlaySpace, RelativeLayout progressMainView, ProgressBar progressbar,
      ImageView zaTitleImg, TextView zaTitleTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionbarLeftPanel = actionbarLeftPanel;
    this.actionbarRightPanel = actionbarRightPanel;
    this.activityBase = activityBase;
    this.customActionbarTitleView = customActionbarTitleView;
    this.overlaySpace = overlaySpace;
    this.progressMainView = progressMainView;
    this.progressbar = progressbar;
    this.zaTitleImg = zaTitleImg;
    this.zaTitleTxt = zaTitleTxt;
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot behave as in LayoutInflater.inflate: when attachToRoot is true, the
    // inflated tree is added to root.
    return ViewDataBinding.<ActivityBaseBinding>inflateInternal(inflater, R.layout.activity_base, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller must add the root view itself.
    return ViewDataBinding.<ActivityBaseBinding>inflateInternal(inflater, R.layout.activity_base, null, false, component);
  }

  public static ActivityBaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBaseBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_base layout for the cast to hold.
    return (ActivityBaseBinding)bind(component, view, R.layout.activity_base);
  }
}
