/*
 * Tests DiskLruCache through its Editor/Snapshot API. The cache holds one value per key and a byte
 * limit. An aborted edit leaves no entry, a read makes an entry the most recent, and exceeding the
 * limit evicts the least recent entry. Reopening the folder with the same app version keeps the
 * entries, while a new version starts empty. put commits and flushes, so each write is on disk
 * before the next open or read.
 */
package com.minofen.appbasemodule.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Only committed entries are readable, the least recently used go first when over size, and a new app version starts empty. */
@RunWith(RobolectricTestRunner.class)
public class DiskLruCacheTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void commitAbortAndLruEviction() throws IOException {
        File dir = tmp.newFolder();
        // Arguments: app version 1, one value per entry, at most 10 bytes in all. Two 4-byte
        // values fit; a third does not.
        DiskLruCache cache = DiskLruCache.open(dir, 1, 1, 10);
        put(cache, "a", "1234");
        put(cache, "b", "5678");
        DiskLruCache.Editor aborted = cache.edit("c");
        aborted.newOutputStream(0).write(1);
        aborted.abort();
        // The aborted write of one byte is discarded, so "c" is never readable.
        assertNull(cache.get("c"));

        assertEquals("1234", read(cache, "a")); // a is now more recent than b
        put(cache, "d", "9012");                // 12 bytes > 10: b is evicted
        assertNull(cache.get("b"));
        assertEquals("1234", read(cache, "a"));
        assertEquals("9012", read(cache, "d"));
        // Each value is a file named key.index in the cache folder, here "d.0".
        assertEquals(true, new File(dir, "d.0").isFile());
    }

    @Test
    public void reopenKeepsEntriesUnlessAppVersionChanged() throws IOException {
        File dir = tmp.newFolder();
        // Each open reads the folder's journal again, so reading through a second cache object
        // shows the entry was persisted.
        put(DiskLruCache.open(dir, 1, 1, 100), "k", "v1");
        assertEquals("v1", read(DiskLruCache.open(dir, 1, 1, 100), "k"));
        // A different app version makes open discard the existing entries.
        assertNull(DiskLruCache.open(dir, 2, 1, 100).get("k"));
    }

    private static void put(DiskLruCache cache, String key, String value) throws IOException {
        DiskLruCache.Editor editor = cache.edit(key);
        OutputStream out = editor.newOutputStream(0);
        out.write(value.getBytes("UTF-8"));
        // commit is called before the stream is closed, and flush then writes the journal so that
        // a later open of the same folder sees the entry.
        editor.commit();
        out.close();
        cache.flush();
    }

    private static String read(DiskLruCache cache, String key) throws IOException {
        DiskLruCache.Snapshot snapshot = cache.get(key);
        assertNotNull(key, snapshot);
        InputStream in = snapshot.getInputStream(0);
        // One read into a 64-byte buffer is enough for the 4-byte values used here.
        byte[] buf = new byte[64];
        int n = in.read(buf);
        in.close();
        return new String(buf, 0, n, "UTF-8");
    }
}
