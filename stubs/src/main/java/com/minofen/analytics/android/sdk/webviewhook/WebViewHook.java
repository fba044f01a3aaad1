// Stand-in for the DSLXflow analytics SDK's webviewhook.WebViewHook (not served here): the H5 page
// last seen, for page-view tracking.
package com.minofen.analytics.android.sdk.webviewhook;

public class WebViewHook {
    public static String url;
}
