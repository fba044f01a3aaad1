/*
 * Abstract JavaScript bridge whose subclasses supply photo capture, multi-photo picking,
 * share-click handling and capture start. getName returns the name field, which starts as
 * "Native".
 */
package com.galravel.insurance.webview;

import android.webkit.JavascriptInterface;

/**
 * 阳光的桥接接口
 */
public abstract class YangGuangJsInterface {

    /**
     * Non-final and package-private, so code in this package can change the name that getName
     * reports.
     */
    String name = "Native";

    @JavascriptInterface
    public abstract void takePhoto(int ratioX, int ratioY, int outputX);

    @JavascriptInterface
    public abstract void takePhoto(
            int ratioX, int ratioY, int outputX, boolean showVerticalErrorMessage);

    @JavascriptInterface
    public abstract void takeMultiPhoto(int maxPictureNum);

    @JavascriptInterface
    public abstract void recommendationShareClicked(String params);

    @JavascriptInterface
    public abstract void startCapture();

    public String getName() {
        return name;
    }
}
