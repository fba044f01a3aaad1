/*
 * Wraps a data list for FlowLayout. getCount treats a null list as empty. getItem needs a non-null
 * list and a position below getCount.
 */
package com.galravel.insurance.widget.flowlayout;

import android.view.View;

import java.util.List;

/**
 * FlowLayout 的数据适配器
 */
public abstract class FlowAdapter<T> {

    private final List<T> mDatas;

    public FlowAdapter(List<T> datas) {
        mDatas = datas;
    }

    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    public abstract View getView(T item, int position);
}
