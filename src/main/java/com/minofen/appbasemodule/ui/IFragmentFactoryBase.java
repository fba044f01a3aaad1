package com.minofen.appbasemodule.ui;

import androidx.fragment.app.FragmentActivity;

import java.util.Map;

/**
 *项目中的统一的创建和注册FragmentBase的方法
 */
public interface IFragmentFactoryBase {
    /**
     * 注册Fragment
     *
     * @param map 被注册的Fragment的Map
     */
    void registerFragmentMap(Map<String, Class<?>> map);

    /**
     * @param fragmentName          Name of the Fragment
     * @param hasResultNotification
     */
    FragmentBase createFragment(String fragmentName, boolean hasResultNotification);

    /**
     * Overload without the result-notification flag.
     */
    FragmentBase createFragment(String fragmentName);

    /**
     *
     * @param fragmentName
     * @param isParcelable
     * @return 返回创建好的 Fragment
     */
    FragmentBase createFragment(Class<?> fragmentName, boolean isParcelable);

    void initActivity(FragmentActivity activity, FragmentBase fragment, boolean isParcelable);
}
