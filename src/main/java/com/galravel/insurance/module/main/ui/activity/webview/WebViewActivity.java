package com.galravel.insurance.module.main.ui.activity.webview;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galravel.insurance.R;
import com.galravel.insurance.module.main.ui.fragment.WebViewFragment;
import com.minofen.appbasemodule.ui.ActivityBase;

/**
 * Full-screen H5 page without the app's toolbar: hosts {@link WebViewFragment}.
 * Reached by ARouter {@code /main/web} and by the action {@code <package>.webview}; the page comes
 * in the extra {@code url} or as the intent's data, and {@code browser} marks a page opened from
 * outside the app (deep link). All extras are handed to the fragment as its arguments.
 */
@Route(path = "/main/web")
public class WebViewActivity extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The container is built in code, so it needs this id for the fragment transaction to find
        // it.
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.container);
        setContentView(container);

        // The fragment gets a copy of the extras, so adding url does not change the intent. With
        // no extras it gets an empty bundle.
        Bundle arguments = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        // An explicit url extra wins. The intent data (deep link) is used only when that extra is
        // absent.
        if (arguments.getString("url") == null && getIntent().getData() != null) {
            arguments.putString("url", getIntent().getData().toString());
        }
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(arguments);
        // commitNow attaches the fragment synchronously, before it is handed to
        // setLastShowFragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
        setLastShowFragment(fragment);
    }

}
