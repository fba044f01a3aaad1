/*
 * Singleton that reads dictionary files named "<type>.json" from assets/datadic and parses them
 * with Gson. init must run first: it stores the application context and the list of file names,
 * and every lookup checks the requested file against that list before opening it. getTypeListItem
 * caches parsed entry lists by type, and getListItemByType and the key and value lookups go
 * through that cache; getTypeListData and getOccupationListItem parse the file again on each call.
 * A missing file gives null from the raw and parse methods, and an empty list or "" from the
 * others.
 */
package com.minofen.appbasemodule.datadictionary;

import android.content.Context;
import android.content.res.AssetManager;

import com.minofen.appbasemodule.datadictionary.datamodel.HQDataOccuDicMain;
import com.minofen.appbasemodule.datadictionary.datamodel.OccupationInfo;
import com.minofen.appbasemodule.utils.GsonUtil;
import com.minofen.appbasemodule.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataDicManager {

    /*
    参考
    assets/datadic目录下的数据字典
     */
    public final static DataDicManager instance = new DataDicManager();
    /**
     * Holds the application context so the singleton does not keep a shorter-lived context alive.
     */
    private Context mContext;
    /**
     * Names of the files directly under datadic; it stays null until init succeeds.
     */
    private String[] typeNameList;

    /**
     * Parsed entries by type; only getTypeListItem fills it, and only when the file was found.
     */
    private Map<String, List<DataDicItem>> dataDicMap = new HashMap<String, List<DataDicItem>>();

    private final static String ASSETS_DIC_NAME = "datadic";

    private DataDicManager() {
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        AssetManager assetManager = mContext.getResources().getAssets();
        try {
            // If listing fails, typeNameList stays null and every lookup returns null, an empty
            // list or "".
            typeNameList = assetManager.list(ASSETS_DIC_NAME);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //所有数据字典的类型键
    public final static String DIC_TYPE_AREA = "area";
    public final static String DIC_TYPE_RELATION = "relation";
    public final static String DIC_TYPE_GENDER = "gender";
    public final static String DIC_TYPE_CARDTYPE = "card_type";
    public final static String DIC_TYPE_NATION = "nation";
    public final static String DIC_TYPE_CITIZENSHIP = "citizenship"; //国籍
    public final static String DIC_TYPE_OCCUPATION = "occupation";
    public final static String DIC_TYPE_OCCUPATION_LEVEL = "occupation_level";
    public final static String DIC_TYPE_MARRIAGE = "marriage";
    public final static String DIC_TYPE_BANKCODE = "bankcode";
    public final static String DIC_TYPE_POSTTYPE = "post_type";
    public final static String DIC_TYPE_REMIND_TIME = "remind_time";
    public final static String DIC_TYPE_DEGREE = "degree";
    public final static String DIC_TYPE_COVER = "cover";
    public final static String DIC_TYPE_COVERAGE_STATE = "coverage_state";
    public final static String DIC_TYPE_INSURE_STATE = "insure_state";
    public final static String DIC_TYPE_PAYMENT = "payment";
    public final static String DIC_TYPE_BENEFITTYPE = "benefit_type";
    public final static String DIC_TYPE_FAMILY_PROPERTY = "family_property";
    public final static String DIC_TYPE_PRESERVE = "preserve";
    public final static String DIC_TYPE_CUSTOMER_SOURCE = "customer_channel";
    public final static String DIC_TYPE_SALES_CHANNEL = "sales_channel";
    public final static String DIC_TYPE_POLICY_CHANNEL = "policy_channel";



    public String getTypeListAsJson(String dicsubtype) {
        // Returns null before init or for an empty type.
        if (typeNameList == null || Utils.isEmpty(dicsubtype))
            return null;
        // For example, "gender" becomes "gender.json".
        String typeFileName = dicsubtype + ".json";
        boolean find = false;
        // Checking the listing first avoids trying to open an asset that does not exist.
        for (String name : typeNameList) {
            if (name.equals(typeFileName)) {
                find = true;
                break;
            }
        }
        if (!find)
            return null;

        AssetManager assetManager = mContext.getAssets();
        try {
            InputStream is = assetManager.open(ASSETS_DIC_NAME + File.separator + typeFileName);
            // The buffer is sized by available() and filled with a single read, and new String
            // then decodes it with the platform default charset.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            String text = new String(buffer);
            return text;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public DataDicMain getTypeListData(String dicsubtype) {
        String json = getTypeListAsJson(dicsubtype);
        if (json == null)
            return null;
        // Parsed afresh on every call and not cached.
        DataDicMain dataDicMain = GsonUtil.gson.fromJson(json, DataDicMain.class);
        return dataDicMain;
    }

    public List<DataDicItem> getTypeListItem(String dicsubtype) {
        if (dataDicMap.containsKey(dicsubtype)) {
            // A cache hit returns the same list instance every time, so all callers share it.
            return dataDicMap.get(dicsubtype);
        }
        String json = getTypeListAsJson(dicsubtype);
        if (json == null)
            return new ArrayList<>();
        DataDicMain dataDicMain = GsonUtil.gson.fromJson(json, DataDicMain.class);
        List<DataDicItem> itemlist = dataDicMain.getItemList();
        // Caches whatever getItemList returns, which is an unmodifiable empty list if the file had
        // no items.
        dataDicMap.put(dicsubtype, itemlist);
        return itemlist;
    }

    /**
     * Returns the values in the order they appear in the file.
     */
    public List<String> getListItemByType(String dicsubtype) {
        List<String> listItem = new ArrayList<>();
        List<DataDicItem> itemList = getTypeListItem(dicsubtype);
        for (DataDicItem dicItem : itemList) {
            listItem.add(dicItem.getValue());
        }
        return listItem;
    }

    //职业数据字典 特殊格式对象
    public List<OccupationInfo> getOccupationListItem(String dicsubtype) {
        String json = getTypeListAsJson(dicsubtype);
        if (json == null) {
            return null;
        }
        // Uses a separate parse model because occupation files have their own shape; a missing
        // file gives null.
        HQDataOccuDicMain dataDicMain = GsonUtil.gson.fromJson(json, HQDataOccuDicMain.class);
        List<OccupationInfo> itemlist = dataDicMain.getItemList();
        return itemlist;
    }


    public String getDicKeyFromListByValue(String dicsubtype, String value) {
        // Any exception during lookup or parsing is swallowed and results in "", the same as when
        // the value is not found.
        try {
            List<DataDicItem> itemlist = getTypeListItem(dicsubtype);
            for (DataDicItem item : itemlist) {
                // Because getValue never returns null, a null value argument never matches.
                if (item.getValue().equals(value)) {
                    return item.getKey();
                }
            }
        } catch (Exception e) {

        }
        return "";
    }

    public String getDicValueFromListByKey(String dicsubtype, String key) {
        try {
            List<DataDicItem> itemlist = getTypeListItem(dicsubtype);
            for (DataDicItem item : itemlist) {
                // Because getKey never returns null, a null key argument never matches.
                if (item.getKey().equals(key)) {
                    return item.getValue();
                }
            }
        } catch (Exception e) {

        }
        return "";
    }
}
