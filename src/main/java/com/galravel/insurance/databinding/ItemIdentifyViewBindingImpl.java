/*
 * Concrete binding for item_identify_view that shows resId as the image Uri of the
 * SimpleDraweeView and shows text in the TextView. Each setter stores its value, ORs its own bit
 * into mDirtyFlags, notifies observers of the property and requests a rebind. executeBindings
 * later takes a snapshot of the flags, clears them, and updates only the views whose own bit or
 * the invalidate bit is set. hasPendingBindings stays true while any flag remains.
 */
package com.galravel.insurance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemIdentifyViewBindingImpl extends ItemIdentifyViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.facebook.drawee.view.SimpleDraweeView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ItemIdentifyViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are mapped by position: root at 0, image at 1 and text at 2. No view is
        // looked up by id, so sViewsWithIds is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemIdentifyViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // A full invalidation at start makes the first executeBindings write both values, even
        // when they are null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is flag 2, which both masks in executeBindings include, so after this call
                // every view is refreshed.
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
        // 25 and 27 are the same ids that setResId and setText pass to notifyPropertyChanged, so
        // both routes refer to the same properties.
        if (25 == variableId) {
            setResId((android.net.Uri) variable);
        }
        else if (27 == variableId) {
            setText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setResId(@Nullable android.net.Uri ResId) {
        this.mResId = ResId;
        synchronized(this) {
            // Bit 0x1 marks resId. It is ORed in, so a pending text change is kept.
            mDirtyFlags |= 0x1L;
        }
        // Observers hear of property 25 at once, while the view update waits for the scheduled
        // rebind.
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setText(@Nullable java.lang.String Text) {
        this.mText = Text;
        synchronized(this) {
            // Bit 0x2 marks text; ORing it keeps a pending resId change.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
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
        android.net.Uri resId = mResId;
        java.lang.String text = mText;

        // Mask 0x5 is the resId bit 0x1 plus the invalidate bit 0x4. For example, flags of 0x2
        // from setText alone skip the image, while 0x4 from invalidateAll updates it.
        if ((dirtyFlags & 0x5L) != 0) {
            // app:actualImageUri="@{resId}"
            this.mboundView1.setImageURI(resId, null);
        }
        // Mask 0x6 is the text bit 0x2 plus the invalidate bit 0x4, so a change to resId alone
        // (0x1) leaves the text view untouched.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, text);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): resId
        flag 1 (0x2L): text
        flag 2 (0x4L): null
    flag mapping end*/
}
