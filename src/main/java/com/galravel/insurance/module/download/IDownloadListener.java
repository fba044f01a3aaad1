package com.galravel.insurance.module.download;

/**
 * 类描述：下载监听
 */
public interface IDownloadListener {

    /**
     * 下载进度
     * @param progress 进度
     */
    void onProgress(int progress);

    /**
     * 下载成功
     * @param id 表id
     * @param path 路径
     */
    void onDownloadSuccess(int id,String path);

    /**
     * 下载成功
     * @param path 路径
     */
    void onDownloadSuccess(String path);

    /**
     * 下载失败
     * @param e 异常
     */
    void onDownloadFailed(Exception e);
}
