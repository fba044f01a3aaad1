/*
 * Creates one ImagePreviewFragment per entry in images, passing that page's URL, the shared index
 * field and the list size as strings.
 */
package com.galravel.insurance.module.main.ui.activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class ImagePreviewViewpager(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    var images = mutableListOf<String>()
    var index = 0
    override fun getCount(): Int {
        return images.size
    }

    override fun getItem(p0: Int): Fragment {
        var previewImage = ImagePreviewFragment()
        previewImage.url = images[p0]
        // Every page gets the same index field, not its own position p0, so all labels are built
        // from one value.
        previewImage.index = index.toString()
        previewImage.totol = images.size.toString()
        return previewImage
    }
}
