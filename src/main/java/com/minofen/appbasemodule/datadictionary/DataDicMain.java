/*
 * Top level of one dictionary file: a name, a type code and the entry list. Getters return "" and
 * an empty list in place of missing values, and the fields are filled only by Gson parsing because
 * there are no setters.
 */
package com.minofen.appbasemodule.datadictionary;

import com.minofen.appbasemodule.utils.Utils;

import java.util.Collections;
import java.util.List;

public class DataDicMain {
    /*{
        "name": "关系选择",
            "glType": "relation",
            "item": [

    */
    private String name;
    private String glType;
    private List<DataDicItem> item;

    public String getName() {
        if (Utils.isEmpty(name)) {
            return "";
        }
        return name;
    }


    public List<DataDicItem> getItemList() {
        if (item == null) {
            return Collections.emptyList();
        }
        return item;
    }

    public String getGlType() {
        if (Utils.isEmpty(glType)) {
            return "";
        }
        return glType;
    }
}
