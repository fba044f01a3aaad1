package com.galravel.insurance.webview

import java.util.ArrayList

/**
 * h5 传参
 *
 */
data class DownLoadImageParam (var urls: ArrayList<String>, var cbname: String)
