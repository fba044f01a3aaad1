/*
 * Lets binding adapters push a new list into an adapter.
 */
package com.galravel.insurance.module.main.ui.adapter

/**
 * 适应databinding
 */
interface DataBindingAdapter<T> {

    fun setDatas(datas: List<T>?)
}
