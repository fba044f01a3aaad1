/*
 * Thin wrapper over Glide's disk LRU cache that exposes plain file streams. edit returns an Editor
 * whose streams write straight into the entry's files, commit publishes them, and get returns a
 * Snapshot that opens the committed files for reading. Nothing is stored here except the wrapped
 * cache.
 */
package com.minofen.appbasemodule.download;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 有容量上限的磁盘 LRU 缓存，由 Glide 的 disklrucache 实现（每个 key 对应文件 "key.0" .. "key.(n-1)"，
 * commit 后才可读，appVersion 或 valueCount 变化时清空）；这里按 ImageManager 的用法提供流式读写。
 */
public final class DiskLruCache {
    private final com.bumptech.glide.disklrucache.DiskLruCache cache;

    private DiskLruCache(com.bumptech.glide.disklrucache.DiskLruCache cache) {
        this.cache = cache;
    }

    /**
     * maxSize is in bytes; opening fails with IOException if the wrapped cache cannot be opened.
     */
    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        return new DiskLruCache(com.bumptech.glide.disklrucache.DiskLruCache.open(directory, appVersion, valueCount, maxSize));
    }

    /** 已提交的条目快照，没有时返回 null */
    public Snapshot get(String key) throws IOException {
        com.bumptech.glide.disklrucache.DiskLruCache.Value value = cache.get(key);
        return value == null ? null : new Snapshot(value);
    }

    /** 开始编辑，同一 key 正在编辑时返回 null */
    public Editor edit(String key) throws IOException {
        com.bumptech.glide.disklrucache.DiskLruCache.Editor editor = cache.edit(key);
        return editor == null ? null : new Editor(editor);
    }

    /**
     * Passes back the wrapped cache's answer on whether an entry was removed.
     */
    public boolean remove(String key) throws IOException {
        return cache.remove(key);
    }

    /**
     * Writes the wrapped cache's pending journal records to disk.
     */
    public void flush() throws IOException {
        cache.flush();
    }

    public static final class Editor {
        private final com.bumptech.glide.disklrucache.DiskLruCache.Editor editor;

        private Editor(com.bumptech.glide.disklrucache.DiskLruCache.Editor editor) {
            this.editor = editor;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            // Each call opens a new stream that truncates the entry's file; the caller must close
            // it, and should do so before commit.
            return new FileOutputStream(editor.getFile(index));
        }

        /**
         * After commit the entry becomes readable through get; abort throws the edit away instead.
         */
        public void commit() throws IOException {
            editor.commit();
        }

        public void abort() throws IOException {
            editor.abort();
        }
    }

    public static final class Snapshot {
        private final com.bumptech.glide.disklrucache.DiskLruCache.Value value;

        private Snapshot(com.bumptech.glide.disklrucache.DiskLruCache.Value value) {
            this.value = value;
        }

        public InputStream getInputStream(int index) throws IOException {
            // Opens the committed file for the given index; the caller must close the stream.
            return new FileInputStream(value.getFile(index));
        }
    }
}
