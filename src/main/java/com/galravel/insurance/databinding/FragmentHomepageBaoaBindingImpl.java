/*
 * Concrete binding for fragment_homepage_baoa that locates its 25 views in one pass and tracks
 * whether a rebind is pending. A static table maps each view id to a slot in the array that
 * mapBindings fills, with slot 0 reserved for the root. The private constructor hands those slots
 * to the superclass in its parameter order. No variables are stored, and executeBindings does
 * nothing beyond clearing the dirty flags. invalidateAll, hasPendingBindings and executeBindings
 * share mDirtyFlags under the object's lock.
 */
package com.galravel.insurance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galravel.insurance.R;

public class FragmentHomepageBaoaBindingImpl extends FragmentHomepageBaoaBinding {

    /**
     * No included layouts, so mapBindings receives null for its include table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view id to slot index. The indices run 1 to 24, each used once, which leaves 0 for the
     * root and gives an array length of 25.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ptr_ScrollView, 1);
        sViewsWithIds.put(com.huarunbao.baoa.R.id.lay_nsv, 2);
        sViewsWithIds.put(R.id.rl_Marquee, 3);
        sViewsWithIds.put(R.id.MarqueeRecycleView, 4);
        sViewsWithIds.put(R.id.rv_menu, 5);
        sViewsWithIds.put(R.id.rv_banner, 6);
        sViewsWithIds.put(R.id.recommmend, 7);
        sViewsWithIds.put(R.id.sdv_recommmend, 8);
        sViewsWithIds.put(R.id.tv_recommmend, 9);
        sViewsWithIds.put(R.id.ll_recommmend, 10);
        sViewsWithIds.put(R.id.choice, 11);
        sViewsWithIds.put(R.id.sdv_choice, 12);
        sViewsWithIds.put(R.id.tv_choice, 13);
        sViewsWithIds.put(R.id.ll_choice, 14);
        sViewsWithIds.put(R.id.hotPro, 15);
        sViewsWithIds.put(R.id.sdv_Pro, 16);
        sViewsWithIds.put(R.id.tv_hotPro, 17);
        sViewsWithIds.put(R.id.sdv_eye, 18);
        sViewsWithIds.put(R.id.hotProRv, 19);
        sViewsWithIds.put(R.id.ll_productMore, 20);
        sViewsWithIds.put(R.id.tv_productMore, 21);
        sViewsWithIds.put(R.id.sdv_nextpage, 22);
        sViewsWithIds.put(R.id.ll_propaganda, 23);
        sViewsWithIds.put(R.id.sdv_propaganda, 24);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    /**
     * mapBindings walks the tree under root once and returns 25 slots filled through
     * sViewsWithIds; the private constructor then unpacks them.
     */
    public FragmentHomepageBaoaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to the type the superclass expects. For example, slot 4 holds
     * MarqueeRecycleView because sViewsWithIds maps R.id.MarqueeRecycleView to 4. Passing 0 as the
     * local field count means no observables are watched.
     */
    private FragmentHomepageBaoaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.galravel.insurance.module.main.ui.widget.MarqueeView) bindings[4]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (com.galravel.insurance.module.main.ui.widget.HomeChoiceView) bindings[14]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[23]
            , (com.galravel.insurance.module.main.ui.widget.HomeRecommendView) bindings[10]
            , (com.handmark.pulltorefresh.library.PullToRefreshScrollView) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.galravel.insurance.widget.banner.RecyclerViewBanner) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[12]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[18]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[22]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[16]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[24]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[9]
            );
        // Slot 0 is the root, cast to CoordinatorLayout; any other root type makes this cast throw
        // ClassCastException.
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the root's existing tag before setRootTag stores this binding on the view.
        this.mboundView0.setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this binding.
        setRootTag(root);
        // Marks the binding dirty so that a rebind is requested as soon as it is built.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Writing 0x1 replaces the initial all-ones value. The lock orders this write with
        // executeBindings, which reads and clears the flags under the same monitor.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Requests that executeBindings run later rather than calling it directly.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is pending; after construction this stays true until
            // executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reports success for every variable id and stores nothing.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags as one step under the lock, so an invalidateAll that runs in
        // between is kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
