/*
 * Creates FragmentBase instances by reflection from classes that subclasses register in
 * fragmentMap under string ids. Each id-based overload looks up the class and delegates to the
 * class-based method. That method returns null for an unknown id, or when instantiation or the
 * cast to FragmentBase throws.
 */
package com.minofen.appbasemodule.ui;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractFragmentFactory implements IFragmentFactoryBase {
    protected Map<String, Class<?>> fragmentMap = new HashMap<>();

    public FragmentBase createFragment(Class<?> targetcls,
                                       boolean isrootfragment, int layoutid) {

        if (targetcls == null) {
            return null;
        }

        FragmentBase f = null;

        try {
            // Needs an accessible no-argument constructor; any exception here is caught below and
            // leaves f null.
            f = (FragmentBase) targetcls.newInstance();

            // Zero or negative layout ids, such as the -1 from the single-argument overload, skip
            // setLayout.
            if (layoutid > 0) {
                f.setLayout(layoutid);

            }

        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return f;

    }

    public FragmentBase createFragment(final String fragmentid, int layoutid) {
        // Concatenating with "" turns a null id into the key "null" instead of passing null to the
        // map.
        Class<?> c = fragmentMap.get("" + fragmentid);
        return createFragment(c, true, layoutid);

    }

    @Override
    public FragmentBase createFragment(final String fragmentid) {
        Class<?> c = fragmentMap.get("" + fragmentid);
        return createFragment(c, true, -1);

    }

    public FragmentBase createFragment(final String fragmentid, boolean isrootfragment, int layoutid) {
        Class<?> c = fragmentMap.get("" + fragmentid);
        return createFragment(c, true, layoutid);

    }


}
