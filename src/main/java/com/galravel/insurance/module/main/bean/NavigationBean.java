/*
 * Describes one navigation item, meaning its text, colors, icons, drawable lists and a jsMethod
 * name, and also keeps the whole item list in AppDataCache for each user. Both static methods key
 * the cache by the current login name plus CACHE_KEY, so each login sees its own list, and
 * UserProfile must be available before either method is called. getNavigationBean reads the list
 * and keeps it in the static field, while saveNavigationBean writes a list to the cache without
 * touching that field.
 */
package com.galravel.insurance.module.main.bean;

import com.galravel.insurance.appbase.AppDataCache;
import com.galravel.insurance.module.base.bean.BaseItemData;
import com.galravel.insurance.module.user.bean.UserProfile;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页导航配置
 */
public class NavigationBean extends BaseItemData {

    /**
     * text : 首页
     * defaultColor : 66666
     * selectColor : 333
     * defaultDrawable :
     * selectDrawable :
     */

    private static List<NavigationBean> navigationBean;
    private String text;
    /**
     * The colors are kept as text, as in the sample above, and are not parsed here.
     */
    private String defaultColor;
    private String selectColor;
    private String defaultIcon;
    private String selectIcon;
    /**
     * defaultDrawable and selectDrawable hold lists of strings, separate from the single
     * defaultIcon and selectIcon values above; both are null until set.
     */
    private List<String> defaultDrawable;
    private List<String> selectDrawable;
    private String jsMethod;

    /**
     * Uses the fully qualified class name as the key, so moving or renaming this class changes the
     * key and lists saved earlier are no longer found.
     */
    private static final String CACHE_KEY = NavigationBean.class.getName();

    public static List<NavigationBean> getNavigationBean() {
        // The cached object is cast without checking its elements, and the result overwrites
        // whatever the static field held from the previous call.
        navigationBean = (List<NavigationBean>) AppDataCache.instance.getCacheData(UserProfile.getUserProfile().getLoginName(), CACHE_KEY);
        // A missing entry becomes a fresh empty list that is not written back, so callers can
        // iterate without a null check, but anything added to it persists only after
        // saveNavigationBean is called.
        if (navigationBean == null) {
            navigationBean = new ArrayList<>();
        }
        return navigationBean;
    }

    public static void saveNavigationBean(List<NavigationBean> navigationBean) {
        // The parameter shadows the static field, so this call updates only the cache; the next
        // getNavigationBean call refreshes the field from it.
        AppDataCache.instance.saveCacheData(UserProfile.getUserProfile().getLoginName(), CACHE_KEY, navigationBean);
    }

    public String getDefaultIcon() {
        return defaultIcon;
    }

    public void setDefaultIcon(String defaultIcon) {
        this.defaultIcon = defaultIcon;
    }

    public String getSelectIcon() {
        return selectIcon;
    }

    public void setSelectIcon(String selectIcon) {
        this.selectIcon = selectIcon;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getJsMethod() {
        return jsMethod;
    }

    public void setJsMethod(String jsMethod) {
        this.jsMethod = jsMethod;
    }

    public String getDefaultColor() {
        return defaultColor;
    }

    public void setDefaultColor(String defaultColor) {
        this.defaultColor = defaultColor;
    }

    public String getSelectColor() {
        return selectColor;
    }

    public void setSelectColor(String selectColor) {
        this.selectColor = selectColor;
    }

    public List<String> getDefaultDrawable() {
        return defaultDrawable;
    }

    public void setDefaultDrawable(List<String> defaultDrawable) {
        this.defaultDrawable = defaultDrawable;
    }

    public List<String> getSelectDrawable() {
        return selectDrawable;
    }

    public void setSelectDrawable(List<String> selectDrawable) {
        this.selectDrawable = selectDrawable;
    }

    @Override
    public String toString() {
        // Lists every field, printing null for unset ones and printing the lists through their own
        // toString.
        return "NavigationBean{" +
                "text='" + text + '\'' +
                ", defaultColor='" + defaultColor + '\'' +
                ", selectColor='" + selectColor + '\'' +
                ", defaultIcon='" + defaultIcon + '\'' +
                ", selectIcon='" + selectIcon + '\'' +
                ", defaultDrawable=" + defaultDrawable +
                ", selectDrawable=" + selectDrawable +
                ", jsMethod='" + jsMethod + '\'' +
                '}';
    }
}
