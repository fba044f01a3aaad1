package com.galravel.insurance.module.base;

/**
 * Presenter bound to a view through attachView until detachView is called.
 */
public interface IBasePresenter<T extends IBaseView> {

    void attachView(T view);

    void detachView();
}
