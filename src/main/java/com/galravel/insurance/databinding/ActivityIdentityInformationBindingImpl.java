/*
 * Binds an identity-information screen. The screen is a scrolling root that holds ten included row
 * layouts, four image-and-text tiles and six labelled info rows, plus plain views looked up by id.
 * Setting the identityInfo or packageName variable ORs a bit into mDirtyFlags and requests a
 * rebind. executeBindings then snapshots and clears those flags, pushes only the sections whose
 * bits are set, and finally runs each included binding's own pass. The address row is the one
 * two-way field: edits there flow back into the current identityInfo object through an inverse
 * listener installed on the first pass, and every flag read or write happens under the instance
 * lock.
 */
package com.galravel.insurance.databinding;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.galravel.insurance.R;

public class ActivityIdentityInformationBindingImpl extends ActivityIdentityInformationBinding  {

    /**
     * The include map and the id map feed mapBindings, so each view it finds lands in a fixed slot
     * of the bindings array that the constructor reads.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The array size 23 covers slots 0 through 22. The view at slot 1 holds ten includes
        // filling slots 2 to 11: the first four come from item_identify_view and the other six
        // from item_identity_info.
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        sIncludes.setIncludes(1, 
            new String[] {"item_identify_view", "item_identify_view", "item_identify_view", "item_identify_view", "item_identity_info", "item_identity_info", "item_identity_info", "item_identity_info", "item_identity_info", "item_identity_info"},
            new int[] {2, 3, 4, 5, 6, 7, 8, 9, 10, 11},
            new int[] {R.layout.item_identify_view, R.layout.item_identify_view,
                R.layout.item_identify_view, R.layout.item_identify_view,
                R.layout.item_identity_info,
                R.layout.item_identity_info,
                R.layout.item_identity_info,
                R.layout.item_identity_info,
                R.layout.item_identity_info,
                R.layout.item_identity_info});
        // Views with ids but no binding expressions get slots 12 to 22, after the includes. The
        // constructor casts each slot to a fixed view type, so a slot and its type must stay in
        // step.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.identify_desc, 12);
        // Most ids here come from a different package's R class; only identify_desc and
        // sampleTextView use this module's R.
        sViewsWithIds.put(com.huarunbao.baoa.R.id.identify_image_front, 13);
        sViewsWithIds.put(com.huarunbao.baoa.R.id.identityFrontButton, 14);
        sViewsWithIds.put(com.huarunbao.baoa.R.id.identityFrontText, 15);
        sViewsWithIds.put(com.huarunbao.baoa.R.id.identify_image_back, 16);
        sViewsWithIds.put(com.huarunbao.baoa.R.id.identityBackButton, 17);
        sViewsWithIds.put(com.huarunbao.baoa.R.id.identityBackText, 18);
        sViewsWithIds.put(com.huarunbao.baoa.R.id.divider, 19);
        sViewsWithIds.put(R.id.sampleTextView, 20);
        sViewsWithIds.put(com.huarunbao.baoa.R.id.divider1, 21);
        sViewsWithIds.put(com.huarunbao.baoa.R.id.button, 22);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView boundRoot;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundLayout;
    // listeners
    private InverseBindingListener mOldAddressViewValue;
    /**
     * Runs when the address row's value changes and writes the text back into mIdentityInfo. If no
     * identityInfo is set, the edit is dropped and no object is created. Because mIdentityInfo is
     * read at call time, a later setIdentityInfo sends further edits to the new object.
     */
    private ViewDataBinding.PropertyChangedInverseListener addressViewValueListener = new ViewDataBinding.PropertyChangedInverseListener(30) {
        @Override
        public void onChange() {
            // Inverse of identityInfo.address
            //         is identityInfo.setAddress((java.lang.String) callbackArg_0)
            String identityInfoAddress = addressView.getValue();
            // identityInfo != null
            boolean identityInfoJavaLangObjectNull = false;
            // identityInfo
            com.galravel.insurance.module.sign.entry.IndentityInfoRequestBody identityInfo = mIdentityInfo;

            identityInfoJavaLangObjectNull = (identityInfo) != (null);
            if (identityInfoJavaLangObjectNull) {
                identityInfo.setAddress(((java.lang.String) identityInfoAddress));
            }
        }
    };

