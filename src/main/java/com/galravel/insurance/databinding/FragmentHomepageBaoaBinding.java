/*
 * Holds typed references to the views of the fragment_homepage_baoa layout and offers static ways
 * to get such an object, either by inflating that layout or by attaching to a view already
 * inflated from it. Each view reference is final and is set once in the protected constructor,
 * which a subclass calls after it has located the views. The inflate overloads that take no
 * component forward to the ones that do, passing DataBindingUtil's default component. Every
 * inflate call ends in ViewDataBinding.inflateInternal with the same layout resource. The bind
 * overloads follow the same forwarding pattern for views that already exist.
 */
package com.galravel.insurance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.R;
import com.galravel.insurance.module.main.ui.widget.HomeChoiceView;
import com.galravel.insurance.module.main.ui.widget.HomeRecommendView;
import com.galravel.insurance.module.main.ui.widget.MarqueeView;
import com.galravel.insurance.widget.banner.RecyclerViewBanner;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * Abstract, so instances come only from a subclass; the view fields are public and final, so
 * callers read them directly instead of searching the view tree.
 */
public abstract class FragmentHomepageBaoaBinding extends ViewDataBinding {

  /**
   * Marked non-null because the constructor stores whatever view the subclass located for this
   * slot, and callers use it without a null check.
   */
  @NonNull
  public final MarqueeView MarqueeRecycleView;

  @NonNull
  public final LinearLayout choice;

  @NonNull
  public final LinearLayout hotPro;

  @NonNull
  public final RecyclerView hotProRv;

  @NonNull
  public final NestedScrollView layNsv;

  @NonNull
  public final HomeChoiceView llChoice;

  @NonNull
  public final LinearLayout llProductMore;

  @NonNull
  public final LinearLayout llPropaganda;

  @NonNull
  public final HomeRecommendView llRecommmend;

  @NonNull
  public final PullToRefreshScrollView ptrScrollView;

  @NonNull
  public final LinearLayout recommmend;

  @NonNull
  public final RelativeLayout rlMarquee;

  @NonNull
  public final RecyclerViewBanner rvBanner;

  @NonNull
  public final RecyclerView rvMenu;

  @NonNull
  public final SimpleDraweeView sdvChoice;

  @NonNull
  public final SimpleDraweeView sdvEye;

  @NonNull
  public final SimpleDraweeView sdvNextpage;

  @NonNull
  public final SimpleDraweeView sdvPro;

  @NonNull
  public final SimpleDraweeView sdvPropaganda;

  @NonNull
  public final SimpleDraweeView sdvRecommmend;

  @NonNull
  public final TextView tvChoice;

  @NonNull
  public final TextView tvHotPro;

  @NonNull
  public final TextView tvProductMore;

  @NonNull
  public final TextView tvRecommmend;

  /**
   * _localFieldCount goes to ViewDataBinding, which sizes its observable tracking by it. Every
   * other argument is stored unchanged in the field of the same name, so callers must pass them in
   * exactly this order. Several parameters share a type, for example six SimpleDraweeView in a
   * row, so a swap would still compile.
   */
  protected FragmentHomepageBaoaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MarqueeView MarqueeRecycleView, LinearLayout choice, LinearLayout hotPro,
      RecyclerView hotProRv, NestedScrollView layNsv, HomeChoiceView llChoice,
      LinearLayout llProductMore, LinearLayout llPropaganda, HomeRecommendView llRecommmend,
      PullToRefreshScrollView ptrScrollView, LinearLayout recommmend, RelativeLayout rlMarquee,
      RecyclerViewBanner rvBanner, RecyclerView rvMenu, SimpleDraweeView sdvChoice,
      SimpleDraweeView sdvEye, SimpleDraweeView sdvNextpage, SimpleDraweeView sdvPro,
      SimpleDraweeView sdvPropaganda, SimpleDraweeView sdvRecommmend, TextView tvChoice,
      TextView tvHotPro, TextView tvProductMore, TextView tvRecommmend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.MarqueeRecycleView = MarqueeRecycleView;
    this.choice = choice;
    this.hotPro = hotPro;
    this.hotProRv = hotProRv;
    this.layNsv = layNsv;
    this.llChoice = llChoice;
    this.llProductMore = llProductMore;
    this.llPropaganda = llPropaganda;
    this.llRecommmend = llRecommmend;
    this.ptrScrollView = ptrScrollView;
    this.recommmend = recommmend;
    this.rlMarquee = rlMarquee;
    this.rvBanner = rvBanner;
    this.rvMenu = rvMenu;
    this.sdvChoice = sdvChoice;
    this.sdvEye = sdvEye;
    this.sdvNextpage = sdvNextpage;
    this.sdvPro = sdvPro;
    this.sdvPropaganda = sdvPropaganda;
    this.sdvRecommmend = sdvRecommmend;
    this.tvChoice = tvChoice;
    this.tvHotPro = tvHotPro;
    this.tvProductMore = tvProductMore;
    this.tvRecommmend = tvRecommmend;
  }

  /**
   * Uses the default component. With attachToRoot false, root only supplies layout parameters and
   * the caller must add the returned root view itself.
   */
  @NonNull
  public static FragmentHomepageBaoaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated variant with an explicit component; inflateInternal inflates
   * R.layout.fragment_homepage_baoa and returns its binding, typed through the explicit type
   * argument.
   */
  @NonNull
  @Deprecated
  public static FragmentHomepageBaoaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHomepageBaoaBinding>inflateInternal(inflater, R.layout.fragment_homepage_baoa, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent: the call ends with root null and attachToRoot false, so the
   * returned view has no parent layout parameters until it is added somewhere.
   */
  @NonNull
  public static FragmentHomepageBaoaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomepageBaoaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHomepageBaoaBinding>inflateInternal(inflater, R.layout.fragment_homepage_baoa, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_homepage_baoa. The lookup is keyed on that layout
   * id, so the view must be the layout's root.
   */
  public static FragmentHomepageBaoaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomepageBaoaBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind returns a general ViewDataBinding for the layout id; the cast narrows it
    // to this type.
    return (FragmentHomepageBaoaBinding)bind(component, view, R.layout.fragment_homepage_baoa);
  }
}
