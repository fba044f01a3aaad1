/*
 * Callback contract for a decoding component: it receives a ZXing Result with a Bundle, can end
 * scanning, and supplies a Handler and a crop Rect.
 */
package com.minofen.appbasemodule.thirdparty.qrcode.decode;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;

import com.google.zxing.Result;

/**
 * 二维码扫描成功的回调接口
 */

public interface DecodeSuccessInterface {
    void handleDecode(Result result, Bundle bundle);

    void scanFinish();// 用于结束二维码扫描

    Handler getHandler();

    Rect getCropRect();
}