    // bindings and invalidate
    // bits 0x1-0x200: included bindings, 0x400: identityInfo, 0x800: packageName, 0x1000: initial binding
    private long mDirtyFlags = -1L;
    /**
     * mapBindings walks the root and fills a 23-slot array using the include and id maps; the
     * private constructor then unpacks that array.
     */
    public ActivityIdentityInformationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    /**
     * The 10 passed up is the number of observed local fields, one per included binding, matching
     * cases 0 to 9 in onFieldChange.
     */
    private ActivityIdentityInformationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 10
        , (com.galravel.insurance.databinding.ItemIdentityInfoBinding) bindings[11]
        , (com.galravel.insurance.databinding.ItemIdentityInfoBinding) bindings[10]
        , (android.widget.Button) bindings[22]
        , (com.galravel.insurance.databinding.ItemIdentityInfoBinding) bindings[7]
        , (com.galravel.insurance.databinding.ItemIdentityInfoBinding) bindings[6]
        , (android.view.View) bindings[19]
        , (android.view.View) bindings[21]
        , (android.widget.TextView) bindings[12]
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[16]
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[13]
        , (android.widget.ImageView) bindings[17]
        , (android.widget.TextView) bindings[18]
        , (com.galravel.insurance.databinding.ItemIdentifyViewBinding) bindings[4]
        , (com.galravel.insurance.databinding.ItemIdentifyViewBinding) bindings[3]
        , (com.galravel.insurance.databinding.ItemIdentifyViewBinding) bindings[5]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.TextView) bindings[15]
        , (com.galravel.insurance.databinding.ItemIdentifyViewBinding) bindings[2]
        , (com.galravel.insurance.databinding.ItemIdentityInfoBinding) bindings[8]
        , (android.widget.TextView) bindings[20]
        , (com.galravel.insurance.databinding.ItemIdentityInfoBinding) bindings[9]
        );
        // Links each of the ten included bindings to this one as its container.
        setContainedBinding(this.addressView);
        setContainedBinding(this.birthView);
        setContainedBinding(this.cardNo);
        setContainedBinding(this.cardType);
        setContainedBinding(this.identityBlur);
        setContainedBinding(this.identityDefect);
        setContainedBinding(this.identityFlash);
        setContainedBinding(this.identityStand);
        this.boundRoot = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clearing the tags removes the markers that were used to find these views during mapping.
        this.boundRoot.setTag(null);
        this.boundLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.boundLayout.setTag(null);
        setContainedBinding(this.nameView);
        setContainedBinding(this.sexView);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Sets the initial-binding bit, so the first executeBindings writes labels, listener, text
        // values and images together.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the flags with the initial-binding bit instead of ORing it in. 0x1000 falls
        // inside every mask executeBindings tests (0x1400, 0x1800 and 0x1000), so the next pass
        // redoes everything.
        synchronized(this) {
                mDirtyFlags = 0x1000L;
        }
        // Each included binding is invalidated as well; then one rebind is requested for the whole
        // tree.
        identityStand.invalidateAll();
        identityDefect.invalidateAll();
        identityBlur.invalidateAll();
        identityFlash.invalidateAll();
        cardType.invalidateAll();
        cardNo.invalidateAll();
        nameView.invalidateAll();
        sexView.invalidateAll();
        birthView.invalidateAll();
        addressView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding's own flags are checked under the lock first, then each include in turn.
        // The method returns true on the first one with work pending, and false only when all
        // eleven are clean.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (identityStand.hasPendingBindings()) {
            return true;
        }
        if (identityDefect.hasPendingBindings()) {
            return true;
        }
        if (identityBlur.hasPendingBindings()) {
            return true;
        }
        if (identityFlash.hasPendingBindings()) {
            return true;
        }
        if (cardType.hasPendingBindings()) {
            return true;
        }
        if (cardNo.hasPendingBindings()) {
            return true;
        }
        if (nameView.hasPendingBindings()) {
            return true;
        }
        if (sexView.hasPendingBindings()) {
            return true;
        }
        if (birthView.hasPendingBindings()) {
            return true;
        }
        if (addressView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only ids 14 and 21 are accepted; any other id returns false and changes nothing. A value
        // of the wrong type for an accepted id fails its cast with a ClassCastException.
        boolean variableSet = true;
        if (14 == variableId) {
            setIdentityInfo((com.galravel.insurance.module.sign.entry.IndentityInfoRequestBody) variable);
        }
        else if (21 == variableId) {
            setPackageName((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the object, marks 0x400 and requests a rebind. In executeBindings, 0x400 matches the
     * 0x1400 mask, so the five text values are refreshed, while the 0x1800 image branch is
     * skipped.
     */
    @Override
    public void setIdentityInfo(@Nullable com.galravel.insurance.module.sign.entry.IndentityInfoRequestBody IdentityInfo) {
        this.mIdentityInfo = IdentityInfo;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        // Notifies observers under the same id that setVariable uses for this variable.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    /**
     * Marks 0x800, which only the 0x1800 mask tests. So a new package name rebuilds the four tile
     * image URIs and leaves the text rows untouched.
     */
    @Override
    public void setPackageName(@Nullable java.lang.String PackageName) {
        this.mPackageName = PackageName;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    /**
     * Hands the same owner to all ten includes, so their lifecycle-aware bindings follow this
     * screen.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        identityStand.setLifecycleOwner(lifecycleOwner);
        identityDefect.setLifecycleOwner(lifecycleOwner);
        identityBlur.setLifecycleOwner(lifecycleOwner);
        identityFlash.setLifecycleOwner(lifecycleOwner);
        cardType.setLifecycleOwner(lifecycleOwner);
        cardNo.setLifecycleOwner(lifecycleOwner);
        nameView.setLifecycleOwner(lifecycleOwner);
        sexView.setLifecycleOwner(lifecycleOwner);
        birthView.setLifecycleOwner(lifecycleOwner);
        addressView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index, 0 to 9, of the included binding that changed, and each index
        // sets its own dirty bit from 0x1 up to 0x200. Returning true tells the base class a
        // rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeBirthView((com.galravel.insurance.databinding.ItemIdentityInfoBinding) object, fieldId);
            case 1 :
                return onChangeCardType((com.galravel.insurance.databinding.ItemIdentityInfoBinding) object, fieldId);
            case 2 :
                return onChangeAddressView((com.galravel.insurance.databinding.ItemIdentityInfoBinding) object, fieldId);
            case 3 :
                return onChangeSexView((com.galravel.insurance.databinding.ItemIdentityInfoBinding) object, fieldId);
            case 4 :
                return onChangeCardNo((com.galravel.insurance.databinding.ItemIdentityInfoBinding) object, fieldId);
            case 5 :
                return onChangeIdentityBlur((com.galravel.insurance.databinding.ItemIdentifyViewBinding) object, fieldId);
            case 6 :
                return onChangeIdentityStand((com.galravel.insurance.databinding.ItemIdentifyViewBinding) object, fieldId);
            case 7 :
                return onChangeIdentityDefect((com.galravel.insurance.databinding.ItemIdentifyViewBinding) object, fieldId);
            case 8 :
                return onChangeIdentityFlash((com.galravel.insurance.databinding.ItemIdentifyViewBinding) object, fieldId);
            case 9 :
                return onChangeNameView((com.galravel.insurance.databinding.ItemIdentityInfoBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the row dirty; any other field id returns false, so no rebind follows.
     * The nine handlers below repeat this pattern, each with its own bit.
     */
    private boolean onChangeBirthView(com.galravel.insurance.databinding.ItemIdentityInfoBinding BirthView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCardType(com.galravel.insurance.databinding.ItemIdentityInfoBinding CardType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAddressView(com.galravel.insurance.databinding.ItemIdentityInfoBinding AddressView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSexView(com.galravel.insurance.databinding.ItemIdentityInfoBinding SexView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCardNo(com.galravel.insurance.databinding.ItemIdentityInfoBinding CardNo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIdentityBlur(com.galravel.insurance.databinding.ItemIdentifyViewBinding IdentityBlur, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIdentityStand(com.galravel.insurance.databinding.ItemIdentifyViewBinding IdentityStand, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIdentityDefect(com.galravel.insurance.databinding.ItemIdentifyViewBinding IdentityDefect, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIdentityFlash(com.galravel.insurance.databinding.ItemIdentifyViewBinding IdentityFlash, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * The name row uses the highest included-binding bit, 0x200.
     */
    private boolean onChangeNameView(com.galravel.insurance.databinding.ItemIdentityInfoBinding NameView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags in one locked step. A change that arrives during this pass
        // then sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String identityInfoAddress = null;
        Uri identityStandUri = null;
        // Both variables are read once into locals, so the whole pass works on one consistent
        // identityInfo and packageName.
        com.galravel.insurance.module.sign.entry.IndentityInfoRequestBody identityInfo = mIdentityInfo;
        java.lang.String identityInfoBirthday = null;
        java.lang.String identityInfoName = null;
        Uri identityDefectUri = null;
        Uri identityBlurUri = null;
        Uri identityFlashUri = null;
        java.lang.String identityInfoSex = null;
        java.lang.String identityInfoCertNo = null;
        java.lang.String packageName = mPackageName;

        // If identityInfo is null, the five strings stay null and the later setValue calls clear
        // those rows rather than skip them. For example, setIdentityInfo(null) leaves flags 0x400:
        // the mask test passes, the null check fails, and all five rows get null.
        if ((dirtyFlags & 0x1400L) != 0 && identityInfo != null) {
            // read identityInfo.address
            identityInfoAddress = identityInfo.getAddress();
            // read identityInfo.birthday
            identityInfoBirthday = identityInfo.getBirthday();
            // read identityInfo.name
            identityInfoName = identityInfo.getName();
            // read identityInfo.sex
            identityInfoSex = identityInfo.getSex();
            // read identityInfo.certNo
            identityInfoCertNo = identityInfo.getCertNo();
        }
        // Builds a resource URI for each of the four mipmap images from packageName and the
        // resource id. This runs on the first pass and whenever the package name changes.
        if ((dirtyFlags & 0x1800L) != 0) {

            identityStandUri = com.facebook.common.util.UriUtil.getUriForQualifiedResource(packageName, R.mipmap.ic_identity_stand);

            identityDefectUri = com.facebook.common.util.UriUtil.getUriForQualifiedResource(packageName, R.mipmap.ic_identity_defect);

            identityBlurUri = com.facebook.common.util.UriUtil.getUriForQualifiedResource(packageName, R.mipmap.ic_identity_blur);

            identityFlashUri = com.facebook.common.util.UriUtil.getUriForQualifiedResource(packageName, R.mipmap.ic_identity_flash);
        }
        // Runs only on a pass after invalidateAll. It sets fixed labels and makes every info row
        // read-only except address, which stays editable with a 60-character limit.
        if ((dirtyFlags & 0x1000L) != 0) {
            this.addressView.setEnable(true);
            this.addressView.setLabelText("地址");
            this.addressView.setMaxLength(60);
            // Installs the write-back listener and removes whatever mOldAddressViewValue holds,
            // which is null on the very first pass.
            setBindingInverseListener(this.addressView, mOldAddressViewValue, addressViewValueListener);
            this.birthView.setEnable(false);
            this.birthView.setLabelText("出生日期");
            this.cardNo.setEnable(false);
            this.cardNo.setLabelText("证件号码");
            this.cardType.setEnable(false);
            this.cardType.setLabelText("证件类型");
            this.identityBlur.setText("照片模糊");
            this.identityDefect.setText("边框缺失");
            this.identityFlash.setText("闪光强烈");
            this.identityStand.setText("标准样式");
            this.nameView.setEnable(false);
            this.nameView.setLabelText("姓名");
            this.sexView.setEnable(false);
            this.sexView.setLabelText("性别");
        }
        if ((dirtyFlags & 0x1400L) != 0) {
            this.addressView.setValue(identityInfoAddress);
            this.birthView.setValue(identityInfoBirthday);
            this.cardNo.setValue(identityInfoCertNo);
            this.nameView.setValue(identityInfoName);
            this.sexView.setValue(identityInfoSex);
        }
        if ((dirtyFlags & 0x1800L) != 0) {
            this.identityBlur.setResId(identityBlurUri);
            this.identityDefect.setResId(identityDefectUri);
            this.identityFlash.setResId(identityFlashUri);
            this.identityStand.setResId(identityStandUri);
        }
        // The listener is recorded only after it is installed, so a later initial pass hands it
        // over as the old one to remove.
        if ((dirtyFlags & 0x1000L) != 0) {
            mOldAddressViewValue = addressViewValueListener;
        }
            // Includes run last, so they render the values just pushed into them during this pass.
            executeBindingsOn(identityStand);
            executeBindingsOn(identityDefect);
            executeBindingsOn(identityBlur);
            executeBindingsOn(identityFlash);
            executeBindingsOn(cardType);
            executeBindingsOn(cardNo);
            executeBindingsOn(nameView);
            executeBindingsOn(sexView);
            executeBindingsOn(birthView);
            executeBindingsOn(addressView);
    }
}
