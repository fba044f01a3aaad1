/*
 * Base presenter that keeps the view's context and a weak reference to the view, so an attached
 * presenter does not keep the view alive; detachView drops the reference.
 */
package com.galravel.insurance.module.base;

import android.content.Context;

import java.lang.ref.WeakReference;

public class BasePresenter_<V extends IBaseView> implements IBasePresenter<V> {

    protected Context                  mContext;
    protected WeakReference<V> mViewRef;

    @Override
    public void attachView(V view) {
        mContext = view.getContext();
        mViewRef = new WeakReference<V>(view);
    }

    @Override
    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    /**
     * When the view is detached or has been collected, this prints a stack trace and returns null,
     * so callers must null-check the result.
     */
    protected V getView() {
        try {
            if (mViewRef == null || mViewRef.get() == null) {
                throw new IllegalStateException("view not attached");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mViewRef == null ? null : mViewRef.get();
    }
}
