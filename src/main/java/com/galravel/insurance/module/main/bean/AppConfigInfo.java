/*
 * Holds one app-config item, a pageType code plus a list of strings, and offers static helpers
 * that pick items by code from the list MainService.getAppConfig returns. Every lookup goes
 * through getDataByType, which returns the first match or a blank instance. Some helpers persist
 * results in AppDataCache: the splash path under the current login name, and the message icons
 * under a key not tied to any login. Instances are Parcelable, with the write and read order kept
 * in step.
 */
package com.galravel.insurance.module.main.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.galravel.insurance.appbase.AppDataCache;
import com.galravel.insurance.module.base.bean.BaseItemData;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.util.StringUtils;
import com.minofen.appbasemodule.utils.Utils;

import java.util.List;

public class AppConfigInfo extends BaseItemData implements Parcelable {

    /**
     * The class name, paired with the login name, forms the cache key, so each login keeps its own
     * splash path.
     */
    private static final String CACHE_KEY = AppConfigInfo.class.getName();

    /**
     * These are values of pageType that the static helpers search for. getLoadingColor reads the
     * first list entry as a color string.
     */
    public static final String TYPE_SPLASH = "A";
    public static final String TYPE_LOGO = "B";
    public static final String TYPE_LOADING_COLOR = "G";
    public static final String TYPE_ACTIONBAR_COLOR = "D";
    public static final String TYPE_MSG_CLOSE = "E";
    public static final String TYPE_MSG_OPEN = "F";

    private String logoPath;
    private String splashPath;
    private String pageType;
    private List<String> imgUrl;

    /**
     * Reads under whoever is logged in at call time, so the result changes with the login;
     * UserProfile.getUserProfile() must be available.
     */
    public static String getAppSplashPath() {
        String splash = (String) AppDataCache.instance.getCacheData(UserProfile.getUserProfile().getLoginName(),
                CACHE_KEY);
        return splash;
    }

    public static void saveAppSplashPath(String path) {
        AppDataCache.instance.saveCacheData(UserProfile.getUserProfile().getLoginName(),
                CACHE_KEY,
                path);
    }

    /**
     * If no item has TYPE_SPLASH, getDataByType yields a blank instance and a null list is passed
     * on; getLogoUrl behaves the same.
     */
    public static String getSpalshUrl(List<AppConfigInfo> infos) {
        AppConfigInfo info = getDataByType(infos, TYPE_SPLASH);
        return StringUtils.get3xIconUrl(info.getImgUrl());
    }

    public static String getLogoUrl(List<AppConfigInfo> infos) {
        AppConfigInfo info = getDataByType(infos, TYPE_LOGO);
        return StringUtils.get3xIconUrl(info.getImgUrl());
    }

    public static String getLoadingColor(List<AppConfigInfo> infos) {
        AppConfigInfo info = getDataByType(infos, TYPE_LOADING_COLOR);
        // Any failure falls back to "#00bd96": a null list throws NullPointerException, and an
        // empty one throws IndexOutOfBoundsException. For example, imgUrl ["#ff0000"] gives
        // "#ff0000", and a missing item gives the default.
        try {
            return info.getImgUrl().get(0);
        } catch (Exception e) {
            return "#00bd96";
        }
    }

    /**
     * Has no fallback, so it returns null when no item matches or the match has no list.
     */
    public static List<String> getActionBarColor(List<AppConfigInfo> infos) {
        AppConfigInfo info = getDataByType(infos, TYPE_ACTIONBAR_COLOR);
        return info.getImgUrl();
    }

    /**
     * Keys for the two message-icon URLs in AppDataCache.
     */
    private static final String CACHE_MSGICON_OPEN = "TYPE_MSG_OPEN";
    private static final String CACHE_MSGICON_CLOSE = "TYPE_MSG_CLOSE";

    public static void saveAppMsgIconUrl(List<AppConfigInfo> infos) {
        AppConfigInfo infoOpen = getDataByType(infos, TYPE_MSG_OPEN);
        AppConfigInfo infoClose = getDataByType(infos, TYPE_MSG_CLOSE);

        // Both lists must be present and non-empty, so the open and closed icons are saved
        // together or not at all. Only the first URL of each is kept.
        if (infoOpen.getImgUrl() != null &&
                !infoOpen.getImgUrl().isEmpty() &&
                infoClose.getImgUrl() != null &&
                !infoClose.getImgUrl().isEmpty()) {

            // Passes "" rather than the login name used by the splash methods, so the same value
            // is read back regardless of who is logged in.
            AppDataCache.instance.saveCacheData(
                    "",
                    CACHE_MSGICON_OPEN,
                    infoOpen.getImgUrl().get(0));

            AppDataCache.instance.saveCacheData(
                    "",
                    CACHE_MSGICON_CLOSE,
                    infoClose.getImgUrl().get(0));
        }
    }

    /**
     * Reads what saveAppMsgIconUrl stored; isOpen picks the open or the closed key.
     */
    public static String getMsgIcon(boolean isOpen) {
        String cache = isOpen ? CACHE_MSGICON_OPEN : CACHE_MSGICON_CLOSE;
        String url = (String) AppDataCache.instance.getCacheData("",
                cache);
        return url;
    }

    private static AppConfigInfo getDataByType(List<AppConfigInfo> infos, String type) {
        // A linear scan. infos must be non-null because the for-each dereferences it, and with
        // duplicate codes the first match wins.
        for (AppConfigInfo bean : infos) {
            if (!Utils.isEmpty(type) && type.equals(bean.getPageType())) {
                return bean;
            }
        }
        // Never returns null, but the blank instance has null fields, so callers reading its
        // imgUrl must handle null.
        return new AppConfigInfo();
    }

    public AppConfigInfo() {
    }

    public String getLogoPath() {
        return logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public String getSplashPath() {
        return splashPath;
    }

    public void setSplashPath(String splashPath) {
        this.splashPath = splashPath;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public List<String> getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(List<String> imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public String toString() {
        return "AppConfigInfo{" +
                "pageType='" + pageType + '\'' +
                ", imgUrl=" + imgUrl +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes logoPath, splashPath, pageType and imgUrl in this order. The Parcel constructor must
     * read in the same order, and any new field must be added to both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.logoPath);
        dest.writeString(this.splashPath);
        dest.writeString(this.pageType);
        dest.writeStringList(this.imgUrl);
    }

    /**
     * Called by CREATOR; createStringArrayList reads back what writeStringList wrote.
     */
    protected AppConfigInfo(Parcel in) {
        this.logoPath = in.readString();
        this.splashPath = in.readString();
        this.pageType = in.readString();
        this.imgUrl = in.createStringArrayList();
    }

    /**
     * Parcelable requires this so Android can rebuild single instances and arrays.
     */
    public static final Parcelable.Creator<AppConfigInfo> CREATOR = new Parcelable.Creator<AppConfigInfo>() {
        @Override
        public AppConfigInfo createFromParcel(Parcel source) {
            return new AppConfigInfo(source);
        }

        @Override
        public AppConfigInfo[] newArray(int size) {
            return new AppConfigInfo[size];
        }
    };
}
