/*
 * Checks AppCacheMgr's running total. initData sums the files already in the image disk cache
 * folder (including a subfolder) and the apk cache folder, 100 + 50 = 150 bytes.
 * appendCacheFileSize then adds a newly written file, 150 + 30 = 180, and adds nothing for a file
 * that does not exist.
 */
package com.minofen.appbasemodule.appcore;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The cache size starts as what the image and apk cache folders hold and grows by each cache file written. */
@RunWith(RobolectricTestRunner.class)
public class AppCacheMgrTest {
    @Test
    public void countsExistingCacheThenAddsWrittenFiles() throws IOException {
        // AppEnv must be initialised first, because the cache folder paths come from it.
        AppEnv.instance.init(RuntimeEnvironment.getApplication());
        // The file sits in a subfolder, so the total of 150 also shows that nested files are
        // counted.
        write(new File(AppEnv.instance.getImagesDiskCacheDir(), "sub/a.0"), 100);
        write(new File(AppEnv.instance.getApkCacheDir(), "app.apk"), 50);

        AppCacheMgr.instance.initData(RuntimeEnvironment.getApplication());
        assertEquals(150, AppCacheMgr.instance.getCacheSize());

        File downloaded = write(new File(AppEnv.instance.getApkCacheDir(), "new.apk"), 30);
        AppCacheMgr.instance.appendCacheFileSize(downloaded);
        // A missing file adds 0, which is why the total stays 180.
        AppCacheMgr.instance.appendCacheFileSize(new File(AppEnv.instance.getApkCacheDir(), "missing.apk"));
        assertEquals(180, AppCacheMgr.instance.getCacheSize());
    }

    private static File write(File f, int bytes) throws IOException {
        // mkdirs creates any missing folder, such as sub, before the file is opened.
        f.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(f);
        out.write(new byte[bytes]);
        out.close();
        return f;
    }
}
