package com.minofen.appbasemodule.download;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.FileReader;
import java.io.BufferedReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 有容量上限的磁盘 LRU 缓存。每个 key 对应 valueCount 个文件 "key.0" .. "key.(n-1)"；
 * 写入先写临时文件，commit 后才可读；总大小超过 maxSize 时删除最久未读写的条目。
 * 读写顺序记录在文件修改时间上，重新打开时据此恢复；appVersion 或 valueCount 变化时清空缓存。
 */
public final class DiskLruCache {
    private static final String VERSION_FILE = "version";
    private static final String TMP_SUFFIX = ".tmp";

    private final File directory;
    private final int valueCount;
    private final long maxSize;
    private long size;
    private final LinkedHashMap<String, Entry> entries = new LinkedHashMap<>(16, 0.75f, true);

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        if (valueCount <= 0) {
            throw new IllegalArgumentException("valueCount <= 0");
        }
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        String version = appVersion + "," + valueCount;
        File versionFile = new File(directory, VERSION_FILE);
        if (!version.equals(readLine(versionFile))) {
            deleteContents(directory);
            FileWriter w = new FileWriter(versionFile);
            try {
                w.write(version);
            } finally {
                w.close();
            }
        }
        DiskLruCache cache = new DiskLruCache(directory, valueCount, maxSize);
        cache.readEntries();
        cache.trimToSize();
        return cache;
    }

    private void readEntries() {
        File[] files = directory.listFiles();
        if (files == null) return;
        Map<String, Entry> found = new LinkedHashMap<>();
        for (File f : files) {
            String name = f.getName();
            if (name.equals(VERSION_FILE)) continue;
            if (name.endsWith(TMP_SUFFIX)) {
                f.delete();
                continue;
            }
            int dot = name.lastIndexOf('.');
            if (dot <= 0) continue;
            int index;
            try {
                index = Integer.parseInt(name.substring(dot + 1));
            } catch (NumberFormatException e) {
                continue;
            }
            if (index < 0 || index >= valueCount) continue;
            String key = name.substring(0, dot);
            Entry e = found.get(key);
            if (e == null) {
                e = new Entry(key);
                found.put(key, e);
            }
            e.present[index] = true;
            e.lastUsed = Math.max(e.lastUsed, f.lastModified());
        }
        List<Entry> complete = new ArrayList<>();
        for (Entry e : found.values()) {
            boolean all = true;
            for (boolean p : e.present) all &= p;
            if (all) {
                complete.add(e);
            } else {
                deleteFiles(e.key);
            }
        }
        Entry[] sorted = complete.toArray(new Entry[0]);
        Arrays.sort(sorted, new Comparator<Entry>() {
            @Override
            public int compare(Entry a, Entry b) {
                return a.lastUsed < b.lastUsed ? -1 : (a.lastUsed == b.lastUsed ? 0 : 1);
            }
        });
        for (Entry e : sorted) {
            e.readable = true;
            e.length = 0;
            for (int i = 0; i < valueCount; i++) e.length += cleanFile(e.key, i).length();
            size += e.length;
            entries.put(e.key, e);
        }
    }

    /** 已提交的条目快照，没有时返回 null；读取会把条目标为最近使用 */
    public synchronized Snapshot get(String key) throws IOException {
        Entry e = entries.get(key);
        if (e == null || !e.readable) {
            return null;
        }
        InputStream[] ins = new InputStream[valueCount];
        try {
            for (int i = 0; i < valueCount; i++) {
                ins[i] = new FileInputStream(cleanFile(key, i));
            }
        } catch (FileNotFoundException ex) {
            for (InputStream in : ins) {
                if (in != null) in.close();
            }
            return null;
        }
        cleanFile(key, 0).setLastModified(System.currentTimeMillis());
        return new Snapshot(ins);
    }

    /** 开始编辑，同一 key 正在编辑时返回 null */
    public synchronized Editor edit(String key) throws IOException {
        checkKey(key);
        Entry e = entries.get(key);
        if (e == null) {
            e = new Entry(key);
            entries.put(key, e);
        } else if (e.currentEditor != null) {
            return null;
        }
        Editor editor = new Editor(e);
        e.currentEditor = editor;
        return editor;
    }

    public synchronized boolean remove(String key) throws IOException {
        Entry e = entries.get(key);
        if (e == null || e.currentEditor != null) {
            return false;
        }
        deleteFiles(key);
        size -= e.length;
        entries.remove(key);
        return true;
    }

    /** 文件在 commit 时已写好，这里只按容量再裁剪一次 */
    public synchronized void flush() throws IOException {
        trimToSize();
    }

    public synchronized long size() {
        return size;
    }

    private synchronized void completeEdit(Editor editor, boolean success) throws IOException {
        Entry e = editor.entry;
        if (e.currentEditor != editor) {
            throw new IllegalStateException();
        }
        for (OutputStream out : editor.streams) {
            if (out != null) out.close();
        }
        if (success) {
            for (int i = 0; i < valueCount; i++) {
                if (!dirtyFile(e.key, i).exists() && !e.readable) {
                    success = false;
                    break;
                }
            }
        }
        for (int i = 0; i < valueCount; i++) {
            File dirty = dirtyFile(e.key, i);
            if (success) {
                if (dirty.exists()) {
                    File clean = cleanFile(e.key, i);
                    clean.delete();
                    if (!dirty.renameTo(clean)) throw new IOException("cannot commit " + clean);
                }
            } else {
                dirty.delete();
            }
        }
        e.currentEditor = null;
        if (success) {
            size -= e.length;
            e.length = 0;
            for (int i = 0; i < valueCount; i++) e.length += cleanFile(e.key, i).length();
            size += e.length;
            e.readable = true;
        } else if (!e.readable) {
            entries.remove(e.key);
        }
        trimToSize();
    }

    private void trimToSize() {
        Iterator<Map.Entry<String, Entry>> it = entries.entrySet().iterator();
        while (size > maxSize && it.hasNext()) {
            Entry e = it.next().getValue();
            if (e.currentEditor != null || !e.readable) continue;
            deleteFiles(e.key);
            size -= e.length;
            it.remove();
        }
    }

    private File cleanFile(String key, int i) {
        return new File(directory, key + "." + i);
    }

    private File dirtyFile(String key, int i) {
        return new File(directory, key + "." + i + TMP_SUFFIX);
    }

    private void deleteFiles(String key) {
        for (int i = 0; i < valueCount; i++) {
            cleanFile(key, i).delete();
            dirtyFile(key, i).delete();
        }
    }

    private static void checkKey(String key) {
        if (key == null || key.length() == 0 || key.contains(" ") || key.contains("/")
                || key.contains("\n") || key.contains("\r") || key.equals(VERSION_FILE)) {
            throw new IllegalArgumentException("invalid key: \"" + key + "\"");
        }
    }

    private static String readLine(File f) {
        if (!f.exists()) return null;
        try {
            BufferedReader r = new BufferedReader(new FileReader(f));
            try {
                return r.readLine();
            } finally {
                r.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) deleteContents(f);
            f.delete();
        }
    }

    private final class Entry {
        final String key;
        final boolean[] present = new boolean[valueCount];
        long length;
        long lastUsed;
        boolean readable;
        Editor currentEditor;

        Entry(String key) {
            this.key = key;
        }
    }

    public final class Editor {
        private final Entry entry;
        private final OutputStream[] streams = new OutputStream[valueCount];

        private Editor(Entry entry) {
            this.entry = entry;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            synchronized (DiskLruCache.this) {
                if (entry.currentEditor != this) throw new IllegalStateException();
                OutputStream out = new FileOutputStream(dirtyFile(entry.key, index));
                streams[index] = out;
                return out;
            }
        }

        public void commit() throws IOException {
            completeEdit(this, true);
        }

        public void abort() throws IOException {
            completeEdit(this, false);
        }
    }

    public final class Snapshot {
        private final InputStream[] ins;

        private Snapshot(InputStream[] ins) {
            this.ins = ins;
        }

        public InputStream getInputStream(int index) {
            return ins[index];
        }
    }
}
