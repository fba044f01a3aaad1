package com.galravel.insurance.webview

/**
 * h5 传参
 *
 */
data class ShareWXMomentsParam (var type: String, var link: String)
