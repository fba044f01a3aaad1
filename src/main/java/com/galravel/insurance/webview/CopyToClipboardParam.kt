package com.galravel.insurance.webview

/**
 * h5 传参, 复制功能
 *
 */
data class CopyToClipboardParam (var copy: String)
