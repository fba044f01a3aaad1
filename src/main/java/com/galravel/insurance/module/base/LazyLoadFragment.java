/*
 * Fragment that runs lazyInit once per created view, and only when the view exists and the
 * fragment is visible to the user, whichever of those comes last.
 */
package com.galravel.insurance.module.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.minofen.appbasemodule.ui.FragmentBase;

public class LazyLoadFragment extends FragmentBase {

    private View view;

    private boolean hasLoaded = false;
    private boolean isCreated = false;
    private boolean isVisibleToUser = false;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isCreated = true;
        this.view = view;
        lazyLoad(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
        // Can run before onViewCreated, while view is still null; lazyLoad then returns early
        // because isCreated is false.
        lazyLoad(view, null);
    }

    private void lazyLoad(View view, Bundle savedInstanceState) {
        if (!isVisibleToUser || hasLoaded || !isCreated) {
            return;
        }

        lazyInit(view, savedInstanceState);
        hasLoaded = true;
    }

    /**
     * Hook for subclasses; savedInstanceState is null when a visibility change triggers the load.
     */
    public void lazyInit(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isCreated = false;
        // Reset so that the next view created runs lazyInit again once it is visible.
        hasLoaded = false;
    }
}
