/*
 * Holds the views of the fragment_homepage layout together with eight bindable values: two
 * ViewPagerAdapters, a GoodsListAdapter, four lists and a float margin. Each value sits in a
 * protected @Bindable field with a plain getter. Its setter is abstract, so a concrete subclass
 * decides how a new value reaches the views. Views are final fields assigned once by the protected
 * constructor. The static inflate and bind overloads mirror each other: those without a component
 * pass DataBindingUtil's default, and all of them resolve against R.layout.fragment_homepage.
 */
package com.galravel.insurance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.R;
import com.galravel.insurance.module.main.bean.BannerInfo;
import com.galravel.insurance.module.main.bean.GoodsEntry;
import com.galravel.insurance.module.main.bean.ProductEntry;
import com.galravel.insurance.module.main.ui.adapter.GoodsListAdapter;
import com.galravel.insurance.module.main.ui.adapter.ViewPagerAdapter;
import com.galravel.insurance.widget.HomeTabViewPager;
import com.galravel.insurance.widget.MyNestScrollView;
import com.youth.banner.Banner;

import java.util.List;

public abstract class FragmentHomepageBinding extends ViewDataBinding {

  @NonNull
  public final Banner banner;

  @NonNull
  public final EditText edtHomeTopSearch;

  /**
   * Typed as plain View, so widget-specific calls need a cast.
   */
  @NonNull
  public final View emptyGoods;

  @NonNull
  public final FrameLayout flBannerPager;

  @NonNull
  public final ImageView ivInsuranceType;

  @NonNull
  public final ImageView ivInsuranceTypeTop;

  @NonNull
  public final ImageView ivMoreProduct;

  @NonNull
  public final ImageView ivNameCompany;

  @NonNull
  public final ImageView ivNameTopCompany;

  @NonNull
  public final ImageView ivTopMessage;

  @NonNull
  public final ImageView ivTopMoreProduct;

  /**
   * A MyNestScrollView rather than a standard NestedScrollView, so its scroll behaviour comes from
   * that class.
   */
  @NonNull
  public final MyNestScrollView layNsv;

  @NonNull
  public final LinearLayout llHot;

  @NonNull
  public final LinearLayout llSelector;

  @NonNull
  public final LinearLayout llTopHot;

  @NonNull
  public final LinearLayout llTopSearch;

  @NonNull
  public final LinearLayout llTopSelector;

  @NonNull
  public final HomeTabViewPager menuViewPager;

  @NonNull
  public final TextView moreProduct;

  @NonNull
  public final TextView moreTopProduct;

  @NonNull
  public final TextView nameCompany;

  @NonNull
  public final TextView nameTopCompany;

  /**
   * A ViewSwitcher, which shows one of its children at a time.
   */
  @NonNull
  public final ViewSwitcher notification;

  @NonNull
  public final RecyclerView rvProduct;

  @NonNull
  public final TextView tvMessageNum;

  @NonNull
  public final TextView tvRecommmend;

  @NonNull
  public final TextView tvTopRecommmend;

  @NonNull
  public final TextView typeInsurance;

  @NonNull
  public final TextView typeTopInsurance;

  @Bindable
  protected ViewPagerAdapter mBannerAdapter;

  @Bindable
  protected ViewPagerAdapter mAdAdapter;

  @Bindable
  protected GoodsListAdapter mGoodsAdapter;

  /**
   * getBannerList returns this field itself, so callers share whatever list object was last stored
   * here.
   */
  @Bindable
  protected List<BannerInfo> mBannerList;

  @Bindable
  protected List<BannerInfo> mAdList;

  @Bindable
  protected List<ProductEntry> mProductList;

  @Bindable
  protected List<GoodsEntry> mGoodList;

  /**
   * Primitive, so it defaults to 0f and getMarginTop never returns null.
   */
  @Bindable
  protected float mMarginTop;

