/*
 * Makes progress and id-based success callbacks no-ops, so subclasses implement only path success
 * and failure.
 */
package com.galravel.insurance.module.download;

/**
 * 类描述：默认事件
 */
public abstract class OnDownloadListener implements IDownloadListener {

    /**
     * Progress updates are dropped unless a subclass overrides this.
     */
    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onDownloadSuccess(int id, String path) {

    }
}
