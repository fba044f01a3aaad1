/*
 * Builds full image URLs: null and http URLs are returned unchanged, and other paths are placed
 * under the H5 host.
 */
package com.galravel.insurance.util

import com.galravel.insurance.appbase.AppBuildConfig

object ResourceUrlComposer {
    fun composeImageUrl(url: String?): String? {
        return url?.let {
            if (it.startsWith("http")) {
                return it
            }
            // A slash is added only when missing, so img/a.png and /img/a.png both give the H5
            // host followed by /img/a.png.
            return AppBuildConfig.getHostUrlH5() + (if (it.startsWith("/")) "" else "/") + it
        }
    }
}
