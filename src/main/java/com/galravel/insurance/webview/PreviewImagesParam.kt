package com.galravel.insurance.webview

import java.util.ArrayList

/**
 * h5 传参
 *
 */
data class PreviewImagesParam (var urls: ArrayList<String>, var index: Int)
