package com.galravel.insurance.module.base;

/**
 * Presenter for a paged list, with refresh and next-page loading.
 */
public interface BaseListPresenter extends BasePresenter {
    void onRefreshing();
    void onLoadMore();
}
