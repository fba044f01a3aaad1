/*
 * Abstract contract for a JavaScript bridge object, with subclasses supplying the action behind
 * each method name, from navigation and sharing to downloads and clipboard access. Every method
 * takes a single String and returns nothing. Because of that, any reply to the page has to travel
 * by some route other than a return value. getName hands out the package-private name field.
 */
package com.galravel.insurance.webview;

import android.webkit.JavascriptInterface;

public abstract class ZAJSInterface {
    /**
     * Starts as "AppJSInterface". It is not final, so classes in this package may replace it
     * before getName is read.
     */
    String name = "AppJSInterface";

    /**
     * The page calls these methods by name, so renaming one here breaks every script that invokes
     * it.
     */
    @JavascriptInterface
    public abstract void goback(String param);

    @JavascriptInterface
    public abstract void closeWebview(String param);

    @JavascriptInterface
    public abstract void openNewWebForShare(String param);

    @JavascriptInterface
    public abstract void previewVideo(String param);

    @JavascriptInterface
    public abstract void previewImgs(String param);

    @JavascriptInterface
    public abstract void downloadVideo(String param);

    @JavascriptInterface
    public abstract void importCustomers(String param);

    @JavascriptInterface
    public abstract void openWeiXin(String param);

    @JavascriptInterface
    public abstract void shareWXWorkForLink(String param);

    @JavascriptInterface
    public abstract void shareWXForFriend(String param);

    @JavascriptInterface
    public abstract void shareWXForMoments(String param);

    @JavascriptInterface
    public abstract void logout(String param);

    @JavascriptInterface
    public abstract void openScan(String param);

    @JavascriptInterface
    public abstract void choosePhoto(String param);

    @JavascriptInterface
    public abstract void getCookies(String param);

    @JavascriptInterface
    public abstract void openWebView(String param);

    @JavascriptInterface
    public abstract void openWebViewForResult(String param);

    @JavascriptInterface
    public abstract void copyToClipboard(String param);

    @JavascriptInterface
    public abstract void jumpProduct(String param);

    @JavascriptInterface
    public abstract void jumpSignResult(String param);

    @JavascriptInterface
    public abstract void downloadImg(String param);

    @JavascriptInterface
    public abstract void downloadImgs(String param);

    @JavascriptInterface
    public abstract void configWXShare(String param);

    @JavascriptInterface
    public abstract void openPDFDoc(String param);

    @JavascriptInterface
    public abstract void showNavShadow(String param);

    @JavascriptInterface
    public abstract void downloadFileForShare(String param);

    public String getName() {
        return name;
    }
}
