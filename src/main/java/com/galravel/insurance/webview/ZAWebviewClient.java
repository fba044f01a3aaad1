package com.galravel.insurance.webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galravel.insurance.appbase.AppBuildConfig;
import com.github.lzyzsd.jsbridge.BridgeUtil;
import com.github.lzyzsd.jsbridge.Message;
import com.minofen.appbasemodule.utils.ZALog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Set;

public class ZAWebviewClient extends WebViewClient {

    private static final String TAG = ZAWebviewClient.class.getSimpleName();

    String hostUrl = "";

    /**
     * Pre-API-24 entry point, also reached through the default request overload. The URL is
     * decoded only to recognise bridge traffic. All other routing uses the raw string restored
     * below, so encoded characters reach the Intent or loadUrl exactly as the page sent them.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.e("BridgeWebViewClient_TAG", "shouldOverrideUrlLoadingBellow24:" + url);
        final String rawUrl = url;
        try {
            // UTF-8 is a charset every Java runtime must support, so the catch does not fire in
            // practice; if it did, url would simply stay raw.
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (url.startsWith("yy://return/")) { // 如果是返回数据
            ((ZAWebView) view).handlerReturnData(url);
            return true;
        } else if (url.startsWith("yy://")) {
            ((ZAWebView) view).flushMessageQueue();
            return true;
        }
        url = rawUrl;
        Log.i(TAG, "shouldOverrideUrlLoading\turl = " + url);
        // ACTION_DIAL only fills in the dialer; the user still places the call.
        if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            view.getContext().startActivity(intent);
            return true;
        } else if (url.startsWith("weixin:") || url.startsWith("alipays:")
                || url.startsWith("sms:")) {
            // If no app handles the scheme, the exception is swallowed. True is still returned, so
            // the WebView does not try to load the link as a page.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                view.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
            return true;
        } else if (url.startsWith("mailto:")) {
            // 发送邮件
            try {
                // SENDTO with a mailto: data URI limits the handlers to mail apps.
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse(url));
                view.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
            return true;
        } else if (url.startsWith("https://www.zetech.com/faceAuth")) {
            // Every query parameter is copied as a string. For a repeated name getQueryParameter
            // keeps only the first value, so ?a=1&a=2 gives a = "1".
            Uri uri = Uri.parse(url);
            Set<String> names = uri.getQueryParameterNames();
            Bundle bundle = new Bundle();
            for (String name : names) {
                bundle.putString(name, uri.getQueryParameter(name));
            }
            // NEW_TASK lets a non-activity context start the screen, and CLEAR_TOP closes
            // activities above an existing instance of the target. greenChannel bypasses ARouter
            // interceptors.
            ARouter.getInstance()
                    .build("/sign/identity")
                    .withFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .withString("url", url)
                    .withBundle("data", bundle)
                    .greenChannel()
                    .navigation(view.getContext());
            return true;
        }
        // Loads the raw URL in this same view; returning true tells the WebView the navigation has
        // been handled here.
        view.loadUrl(url);
        return true;
    }


    /**
     * API 24+ entry point. Only bridge URLs are consumed here; everything else reaches super,
     * whose default passes the URL string to the overload above for scheme routing.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        try {
            Log.e("BridgeWebViewClient_TAG", "shouldOverrideUrlLoadingAbove24:" + request.getUrl().toString());
            String url;
            // sdk版本不低于24时才在这里处理桥接url
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                url = request.getUrl().toString();
                try {
                    url = URLDecoder.decode(url, "UTF-8");
                } catch (UnsupportedEncodingException e) {

                    e.printStackTrace();
                }
                if (url.startsWith("yy://return/")) { // 如果是返回数据
                    ((ZAWebView) view).handlerReturnData(url);
                    return true;
                } else if (url.startsWith("yy://")) {
                    ((ZAWebView) view).flushMessageQueue();
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, request);
            }
        } catch (Exception e) {
            // Any failure above is printed and the default handling runs instead. Examples are a
            // view that is not a ZAWebView or a malformed percent escape.
            e.printStackTrace();
        }

        return super.shouldOverrideUrlLoading(view, request);
    }

    /**
     * 在线上环境中不允许通过，在测试环境中可以通过
     */
    @Override
    public void onReceivedSslError(
            WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        Log.e("phoenix_web", "页面加载ssl onReceivedSslError = " + sslError.toString());
        // The default cancels the load, so outside test builds a certificate error stops the page.
        if (AppBuildConfig.isTestBuildType()) {
            sslErrorHandler.proceed();
        } else {
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }
    }


    /**
     * Case-insensitive check against four suffixes: "JPG" lowers to "jpg" and matches. The suffix
     * must not be null.
     */
    private boolean isImageType(String suffix) {
        suffix = suffix.toLowerCase();
        if (suffix.equals("png") || suffix.equals("jpg") || suffix.equals("jpeg") || suffix.equals("gif")) {
            return true;
        }
        return false;
    }

    /**
     * Returning null makes the WebView fetch the resource itself, so both interceptors below leave
     * every request untouched.
     */
    private WebResourceResponse handleLoadResource(WebView view, String url) {
        return null;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return handleLoadResource(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String url = "";
        // Below Lollipop url stays empty; handleLoadResource ignores it either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            url = request.getUrl().toString();
        }
        return handleLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        ZALog.d("harish", "on page finished = " + SystemClock.elapsedRealtime());
        super.onPageFinished(view, url);
        // The script is loaded after every finished page, since a navigation replaces the previous
        // page's scripts. Startup messages wait until the script is present.
        BridgeUtil.webViewLoadLocalJs(view, "WebViewJavascriptBridge.js");
        // Nulling the list after dispatch makes later page loads skip this loop, so startup
        // messages go out only once.
        if ((((ZAWebView) view)).getStartupMessage() != null) {
            for (Message m : ((ZAWebView) view).getStartupMessage()) {
                ((ZAWebView) view).dispatchMessage(m);
            }
            ((ZAWebView) view).setStartupMessage(null);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        ZALog.d("harish", "onPageStarted = " + SystemClock.elapsedRealtime());
    }

    /**
     * Posts to the main looper so callers on any thread can use it, because a WebView must be
     * driven from the UI thread. A null failUrl does nothing.
     */
    public void reloadUrl(final ZAWebView webview, final String failUrl) {
        new Handler(Looper.getMainLooper())
                .post(
                        new Runnable() {
                            @Override
                            public void run() {
                                if (failUrl != null) {
                                    webview.loadUrl(failUrl);
                                }
                            }
                        });
    }
}
