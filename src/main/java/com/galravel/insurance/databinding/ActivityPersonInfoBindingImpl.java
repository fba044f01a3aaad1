/*
 * Fills four views from one UserBaseInfo: the avatar image and the name, phone and company texts.
 * Setting userProfile raises bit 0x1 and requests a rebind. executeBindings snapshots and clears
 * the bits, reads the four properties only when the profile is non-null, and then pushes them, so
 * a null profile sends null to every target.
 */
package com.galravel.insurance.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galravel.insurance.R;
import com.galravel.insurance.module.user.bean.UserBaseInfo;

public class ActivityPersonInfoBindingImpl extends ActivityPersonInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Id-only views take slots 5 to 11. Slots 1 to 4 are the four bound views, which are found
        // through their tags, and slot 0 is the root.
        sViewsWithIds.put(R.id.iv_back, 5);
        sViewsWithIds.put(R.id.ll_PersonalInfo_Avatar, 6);
        sViewsWithIds.put(R.id.ll_detail, 7);
        sViewsWithIds.put(R.id.ll_ecard, 8);
        sViewsWithIds.put(R.id.identified, 9);
        sViewsWithIds.put(R.id.ll_myContract, 10);
        sViewsWithIds.put(R.id.tv_PersonalInfo_Logout, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * All bits are set at construction; invalidateAll in the constructor then narrows this to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityPersonInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the size of the bindings array, covering slots 0 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityPersonInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, so the slot numbers jump
        // around: identified is slot 9, ivBack is 5, the avatar is 1, name is 2, phone is 3 and
        // company is 4.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ivPersonalInfoAvatar.setTag(null);
        this.tvPersonalInfoName.setTag(null);
        this.tvPersonalInfoPhone.setTag(null);
        this.tvPersonalInfoCompany.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings applies the profile, even while it
        // is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Any other variable id returns false and leaves the state untouched.
        if (com.minofen.appbasemodule.BR.userProfile == variableId) {
            setUserProfile((com.galravel.insurance.module.user.bean.UserBaseInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserProfile(@Nullable UserBaseInfo UserProfile) {
        this.mUserProfile = UserProfile;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.minofen.appbasemodule.BR.userProfile);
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
        java.lang.String userProfileName = null;
        java.lang.String userProfilePhone = null;
        java.lang.String userProfileCompanyName = null;
        java.lang.String userProfileHeadImage = null;
        com.galravel.insurance.module.user.bean.UserBaseInfo userProfile = mUserProfile;

        // Mask 0x3 is the profile bit plus the full-rebind bit. Example: setUserProfile(p) gives
        // flags 0x1, and 0x1 & 0x3 is 1, so the four getters run; with p null the locals stay
        // null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (userProfile != null) {
                    // read userProfile.name
                    userProfileName = userProfile.getName();
                    // read userProfile.phone
                    userProfilePhone = userProfile.getPhone();
                    // read userProfile.companyName
                    userProfileCompanyName = userProfile.getCompanyName();
                    // read userProfile.headImage
                    userProfileHeadImage = userProfile.getHeadImage();
                }
        }
        // Uses the same mask as above, so the values computed there are applied in the same pass.
        // Null strings go to TextViewBindingAdapter.setText and a null image to
        // ZADataBindingUtils.loadImage.
        if ((dirtyFlags & 0x3L) != 0) {
            com.galravel.insurance.util.ZADataBindingUtils.loadImage(this.ivPersonalInfoAvatar, userProfileHeadImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPersonalInfoName, userProfileName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPersonalInfoPhone, userProfilePhone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPersonalInfoCompany, userProfileCompanyName);
        }
    }
    /* flag mapping
        flag 0 (0x1L): userProfile
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
