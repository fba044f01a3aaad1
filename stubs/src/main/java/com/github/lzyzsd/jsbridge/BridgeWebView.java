// Stand-in for lzyzsd JsBridge's BridgeWebView (com.github.lzyzsd:jsbridge, not served here), on
// android.webkit.WebView. Native and page exchange Message JSON: native -> page through
// WebViewJavascriptBridge._handleMessageFromNative; page -> native by the page queueing messages and
// navigating to "yy://__QUEUE_MESSAGE__/", after which flushMessageQueue() asks for the queue with
// WebViewJavascriptBridge._fetchQueue(), which answers by navigating to "yy://return/_fetchQueue/<json>"
// (handed to handlerReturnData). Responses travel back as messages carrying a responseId.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {

    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    /** Messages sent before the first page has loaded the bridge script; null once it has. */
    private List<Message> startupMessage = new ArrayList<>();
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient());
    }

    public List<Message> getStartupMessage() {
        return startupMessage;
    }

    public void setStartupMessage(List<Message> startupMessage) {
        this.startupMessage = startupMessage;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /** Calls the page's handler {@code handlerName}; its answer comes back to {@code callBack}. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        Message m = new Message();
        m.data = data;
        m.handlerName = handlerName;
        if (callBack != null) {
            String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
            responseCallbacks.put(callbackId, callBack);
            m.callbackId = callbackId;
        }
        queueMessage(m);
    }

    private void queueMessage(Message m) {
        if (startupMessage != null) {
            startupMessage.add(m);
        } else {
            dispatchMessage(m);
        }
    }

    public void dispatchMessage(Message m) {
        final String script = String.format(BridgeUtil.JS_HANDLE_MESSAGE_FROM_JAVA, JSONObject.quote(m.toJson()));
        // Posted when off the main thread; JsBridge's own runs it only on the main thread and
        // otherwise drops it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            post(() -> evaluateJavascript(script, null));
        }
    }

    /** The page has queued messages: fetch the queue and handle each message. */
    public void flushMessageQueue() {
        // Posted when off the main thread; JsBridge's own does nothing there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(this::flushMessageQueue);
            return;
        }
        responseCallbacks.put(BridgeUtil.FETCH_QUEUE_FUNCTION, this::handleQueue);
        evaluateJavascript(BridgeUtil.JS_FETCH_QUEUE_FROM_JAVA, null);
    }

    /** "yy://return/&lt;function&gt;/&lt;data&gt;": the page's answer to a fetch. */
    public void handlerReturnData(String url) {
        String functionName = BridgeUtil.getFunctionFromReturnUrl(url);
        CallBackFunction f = responseCallbacks.remove(functionName);
        if (f != null) {
            f.onCallBack(BridgeUtil.getDataFromReturnUrl(url));
        }
    }

    private void handleQueue(String queueJson) {
        for (Message m : Message.toArrayList(queueJson)) {
            if (m.responseId != null) {
                // the page answers one of our callHandler calls
                CallBackFunction function = responseCallbacks.remove(m.responseId);
                if (function != null) {
                    function.onCallBack(m.responseData);
                }
                continue;
            }
            final String callbackId = m.callbackId;
            CallBackFunction responseFunction = data -> {
                if (callbackId == null) {
                    return; // the page wants no answer
                }
                Message response = new Message();
                response.responseId = callbackId;
                response.responseData = data;
                queueMessage(response);
            };
            // A message without a handler name is dropped here, while JsBridge hands it to its
            // default handler.
            BridgeHandler handler = m.handlerName == null ? null : messageHandlers.get(m.handlerName);
            if (handler != null) {
                handler.handler(m.data, responseFunction);
            }
        }
    }

    /** Default client: routes the yy:// URLs and loads the page-side script once a page has loaded. */
    private static class BridgeWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                url = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException ignored) {
                // keep the url as it came
            }
            if (url.startsWith(BridgeUtil.YY_RETURN_DATA)) {
                ((BridgeWebView) view).handlerReturnData(url);
                return true;
            } else if (url.startsWith(BridgeUtil.YY_OVERRIDE_SCHEMA)) {
                ((BridgeWebView) view).flushMessageQueue();
                return true;
            }
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            BridgeUtil.webViewLoadLocalJs(view, "WebViewJavascriptBridge.js");
            BridgeWebView webView = (BridgeWebView) view;
            if (webView.getStartupMessage() != null) {
                for (Message m : webView.getStartupMessage()) {
                    webView.dispatchMessage(m);
                }
                webView.setStartupMessage(null);
            }
        }
    }
}
