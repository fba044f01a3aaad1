/*
 * Serves a fixed list of pre-built image views as ViewPager pages, one view per position. The view
 * itself is the page key, so isViewFromObject compares identity and destroyItem only detaches it.
 */
package com.galravel.insurance.module.main.ui.activity

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.facebook.drawee.view.SimpleDraweeView

/**
 * 海报轮播适配器，每页一张海报图
 */
class MyAdapter(private val images: MutableList<SimpleDraweeView>) : PagerAdapter() {

    override fun getCount(): Int = images.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = images[position]
        (view.parent as? ViewGroup)?.removeView(view)
        // The view is first taken off any earlier parent, because addView rejects a child that
        // already has a parent.
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
