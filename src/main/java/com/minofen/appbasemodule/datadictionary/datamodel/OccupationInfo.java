/*
 * Data-dictionary entry whose getters return an empty string in place of null, so callers need no
 * null checks.
 */
package com.minofen.appbasemodule.datadictionary.datamodel;

/**
 * 职业数据字典条目：code 职业代码，value 职业名称
 */
public class OccupationInfo {
    private String code;
    private String value;

    public String getCode() {
        return code == null ? "" : code;
    }

    public String getValue() {
        return value == null ? "" : value;
    }
}
