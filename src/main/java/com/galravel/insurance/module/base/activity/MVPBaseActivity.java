/*
 * Base activity for the MVP screens. onCreate builds the presenter through the subclass's
 * createPresenter and hands it this activity as its view. onDestroy detaches the presenter before
 * the base teardown runs. Subclasses must implement V so that the cast in attachView holds.
 */
package com.galravel.insurance.module.base.activity;

import android.content.Context;
import android.os.Bundle;

import com.galravel.insurance.module.base.IBasePresenter;
import com.galravel.insurance.module.base.IBaseView;
import com.minofen.appbasemodule.ui.ActivityBase;

/**
 *  MVP模式的activity基础控件
 */
public abstract class MVPBaseActivity<V extends IBaseView,P extends IBasePresenter<V>> extends ActivityBase {
    /**
     * Stays null if createPresenter returns null or if creation throws in onCreate.
     */
    protected P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If createPresenter or attachView throws, the stack trace is printed and onCreate
            // carries on, so mPresenter may stay null. The null check in onDestroy allows for
            // that.
            mPresenter = createPresenter();
            mPresenter.attachView( (V)this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 创建 presenter
     */
    protected abstract P createPresenter();

    @Override
    protected void onDestroy() {
        if(null != mPresenter) {
            // Detach runs before super.onDestroy, so the presenter lets go of the view while the
            // activity is still mid-teardown.
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    public void showPromptInfo(String hintInfo) {
        // Delegates to the inherited showResultInfo, so presenters can show a message through the
        // view without reaching the base class themselves.
        showResultInfo(hintInfo);
    }

    /**
     * Returns the activity itself as the Context for presenters and views.
     */
    public Context getContext() {
        return this;
    }
}
