/*
 * Defines the typed handle for the fragment_new_home layout: sixteen view references set once
 * through the constructor, eight bindable values with getters, and static inflate and bind entry
 * points. The setters are abstract, so a concrete subclass stores each value and decides when the
 * views are refreshed. The getters here return whatever field that subclass last wrote. Callers
 * get an instance from an inflate overload, which builds a new view tree, or from bind, which
 * wraps a view already inflated from this layout, and then set the bindable values.
 */
package com.galravel.insurance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.galravel.insurance.R;
import com.galravel.insurance.module.main.bean.BannerInfo;
import com.galravel.insurance.module.main.bean.GoodsEntry;
import com.galravel.insurance.module.main.bean.ProductEntry;
import com.galravel.insurance.module.main.ui.adapter.GoodsListAdapter;
import com.galravel.insurance.module.main.ui.adapter.ViewPagerAdapter;
import com.galravel.insurance.module.main.ui.widget.BannerViewPagerIndicator;
import com.galravel.insurance.widget.AutoTextView;
import com.galravel.insurance.widget.TabViewPager;

import java.util.List;

public abstract class FragmentNewHomeBinding extends ViewDataBinding {

  /**
   * All sixteen view fields are final and set only by the constructor, so each stays tied to the
   * one view tree this binding was created for.
   */
  @NonNull
  public final ViewPager adViewPager;

  @NonNull
  public final BannerViewPagerIndicator adViewPagerIndicator;

  @NonNull
  public final BannerViewPagerIndicator bannerViewPagerIndicatorView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TabViewPager menuViewPager;

  @NonNull
  public final ImageButton messageButton;

  @NonNull
  public final ImageView messageIcon;

  @NonNull
  public final ConstraintLayout messageLayout;

  @NonNull
  public final AutoTextView messageText;

  @NonNull
  public final AutoTextView messageTime;

  @NonNull
  public final ImageView previewSwitch;

  @NonNull
  public final TextView productLayoutTitle;

  @NonNull
  public final RecyclerView productListRecyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The m-prefixed fields are protected so the subclass's setters can write them; the getters in
   * this class read them back with no refresh of any view.
   */
  @Bindable
  protected ViewPagerAdapter mBannerAdapter;

  @Bindable
  protected ViewPagerAdapter mAdAdapter;

  @Bindable
  protected GoodsListAdapter mGoodsAdapter;

  @Bindable
  protected List<BannerInfo> mBannerList;

  @Bindable
  protected List<BannerInfo> mAdList;

  @Bindable
  protected List<ProductEntry> mProductList;

  @Bindable
  protected List<GoodsEntry> mGoodList;

  /**
   * A primitive float, so unlike the other bindable values it is 0 until set and can never be
   * null.
   */
  @Bindable
  protected float mMarginTop;

  /**
   * Arguments must come in exactly this order: swapping two of the same type (the two ViewPagers,
   * the two BannerViewPagerIndicators, the two AutoTextViews or the two ConstraintLayouts) would
   * still compile but wire the wrong view to a field.
   */
  protected FragmentNewHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager adViewPager, BannerViewPagerIndicator adViewPagerIndicator,
      BannerViewPagerIndicator bannerViewPagerIndicatorView, ConstraintLayout contentLayout,
      TabViewPager menuViewPager, ImageButton messageButton, ImageView messageIcon,
      ConstraintLayout messageLayout, AutoTextView messageText, AutoTextView messageTime,
      ImageView previewSwitch, TextView productLayoutTitle, RecyclerView productListRecyclerView,
      SwipeRefreshLayout refreshLayout, NestedScrollView scrollView, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewPager = adViewPager;
    this.adViewPagerIndicator = adViewPagerIndicator;
    this.bannerViewPagerIndicatorView = bannerViewPagerIndicatorView;
    this.contentLayout = contentLayout;
    this.menuViewPager = menuViewPager;
    this.messageButton = messageButton;
    this.messageIcon = messageIcon;
    this.messageLayout = messageLayout;
    this.messageText = messageText;
    this.messageTime = messageTime;
    this.previewSwitch = previewSwitch;
    this.productLayoutTitle = productLayoutTitle;
    this.productListRecyclerView = productListRecyclerView;
    this.refreshLayout = refreshLayout;
    this.scrollView = scrollView;
    this.viewPager = viewPager;
  }

  /**
   * Abstract because only the subclass knows which dirty state to mark and whether to schedule a
   * rebind for the new adapter.
   */
  public abstract void setBannerAdapter(@Nullable ViewPagerAdapter bannerAdapter);

  /**
   * Returns the last adapter stored by setBannerAdapter, or null if none has been set.
   */
  public ViewPagerAdapter getBannerAdapter() {
    return mBannerAdapter;
  }

  public abstract void setAdAdapter(@Nullable ViewPagerAdapter AdAdapter);

  public ViewPagerAdapter getAdAdapter() {
    return mAdAdapter;
  }

  public abstract void setGoodsAdapter(@Nullable GoodsListAdapter GoodsAdapter);

  public GoodsListAdapter getGoodsAdapter() {
    return mGoodsAdapter;
  }

  public abstract void setBannerList(@Nullable List<BannerInfo> BannerList);

  public List<BannerInfo> getBannerList() {
    return mBannerList;
  }

  public abstract void setAdList(@Nullable List<BannerInfo> AdList);

  public List<BannerInfo> getAdList() {
    return mAdList;
  }

  public abstract void setProductList(@Nullable List<ProductEntry> ProductList);

  public List<ProductEntry> getProductList() {
    return mProductList;
  }

  public abstract void setGoodList(@Nullable List<GoodsEntry> GoodList);

  public List<GoodsEntry> getGoodList() {
    return mGoodList;
  }

  public abstract void setMarginTop(float MarginTop);

  public float getMarginTop() {
    return mMarginTop;
  }

  /**
   * Uses the default component registered with DataBindingUtil, which is null unless the app has
   * installed one.
   */
  @NonNull
  public static FragmentNewHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, int, ViewGroup, boolean,
   * DataBindingComponent).
   */
  @NonNull
  @Deprecated
  public static FragmentNewHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_new_home and returns the typed binding; with
    // attachToRoot false, root only supplies layout parameters and the tree is not added to it.
    return ViewDataBinding.<FragmentNewHomeBinding>inflateInternal(inflater, R.layout.fragment_new_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNewHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, int, ViewGroup, boolean,
   * DataBindingComponent).
   */
  @NonNull
  @Deprecated
  public static FragmentNewHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the new tree is detached and gets no layout
    // parameters from a parent.
    return ViewDataBinding.<FragmentNewHomeBinding>inflateInternal(inflater, R.layout.fragment_new_home, null, false, component);
  }

  public static FragmentNewHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(View, DataBindingComponent)
   */
  @Deprecated
  public static FragmentNewHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from fragment_new_home; the lookup is keyed by that
    // layout id.
    return (FragmentNewHomeBinding)bind(component, view, R.layout.fragment_new_home);
  }
}
