/*
 * Feeds a banner ViewPager that appears endless. With more than one banner, the pager is told
 * there are Int.MAX_VALUE pages, and realPosition from InfinitelyPagerAdapter turns each virtual
 * position into a list index. Every page is a new SimpleDraweeView that Fresco loads from the
 * banner's imgUrl, falling back to placeholderResId when loading fails. Assigning entryList
 * refreshes the pager.
 */
package com.galravel.insurance.module.main.ui.adapter

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.galravel.insurance.module.main.bean.BannerInfo
import com.galravel.insurance.module.main.ui.activity.MainActivity
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper

class ViewPagerAdapter(var placeholderResId: Int) : PagerAdapter(), InfinitelyPagerAdapter {
    /**
     * Read from entryList each time, and 0 when the list is null.
     */
    override var realCount: Int = 0
        get() = entryList?.size ?: 0

    var entryList: List<BannerInfo>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val realPosition = realPosition(position)

        val imageView = SimpleDraweeView(container.context)
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(entryList?.get(realPosition)?.imgUrl)).build()

        val controller = Fresco.newDraweeControllerBuilder()
            .setOldController(imageView.controller)
            .setControllerListener(object : BaseControllerListener<ImageInfo>() {
                override fun onFailure(id: String?, throwable: Throwable?) {
                    imageView.setActualImageResource(placeholderResId)
                }
            })
            .setImageRequest(request)
            .build()

        imageView.controller = controller

        // Tapping any banner assumes the container's context is MainActivity and switches it to
        // page 1. The click is then reported to analytics.
        imageView.setOnClickListener {
            if (container.context != null) {
                ((container.context) as MainActivity).setSelectPage(1)
            }
            DSLXflowAutoTrackHelper.trackViewOnClick(it)
        }
        container.addView(imageView)
        return imageView
    }

    /**
     * Pages are keyed by the view itself, because instantiateItem returns the view it added.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getCount(): Int {
        // A single banner or none gives a count of 1 or 0, so no wrapping scroll happens.
        return if (realCount > 1) Int.MAX_VALUE else realCount
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        if (obj is View) {
            container.removeView(obj)
        } else {
            container.removeViewAt(position)
        }
    }


}
