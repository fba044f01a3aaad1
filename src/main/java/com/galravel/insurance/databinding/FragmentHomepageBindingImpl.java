/*
 * Connects the home page layout's views to binding fields and keeps the product RecyclerView in
 * step with two variables, the goods adapter and the goods list. The constructor maps the inflated
 * view tree into a 31-slot array, passes most slots to the superclass as typed view fields, and
 * marks everything dirty. setGoodsAdapter and setGoodList each record a bit in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the object lock and
 * applies only the parts that changed. The other six variables are stored without touching any
 * view.
 */
package com.galravel.insurance.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.huarunbao.baoa.R;

/**
 * Among the views, only rvProduct receives values from variables here; every other view is exposed
 * as a plain field for callers to use directly.
 */
public class FragmentHomepageBindingImpl extends FragmentHomepageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings has no nested bindings to build.
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 0, 1 and 2 (root, frame,
        // product list) are not listed; the constructor still reads them from the array and clears
        // their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.empty_goods, 3);
        sViewsWithIds.put(R.id.lay_nsv, 4);
        sViewsWithIds.put(R.id.fl_Banner_Pager, 5);
        sViewsWithIds.put(R.id.banner, 6);
        sViewsWithIds.put(R.id.menuViewPager, 7);
        sViewsWithIds.put(R.id.notification, 8);
        sViewsWithIds.put(R.id.ll_hot, 9);
        sViewsWithIds.put(com.galravel.insurance.R.id.tv_recommmend, 10);
        sViewsWithIds.put(R.id.more_product, 11);
        sViewsWithIds.put(R.id.iv_more_product, 12);
        sViewsWithIds.put(R.id.ll_selector, 13);
        sViewsWithIds.put(R.id.type_insurance, 14);
        sViewsWithIds.put(R.id.iv_insurance_type, 15);
        sViewsWithIds.put(R.id.name_company, 16);
        sViewsWithIds.put(R.id.iv_name_company, 17);
        sViewsWithIds.put(R.id.ll_top_search, 18);
        sViewsWithIds.put(R.id.edt_home_top_search, 19);
        sViewsWithIds.put(R.id.iv_top_Message, 20);
        sViewsWithIds.put(R.id.tv_message_num, 21);
        sViewsWithIds.put(R.id.ll_top_hot, 22);
        sViewsWithIds.put(com.galravel.insurance.R.id.tv_top_recommmend, 23);
        sViewsWithIds.put(R.id.more_top_product, 24);
        sViewsWithIds.put(R.id.iv_top_more_product, 25);
        sViewsWithIds.put(R.id.ll_top_selector, 26);
        sViewsWithIds.put(R.id.type_top_insurance, 27);
        sViewsWithIds.put(R.id.iv_insurance_type_top, 28);
        sViewsWithIds.put(R.id.name_top_company, 29);
        sViewsWithIds.put(R.id.iv_name_top_company, 30);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    /**
     * Bit 0x8 tracks goodsAdapter, 0x10 goodList and 0x100 a full rebind. The starting value of -1
     * is replaced with 0x100 by the invalidateAll call in the constructor.
     */
    private long mDirtyFlags = -1L;

    public FragmentHomepageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 is the slot count, indices 0 to 30, which covers the highest slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private FragmentHomepageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields; none are tracked, which is why
        // onFieldChange returns false. Each argument is cast from a fixed slot, so these indices
        // must stay in line with the id table and the superclass parameter order.
        super(bindingComponent, root, 0
            , (com.youth.banner.Banner) bindings[6]
            , (android.widget.EditText) bindings[19]
            , (android.view.View) bindings[3]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[25]
            , (com.galravel.insurance.widget.MyNestScrollView) bindings[4]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[26]
            , (com.galravel.insurance.widget.HomeTabViewPager) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[29]
            , (android.widget.ViewSwitcher) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[27]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        // rvProduct is slot 2, already assigned by the superclass call above; its tag is cleared
        // like those of the two root views.
        this.rvProduct.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings pass to push the current adapter and list, even while
        // both are still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 appears in both masks in executeBindings, so after this call the adapter
                // and the data are both applied on the next pass.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a variable id to its typed setter. An unknown id returns false with no effect,
        // and a value of the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (1 == variableId) {
            setAdAdapter((com.galravel.insurance.module.main.ui.adapter.ViewPagerAdapter) variable);
        }
        else if (6 == variableId) {
            setBannerList((java.util.List<com.galravel.insurance.module.main.bean.BannerInfo>) variable);
        }
        else if (18 == variableId) {
            // The Float is unboxed for setMarginTop(float), so passing null for id 18 throws
            // NullPointerException.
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
        // Stores the field only, with no dirty bit, no property notification and no rebind, and
        // executeBindings never reads it. setBannerList, setMarginTop, setAdList, setBannerAdapter
        // and setProductList behave the same way.
        this.mAdAdapter = AdAdapter;
    }
    @Override
    public void setBannerList(@Nullable java.util.List<com.galravel.insurance.module.main.bean.BannerInfo> BannerList) {
        this.mBannerList = BannerList;
    }
    @Override
    public void setMarginTop(float MarginTop) {
        this.mMarginTop = MarginTop;
    }
    @Override
    public void setGoodsAdapter(@Nullable com.galravel.insurance.module.main.ui.adapter.GoodsListAdapter GoodsAdapter) {
        this.mGoodsAdapter = GoodsAdapter;
        synchronized(this) {
            // The bit is set before the rebind request so the scheduled pass sees the change. The
            // 11 passed to notifyPropertyChanged is the same id that setVariable routes here.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setGoodList(@Nullable java.util.List<com.galravel.insurance.module.main.bean.GoodsEntry> GoodList) {
        this.mGoodList = GoodList;
        synchronized(this) {
            // Bit 0x10 selects the setData branch; 10 matches this variable's id in setVariable.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setAdList(@Nullable java.util.List<com.galravel.insurance.module.main.bean.BannerInfo> AdList) {
        this.mAdList = AdList;
    }
    @Override
    public void setBannerAdapter(@Nullable com.galravel.insurance.module.main.ui.adapter.ViewPagerAdapter BannerAdapter) {
        this.mBannerAdapter = BannerAdapter;
    }
    @Override
    public void setProductList(@Nullable java.util.List<com.galravel.insurance.module.main.bean.ProductEntry> ProductList) {
        this.mProductList = ProductList;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen under the lock. A setter that runs during this pass then
            // sets fresh bits for another pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galravel.insurance.module.main.ui.adapter.GoodsListAdapter goodsAdapter = mGoodsAdapter;
        java.util.List<com.galravel.insurance.module.main.bean.GoodsEntry> goodList = mGoodList;
        // Example: after setGoodList alone, dirtyFlags is 0x10, and 0x10 & 0x108 is 0, so the
        // adapter is left alone while the 0x110 check below passes. After setGoodsAdapter alone,
        // only this branch runs.
        if ((dirtyFlags & 0x108L) != 0) {
            this.rvProduct.setAdapter(goodsAdapter);
        }
        if ((dirtyFlags & 0x110L) != 0) {
            // When both bits are set, the adapter is assigned before the list is handed to the
            // setData binding function.
            com.galravel.insurance.module.main.ui.adapter.DataBindingAdapterKt.setData(this.rvProduct, goodList);
        }
    }
}
