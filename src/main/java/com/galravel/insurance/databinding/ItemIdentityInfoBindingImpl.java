/*
 * Binds one labelled input row: a label TextView and an EditText whose text, max length,
 * right-hand drawable and hint come from bound variables, with edits written back into the value.
 * Each setter stores its field, sets one bit in mDirtyFlags and requests a rebind. executeBindings
 * later takes and clears those bits under the lock and pushes only the changed fields to the
 * views. Bit 0x40 stands for a full refresh and is part of every check, so after invalidateAll
 * every view is updated and the text watcher is attached.
 */
package com.galravel.insurance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.huarunbao.baoa.R;

public class ItemIdentityInfoBindingImpl extends ItemIdentityInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views that have ids but no bound expressions still get slots in the bindings array, here
        // 3 and 4, so the base class can hand them out as fields.
        sViewsWithIds.put(R.id.divider, 3);
        sViewsWithIds.put(R.id.submitCaptch, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener editTextViewandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // editTextView text changed, write it back to value
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editTextView);
            setValue(callbackArg_0);
        }
    };

    public ItemIdentityInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root and fills a five-slot array; slot 0 is the root
        // layout and slots 1 to 4 are the views cast in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemIdentityInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        // Tags are cleared now that the views are mapped to fields; the root instead gets the
        // binding's own tag from setRootTag.
        this.editTextView.setTag(null);
        this.labelTextView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first full binding so all views show the initial variable values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: only the full-refresh bit is kept, and it also replaces the
                // all-ones starting value of mDirtyFlags.
                mDirtyFlags = 0x40L;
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
        // Variable ids are matched one by one; an unknown id changes nothing and returns false, so
        // the caller can tell that the variable does not belong to this layout.
        if (30 == variableId) {
            setValue((java.lang.String) variable);
        }
        else if (19 == variableId) {
            setMaxLength((java.lang.Integer) variable);
        }
        else if (8 == variableId) {
            setDrawableRight((android.graphics.drawable.Drawable) variable);
        }
        else if (9 == variableId) {
            setEnable((java.lang.Boolean) variable);
        }
        else if (17 == variableId) {
            setLabelText((java.lang.String) variable);
        }
        else if (13 == variableId) {
            setHint((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setValue(@Nullable java.lang.String Value) {
        this.mValue = Value;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setMaxLength(int MaxLength) {
        this.mMaxLength = MaxLength;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setDrawableRight(@Nullable android.graphics.drawable.Drawable DrawableRight) {
        this.mDrawableRight = DrawableRight;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setEnable(boolean Enable) {
        // Only the field is updated here; executeBindings reads no enable value, so no view
        // changes follow from this call.
        this.mEnable = Enable;
    }
    @Override
    public void setLabelText(@Nullable java.lang.String LabelText) {
        this.mLabelText = LabelText;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setHint(@Nullable java.lang.String Hint) {
        this.mHint = Hint;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The pending bits are taken and cleared in one locked step, so a setter that runs during
        // binding sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean maxLengthInt0 = false;
        java.lang.String value = mValue;
        int maxLength = mMaxLength;
        int maxLengthInt0Int100MaxLength = 0;
        android.graphics.drawable.Drawable drawableRight = mDrawableRight;
        java.lang.String labelText = mLabelText;
        java.lang.String hint = mHint;

        // Mask 0x42 is the maxLength bit plus the full-refresh bit; every check below pairs a
        // field bit with 0x40 in the same way.
        if ((dirtyFlags & 0x42L) != 0) {
                    maxLengthInt0 = maxLength == 0;
                if((dirtyFlags & 0x42L) != 0) {
                    if(maxLengthInt0) {
                            // Bits 0x80 and 0x100 record which branch of the ternary was taken;
                            // they live only in this local copy and nothing later in this method
                            // tests them.
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
        }
        // A max length of 0 is treated as unset and becomes 100: maxLength 0 gives 100, maxLength
        // 20 gives 20.
        if ((dirtyFlags & 0x42L) != 0) {
                    // read maxLength == 0 ? 100 : maxLength
                    maxLengthInt0Int100MaxLength = maxLengthInt0 ? 100 : maxLength;
        }

        // Each view property is written only when its own bit or the full-refresh bit is set; for
        // example, after setHint alone the flags are 0x20, so only the hint block runs.
        if ((dirtyFlags & 0x44L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.editTextView, drawableRight);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            this.editTextView.setHint(hint);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setMaxLength(this.editTextView, maxLengthInt0Int100MaxLength);
        }
        // Writing the value fires the text watcher, which calls setValue again; the adapter's
        // setText skips the write when the text is unchanged, which ends that loop.
        if ((dirtyFlags & 0x41L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editTextView, value);
        }
        // The watcher that feeds edits back through setValue is attached only on a full refresh,
        // so ordinary rebinds do not reattach it.
        if ((dirtyFlags & 0x40L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editTextView, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextViewandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelTextView, labelText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): value
        flag 1 (0x2L): maxLength
        flag 2 (0x4L): drawableRight
        flag 3 (0x8L): enable
        flag 4 (0x10L): labelText
        flag 5 (0x20L): hint
        flag 6 (0x40L): invalidate all
        flag 7 (0x80L): maxLength == 0 ? 100 : maxLength (false)
        flag 8 (0x100L): maxLength == 0 ? 100 : maxLength (true)
    flag mapping end*/
}
