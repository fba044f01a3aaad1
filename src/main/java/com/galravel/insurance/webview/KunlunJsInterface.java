/*
 * Abstract JavaScript bridge whose subclasses must open PDFs and may override sharing; getName
 * returns a fixed bridge name.
 */
package com.galravel.insurance.webview;

import android.webkit.JavascriptInterface;

public abstract class KunlunJsInterface {
    public String getName() {
        return "mobile_obj";
    }

    @JavascriptInterface
    public abstract void openPDFDoc(String str);

    @JavascriptInterface
    public void KunLunShare(String data){};
}
