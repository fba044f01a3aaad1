// Stand-in for lzyzsd JsBridge's CallBackFunction (com.github.lzyzsd:jsbridge, not served here):
// hands a response back to the other side of the bridge.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
