package com.minofen.appbasemodule.datadictionary.datamodel;

/**
 * 职业数据字典条目：code 职业代码，key 职业类别（风险等级），value 职业名称
 */
public class OccupationInfo {
    private String code;
    private String key;
    private String value;

    public String getCode() {
        return code == null ? "" : code;
    }

    public String getKey() {
        return key == null ? "" : key;
    }

    public String getValue() {
        return value == null ? "" : value;
    }
}
