/*
 * Concrete binding for item_goods_layout that maps the root LinearLayout and the cover view but
 * binds no data to them. A single dirty-flag field tracks pending work: invalidateAll sets it and
 * requests a rebind, executeBindings clears it, and hasPendingBindings reports whether it is
 * non-zero. The GoodsEntry variable is only stored. Setting it neither marks a flag nor requests a
 * rebind, so its value never reaches the views through this class.
 */
package com.galravel.insurance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galravel.insurance.R;

public class ItemGoodsLayoutBindingImpl extends ItemGoodsLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Cover is found by its id and placed at index 1 of the bindings array; index 0 is always
        // the root view.
        sViewsWithIds.put(R.id.cover, 1);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemGoodsLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views are mapped, the root at index 0 and cover at index 1, which matches the array
        // size of 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemGoodsLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the root was mapped by; setRootTag then ties this binding to root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with a rebind request, so executeBindings runs once before the first frame.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 1 (0x2), the general invalidate flag in the mapping below. Plain
                // assignment replaces any earlier flags rather than adding to them.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 12 is the only variable id accepted. Any other id returns false, so the caller can tell
        // that nothing was set.
        if (12 == variableId) {
            setGoodsEntry((com.galravel.insurance.module.main.bean.GoodsEntry) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGoodsEntry(@Nullable com.galravel.insurance.module.main.bean.GoodsEntry GoodsEntry) {
        // Only the field is written. Unlike setters that mark a dirty bit, no rebind follows.
        this.mGoodsEntry = GoodsEntry;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (local field count 0), so a change is never handled
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are read and reset together under the lock, so hasPendingBindings turns false
            // once this has run.
            mDirtyFlags = 0;
        }
        // no binding expressions: GoodsListAdapter fills the views itself
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): goodsEntry
        flag 1 (0x2L): null
    flag mapping end*/
}
