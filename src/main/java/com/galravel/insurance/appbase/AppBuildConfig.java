/*
 * Selects which server environment the app talks to. A fixed flavor string decides which
 * build-type keys the static initializer loads into two maps: one maps a build type to its API
 * host, the other to its H5 base address. setBuildType records the chosen key, looks up its host
 * into HOST_URL, then calls BaoaApi.reset(). The H5 page getters look up the current key on every
 * call and append fixed paths. init and the static block choose a starting key, in test builds
 * from a value cached through AppConfig, and getNextBuildType cycles through the loaded keys.
 */
package com.galravel.insurance.appbase;

import android.text.TextUtils;

import com.galravel.insurance.module.BaoaApi;
import com.minofen.appbasemodule.appcore.AppConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class AppBuildConfig {

    /**
     * The suffixes matter beyond naming, because getPushEnviroment reads the last three characters
     * of the build type. So "xinshan_tes" ends in tes and gets tes_, while "huarun_sit" ends in
     * sit and falls to the prd_ case.
     */
    public final static String BUILD_TYPE_XINSHAN_PRD = "xinshan_prd";
    public final static String BUILD_TYPE_XINSHAN_TEST = "xinshan_tes";
    public final static String BUILD_TYPE_XINSHAN_UAT = "xinshan_uat";

    public final static String BUILD_TYPE_JIANGEBAO_PRD = "jiangebao_prd";
    public final static String BUILD_TYPE_JIANGEBAO_TEST = "jiangebao_test";

    public final static String BUILD_TYPE_ANLAN_PRD = "anlan_prd";
    public final static String BUILD_TYPE_ANLAN_TEST = "anlan_TEST";

    public final static String BUILD_TYPE_PAIPAI_PRD = "paipai_prd";
    public final static String BUILD_TYPE_PAIPAI_TEST = "paipai_test";

    public final static String BUILD_TYPE_LEIGEN_PRD = "leigen_PRD";
    public final static String BUILD_TYPE_LEIGEN_TEST = "leigen_tes";

    public final static String BUILD_TYPE_RUIHENG_TEST = "test";

    public final static String BUILD_TYPE_LEJIAN_PRD = "lejian_prd";
    public final static String BUILD_TYPE_LEJIAN_TEST = "lejian_TEST";

    public final static String BUILD_TYPE_HUARUN_DEV = "huarun_dev";
    public final static String BUILD_TYPE_HUARUN_PRD = "huarun_prd";
    public final static String BUILD_TYPE_HUARUN_SIT = "huarun_sit";
    public final static String BUILD_TYPE_HUARUN_UAT = "huarun_uat";

    public final static String BUILD_TYPE_HAIDA_PRD = "haida_prd";
    public final static String BUILD_TYPE_HAIDA_TEST = "haida_test";

    public final static String BUILD_TYPE_WEIFENG_PRD = "weifeng_prd";
    public final static String BUILD_TYPE_WEIFENG_TEST = "weifeng_test";
    
    public final static String BUILD_TYPE_YBXK_PRD = "ybxk_prd";
    public final static String BUILD_TYPE_YBXK_TEST = "ybxk_test";

    public final static String BUILD_TYPE_BAOA_PRD = "baoa_prd";
    public final static String BUILD_TYPE_BAOA_DEV = "baoa_dev";
    public final static String BUILD_TYPE_BAOA_PRE = "baoa_pre";
    public final static String BUILD_TYPE_BAOA_PREV1 = "baoa_prev1";
    public final static String BUILD_TYPE_BAOA_TEST = "baoa_tes";
    public final static String BUILD_TYPE_BAOA_DEMO = "baoa_demo";

    // local stand-in server (stubs/ com.galravel.stubserver): its address (API and H5) comes from this system property
    public final static String BUILD_TYPE_LOCAL = "local";
    public final static String PROPERTY_LOCAL_HOST = "galravel.host";

    /**
     * Current build-type key. It stays null until setBuildType runs, and the static block only
     * calls that for the ruiheng flavor, so getBuildType and getHostUrlH5 can see null before init
     * or an explicit set.
     */
    static String buildType = null;

    /**
     * Maps build type to API host. The static block fills it with only the current flavor's keys,
     * and setBuildType adds the local key when asked for it; getBuildTypeList and getNextBuildType
     * walk its key set.
     */
    static Map<String,String> flavorMap_Host = new HashMap<>();
    /**
     * Maps build type to H5 base address, filled in step with flavorMap_Host so that each
     * selectable key has both a host entry and an H5 entry.
     */
    static Map<String,String> flavorMap_H5 = new HashMap<>();

    //---RUIHENG---
    public final static String HOST_URL_RUIHENG_TEST = "https://api-test-r.platform-b.example";

    public final static String H5_URL_RUIHENG_TEST = "https://h5-test-r.platform-b.example";


    //---JIANGEBAO---
    public final static String HOST_URL_JIANGEBAO_TEST = "https://api-y.platform-b.example";
    public final static String HOST_URL_JIANGEBAO_PRD = "https://api-y.platform-b.example";

    public final static String H5_URL_JIANGEBAO_TEST = "https://h5-y.platform-b.example";
    public final static String H5_URL_JIANGEBAO_PRD = "https://h5-y.platform-b.example";

    public final static String HOST_URL_YBXK_PRD = "https://api-y.platform-b.example";

    public final static String H5_URL_YBXK_PRD = "https://h5-y.platform-b.example";

    public final static String HOST_URL_YBXK_TEST = "http://api.test.platform-c.example";

    public final static String H5_URL_YBXK_TEST = "http://h5.test.platform-c.example";


    //---LEJIAN---
    public final static String HOST_URL_LEJIAN_TEST = "https://api.dev.broker-e.example";
    public final static String HOST_URL_LEJIAN_PRD = "https://api.broker-e.example";

    public final static String H5_URL_LEJIAN_TEST = "https://m.dev.broker-e.example";
    public final static String H5_URL_LEJIAN_PRD = "https://m.broker-e.example";

    //---PAIPAI---
    public final static String HOST_URL_PAIPAI_TEST = "https://api-test.broker-f.example";
    public final static String HOST_URL_PAIPAI_PRD = "https://api.broker-f.example";

    public final static String H5_URL_PAIPAI_TEST = "https://h5-test.broker-f.example";
    public final static String H5_URL_PAIPAI_PRD = "https://h5.broker-f.example";

    //---LEIGEN---
    public final static String HOST_URL_LEIGEN_TEST = "https://app-test.broker-d.example";
    public final static String HOST_URL_LEIGEN_PRD = "https://api.broker-d.example";

    public final static String H5_URL_LEIGEN_TEST = "https://app-test.broker-d.example";
    public final static String H5_URL_LEIGEN_PRD = "https://app.broker-d.example";

    public final static String LEIGEN_POLICY_URL = "https://file.broker-d.example/group1/M00/00/0E/Cgh4NGMihfeAahtlAAOucEqXbmM830.pdf";

    //---ANLAN---
    public final static String HOST_URL_ANLAN_TEST = "https://api-test.broker-a.example";
    public final static String HOST_URL_ANLAN_PRD = "https://api.broker-a.example";

    public final static String H5_URL_ANLAN_TEST = "https://h5-test.broker-a.example";
    public final static String H5_URL_ANLAN_PRD = "https://h5.broker-a.example";

    public static final String H5_POLICY = "index/policy";
    //---XINSHAN---
    static final String WEB_PATH_EXAMINATION_URL = "/index/train";
    static final String WEB_PATH_USERAGREE_URL = "/useragree";
    static final String WEB_PATH_INFORMATIONFILL_URL = "/index/informationFill/";
    static final String WEB_PATH_IMGUPLOAD_URL = "/index/imgUpload/";
    static final String WEB_PATH_POLICY_QUERY_URL = "/index/policyquery/";

    public final static String HOST_URL_XINSHAN_TEST = "https://api-test-x.platform-b.example";
    public final static String HOST_URL_XINSHAN_PRD = "https://api.broker-h.example";
    public final static String HOST_URL_XINSHAN_UAT = "https://api-uat.broker-h.example";

    public final static String H5_URL_XINSHAN_TEST =  "https://h5-test-x.platform-b.example";
    public final static String H5_URL_XINSHAN_PRD =  "https://h5.broker-h.example";
    public final static String H5_URL_XINSHAN_UAT =  "https://h5-uat.broker-h.example";
    //---HUARUN---
    public final static String HOST_URL_HUARUN_DEV = "https://dev-api.broker-c.example";
    public final static String HOST_URL_HUARUN_SIT = "https://sit-api.broker-c.example";
    public final static String HOST_URL_HUARUN_UAT = "https://uat-api.broker-c.example";
    public final static String HOST_URL_HUARUN_PRD = "https://prd-api.broker-c.example";

    public final static String H5_URL_HUARUN_DEV = "https://dev-h5.broker-c.example";
    public final static String H5_URL_HUARUN_SIT = "https://sit-h5.broker-c.example";
    public final static String H5_URL_HUARUN_UAT = "https://uat-h5.broker-c.example";
    public final static String H5_URL_HUARUN_PRD = "https://prd-h5.broker-c.example";

    //---HAIDA---
    public final static String HOST_URL_HAIDA_TEST = "https://api-test.broker-b.example";
    public final static String HOST_URL_HAIDA_PRD = "https://api.broker-b.example";

    public final static String H5_URL_HAIDA_TEST = "https://h5-test.broker-b.example";
    public final static String H5_URL_HAIDA_PRD = "https://h5.broker-b.example";

    //---WEIFENG---
    public final static String HOST_URL_WEIFENG_TEST = "https://api-test.broker-g.example";
    public final static String HOST_URL_WEIFENG_PRD = "https://api.broker-g.example";

    public final static String H5_URL_WEIFENG_TEST = "https://h5-test.broker-g.example";
    public final static String H5_URL_WEIFENG_PRD = "https://h5.broker-g.example";

    //---BAOA---
    public final static String HOST_URL_BAOA_TEST = "https://web-test.platform-a.example";
    public final static String HOST_URL_BAOA_DEV = "https://web-dev.platform-a.example";
    public final static String HOST_URL_BAOA_PRE = "https://web-pre.platform-a.example";
    public final static String HOST_URL_BAOA_PREV1 = "https://api.platform-b.example";
    public final static String HOST_URL_BAOA_PRD = "https://web.platform-a.example";
    public final static String HOST_URL_BAOA_DEMO = "https://demo-api-test.platform-a.example";

    public final static String H5_URL_BAOA_TEST = "https://web-test.platform-a.example";
    public final static String H5_URL_BAOA_DEV = "https://web-dev.platform-a.example";
    public final static String H5_URL_BAOA_PRE = "https://web-pre.platform-a.example";
    public final static String H5_URL_BAOA_PREV1 = "https://h5.platform-b.example";
    public final static String H5_URL_BAOA_PRD = "https://web.platform-a.example";
    public final static String H5_URL_BAOA_DEMO = "https://demo-h5-test.platform-a.example";

    /**
     * Appended by getHostUrl to the bare host kept in HOST_URL.
     */
    static final String HOST_URL_API_SUFFIX = "/api/app/";
    /**
     * Bare API host for the current build type. After class initialization every shown path leaves
     * it non-null: the static block falls back to the baoa test host, and setHostUrl substitutes a
     * default for empty input.
     */
    public static String HOST_URL;

    static {

        // Ruiheng is handled before the fallback below because it calls setBuildType here, and
        // that call needs its map entries already in place. With the flavor fixed to huarun, this
        // branch is skipped.
        if(isRuiHengApp()){
            flavorMap_Host.put(BUILD_TYPE_RUIHENG_TEST,HOST_URL_RUIHENG_TEST);
            flavorMap_H5.put(BUILD_TYPE_RUIHENG_TEST,H5_URL_RUIHENG_TEST);

            // isTestBuildType is always true, so the cached key is used here, with "test" passed
            // as the default.
            if (isTestBuildType()) {
                setBuildType(getBuildTypeCache(BUILD_TYPE_RUIHENG_TEST));
            } else {
                setBuildType(BUILD_TYPE_RUIHENG_TEST);
            }
        }
        // Reached with HOST_URL still null for every flavor except ruiheng, whose setBuildType
        // call above has already set it.
        if (HOST_URL == null) HOST_URL = HOST_URL_BAOA_TEST;

        // Only one branch of this chain runs, so the maps hold just the current flavor's keys.
        // With getBuildFlavor returning huarun, they end up with huarun_dev, huarun_sit,
        // huarun_uat and huarun_prd.
        if (isXinshanApp()) {
            flavorMap_Host.put(BUILD_TYPE_XINSHAN_TEST,HOST_URL_XINSHAN_TEST);
            flavorMap_Host.put(BUILD_TYPE_XINSHAN_PRD,HOST_URL_XINSHAN_PRD);
            flavorMap_Host.put(BUILD_TYPE_XINSHAN_UAT,HOST_URL_XINSHAN_UAT);

            flavorMap_H5.put(BUILD_TYPE_XINSHAN_TEST,H5_URL_XINSHAN_TEST);
            flavorMap_H5.put(BUILD_TYPE_XINSHAN_PRD,H5_URL_XINSHAN_PRD);
            flavorMap_H5.put(BUILD_TYPE_XINSHAN_UAT,H5_URL_XINSHAN_UAT);
        }else if (isAnLanApp()) {
            flavorMap_Host.put(BUILD_TYPE_ANLAN_PRD,HOST_URL_ANLAN_PRD);
            flavorMap_Host.put(BUILD_TYPE_ANLAN_TEST,HOST_URL_ANLAN_TEST);
            flavorMap_H5.put(BUILD_TYPE_ANLAN_PRD,H5_URL_ANLAN_PRD);
            flavorMap_H5.put(BUILD_TYPE_ANLAN_TEST,H5_URL_ANLAN_TEST);
        } else if (isWeifengApp()) {
            flavorMap_Host.put(BUILD_TYPE_WEIFENG_PRD,HOST_URL_WEIFENG_PRD);
            flavorMap_Host.put(BUILD_TYPE_WEIFENG_TEST,HOST_URL_WEIFENG_TEST);
            flavorMap_H5.put(BUILD_TYPE_WEIFENG_PRD,H5_URL_WEIFENG_PRD);
            flavorMap_H5.put(BUILD_TYPE_WEIFENG_TEST,H5_URL_WEIFENG_TEST);
        } else if (isLeJianApp()) {
            flavorMap_Host.put(BUILD_TYPE_LEJIAN_TEST,HOST_URL_LEJIAN_TEST);
            flavorMap_Host.put(BUILD_TYPE_LEJIAN_PRD,HOST_URL_LEJIAN_PRD);
            flavorMap_H5.put(BUILD_TYPE_LEJIAN_TEST,H5_URL_LEJIAN_TEST);
            flavorMap_H5.put(BUILD_TYPE_LEJIAN_PRD,H5_URL_LEJIAN_PRD);
        } else if (isHuarunApp()) {
            flavorMap_Host.put(BUILD_TYPE_HUARUN_DEV,HOST_URL_HUARUN_DEV);
            flavorMap_Host.put(BUILD_TYPE_HUARUN_SIT,HOST_URL_HUARUN_SIT);
            flavorMap_Host.put(BUILD_TYPE_HUARUN_UAT,HOST_URL_HUARUN_UAT);
            flavorMap_Host.put(BUILD_TYPE_HUARUN_PRD,HOST_URL_HUARUN_PRD);

            flavorMap_H5.put(BUILD_TYPE_HUARUN_DEV,H5_URL_HUARUN_DEV);
            flavorMap_H5.put(BUILD_TYPE_HUARUN_SIT,H5_URL_HUARUN_SIT);
            flavorMap_H5.put(BUILD_TYPE_HUARUN_UAT,H5_URL_HUARUN_UAT);
            flavorMap_H5.put(BUILD_TYPE_HUARUN_PRD,H5_URL_HUARUN_PRD);

        } else if (isLeiGenApp()) {
            flavorMap_Host.put(BUILD_TYPE_LEIGEN_TEST,HOST_URL_LEIGEN_TEST);
            flavorMap_Host.put(BUILD_TYPE_LEIGEN_PRD,HOST_URL_LEIGEN_PRD);

            flavorMap_H5.put(BUILD_TYPE_LEIGEN_TEST,H5_URL_LEIGEN_TEST);
            flavorMap_H5.put(BUILD_TYPE_LEIGEN_PRD,H5_URL_LEIGEN_PRD);
        } else if (isHaidaApp()) {
            flavorMap_Host.put(BUILD_TYPE_HAIDA_TEST,HOST_URL_HAIDA_TEST);
            flavorMap_Host.put(BUILD_TYPE_HAIDA_PRD,HOST_URL_HAIDA_PRD);

            flavorMap_H5.put(BUILD_TYPE_HAIDA_TEST,H5_URL_HAIDA_TEST);
            flavorMap_H5.put(BUILD_TYPE_HAIDA_PRD,H5_URL_HAIDA_PRD);
        } else if (isJiangeBaoApp()) {
            // Only the prd key is registered for jiangebao, so jiangebao_test is not among the
            // selectable types.
            flavorMap_Host.put(BUILD_TYPE_JIANGEBAO_PRD,HOST_URL_JIANGEBAO_PRD);
            flavorMap_H5.put(BUILD_TYPE_JIANGEBAO_PRD,H5_URL_JIANGEBAO_PRD);
        } else if (isYbxkApp()) {
            flavorMap_Host.put(BUILD_TYPE_YBXK_PRD,HOST_URL_YBXK_PRD);
            flavorMap_H5.put(BUILD_TYPE_YBXK_PRD,H5_URL_YBXK_PRD);

            flavorMap_Host.put(BUILD_TYPE_YBXK_TEST,HOST_URL_YBXK_TEST);
            flavorMap_H5.put(BUILD_TYPE_YBXK_TEST,H5_URL_YBXK_TEST);
        } else if (isPaipaiApp()) {
            flavorMap_Host.put(BUILD_TYPE_PAIPAI_TEST,HOST_URL_PAIPAI_TEST);
            flavorMap_Host.put(BUILD_TYPE_PAIPAI_PRD,HOST_URL_PAIPAI_PRD);
            flavorMap_H5.put(BUILD_TYPE_PAIPAI_TEST,H5_URL_PAIPAI_TEST);
            flavorMap_H5.put(BUILD_TYPE_PAIPAI_PRD,H5_URL_PAIPAI_PRD);
        } else if (isBaoaApp()) {
            flavorMap_Host.put(BUILD_TYPE_BAOA_TEST,HOST_URL_BAOA_TEST);
            flavorMap_Host.put(BUILD_TYPE_BAOA_DEV,HOST_URL_BAOA_DEV);
            flavorMap_Host.put(BUILD_TYPE_BAOA_PRE,HOST_URL_BAOA_PRE);
            flavorMap_Host.put(BUILD_TYPE_BAOA_PREV1,HOST_URL_BAOA_PREV1);
            flavorMap_Host.put(BUILD_TYPE_BAOA_DEMO,HOST_URL_BAOA_DEMO);
            flavorMap_Host.put(BUILD_TYPE_BAOA_PRD,HOST_URL_BAOA_PRD);

            flavorMap_H5.put(BUILD_TYPE_BAOA_TEST,H5_URL_BAOA_TEST);
            flavorMap_H5.put(BUILD_TYPE_BAOA_DEV,H5_URL_BAOA_DEV);
            flavorMap_H5.put(BUILD_TYPE_BAOA_PRE,H5_URL_BAOA_PRE);
            flavorMap_H5.put(BUILD_TYPE_BAOA_PREV1,H5_URL_BAOA_PREV1);
            flavorMap_H5.put(BUILD_TYPE_BAOA_DEMO,H5_URL_BAOA_DEMO);
            flavorMap_H5.put(BUILD_TYPE_BAOA_PRD,H5_URL_BAOA_PRD);
        }
    }

    /**
     * Picks a starting build type in two passes. The first pass takes the prd key for the current
     * flavor; because isTestBuildType is always true, the second pass replaces it with the key
     * cached through AppConfig, using a flavor-specific default. For huarun the result is the
     * cached value or huarun_sit. Flavors absent from both chains, such as ruiheng or fengkeqian,
     * skip setBuildType entirely.
     */
    @Deprecated
    public static void init() {
        // This local shadows the static field of the same name; only the setBuildType call at the
        // end changes the field.
        String buildType = null;

        if (isXinshanApp()) {
            buildType = BUILD_TYPE_XINSHAN_PRD;
        } else if (isJiangeBaoApp()) {
            buildType = BUILD_TYPE_JIANGEBAO_PRD;
        } else if (isAnLanApp()) {
            buildType = BUILD_TYPE_ANLAN_PRD;
        } else if (isLeiGenApp()) {
            buildType = BUILD_TYPE_LEIGEN_PRD;
        } else if (isLeJianApp()) {
            buildType = BUILD_TYPE_LEJIAN_PRD;
        } else if (isHuarunApp()) {
            buildType = BUILD_TYPE_HUARUN_PRD;
        } else if (isHaidaApp()) {
            buildType = BUILD_TYPE_HAIDA_PRD;
        } else if (isWeifengApp()) {
            buildType = BUILD_TYPE_WEIFENG_PRD;
        } else if (isYbxkApp()) {
            buildType = BUILD_TYPE_YBXK_PRD;
        } else if (isPaipaiApp()) {
            buildType = BUILD_TYPE_PAIPAI_PRD;
        } else if (isBaoaApp()) {
            buildType = BUILD_TYPE_BAOA_PRD;
        }

        if (isTestBuildType()) {
            if (isXinshanApp()) {
                buildType = AppConfig.instance.getString("default_build_typehuarunXflow", BUILD_TYPE_XINSHAN_TEST);
            } else if (isAnLanApp()) {
                buildType = AppConfig.instance.getString("default_build_typehuarunXflow", BUILD_TYPE_ANLAN_TEST);
            } else if (isPaipaiApp()) {
                buildType = AppConfig.instance.getString("default_build_typehuarunXflow", BUILD_TYPE_PAIPAI_TEST);
            } else if (isYbxkApp()) {
                buildType = AppConfig.instance.getString("default_build_typehuarunXflow", BUILD_TYPE_YBXK_PRD);
            } else if (isJiangeBaoApp()) {
                buildType = AppConfig.instance.getString("default_build_typehuarunXflow", BUILD_TYPE_JIANGEBAO_PRD);
            } else if (isWeifengApp()) {
                buildType = AppConfig.instance.getString("default_build_typehuarunXflow", BUILD_TYPE_WEIFENG_TEST);
            } else if (isLeiGenApp()) {
                buildType = AppConfig.instance.getString("default_build_typehuarunXflow", BUILD_TYPE_LEIGEN_TEST);
            } else if (isHuarunApp()) {
                buildType = AppConfig.instance.getString("default_build_typehuarunXflow", BUILD_TYPE_HUARUN_SIT);
            } else if (isLeJianApp()) {
                buildType = AppConfig.instance.getString("default_build_typehuarunXflow", BUILD_TYPE_LEJIAN_TEST);
            } else if (isHaidaApp()) {
                buildType = AppConfig.instance.getString("default_build_typehuarunXflow", BUILD_TYPE_HAIDA_PRD);
            } else if (isBaoaApp()) {
                buildType = AppConfig.instance.getString("default_build_typehuarunXflow", BUILD_TYPE_BAOA_TEST);
            }
        }

        if (buildType != null) {
            setBuildType(buildType);
        }
    }

    public static boolean isRuiHengApp() {
        return getBuildFlavor().equals("ruiheng");
    }

    /**
     * Looks up the current key on each call rather than caching, so it follows setBuildType. It
     * returns null when the key is null or has no H5 entry, for example before any build type is
     * set on the huarun flavor.
     */
    public static String getHostUrlH5() {
        return flavorMap_H5.get(getBuildType());
    }

    public static String getBuildType() {
        return buildType;
    }

    /**
     * Order matters here: the local entries must exist before the lookup, and HOST_URL must be
     * replaced before BaoaApi.reset() runs. A key without a host entry, or local with the
     * galravel.host property unset, yields null, which setHostUrl turns into the xinshan prd host.
     */
    public static void setBuildType(String buildType) {
        if (BUILD_TYPE_LOCAL.equals(buildType)) {
            // System.getProperty returns null when the property is unset, and HashMap accepts that
            // null as a value.
            flavorMap_Host.put(BUILD_TYPE_LOCAL, System.getProperty(PROPERTY_LOCAL_HOST));
            flavorMap_H5.put(BUILD_TYPE_LOCAL, System.getProperty(PROPERTY_LOCAL_HOST));
        }
        AppBuildConfig.buildType = buildType;
        String hostUrl = flavorMap_Host.get(buildType);
        setHostUrl(hostUrl);
        // reset api
        BaoaApi.reset();
    }

    /**
     * Returns the live key set of flavorMap_Host, not a copy, so any removal from the returned set
     * also removes the matching map entry.
     */
    public static Set<String> getBuildTypeList() {
        Set<String> buildTypeArray = flavorMap_Host.keySet();
        String prd = "prd";
        buildTypeArray.remove(prd);
        return buildTypeArray;
    }

    /**
     * Cycles to the key after the current one in HashMap iteration order. That order is set by
     * hashing, not by the order the keys were inserted.
     */
    public static String getNextBuildType() {
        return getNextBuildType(false);
    }

    /**
     * Walks the keys once, setting isFind when it passes the current key and returning the element
     * after it. If the current key was last, the recursive call starts with isFind already true
     * and returns the first key. Example with keys iterated as [huarun_uat, huarun_sit]: current
     * huarun_sit matches on the last step, so the recursion returns huarun_uat. A null or unknown
     * current key returns null, and with a single key the result is that same key.
     */
    private static String getNextBuildType(boolean isFind) {
        String nextBuildType = null;
        String buildType = getBuildType();
        Set<String> buildTypeArray = getBuildTypeList();
        if (buildTypeArray.contains(buildType)) {
            Iterator<String> it = buildTypeArray.iterator();
            while (it.hasNext()){
                nextBuildType = it.next();
                if (isFind) {
                    return nextBuildType;
                } else {
                    // Overwriting instead of or-ing is enough, because the next iteration returns
                    // as soon as isFind is true.
                    isFind = nextBuildType.equals(buildType);
                }
            }
            // current type was the last one: wrap around to the first
            if (isFind) {
                return getNextBuildType(isFind);
            }
        }
        return null;
    }

    public static boolean isTestBuildType() {
        // Compares two different literals, so it always returns true and every caller takes its
        // test branch.
        return !"dev".equals("prd");
    }

    public static boolean isBaoaApp() {
        return getBuildFlavor().equals("baoa");
    }

    public static boolean isYbxkApp() {
        return getBuildFlavor().equals("ybxk");
    }

    public static boolean isAnLanApp() {
        return getBuildFlavor().equals("anlan");
    }

    public static boolean isPaipaiApp() {
        return getBuildFlavor().equals("paipai");
    }

    /**
     * Neither the static block nor init checks this flavor, so it never registers keys or picks a
     * build type.
     */
    public static boolean isFengkeqianApp() {
        return getBuildFlavor().equals("fengkeqian");
    }

    public static boolean isLeiGenApp() {
        return getBuildFlavor().equals("leigen");
    }

    public static boolean isLeJianApp() {
        return getBuildFlavor().equals("lejian");
    }

    public static boolean isXinshanApp() {
        return getBuildFlavor().equals("xinshan");
    }

    public static boolean isHuarunApp() {
        return getBuildFlavor().equals("huarun");
    }

    public static boolean isHaidaApp() {
        return getBuildFlavor().equals("haida");
    }

    public static boolean isJiangeBaoApp() {
        return getBuildFlavor().equals("jiangebao");
    }

    public static boolean isWeifengApp() {
        return getBuildFlavor().equals("weifeng");
    }

    /**
     * Fixed flavor string that every is*App check compares against, so among them only isHuarunApp
     * returns true.
     */
    public static String getBuildFlavor() {
        return "huarun";
    }

    /**
     * Maps the ending of the build type to a prefix. For example, huarun_dev gives dev_,
     * huarun_uat gives uat_ and xinshan_tes gives tes_, while huarun_sit, huarun_prd, test and
     * local all fall to prd_. It needs a non-null build type of at least three characters; a null
     * one throws NullPointerException.
     */
    public static String getPushEnviroment() {
        String enviroment = "_";
        // last three characters of the build type
        String flavorName = getBuildType().substring(getBuildType().length() - 3, getBuildType().length() - 1) + getBuildType().charAt(getBuildType().length() - 1);
        switch (flavorName) {
            case "tes": {
                enviroment = "tes_";
                break;
            }
            case "dev":
                enviroment = "dev_";
                break;
            case "uat":
                enviroment = "uat_";
                break;
            default: {
                enviroment = "prd_";
                break;
            }
        }
        return enviroment;
    }


    /**
     * Adds the suffix on every call, so the result reflects the latest setHostUrl.
     */
    public static String getHostUrl() {
       return HOST_URL + HOST_URL_API_SUFFIX;
    }

    private static void setHostUrl(String hostUrl) {
        // Empty or null input falls back to the xinshan prd host, so this method never sets
        // HOST_URL to null.
        AppBuildConfig.HOST_URL = TextUtils.isEmpty(hostUrl) ? HOST_URL_XINSHAN_PRD : hostUrl;
    }

    /**
     * Reads the stored build-type choice under the same key init uses, passing defaultBuildType as
     * the fallback argument.
     */
    private static String getBuildTypeCache(String defaultBuildType) {
        return AppConfig.instance.getString(
                "default_build_typehuarunXflow", defaultBuildType);
    }

    // 一体化协议URL
    public static String getUserProtocolUrl() {
        // Joins the current H5 base with /useragree. Like every page getter below, it depends on
        // getHostUrlH5 at call time, so its result changes after setBuildType.
        return getHostUrlH5() + WEB_PATH_USERAGREE_URL;
    }

    /**
     * 信息补充页面
     */
    public static String getInformationFillUrl() {
        // Joins the current H5 base with the information-fill path, which keeps its trailing slash
        // in the result.
        return getHostUrlH5() + WEB_PATH_INFORMATIONFILL_URL;
    }

    /**
     * web工单考试
     */
    public static String getExaminationUrl() {
        // Joins the current H5 base with /index/train, which has no trailing slash.
        return getHostUrlH5() + WEB_PATH_EXAMINATION_URL;
    }

    /**
     * 跳转协议网页地址
     */
    public static String getAgreeMentsUrl() {
        // Uses an inline path instead of a WEB_PATH constant. The result has no trailing slash,
        // unlike the information-fill, image-upload and policy-query pages.
        return getHostUrlH5() + "/index/agreements";
    }


    /**
     * 图片上传页面
     */
    public static String getUploadImageUrl() {
        // Joins the current H5 base with the image-upload path; the trailing slash is kept as in
        // the constant.
        return getHostUrlH5()+WEB_PATH_IMGUPLOAD_URL;
    }


    /**
     * 跳转保单查询网页地址
     */
    public static String getPolicyQueryUrl() {
        // Joins the current H5 base with the policy-query path, which also ends in a slash.
        return getHostUrlH5() + WEB_PATH_POLICY_QUERY_URL;
    }


}
