/*
 * Checks lookups in the shipped dictionaries. DataDicManager reads them first, then
 * DataDictList.initData builds its lists. Covered are lookups by key and by value, occupation
 * codes, an unknown key and an unknown dictionary, and the province/city/district tree searched by
 * code and by name.
 */
package com.minofen.appbasemodule.datadictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Lookups in the dictionaries shipped in assets/datadic, as AppManager.init loads them. */
@RunWith(RobolectricTestRunner.class)
public class DataDictionaryTest {
    /**
     * Runs before each test, in this order: the manager loads first, then the lists are built from
     * it.
     */
    @Before
    public void load() {
        DataDicManager.instance.init(RuntimeEnvironment.getApplication());
        DataDictList.instance.initData();
    }

    @Test
    public void keyAndValueLookups() {
        assertEquals("已婚", DataDictList.instance.findData("2", "marriage").getValue());
        assertEquals("2", DataDictList.instance.getKey("护照", "card_type").getKey());
        assertEquals("出租车司机", DataDictList.instance.findOccupationData("0201001").getValue());
        // An unknown key in a known dictionary gives an empty string, while an unknown dictionary
        // name (next line) gives null.
        assertEquals("", DataDicManager.instance.getDicValueFromListByKey("degree", "no-such-key"));
        assertNull(DataDicManager.instance.getTypeListAsJson("no_such_dictionary"));
    }

    @Test
    public void areaTreeByKeyAndByName() {
        assertEquals("南山区", DataDictList.instance.findAreaData("440000", "440300", "440305").getValue());
        // With a null city code, the third code is looked up as a city directly under the
        // province.
        assertEquals("深圳市", DataDictList.instance.findAreaData("440000", null, "440300").getValue());
        assertEquals(2, ChinaAreaList.instance.getDistrictsOfCity("广东省", "深圳市").size());
        // A city that is not in the province gives an empty list, not null.
        assertEquals(0, ChinaAreaList.instance.getDistrictsOfCity("广东省", "杭州市").size());
    }
}
