/*
 * Concrete binding for fragment_new_home that finds the sixteen views, keeps one bit per changed
 * value in mDirtyFlags, and applies only the dirty parts when executeBindings runs. Most setters
 * store their value, set their bit under the object lock, notify property listeners and request a
 * rebind. invalidateAll instead sets bit 0x100, which every mask in executeBindings also accepts,
 * so a full pass rewrites every bound view. setVariable routes generic variable ids to the same
 * setters. executeBindings takes and clears the flags under the lock, derives indicator visibility
 * from the banner and ad list sizes, and pushes adapters and lists into the pagers and the
 * RecyclerView.
 */
package com.galravel.insurance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galravel.insurance.R;

public class FragmentNewHomeBindingImpl extends FragmentNewHomeBinding  {

    /**
     * No included layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to their slot in the bindings array for slots 6 to 15; slots 0 to 5, the
        // views that executeBindings writes to, are not listed here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 6);
        sViewsWithIds.put(R.id.messageButton, 7);
        sViewsWithIds.put(R.id.content_layout, 8);
        sViewsWithIds.put(com.huarunbao.baoa.R.id.menuViewPager, 9);
        sViewsWithIds.put(R.id.messageLayout, 10);
        sViewsWithIds.put(R.id.messageIcon, 11);
        sViewsWithIds.put(R.id.messageText, 12);
        sViewsWithIds.put(R.id.messageTime, 13);
        sViewsWithIds.put(R.id.productLayoutTitle, 14);
        sViewsWithIds.put(R.id.previewSwitch, 15);
    }

    public FragmentNewHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the length of the bindings array, one slot for each index 0 to 15 read by the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentNewHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is the refresh layout; localFieldCount is 0 because no observable fields are
        // tracked, which is why onFieldChange returns false.
        super(bindingComponent, root, 0
            , (androidx.viewpager.widget.ViewPager) bindings[3]
            , (com.galravel.insurance.module.main.ui.widget.BannerViewPagerIndicator) bindings[4]
            , (com.galravel.insurance.module.main.ui.widget.BannerViewPagerIndicator) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (com.galravel.insurance.widget.TabViewPager) bindings[9]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ImageView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (com.galravel.insurance.widget.AutoTextView) bindings[12]
            , (com.galravel.insurance.widget.AutoTextView) bindings[13]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (androidx.viewpager.widget.ViewPager) bindings[1]
            );
        // Clears the tags on the six views in slots 0 to 5 once they have been located.
        this.adViewPager.setTag(null);
        this.adViewPagerIndicator.setTag(null);
        this.bannerViewPagerIndicatorView.setTag(null);
        this.productListRecyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        this.viewPager.setTag(null);
        // Attaches this binding to root so a later lookup from that view returns this instance.
        setRootTag(root);
        // Marks everything dirty so the first pass pushes the initial, still-null values into
        // every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough because 0x100 alone matches every mask
                // tested in executeBindings.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reading under the same lock the setters use makes their bits visible here; any nonzero
        // bit means a pass is still owed.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Example: setVariable(5, adapter) reaches setBannerAdapter and returns true; an unknown
        // id returns false and changes nothing. A value of the wrong type throws
        // ClassCastException, and a null for id 18 throws NullPointerException when unboxed to
        // float.
        boolean variableSet = true;
        if (1 == variableId) {
            setAdAdapter((com.galravel.insurance.module.main.ui.adapter.ViewPagerAdapter) variable);
        }
        else if (6 == variableId) {
            setBannerList((java.util.List<com.galravel.insurance.module.main.bean.BannerInfo>) variable);
        }
        else if (18 == variableId) {
            setMarginTop((java.lang.Float) variable);
        }
        else if (11 == variableId) {
            setGoodsAdapter((com.galravel.insurance.module.main.ui.adapter.GoodsListAdapter) variable);
        }
        else if (10 == variableId) {
            setGoodList((java.util.List<com.galravel.insurance.module.main.bean.GoodsEntry>) variable);
        }
        else if (2 == variableId) {
            setAdList((java.util.List<com.galravel.insurance.module.main.bean.BannerInfo>) variable);
        }
        else if (5 == variableId) {
            setBannerAdapter((com.galravel.insurance.module.main.ui.adapter.ViewPagerAdapter) variable);
        }
        else if (23 == variableId) {
            setProductList((java.util.List<com.galravel.insurance.module.main.bean.ProductEntry>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdAdapter(@Nullable com.galravel.insurance.module.main.ui.adapter.ViewPagerAdapter AdAdapter) {
        // The field is written before the bit is set, so a pass that sees the bit reads the new
        // adapter. Bit 0x1 is matched only by mask 0x101, so only adViewPager's adapter is
        // re-bound.
        this.mAdAdapter = AdAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setBannerList(@Nullable java.util.List<com.galravel.insurance.module.main.bean.BannerInfo> BannerList) {
        // Bit 0x2 feeds mask 0x102, which recomputes the banner indicator's visibility and pushes
        // the list into viewPager.
        this.mBannerList = BannerList;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setMarginTop(float MarginTop) {
        this.mMarginTop = MarginTop;
    }
    @Override
    public void setGoodsAdapter(@Nullable com.galravel.insurance.module.main.ui.adapter.GoodsListAdapter GoodsAdapter) {
        // Bit 0x8 feeds mask 0x108 only, so the RecyclerView's adapter is replaced without
        // re-sending goodList.
        this.mGoodsAdapter = GoodsAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setGoodList(@Nullable java.util.List<com.galravel.insurance.module.main.bean.GoodsEntry> GoodList) {
        // Bit 0x10 feeds mask 0x110: goodList is handed to productListRecyclerView while its
        // adapter is left alone.
        this.mGoodList = GoodList;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setAdList(@Nullable java.util.List<com.galravel.insurance.module.main.bean.BannerInfo> AdList) {
        // Bit 0x20 feeds mask 0x120, which updates both adViewPager's data and
        // adViewPagerIndicator's visibility.
        this.mAdList = AdList;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setBannerAdapter(@Nullable com.galravel.insurance.module.main.ui.adapter.ViewPagerAdapter BannerAdapter) {
        // Bit 0x40 feeds mask 0x140, which binds this adapter to viewPager, the banner pager, not
        // to adViewPager.
        this.mBannerAdapter = BannerAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setProductList(@Nullable java.util.List<com.galravel.insurance.module.main.bean.ProductEntry> ProductList) {
        this.mProductList = ProductList;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered there is never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock: a setter that runs during this pass sets a fresh bit
        // and requests another rebind instead of having its change wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so the whole pass works from one set of values
        // even if a setter runs meanwhile.
        com.galravel.insurance.module.main.ui.adapter.ViewPagerAdapter AdAdapter = mAdAdapter;
        java.util.List<com.galravel.insurance.module.main.bean.BannerInfo> bannerList = mBannerList;
        int bannerListSizeInt1ViewGONEViewVISIBLE = 0;
        com.galravel.insurance.module.main.ui.adapter.GoodsListAdapter goodsAdapter = mGoodsAdapter;
        java.util.List<com.galravel.insurance.module.main.bean.GoodsEntry> goodList = mGoodList;
        java.util.List<com.galravel.insurance.module.main.bean.BannerInfo> adList = mAdList;
        int adListSizeInt1ViewGONEViewVISIBLE = 0;
        com.galravel.insurance.module.main.ui.adapter.ViewPagerAdapter bannerAdapter = mBannerAdapter;

        boolean bannerListJavaLangObjectNull = false;
        boolean adListJavaLangObjectNull = false;
        boolean adListSizeInt1 = false;
        boolean bannerListSizeInt1 = false;

        // Null and size are checked separately so size() is never called on a null list.
        if ((dirtyFlags & 0x120L) != 0) {
                adListJavaLangObjectNull = adList == null;
                if (adList != null) {
                    // read adList.size()
                    adListSizeInt1 = (adList.size()) <= (1);
                }
        }
        if ((dirtyFlags & 0x102L) != 0) {
                bannerListJavaLangObjectNull = bannerList == null;
                if (bannerList != null) {
                    // read bannerList.size()
                    bannerListSizeInt1 = (bannerList.size()) <= (1);
                }
        }
        // indicators are hidden when there is at most one page
        if ((dirtyFlags & 0x120L) != 0) {
            // Example: adList null, empty or with 1 entry gives GONE (0 and 1 are both <= 1); 3
            // entries give VISIBLE.
            adListSizeInt1ViewGONEViewVISIBLE = (adListJavaLangObjectNull || adListSizeInt1) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
        }
        if ((dirtyFlags & 0x102L) != 0) {
            // Same rule for bannerList: 2 or more entries show the banner indicator, anything else
            // hides it.
            bannerListSizeInt1ViewGONEViewVISIBLE = (bannerListJavaLangObjectNull || bannerListSizeInt1) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
        }
        if ((dirtyFlags & 0x120L) != 0) {
            this.adViewPagerIndicator.setVisibility(adListSizeInt1ViewGONEViewVISIBLE);
        }
        // On a full pass the ad pager gets its adapter here before its data in the next step,
        // while the banner pager below gets its data before its adapter.
        if ((dirtyFlags & 0x101L) != 0) {
            com.galravel.insurance.module.main.ui.adapter.DataBindingAdapterKt.bindAdapter(this.adViewPager, AdAdapter);
        }
        if ((dirtyFlags & 0x120L) != 0) {
            com.galravel.insurance.module.main.ui.adapter.DataBindingAdapterKt.updateData(this.adViewPager, adList);
        }
        if ((dirtyFlags & 0x102L) != 0) {
            com.galravel.insurance.module.main.ui.adapter.DataBindingAdapterKt.updateData(this.viewPager, bannerList);
            this.bannerViewPagerIndicatorView.setVisibility(bannerListSizeInt1ViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x108L) != 0) {
            // A null goodsAdapter is passed through, which detaches any adapter the RecyclerView
            // had.
            this.productListRecyclerView.setAdapter(goodsAdapter);
        }
        if ((dirtyFlags & 0x110L) != 0) {
            com.galravel.insurance.module.main.ui.adapter.DataBindingAdapterKt.setData(this.productListRecyclerView, goodList);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            com.galravel.insurance.module.main.ui.adapter.DataBindingAdapterKt.bindAdapter(this.viewPager, bannerAdapter);
        }
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll then overwrites it with 0x100.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
