package com.galravel.insurance;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galravel.insurance.databinding.ItemIdentityInfoBindingImpl;

import java.util.HashMap;

/**
 * The app's data-binding mapper (what the data-binding compiler generates): the binding class of
 * each binding layout in the build. DataBindingUtil finds it as {@code <package>.DataBinderMapperImpl}.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_ITEMIDENTITYINFO = 1;

    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_identity_info, LAYOUT_ITEMIDENTITYINFO);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_ITEMIDENTITYINFO:
                    if ("layout/item_identity_info_0".equals(tag)) {
                        return new ItemIdentityInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_identity_info is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

        static {
            sKeys.put("layout/item_identity_info_0", R.layout.item_identity_info);
        }
    }
}
