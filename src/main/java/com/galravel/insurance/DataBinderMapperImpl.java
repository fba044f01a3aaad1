/*
 * Maps this app's thirteen binding layouts to their binding classes in both directions.
 * getDataBinder turns a layout resource id into a small internal number through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the one tag string that
 * layout accepts and constructs the matching BindingImpl. getLayoutId goes the other way, from
 * that tag string to the layout resource id, through the map in InnerLayoutIdLookup. The two
 * tables and the switch must list the same layouts: a layout missing from one of them makes
 * getDataBinder return null or getLayoutId return 0.
 */
package com.galravel.insurance;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galravel.insurance.databinding.ActivityContactUsBindingImpl;
import com.galravel.insurance.databinding.ActivityCustomerBindingImpl;
import com.galravel.insurance.databinding.ActivityIdentityInformationBindingImpl;
import com.galravel.insurance.databinding.ActivityMessageListBindingImpl;
import com.galravel.insurance.databinding.ActivityPersonInfoBindingImpl;
import com.galravel.insurance.databinding.FragmentHomepageBaoaBindingImpl;
import com.galravel.insurance.databinding.FragmentHomepageBindingImpl;
import com.galravel.insurance.databinding.FragmentMyselfBindingImpl;
import com.galravel.insurance.databinding.FragmentNewHomeBindingImpl;
import com.galravel.insurance.databinding.ItemAuthListViewBindingImpl;
import com.galravel.insurance.databinding.ItemGoodsLayoutBindingImpl;
import com.galravel.insurance.databinding.ItemIdentifyViewBindingImpl;
import com.galravel.insurance.databinding.ItemIdentityInfoBindingImpl;

import java.util.HashMap;

