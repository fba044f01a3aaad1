/*
 * Plain holder of two public string fields with no behaviour.
 */
package com.minofen.appbasemodule.webview;

public class ShareDataResult {
    public String result;
    public String channel;
}
