/*
 * Loads dictionary lists once in initData from DataDicManager, keeps them in fields and attrMap,
 * and copies their display values into parallel string lists. Lookups go through get, which maps a
 * type string to its cached list, or through getArea, which asks ChinaAreaList for the cities of a
 * province or the districts of a city. The find methods scan those lists in order and read fields
 * that initData fills, so initData must run first.
 */
package com.minofen.appbasemodule.datadictionary;

import android.content.Context;

import com.minofen.appbasemodule.datadictionary.datamodel.OccupationInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataDictList {
    private static final String CACHE_KEY = DataDictList.class.getName();
    public static final DataDictList instance = new DataDictList();
    // 证件类型
    List<DataDicItem> certType;
    // 国籍
    List<DataDicItem> citizenship;
    // 婚姻
    List<DataDicItem> marriage;
    // 学位
    List<DataDicItem> degree;
    // 省级行政区
    List<DataDicItem> area;

    // 职业
    List<OccupationInfo> occupation;

    // 数据渠道
    List<DataDicItem> customer_source;

    /**
     * Maps each type key used in initData, such as "card_type" or "customer_channel", to the list
     * loaded for it.
     */
    Map<String, Object> attrMap = new HashMap<String, Object>();
    private Context mContext;
    ChinaAreaList areaList = ChinaAreaList.instance;

    /**
     * Display values in the same order as the matching item lists; each is filled once, when its
     * item list is first loaded.
     */
    public List<String> carttype_list = new ArrayList<String>();
    public List<String> citizenship_list = new ArrayList<String>();
    public List<String> marrige_list = new ArrayList<String>();
    public List<String> degree_list = new ArrayList<String>();
    public List<String> customer_source_list = new ArrayList<String>();
    private static DataDictList dictMgr;

    public static final String DIC_TYPE_DISTRICTS = "districts";
    /**
     * 城市地址
     */
    public static final String DIC_TYPE_CITY = "province";

    public void init (Context context) {
    }

    /**
     * Each block runs only while its field is still null, so a repeated call neither reloads a
     * type nor appends its values to the string lists again; area and occupation get no string
     * list.
     */
    public void initData() {

        DataDicManager mgr = DataDicManager.instance;

        if (certType == null) {
            certType = mgr.getTypeListItem("card_type");
            attrMap.put("card_type", certType);
            for (DataDicItem hi : certType) {
                carttype_list.add(hi.getValue());
            }
        }

        if (citizenship == null) {
            citizenship = mgr.getTypeListItem("citizenship");
            attrMap.put("citizenship", citizenship);
            for (DataDicItem hi : citizenship) {
                citizenship_list.add(hi.getValue());
            }
        }

        if (marriage == null) {
            marriage = mgr.getTypeListItem("marriage");
            attrMap.put("marriage", marriage);
            for (DataDicItem hi : marriage) {
                marrige_list.add(hi.getValue());
            }
        }

        if (degree == null) {
            degree = mgr.getTypeListItem("degree");
            attrMap.put("degree", degree);
            for (DataDicItem hi : degree) {
                degree_list.add(hi.getValue());
            }
        }

        if (area == null) {
            area = mgr.getTypeListItem("area");
            attrMap.put("area", area);
        }

        if (occupation == null) {
            occupation = mgr.getOccupationListItem("occupation");
            attrMap.put("occupation", occupation);
        }

        if (customer_source == null) {
            // The field is named customer_source, but the manager, attrMap and get all use the key
            // "customer_channel".
            customer_source = mgr.getTypeListItem("customer_channel");
            attrMap.put("customer_channel", customer_source);
            for (DataDicItem hi : customer_source) {
                customer_source_list.add(hi.getValue());
            }
        }
    }

    /**
     * 由Key找值
     */
    public DataDicItem findData(String key, String dictType) {
        // A null or empty key gives null, while a key with no match gives a new empty DataDicItem,
        // so callers must handle both.
        if (key == null || "".equals(key)) return null;
        DataDicItem item = new DataDicItem();

        List<DataDicItem> list ;
        // For the city type the key serves as a province key: the cities of that province are
        // fetched and scanned for an item with the same key; an unknown type gets an empty list
        // from get and so returns an empty item.
        if (dictType.equals(DIC_TYPE_CITY)) {
            list = getArea(key, null);
        }else {
            list = get(dictType);
        }
        for (DataDicItem dataDicItem : list) {
            if (dataDicItem.getKey().equals(key)) {
                item = dataDicItem;
                break;
            }
        }
        return item;
    }

    /**
     * 由值找Key
     */
    public DataDicItem getKey(String value , String dictType) {
        // Reverse lookup that compares values instead of keys, with the same null and empty-item
        // results as findData.
        if (value == null || "".equals(value)) return null;
        DataDicItem item = new DataDicItem();
        List<DataDicItem>  list = get(dictType);
        for (DataDicItem dataDicItem : list){
            if (dataDicItem.getValue().equals(value)){
                item = dataDicItem;
                break;
            }
        }
        return item;
    }

    /**
     * Returns the cached field itself, so before initData a known type yields null; an unknown
     * type gets a fresh empty list.
     */
    public List<DataDicItem> get(String attr) {
        List<DataDicItem> list;
        if (attr.equals("card_type")) {
            list = certType;
        } else if (attr.equals("citizenship")){
            list = citizenship;
        }else if (attr.equals("marriage")) {
            list = marriage;
        } else if (attr.equals("degree")) {
            list = degree;
        }else if (attr.equals("area")) {
            list = area;
        }else if (attr.equals(DIC_TYPE_CITY)){
            list = areaList.getCitysOfProvince_key(attr);
        }else if (attr.equals("customer_channel")){
            list = customer_source;
        } else {
            list = new ArrayList<DataDicItem>();
        }
        return list;
    }

    /**
     * 调用省市列表
     */
    public List<DataDicItem> getArea(String province, String city){
        List<DataDicItem> list;
        if (city == null) {
               list = areaList.getCitysOfProvince_key(province);
        }else {
               list = areaList.getDistrictsOfCity_key(province,city);
        }
        return list;
    }

    /**
     * 由Key找省市
     */
    public DataDicItem findAreaData(String province ,String city ,String key) {
        if (key == null || "".equals(key)) return null;
        // Key and province are both required; an empty city is treated like null, so the search
        // covers the province's cities rather than a city's districts.
        if (province == null || "".equals(province)) return null;
        DataDicItem item = new DataDicItem();
        List<DataDicItem> list ;
        if (city == null || "".equals(city)) {
            list = getArea(province, null);
        }else {
            list = getArea(province, city);
        }
        for (DataDicItem dataDicItem : list) {
            if (dataDicItem.getKey().equals(key)) {
                item = dataDicItem;
                break;
            }
        }
        return item;
    }

    /**
     * 由Key找职业
     */
    public OccupationInfo findOccupationData(String key) {
        // Matches on the occupation code and needs occupation loaded by initData; returns a new
        // empty OccupationInfo when no code matches.
        if (key == null || "".equals(key)) return null;
        OccupationInfo item = new OccupationInfo();

        for (OccupationInfo dataDicItem : occupation) {
            if (dataDicItem.getCode().equals(key)) {
                item = dataDicItem;
                break;
            }
        }
        return item;
    }

}
