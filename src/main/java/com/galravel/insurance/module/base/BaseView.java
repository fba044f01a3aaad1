package com.galravel.insurance.module.base;

/**
 * View side of a presenter pair: shows prompt messages and receives its presenter.
 */
public interface BaseView<Presenter extends BasePresenter> {

    void showPromptInfo(String error);

    void setPresenter(Presenter presenter);
}
