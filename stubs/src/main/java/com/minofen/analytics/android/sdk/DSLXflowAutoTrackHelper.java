// Stand-in for the DSLXflow analytics SDK's DSLXflowAutoTrackHelper (not served here): the hooks the
// SDK's build plugin put into clicks and fragment callbacks. Fragment hooks remember the current
// screen (getNowTempUrl); clicks become "$AppClick" events through DSLXflowAPI.track (logged only).
package com.minofen.analytics.android.sdk;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.minofen.analytics.android.sdk.util.DSLXflowUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DSLXflowAutoTrackHelper {
    private static String nowTempUrl;

    /** The screen (fragment class) last shown, or null. */
    public static String getNowTempUrl() {
        return nowTempUrl;
    }

    /** Properties the screen last shown adds to events: none of the app's screens declares any. */
    public static JSONObject getNowFragmentTrackProperties() {
        return null;
    }

    public static void trackViewOnClick(View view) {
        if (view == null) {
            return;
        }
        JSONObject props = screenProperties();
        try {
            props.putOpt("$element_id", idName(view));
            props.put("$element_type", view.getClass().getSimpleName());
            if (view instanceof TextView) {
                props.putOpt("$element_content", String.valueOf(((TextView) view).getText()));
            }
        } catch (JSONException ignored) {
            // keys are constants
        }
        JSONObject own = DSLXflowAPI.sharedInstance().getViewProperties(view);
        if (own != null) {
            DSLXflowUtils.mergeJSONObject(own, props);
        }
        DSLXflowAPI.sharedInstance().track("$AppClick", props, null);
    }

    public static void trackListView(AdapterView<?> adapterView, View view, int position) {
        JSONObject props = screenProperties();
        try {
            props.putOpt("$element_id", idName(adapterView));
            props.put("$element_position", String.valueOf(position));
        } catch (JSONException ignored) {
            // keys are constants
        }
        DSLXflowAPI.sharedInstance().track("$AppClick", props, null);
    }

    public static void trackDialog(DialogInterface dialog, int which) {
        JSONObject props = screenProperties();
        try {
            props.put("$element_type", "Dialog");
            props.put("$element_position", String.valueOf(which));
        } catch (JSONException ignored) {
            // keys are constants
        }
        DSLXflowAPI.sharedInstance().track("$AppClick", props, null);
    }

    public static void onFragmentViewCreated(Object fragment, View rootView, Bundle savedInstanceState) {
        DSLXflowLog.i("DSLXflowAutoTrackHelper", "view created: " + fragment.getClass().getName());
    }

    public static void trackFragmentResume(Object fragment) {
        fragmentShown(fragment);
    }

    public static void trackOnHiddenChanged(Object fragment, boolean hidden) {
        if (!hidden) {
            fragmentShown(fragment);
        }
    }

    public static void trackFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser) {
        if (isVisibleToUser) {
            fragmentShown(fragment);
        }
    }

    private static void fragmentShown(Object fragment) {
        if (!DSLXflowAPI.sharedInstance().isFragmentTracked(fragment)) {
            return;
        }
        nowTempUrl = fragment.getClass().getName();
        DSLXflowAPI.sharedInstance().trackViewScreen(nowTempUrl, null, null, fragment.getClass().getSimpleName());
    }

    private static JSONObject screenProperties() {
        JSONObject props = new JSONObject();
        try {
            props.putOpt("$screen_name", nowTempUrl);
        } catch (JSONException ignored) {
            // key is a constant
        }
        return props;
    }

    private static String idName(View view) {
        if (view == null || view.getId() == View.NO_ID) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
