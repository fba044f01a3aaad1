package com.galravel.insurance.webview

/**
 * h5 传参
 *
 */
data class DownLoadVideoParam (var url: String, var cbname: String)
