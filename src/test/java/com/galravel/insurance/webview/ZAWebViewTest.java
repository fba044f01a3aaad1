/*
 * Tests both directions of ZAWebView's JavaScript bridge. Calls on the three interface objects the
 * view registers are queued on the main looper and reach the host callback only when that looper
 * runs; there they arrive as the host methods with arguments parsed from the page's JSON.
 * invokeJsMethod turns a callback name and a value into a JavaScript call with a quoted, escaped
 * string, and does nothing for an empty name. The host is a dynamic proxy that logs each call as
 * text.
 */
package com.galravel.insurance.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.ValueCallback;

import com.galravel.insurance.module.main.bean.MenuEntry;
import com.galravel.insurance.module.main.bean.ShowConfig;
import com.minofen.appbasemodule.webview.LocalShareData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The page's JS objects reach the hosting screen on the main thread; native answers reach the page. */
@RunWith(RobolectricTestRunner.class)
public class ZAWebViewTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ZAWebView webView = new ZAWebView(activity);
    private final List<String> calls = new ArrayList<>();

    /**
     * A Proxy implements the callback interface without a hand-written class, and each call is
     * logged as its name plus deepToString of its arguments, e.g. "closeWebview[back, null]".
     * Returning null is only valid for void or reference return types; for a primitive return type
     * the proxy call would throw.
     */
    private void hostRecordsCalls() {
        webView.setWebViewShareCallback((ZAWebView.webViewJavaScriptCallback) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{ZAWebView.webViewJavaScriptCallback.class},
                (proxy, method, args) -> {
                    calls.add(method.getName() + java.util.Arrays.deepToString(args));
                    return null;
                }));
    }

    @Test
    public void pageCallsReachTheHostOnTheMainThread() {
        hostRecordsCalls();
        // The objects are looked up by the names they were registered under, which are the names
        // the page's JavaScript uses.
        ZAJSInterface app = (ZAJSInterface) shadowOf(webView).getJavascriptInterface("AppJSInterface");
        app.openWebView("{\"title\":\"T\",\"url\":\"https://h5/x\",\"showProgress\":\"1\",\"closeable\":true}");
        // With only cbname in the JSON, the host's second argument is null.
        app.closeWebview("{\"cbname\":\"back\"}");
        ((KunlunJsInterface) shadowOf(webView).getJavascriptInterface("mobile_obj")).openPDFDoc("{\"title\":\"P\",\"url\":\"https://h5/a.pdf\"}");
        ((YangGuangJsInterface) shadowOf(webView).getJavascriptInterface("Native")).takeMultiPhoto(3);
        // In a real WebView, JavascriptInterface methods run on a background thread, so the bridge
        // posts to the main looper instead of calling the host directly.
        assertEquals("handed on only on the main thread's turn", 0, calls.size());

        // Running the queued tasks delivers the calls in the order they were posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[openWebView[T, https://h5/x, 1, true], closeWebview[back, null], "
                + "openPDFWithUrl[P, https://h5/a.pdf], userPhotos[getNewAImage, null]]", calls.toString());
    }

    @Test
    public void nativeAnswersReachThePageAsStrings() {
        // The quote in the value is escaped as \" inside a double-quoted JavaScript string, so the
        // page receives exactly a"b.
        webView.invokeJsMethod("getScanValue", "a\"b");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("getScanValue(\"a\\\"b\")", shadowOf(webView).getLastEvaluatedJavascript());

        // The last evaluated script stays the earlier one, which shows that an empty name sends
        // nothing to the page.
        webView.invokeJsMethod("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no callback name: nothing runs", "getScanValue(\"a\\\"b\")", shadowOf(webView).getLastEvaluatedJavascript());
    }
}
