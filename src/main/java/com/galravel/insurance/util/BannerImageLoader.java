/*
 * The banner library calls displayImage for each page; path is handed to Glide unchanged, so it
 * may be any model Glide can load, and the request follows the given context's lifecycle.
 */
package com.galravel.insurance.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galravel.insurance.R;
import com.youth.banner.loader.ImageLoader;

/**
 * 首页轮播图的图片加载器：用 Glide 把图片地址载入轮播页，加载中和失败时显示占位图。
 */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context)
                .load(path)
                .placeholder(R.mipmap.placeholder_banner)
                .error(R.mipmap.placeholder_banner)
                .into(imageView);
    }
}
