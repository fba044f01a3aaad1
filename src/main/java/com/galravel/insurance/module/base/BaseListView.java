package com.galravel.insurance.module.base;

import java.util.List;

/**
 * List screen contract: receives refreshed or appended pages of M, failures, and the signal that
 * no more pages remain.
 */
public interface BaseListView<Presenter extends BaseListPresenter, M> extends BaseView<Presenter> {
     void onRefreshSuccess(List<M> data);

     void onLoadMoreSuccess(List<M> data);

     void showMoreMore();

     void onRefreshFailure();

     void onLoadMoreFailure();
}
