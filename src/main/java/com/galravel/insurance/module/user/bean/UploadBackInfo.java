/*
 * Holds an upload reply: a storage key, a temporary URL and a URL, each filled by Gson from the
 * JSON field of the same name.
 */
package com.galravel.insurance.module.user.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UploadBackInfo {
    @Expose
    @SerializedName("ossKey")
    private String ossKey;

    @Expose
    @SerializedName("tempUrl")
    private String tempUrl;

    @Expose
    @SerializedName("url")
    private String url;

    public String getOssKey() {
        return ossKey;
    }

    public void setOssKey(String ossKey) {
        this.ossKey = ossKey;
    }

    public String getTempUrl() {
        return tempUrl;
    }

    public void setTempUrl(String tempUrl) {
        this.tempUrl = tempUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
