// Stand-in for lzyzsd JsBridge's BridgeHandler (com.github.lzyzsd:jsbridge, not served here):
// a native handler the page calls by name through WebViewJavascriptBridge.callHandler.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
