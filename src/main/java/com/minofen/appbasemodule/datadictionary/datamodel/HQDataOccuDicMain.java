/*
 * Holds one occupation group, made of a name, a type string and its OccupationInfo entries, whose
 * getters return an empty string or an empty list in place of null.
 */
package com.minofen.appbasemodule.datadictionary.datamodel;

import com.minofen.appbasemodule.utils.Utils;

import java.util.Collections;
import java.util.List;

public class HQDataOccuDicMain {
    private String name;
    private List<OccupationInfo> item;
    private String glType;

    public String getName() {
        if (Utils.isEmpty(name)) {
            return "";
        }
        return name;
    }

    public List<OccupationInfo> getItemList() {
        return item == null ? Collections.<OccupationInfo>emptyList() : item;
    }

    public String getGlType() {
        if (Utils.isEmpty(glType)) {
            return "";
        }
        return glType;
    }

}
