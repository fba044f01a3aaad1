/*
 * Shows a swipeable preview of the image URLs passed in the "url" extra, opening at the page given
 * by the "index" extra. onCreate inflates one fragment_previewimage view per URL and labels each
 * with its one-based position and the total. It then hands those views to a GuidePageAdapter on
 * the ViewPager.
 */
package com.galravel.insurance.module.main.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager

import com.galravel.insurance.R

/**
 * 图片预览
 */

class ImagePreviewActivity : AppCompatActivity() {

    var images = mutableListOf<String>()
    var index = 0
    var fragments = mutableListOf<ImagePreviewFragment>()
    var frameLayouts = mutableListOf<FrameLayout>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_preview)

        images = intent.getStringArrayListExtra("url")
        index = intent.getIntExtra("index",0)
        // The lambda's index parameter shadows the index field and holds the zero-based list
        // position.
        images.forEachIndexed { index, image ->
            val view = LayoutInflater.from(this).inflate(R.layout.fragment_previewimage, null)
            // For example, position 0 of 3 images is labelled "1/3".
            view.findViewById<TextView>(R.id.index_preview).text = "" + (index + 1) + "/" + images.size
            frameLayouts.add(view as FrameLayout)
        }
        val imagePreviewViewpager = ImagePreviewViewpager(supportFragmentManager)
        imagePreviewViewpager.images = images
        imagePreviewViewpager.index = index
        // The offscreen limit equals the image count, so once a page is created it stays attached.
        findViewById<ViewPager>(R.id.vp_previewImage).setOffscreenPageLimit(images.size)
        findViewById<ViewPager>(R.id.vp_previewImage).adapter = GuidePageAdapter(frameLayouts)
        // Opens on the page from the "index" extra, or on the first page when the extra is absent.
        findViewById<ViewPager>(R.id.vp_previewImage).setCurrentItem(index)

    }
}
