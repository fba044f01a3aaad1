/*
 * Singleton over the "area" dictionary, which is a province, city and district tree built from
 * DataDicItem children. Lookups walk down one level at a time and match either the display value
 * or the key. Any miss returns an empty list, never null. The instance loads its data when the
 * class first initialises, so DataDicManager should be initialised before then.
 */
package com.minofen.appbasemodule.datadictionary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChinaAreaList {

    public final static ChinaAreaList instance = new ChinaAreaList();

    List<DataDicItem> provinceList = new ArrayList<>();

    private ChinaAreaList() {
        initData();
    }

    /**
     * If DataDicManager is not initialised yet, this gets an empty list that is not cached;
     * calling it again after init loads the real data.
     */
    public void initData() {
        provinceList = DataDicManager.instance.getTypeListItem("area");
    }

    public List<DataDicItem> getProvinceList() {
        return provinceList;
    }

    public List<DataDicItem> getCitysOfProvince(String provincename) {

        for (DataDicItem province : provinceList) {
            // The first province whose value matches wins.
            if (province.getValue().equals(provincename)) {
                return province.getItemList();
            }
        }
        return Collections.emptyList();
    }

    public List<DataDicItem> getCitysOfProvince_key(String provincekey) {

        for (DataDicItem province : provinceList) {
            // Same walk as getCitysOfProvince, but it matches keys instead of values.
            if (province.getKey().equals(provincekey)) {
                return province.getItemList();
            }
        }
        return Collections.emptyList();
    }

    public List<DataDicItem> getDistrictsOfCity(String provincename, String cityname) {
        List<DataDicItem> citys = getCitysOfProvince(provincename);
        // An unknown province gives back the empty list directly.
        if (citys.size() == 0) {
            return citys;
        }
        for (DataDicItem city : citys) {
            if (city.getValue().equals(cityname)) {
                return city.getItemList();
            }
        }
        return Collections.emptyList();
    }

    public List<DataDicItem> getDistrictsOfCity_key(String provincekey, String citykey) {
        List<DataDicItem> citys = getCitysOfProvince_key(provincekey);
        // An unknown province key gives back the empty list directly.
        if (citys.size() == 0) {
            return citys;
        }
        for (DataDicItem city : citys) {
            if (city.getKey().equals(citykey)) {
                return city.getItemList();
            }
        }
        return Collections.emptyList();
    }
}
