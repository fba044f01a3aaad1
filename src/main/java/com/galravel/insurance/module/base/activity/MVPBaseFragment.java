/*
 * Fragment version of the MVP base. The presenter is created and attached in onCreate, exposed
 * through getPresenter, and detached in onDestroy after the base teardown. Nothing here catches a
 * failure in createPresenter or attachView, so such a failure propagates out of onCreate.
 */
package com.galravel.insurance.module.base.activity;

import android.content.Context;
import android.os.Bundle;

import com.galravel.insurance.module.base.IBasePresenter;
import com.galravel.insurance.module.base.IBaseView;
import com.minofen.appbasemodule.ui.FragmentBase;

/**
 *  MVP模式的fragment基础控件
 */
public abstract class MVPBaseFragment<V extends IBaseView,P extends IBasePresenter<V>> extends FragmentBase {
    protected P mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        // The subclass must implement V, because this fragment is passed to the presenter as its
        // view.
        mPresenter.attachView((V)this);
    }

    /**
     * 创建 presenter
     */
    protected abstract P createPresenter();


    public P getPresenter()
    {
        // Null before onCreate has run.
        return mPresenter;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on onCreate having set a non-null presenter. Detaching happens after
        // super.onDestroy, unlike in the activity base.
        mPresenter.detachView();
    }

    public void showPromptInfo(String hintInfo) {
        showResultInfo(hintInfo);
    }
    @Override
    public Context getContext() {
        // getActivity returns null while the fragment is not attached, so callers get null then.
        return getActivity();
    }

}
