package com.galravel.insurance.module.base;

import android.content.Context;

/**
 * View contract that gives presenters a Context and a way to show prompt text.
 */
public interface IBaseView {
    Context getContext();

    void showPromptInfo(String error);
}