  /**
   * Passes _localFieldCount to ViewDataBinding and stores each view under its matching field.
   * Seven ImageView and nine TextView parameters share types, so a swapped argument would still
   * compile; keep the order exact.
   */
  protected FragmentHomepageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner banner, EditText edtHomeTopSearch, View emptyGoods, FrameLayout flBannerPager,
      ImageView ivInsuranceType, ImageView ivInsuranceTypeTop, ImageView ivMoreProduct,
      ImageView ivNameCompany, ImageView ivNameTopCompany, ImageView ivTopMessage,
      ImageView ivTopMoreProduct, MyNestScrollView layNsv, LinearLayout llHot,
      LinearLayout llSelector, LinearLayout llTopHot, LinearLayout llTopSearch,
      LinearLayout llTopSelector, HomeTabViewPager menuViewPager, TextView moreProduct,
      TextView moreTopProduct, TextView nameCompany, TextView nameTopCompany,
      ViewSwitcher notification, RecyclerView rvProduct, TextView tvMessageNum,
      TextView tvRecommmend, TextView tvTopRecommmend, TextView typeInsurance,
      TextView typeTopInsurance) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.edtHomeTopSearch = edtHomeTopSearch;
    this.emptyGoods = emptyGoods;
    this.flBannerPager = flBannerPager;
    this.ivInsuranceType = ivInsuranceType;
    this.ivInsuranceTypeTop = ivInsuranceTypeTop;
    this.ivMoreProduct = ivMoreProduct;
    this.ivNameCompany = ivNameCompany;
    this.ivNameTopCompany = ivNameTopCompany;
    this.ivTopMessage = ivTopMessage;
    this.ivTopMoreProduct = ivTopMoreProduct;
    this.layNsv = layNsv;
    this.llHot = llHot;
    this.llSelector = llSelector;
    this.llTopHot = llTopHot;
    this.llTopSearch = llTopSearch;
    this.llTopSelector = llTopSelector;
    this.menuViewPager = menuViewPager;
    this.moreProduct = moreProduct;
    this.moreTopProduct = moreTopProduct;
    this.nameCompany = nameCompany;
    this.nameTopCompany = nameTopCompany;
    this.notification = notification;
    this.rvProduct = rvProduct;
    this.tvMessageNum = tvMessageNum;
    this.tvRecommmend = tvRecommmend;
    this.tvTopRecommmend = tvTopRecommmend;
    this.typeInsurance = typeInsurance;
    this.typeTopInsurance = typeTopInsurance;
  }

  public abstract void setBannerAdapter(@Nullable ViewPagerAdapter bannerAdapter);

  @Nullable
  public ViewPagerAdapter getBannerAdapter() {
    return mBannerAdapter;
  }

  /**
   * Same contract as setBannerAdapter, for the second ViewPagerAdapter field, mAdAdapter.
   */
  public abstract void setAdAdapter(@Nullable ViewPagerAdapter adAdapter);

  @Nullable
  public ViewPagerAdapter getAdAdapter() {
    return mAdAdapter;
  }

  /**
   * Abstract setter for mGoodsAdapter; accepts null.
   */
  public abstract void setGoodsAdapter(@Nullable GoodsListAdapter goodsAdapter);

  @Nullable
  public GoodsListAdapter getGoodsAdapter() {
    return mGoodsAdapter;
  }

  /**
   * Takes a List<BannerInfo>, the same element type as setAdList, so the two can be confused
   * without any compile error.
   */
  public abstract void setBannerList(@Nullable List<BannerInfo> bannerList);

  @Nullable
  public List<BannerInfo> getBannerList() {
    return mBannerList;
  }

  public abstract void setAdList(@Nullable List<BannerInfo> adList);

  @Nullable
  public List<BannerInfo> getAdList() {
    return mAdList;
  }

  /**
   * Abstract setter for the ProductEntry list; accepts null.
   */
  public abstract void setProductList(@Nullable List<ProductEntry> productList);

  @Nullable
  public List<ProductEntry> getProductList() {
    return mProductList;
  }

  /**
   * Abstract setter for mGoodList, the GoodsEntry list; accepts null.
   */
  public abstract void setGoodList(@Nullable List<GoodsEntry> goodList);

  @Nullable
  public List<GoodsEntry> getGoodList() {
    return mGoodList;
  }

  /**
   * Takes a primitive float, so there is no null case, unlike the other setters.
   */
  public abstract void setMarginTop(float marginTop);

  public float getMarginTop() {
    return mMarginTop;
  }

  /**
   * Uses the default component; with attachToRoot true, the inflated root is added to root.
   */
  @NonNull
  public static FragmentHomepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated variant with an explicit component; inflates R.layout.fragment_homepage through
    // inflateInternal.
    return ViewDataBinding.<FragmentHomepageBinding>inflateInternal(inflater, R.layout.fragment_homepage, root, attachToRoot, component);
  }

  /**
   * No parent: the call ends with root null and attachToRoot false.
   */
  @NonNull
  public static FragmentHomepageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHomepageBinding>inflateInternal(inflater, R.layout.fragment_homepage, null, false, component);
  }

  /**
   * Requires the root of a view tree inflated from fragment_homepage; forwards with the default
   * component.
   */
  public static FragmentHomepageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomepageBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the general binding returned for the layout id to this type.
    return (FragmentHomepageBinding)bind(component, view, R.layout.fragment_homepage);
  }
}
