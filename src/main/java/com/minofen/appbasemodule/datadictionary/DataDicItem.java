/*
 * One dictionary entry with a type, a key, a value and an extra value, plus child entries that
 * form the area tree. Getters return "" instead of null or empty strings, and getItemList returns
 * an empty list when there are no children, so callers can compare and loop without null checks.
 * There are setters for the four strings but none for the children, which are filled from JSON by
 * Gson in DataDicManager.
 */
package com.minofen.appbasemodule.datadictionary;

import com.minofen.appbasemodule.utils.Utils;

import java.util.Collections;
import java.util.List;

public class DataDicItem {
    /*
    "type": "relation",  //数据字典类型
    "key": "T",           //key号
    "value": "供养直系亲属",   //中文内容
    "extValue": "供养直系亲属" //英文内容*/

    private String type;
    private String key;
    private String value;
    private String extValue;
    /**
     * Filled only through JSON parsing, since there is no setter; ChinaAreaList uses it for cities
     * and districts.
     */
    private List<DataDicItem> item; //for china area list

    public String getType() {
        if (Utils.isEmpty(type)) {
            return "";
        }
        return type;
    }

    public String getKey() {
        if (Utils.isEmpty(key)) {
            return "";
        }
        return key;
    }

    public String getValue() {
        if (Utils.isEmpty(value)) {
            return "";
        }
        return value;
    }

    public String getExtValue() {
        if (Utils.isEmpty(extValue)) {
            return "";
        }
        return extValue;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setExtValue(String extValue) {
        this.extValue = extValue;
    }

    public List<DataDicItem> getItemList() {
        if (item == null) {
            return Collections.emptyList();
        }
        return item;
    }
}
