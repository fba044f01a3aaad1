/*
 * Concrete binding for the customer layout. mapBindings fills a 15-slot array from the view tree:
 * slot 0 is the root RelativeLayout, slot 1 is a LinearLayout with no id entry, and slots 2 to 14
 * come from the static id table. The private constructor casts each slot into the parent's fields
 * and clears the tags on the two unnamed views. With no variables or observed fields, the dirty
 * flag only tracks a requested rebind.
 */
package com.galravel.insurance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galravel.insurance.R;

public class ActivityCustomerBindingImpl extends ActivityCustomerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each slot must match the index cast in the constructor; for example, fl_search at 14
        // becomes flSearch via bindings[14], and rv_customer at 10 becomes rvCustomer.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.searchcustomer, 2);
        sViewsWithIds.put(com.huarunbao.baoa.R.id.lay_nsv, 3);
        sViewsWithIds.put(R.id.ll_KeyAttention, 4);
        sViewsWithIds.put(R.id.tv_AttentionNum, 5);
        sViewsWithIds.put(R.id.ll_birthday, 6);
        sViewsWithIds.put(R.id.tv_birthdayNum, 7);
        sViewsWithIds.put(R.id.rl_totalCustomer, 8);
        sViewsWithIds.put(R.id.tv_customerNumber, 9);
        sViewsWithIds.put(R.id.rv_customer, 10);
        sViewsWithIds.put(R.id.rl_addLabel, 11);
        sViewsWithIds.put(R.id.iv_add, 12);
        sViewsWithIds.put(R.id.tv_addLabel, 13);
        sViewsWithIds.put(R.id.fl_search, 14);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivityCustomerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: the two views at slots 0 and 1 plus the thirteen table entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityCustomerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.ImageView) bindings[12]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 1 has no public field; it is kept here only so its tag can be cleared.
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Ties this binding to the root so bind on the same view returns it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidateAll until executeBindings resets the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so the id and the value are ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever triggers a rebind.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flag under the lock; nothing depends on it afterwards.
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
