/*
 * Mutable holder pairing a title with a url; both start null.
 */
package com.minofen.appbasemodule.webview;

public class WebViewMenuItemData {
    public String title;
    public String url;

    public WebViewMenuItemData() {

    }
}
