/*
 * Binds the fragment_myself views to a UserBaseInfo: the avatar, name and company-name views show
 * that object's head image, name and company name. The constructor maps the inflated tree into a
 * 27-slot array, passes the slots to FragmentMyselfBinding, and marks everything dirty.
 * setUserBaseInfo records bit 0x1 and requests a rebind. executeBindings then takes and clears the
 * bits under the lock; if the user bit or the full-rebind bit 0x4 is set, it reads the three
 * properties and applies them. setInvitedUrl only stores its value, and no view reads it here.
 */
package com.galravel.insurance.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galravel.insurance.R;
import com.galravel.insurance.module.user.bean.UserBaseInfo;

public class FragmentMyselfBindingImpl extends FragmentMyselfBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so no nested bindings are created.
        sIncludes = null;
        // Maps view ids to slots 4 through 26. Slots 0 to 3 (root, avatar, name, company name) are
        // read from the array by the constructor, and their tags are cleared there.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_bg_myself, 4);
        sViewsWithIds.put(R.id.sv_Myself_setting, 5);
        sViewsWithIds.put(R.id.sv_Myself_Message, 6);
        sViewsWithIds.put(R.id.tv_message_num_my, 7);
        sViewsWithIds.put(R.id.iv_Myself_VerificationStatus, 8);
        sViewsWithIds.put(R.id.tips_month, 9);
        sViewsWithIds.put(R.id.ll_Myself_Money, 10);
        sViewsWithIds.put(R.id.ll_One, 11);
        sViewsWithIds.put(R.id.tv_Myself_MoneyOne, 12);
        sViewsWithIds.put(R.id.tv_Myself_MoneyOneTips, 13);
        sViewsWithIds.put(R.id.ll_Two, 14);
        sViewsWithIds.put(R.id.tv_Myself_MoneyTwo, 15);
        sViewsWithIds.put(R.id.tv_Myself_MoneyTwoTips, 16);
        sViewsWithIds.put(R.id.LL_Three, 17);
        sViewsWithIds.put(R.id.tv_Myself_MoneyThree, 18);
        sViewsWithIds.put(R.id.tv_Myself_MoneyThreeTips, 19);
        sViewsWithIds.put(R.id.sp, 20);
        sViewsWithIds.put(R.id.salary_mark, 21);
        sViewsWithIds.put(R.id.LL_Four, 22);
        sViewsWithIds.put(R.id.tv_Myself_Four, 23);
        sViewsWithIds.put(R.id.tv_Myself_MoneyFourTips, 24);
        sViewsWithIds.put(R.id.inviteImageView, 25);
        sViewsWithIds.put(R.id.rv_Myself, 26);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * Bit 0x1 tracks userBaseInfo and 0x4 a full rebind. The initial -1 is replaced with 0x4 by
     * the invalidateAll call in the constructor.
     */
    private long mDirtyFlags = -1L;

    public FragmentMyselfBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 is the slot count, indices 0 to 26, which covers the highest slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private FragmentMyselfBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, hence onFieldChange returns false. Each
        // cast slot must match both the id table and the superclass parameter order.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.Space) bindings[20]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // The three views filled in by executeBindings; their tags are cleared along with the
        // root's.
        this.svMyselfAvatar.setTag(null);
        this.tvMyselfName.setTag(null);
        this.tvOrgName.setTag(null);
        setRootTag(root);
        // Makes the first pass apply the user fields even while userBaseInfo is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is within the 0x5 mask used in executeBindings, so the next pass refreshes
                // all three views.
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
        // Id 28 routes to setUserBaseInfo and 15 to setInvitedUrl. Other ids return false, and a
        // value of the wrong type throws ClassCastException at the cast.
        if (28 == variableId) {
            setUserBaseInfo((com.galravel.insurance.module.user.bean.UserBaseInfo) variable);
        }
        else if (15 == variableId) {
            setInvitedUrl((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserBaseInfo(@Nullable UserBaseInfo UserBaseInfo) {
        this.mUserBaseInfo = UserBaseInfo;
        synchronized(this) {
            // The bit is set before the rebind request so the scheduled pass picks it up. The 28
            // passed to notifyPropertyChanged matches this variable's id in setVariable.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setInvitedUrl(@Nullable String InvitedUrl) {
        // Stores the field only, with no dirty bit, notification or rebind.
        this.mInvitedUrl = InvitedUrl;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock, so a setUserBaseInfo call made during this pass sets
        // a fresh bit for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userBaseInfoName = null;
        com.galravel.insurance.module.user.bean.UserBaseInfo userBaseInfo = mUserBaseInfo;
        java.lang.String userBaseInfoCompanyName = null;
        java.lang.String userBaseInfoHeadImage = null;

        // Example: after setUserBaseInfo, dirtyFlags is 0x1, and 0x1 & 0x5 is nonzero, so the
        // values are read. After invalidateAll, 0x4 & 0x5 is also nonzero.
        if ((dirtyFlags & 0x5L) != 0) {
                // With a null userBaseInfo, all three locals stay null, and those nulls are what
                // the views receive below.
                if (userBaseInfo != null) {
                    // read userBaseInfo.name
                    userBaseInfoName = userBaseInfo.getName();
                    // read userBaseInfo.headImage
                    userBaseInfoHeadImage = userBaseInfo.getHeadImage();
                    // read userBaseInfo.companyName
                    userBaseInfoCompanyName = userBaseInfo.getCompanyName();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // All three views are refreshed together under the same mask, so a change to any one
            // property rewrites the image and both texts.
            com.galravel.insurance.util.ZADataBindingUtils.loadImage(this.svMyselfAvatar, userBaseInfoHeadImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMyselfName, userBaseInfoName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrgName, userBaseInfoCompanyName);
        }
    }
}