/**
 * The app's data-binding mapper (what the data-binding compiler generates): the binding class of
 * each binding layout in the build. DataBindingUtil finds it as {@code <package>.DataBinderMapperImpl}.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Internal numbers run from 1 to 13 and none is 0, because SparseIntArray.get returns 0 for a
     * missing key and getDataBinder uses that 0 to mean "not one of these layouts". Each constant
     * must match exactly one case label in getDataBinder.
     */
    private static final int LAYOUT_ACTIVITYIDENTITYINFORMATION = 1;

    private static final int LAYOUT_ITEMGOODSLAYOUT = 2;

    private static final int LAYOUT_ITEMIDENTIFYVIEW = 3;

    private static final int LAYOUT_ITEMIDENTITYINFO = 4;

    private static final int LAYOUT_ITEMAUTHLISTVIEW = 5;

    private static final int LAYOUT_ACTIVITYPERSONINFO = 6;

    private static final int LAYOUT_FRAGMENTHOMEPAGE = 7;

    private static final int LAYOUT_FRAGMENTMYSELF = 8;

    private static final int LAYOUT_ACTIVITYMESSAGELIST = 9;

    private static final int LAYOUT_ACTIVITYCONTACTUS = 10;

    private static final int LAYOUT_ACTIVITYCUSTOMER = 11;

    private static final int LAYOUT_FRAGMENTHOMEPAGEBAOA = 12;

    private static final int LAYOUT_FRAGMENTNEWHOME = 13;

    /**
     * Resource id to internal number, with an initial capacity of 13, one slot per layout. It is
     * filled once in the static block below when the class is initialised and is only read
     * afterwards.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_identity_information, LAYOUT_ACTIVITYIDENTITYINFORMATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_goods_layout, LAYOUT_ITEMGOODSLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_identify_view, LAYOUT_ITEMIDENTIFYVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_identity_info, LAYOUT_ITEMIDENTITYINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_auth_list_view, LAYOUT_ITEMAUTHLISTVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_person_info, LAYOUT_ACTIVITYPERSONINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_homepage, LAYOUT_FRAGMENTHOMEPAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_myself, LAYOUT_FRAGMENTMYSELF);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_message_list, LAYOUT_ACTIVITYMESSAGELIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contact_us, LAYOUT_ACTIVITYCONTACTUS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_customer, LAYOUT_ACTIVITYCUSTOMER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_homepage_baoa, LAYOUT_FRAGMENTHOMEPAGEBAOA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_home, LAYOUT_FRAGMENTNEWHOME);
    }

    /**
     * An unknown layoutId gives null rather than an exception, so callers can treat that layout as
     * having no binding. For a known layout it throws if the view has no tag or the wrong tag.
     * Example: layoutId R.layout.item_goods_layout looks up 2, case LAYOUT_ITEMGOODSLAYOUT
     * compares the tag with "layout/item_goods_layout_0", and on a match returns a new
     * ItemGoodsLayoutBindingImpl for that view.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unknown id comes back as 0 from SparseIntArray.get, which skips the whole block below
        // and falls through to return null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // The tag is read and null-checked once, before the switch, because every one of the
            // thirteen cases compares it.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYIDENTITYINFORMATION:
                    // Only the "_0" tag of each layout is accepted; a root that carries another
                    // layout's tag reaches the IllegalArgumentException, which quotes the received
                    // tag. Calling equals on the literal lets the tag be any object type without a
                    // cast.
                    if ("layout/activity_identity_information_0".equals(tag)) {
                        return new ActivityIdentityInformationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_identity_information is invalid. Received: " + tag);
                case LAYOUT_ITEMGOODSLAYOUT:
                    if ("layout/item_goods_layout_0".equals(tag)) {
                        return new ItemGoodsLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_goods_layout is invalid. Received: " + tag);
                case LAYOUT_ITEMIDENTIFYVIEW:
                    if ("layout/item_identify_view_0".equals(tag)) {
                        return new ItemIdentifyViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_identify_view is invalid. Received: " + tag);
                case LAYOUT_ITEMIDENTITYINFO:
                    if ("layout/item_identity_info_0".equals(tag)) {
                        return new ItemIdentityInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_identity_info is invalid. Received: " + tag);
                case LAYOUT_ITEMAUTHLISTVIEW:
                    if ("layout/item_auth_list_view_0".equals(tag)) {
                        return new ItemAuthListViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_auth_list_view is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYPERSONINFO:
                    if ("layout/activity_person_info_0".equals(tag)) {
                        return new ActivityPersonInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_person_info is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTHOMEPAGE:
                    if ("layout/fragment_homepage_0".equals(tag)) {
                        return new FragmentHomepageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_homepage is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTMYSELF:
                    if ("layout/fragment_myself_0".equals(tag)) {
                        return new FragmentMyselfBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_myself is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYMESSAGELIST:
                    if ("layout/activity_message_list_0".equals(tag)) {
                        return new ActivityMessageListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_message_list is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYCONTACTUS:
                    if ("layout/activity_contact_us_0".equals(tag)) {
                        return new ActivityContactUsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_contact_us is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYCUSTOMER:
                    if ("layout/activity_customer_0".equals(tag)) {
                        return new ActivityCustomerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_customer is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTHOMEPAGEBAOA:
                    if ("layout/fragment_homepage_baoa_0".equals(tag)) {
                        return new FragmentHomepageBaoaBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_homepage_baoa is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTNEWHOME:
                    if ("layout/fragment_new_home_0".equals(tag)) {
                        return new FragmentNewHomeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_new_home is invalid. Received: " + tag);
            }
        }
        // Reached only for ids absent from INTERNAL_LAYOUT_ID_LOOKUP, since every number it can
        // yield (1 to 13) has a case that either returns a binding or throws.
        return null;
    }

    /**
     * Reverse lookup from a root tag string to its layout resource id, returning 0 for a null tag
     * or a tag not in the map. For example, "layout/fragment_myself_0" gives
     * R.layout.fragment_myself, while "layout/fragment_myself_1" gives 0.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // This first access to sKeys is what initialises InnerLayoutIdLookup, so the map is built
        // on the first getLayoutId call rather than when the outer class loads.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // Unboxing a null Integer would throw NullPointerException, so a missing key is turned
        // into 0 before returning.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Holder class for the tag-to-layout map. The JVM runs its static block once, under its
     * class-initialisation lock, so concurrent first callers all see the fully built map without
     * extra locking.
     */
    private static class InnerLayoutIdLookup {
        /**
         * Keys are the exact tag strings that getDataBinder accepts and values are layout resource
         * ids. It must list the same thirteen layouts as INTERNAL_LAYOUT_ID_LOOKUP.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

        static {
            sKeys.put("layout/activity_identity_information_0", R.layout.activity_identity_information);
            sKeys.put("layout/item_goods_layout_0", R.layout.item_goods_layout);
            sKeys.put("layout/item_identify_view_0", R.layout.item_identify_view);
            sKeys.put("layout/item_identity_info_0", R.layout.item_identity_info);
            sKeys.put("layout/item_auth_list_view_0", R.layout.item_auth_list_view);
            sKeys.put("layout/activity_person_info_0", R.layout.activity_person_info);
            sKeys.put("layout/fragment_homepage_0", R.layout.fragment_homepage);
            sKeys.put("layout/fragment_myself_0", R.layout.fragment_myself);
            sKeys.put("layout/activity_message_list_0", R.layout.activity_message_list);
            sKeys.put("layout/activity_contact_us_0", R.layout.activity_contact_us);
            sKeys.put("layout/activity_customer_0", R.layout.activity_customer);
            sKeys.put("layout/fragment_homepage_baoa_0", R.layout.fragment_homepage_baoa);
            sKeys.put("layout/fragment_new_home_0", R.layout.fragment_new_home);
        }
    }
}
