/*
 * Binding adapters that let layouts set pager and list adapters, their data, Fresco image URIs and
 * item configs. Data reaches a ViewPager only when its adapter is a ViewPagerAdapter, and a
 * RecyclerView only through DataBindingAdapter.setDatas, so no data is stored while no such
 * adapter is set.
 */
@file:JvmName("DataBindingAdapterKt")

package com.galravel.insurance.module.main.ui.adapter

import android.net.Uri
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.galravel.insurance.module.main.bean.BannerInfo
import com.galravel.insurance.module.sign.ui.activity.ConfigManager
import com.galravel.insurance.module.sign.ui.activity.ItemConfigLayout
import com.facebook.drawee.view.SimpleDraweeView

@BindingAdapter("adapter")
fun ViewPager.bindAdapter(adapter: PagerAdapter) {
    this.setAdapter(adapter)
}

@BindingAdapter("data")
fun ViewPager.updateData(data: List<BannerInfo>?) {
    val adapter = this.adapter
    if (adapter is ViewPagerAdapter) {
        adapter.entryList = data
    }
}

@BindingAdapter("adapter")
fun RecyclerView.bindRecyclerViewAdapter(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
    this.adapter = adapter
}

@BindingAdapter("data")
fun RecyclerView.setData(data: List<Any>?) {
    val adapter = adapter
    // The unchecked cast lets any list through, and element types aren't checked here.
    if(adapter is DataBindingAdapter<*>) {
        (adapter as DataBindingAdapter<Any>).setDatas(data)
    }
    // Runs for every non-null adapter, even one that received no data.
    adapter?.notifyDataSetChanged()
}

@BindingAdapter("actualImageUri")
fun SimpleDraweeView.actualImageUri(url: String?) {
    this.setImageURI(url)
}

/**
 * Data binding picks this overload or the String one by the bound value's type.
 */
@BindingAdapter("actualImageUri")
fun SimpleDraweeView.actualImageUri(uri: Uri?) {
    this.setImageURI(uri, null)
}

@BindingAdapter("configs")
fun ItemConfigLayout.setItemConfig(configs: List<String>?) {
    this.itemConfigs = ConfigManager.filterItemConfig(configs)
}
