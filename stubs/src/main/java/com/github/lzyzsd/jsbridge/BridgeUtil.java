// Stand-in for lzyzsd JsBridge's BridgeUtil (com.github.lzyzsd:jsbridge, not served here):
// the yy:// URL protocol constants and the loading of the page-side WebViewJavascriptBridge.js.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BridgeUtil {
    public static final String YY_OVERRIDE_SCHEMA = "yy://";
    public static final String YY_RETURN_DATA = YY_OVERRIDE_SCHEMA + "return/";
    static final String FETCH_QUEUE_FUNCTION = "_fetchQueue";
    static final String JS_FETCH_QUEUE_FROM_JAVA = "WebViewJavascriptBridge._fetchQueue();";
    static final String JS_HANDLE_MESSAGE_FROM_JAVA = "WebViewJavascriptBridge._handleMessageFromNative(%s);";

    /** Runs the bridge script {@code path} (shipped beside this class) in the page. */
    public static void webViewLoadLocalJs(WebView view, String path) {
        // Reads the script from the classpath beside this class and runs it through
        // evaluateJavascript, where JsBridge reads it from the app's assets and loads it as a
        // javascript: URL; a missing script is skipped silently.
        String js = readScript(path);
        if (js != null) {
            view.evaluateJavascript(js, null);
        }
    }

    /** "yy://return/_fetchQueue/[...]" gives "_fetchQueue". */
    static String getFunctionFromReturnUrl(String url) {
        String rest = url.substring(YY_RETURN_DATA.length());
        int slash = rest.indexOf('/');
        return slash < 0 ? rest : rest.substring(0, slash);
    }

    /** "yy://return/_fetchQueue/[...]" gives "[...]". */
    static String getDataFromReturnUrl(String url) {
        String rest = url.substring(YY_RETURN_DATA.length());
        int slash = rest.indexOf('/');
        return slash < 0 ? null : rest.substring(slash + 1);
    }

    private static String readScript(String path) {
        try (InputStream in = BridgeUtil.class.getResourceAsStream(path)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
