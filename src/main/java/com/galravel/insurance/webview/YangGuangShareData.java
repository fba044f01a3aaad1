/*
 * Plain public-field holder for share details; nothing here validates them, and unset fields stay
 * null.
 */
package com.galravel.insurance.webview;

/**
 * 阳光的分享数据
 */
public class YangGuangShareData {

    public String title;

    public String content;

    public String url;

    public String imagePath;

    public String callBackUrl;
}
