package com.galravel.insurance.appbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Cached data is kept per user and key, survives a restart (a new cache instance), and can be cleared. */
@RunWith(RobolectricTestRunner.class)
public class AppDataCacheTest {

    @Test
    public void dataSurvivesRestartPerUserAndClears() {
        // SplashActivity reads and writes the cache before Application.init() has run
        AppDataCache beforeInit = new AppDataCache();
        beforeInit.saveCacheData("", "isfirst", "true");
        LinkedHashMap<String, String> history = new LinkedHashMap<>();
        // A null map value must survive the round trip, because assertEquals below compares it
        // too.
        history.put("重疾险", null);
        beforeInit.saveCacheData("13800000000", "main_search_history", history);

        // Reads go through a new instance, not beforeInit, to check that the data persisted.
        AppDataCache restarted = new AppDataCache();
        assertEquals("true", restarted.getCacheData("", "isfirst"));
        assertEquals(history, restarted.getCacheData("13800000000", "main_search_history"));
        // The same key under another user finds nothing.
        assertNull(restarted.getCacheData("13900000000", "main_search_history"));

        restarted.clearCacheData("", "isfirst");
        // Checked through yet another instance, so the clear must reach storage, not just one
        // object.
        assertNull(new AppDataCache().getCacheData("", "isfirst"));
    }
}
