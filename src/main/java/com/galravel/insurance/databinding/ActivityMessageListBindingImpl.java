/*
 * Binds two variables, messageList and adapter, onto one RecyclerView using dirty bits: 0x1 for
 * messageList, 0x2 for adapter and 0x4 for a full rebind. Each setter stores its value, sets its
 * bit under the instance lock and requests a rebind. executeBindings later takes and clears the
 * bits in one locked step and applies only the affected bindings, adapter before data.
 */
package com.galravel.insurance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galravel.insurance.R;

/**
 * What the data-binding compiler writes for activity_message_list: adapter and messageList go to the
 * RecyclerView through the "adapter" and "data" binding adapters of DataBindingAdapterKt.
 */
public class ActivityMessageListBindingImpl extends ActivityMessageListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views that have an id but no binding expression get slots 2 to 6. Slot 0 is the root
        // LinearLayout and slot 1 is the RecyclerView, which has expressions and is found through
        // its tag instead.
        sViewsWithIds.put(R.id.toolBar, 2);
        sViewsWithIds.put(R.id.devider, 3);
        sViewsWithIds.put(R.id.emptyImage, 4);
        sViewsWithIds.put(R.id.emptyText, 5);
        sViewsWithIds.put(R.id.backButton, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityMessageListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array, one slot for each index from 0 to 6 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityMessageListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields; none are watched, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags used to locate bound views are cleared once those views have been mapped.
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, leaving only the full-rebind bit 0x4, which both
                // masks in executeBindings include.
                mDirtyFlags = 0x4L;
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
        // An unknown variable id returns false instead of throwing, so a caller setting variables
        // generically can detect ids this layout does not use.
        if (com.minofen.appbasemodule.BR.messageList == variableId) {
            setMessageList((java.util.List<com.galravel.insurance.module.main.bean.MessageEntry>) variable);
        }
        else if (com.minofen.appbasemodule.BR.adapter == variableId) {
            setAdapter((com.galravel.insurance.module.main.ui.activity.MessageListActivity.Companion.MessageRecyclerViewAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessageList(@Nullable java.util.List<com.galravel.insurance.module.main.bean.MessageEntry> MessageList) {
        this.mMessageList = MessageList;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.minofen.appbasemodule.BR.messageList);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable com.galravel.insurance.module.main.ui.activity.MessageListActivity.Companion.MessageRecyclerViewAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.minofen.appbasemodule.BR.adapter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<com.galravel.insurance.module.main.bean.MessageEntry> messageList = mMessageList;
        com.galravel.insurance.module.main.ui.activity.MessageListActivity.Companion.MessageRecyclerViewAdapter adapter = mAdapter;

        // 0x6 covers the adapter bit and the full-rebind bit. Example: after only setMessageList
        // the flags are 0x1, so 0x1 & 0x6 is 0 and the adapter is left alone, while 0x1 & 0x5 is
        // non-zero and setData runs.
        if ((dirtyFlags & 0x6L) != 0) {
            com.galravel.insurance.module.main.ui.adapter.DataBindingAdapterKt.bindRecyclerViewAdapter(this.recyclerView, (androidx.recyclerview.widget.RecyclerView.Adapter) adapter);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            com.galravel.insurance.module.main.ui.adapter.DataBindingAdapterKt.setData(this.recyclerView, (java.util.List) messageList);
        }
    }
}
