/*
 * A horizontal tab bar that inflates one item per NavigationBean, showing an icon loaded from a
 * URL and a title whose color follows the item's selected state. setDatas clears the bar, builds
 * each item with getView and adds it through the overridden addView. That addView attaches a click
 * handler that reports the item's position to the registered listener and to the analytics click
 * tracker. setCurrentTab then marks the chosen item selected and the items before it activated.
 */
package com.galravel.insurance.widget.nav;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galravel.insurance.R;
import com.galravel.insurance.module.main.bean.NavigationBean;
import com.galravel.insurance.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper;
import com.minofen.appbasemodule.appcore.AppEnv;

import java.io.File;
import java.util.List;

public class NavigationButton extends LinearLayout {

    /**
     * Holds the last non-empty list passed to setDatas; a null or empty call removes the views but
     * leaves this reference as it was.
     */
    private List<NavigationBean> mDatas;
    private int currentTab;
    private LayoutInflater layoutInflater;
    /**
     * These three are reassigned on every getView call, so after setDatas they point at the views
     * of the last item built.
     */
    private SimpleDraweeView mIconView;
    private TextView mTitleView;
    private TextView mDot;
    private OnTabItemClickListener onTabItemClickListener;

    public interface OnTabItemClickListener {
        void OnTabItemClick(View view, int position);
    }

    public NavigationButton(Context context) {
        super(context);
        init();
    }

    public NavigationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NavigationButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public NavigationButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setOnTabItemClickListener(OnTabItemClickListener onTabItemClickListener) {
        this.onTabItemClickListener = onTabItemClickListener;
    }

    private void init() {
        setOrientation(HORIZONTAL);

        layoutInflater = LayoutInflater.from(getContext());

    }

    /**
     * Old items are removed before the null/empty check, so empty input leaves an empty bar. Tab 0
     * is selected at the end.
     */
    public void setDatas(List<NavigationBean> mDatas) {
        removeAllViews();
        if (mDatas == null || mDatas.size() == 0) {
            return;
        }
        this.mDatas = mDatas;

        // A weight of 1.0 on every item splits the free horizontal space equally among the tabs.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;

        for (int i = 0; i < mDatas.size(); i++) {
            addView(getView(mDatas.get(i), i), i, layoutParams);
        }
        setCurrentTab(0);
    }

    @Override
    public void addView(final View child, int index, ViewGroup.LayoutParams params) {
        // An index of -1 means append, so the new child's index is the count before insertion:
        // with 3 children, appending gives position 3. The position is captured once and does not
        // shift if views are later inserted in front.
        int position = index;
        if (index == -1) {
            position = getChildCount();
        }
        super.addView(child, index, params);
        final int i = position;
        // The listener field is read at click time, so it may be set before or after setDatas.
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTabItemClickListener != null) {
                    onTabItemClickListener.OnTabItemClick(child, i);
                }
                // Click tracking runs whether or not a listener is registered.
                DSLXflowAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private View getView(final NavigationBean navigationBean, final int position) {
        // Inflating with a null parent leaves the item without layout params until addView
        // supplies them.
        View convertView = layoutInflater.inflate(R.layout.layout_nav_item, null, false);

        mIconView = (SimpleDraweeView) convertView.findViewById(R.id.nav_iv_icon);
        mTitleView = (TextView) convertView.findViewById(R.id.nav_tv_title);
        mDot = (TextView) convertView.findViewById(R.id.nav_tv_dot);

        String drawableDefault = StringUtils.get3xIconUrl(navigationBean.getDefaultDrawable());

        mIconView.setImageURI(Uri.parse(drawableDefault));
        mTitleView.setText(navigationBean.getText());

        // The title color switches between the select color and the default color as setCurrentTab
        // toggles the item's selected state.
        mTitleView.setTextColor(buildColorSelector(navigationBean.getDefaultColor(), navigationBean.getSelectColor()));
        return convertView;
    }

    /**
     * Marks only the child at tabIndex as selected and leaves the activated state that
     * setCurrentTab sets unchanged.
     */
    private void updateTabSelection(int tabIndex) {
        View tab = getChildAt(tabIndex);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (i == tabIndex) {
                child.setSelected(true);
            } else {
                child.setSelected(false);
            }
        }
    }

    /**
     * With 4 tabs and position 2, tabs 0 and 1 are activated, tab 2 is selected and tab 3 is
     * neither. A position at or beyond the count selects nothing and activates every tab.
     */
    public void setCurrentTab(int position) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (i == position) {
                child.setSelected(true);
            } else {
                child.setSelected(false);
            }
            // Tabs before the current one are marked activated.
            child.setActivated(i < position);
        }
    }


    private StateListDrawable buildSelector(String drawable, String checkedDrawable) {

        StateListDrawable drawableSelector = new StateListDrawable();


        BitmapDrawable drawableDefault = new BitmapDrawable(getResources(), getPathFromUrl(drawable));
        BitmapDrawable drawableChecked = new BitmapDrawable(getResources(), getPathFromUrl(checkedDrawable));


        // The selected state is added first, so it is matched before the unselected entry.
        drawableSelector.addState(new int[]{android.R.attr.state_selected}, drawableChecked);
        drawableSelector.addState(new int[]{-android.R.attr.state_selected}, drawableDefault);

        return drawableSelector;
    }

    private String getPathFromUrl(String url) {
        // Keeps the text after the last slash and strips every "?" and "=", so ".../icon.png?v=2"
        // becomes "icon.pngv2". A URL without a slash is used whole, because lastIndexOf returns
        // -1.
        String name = url.substring(url.lastIndexOf("/") + 1).replaceAll("\\?", "").replaceAll("=","");

        return new File(AppEnv.instance.getImagesDiskCacheDir(), name).getAbsolutePath();

    }


    private ColorStateList buildColorSelector(String colorDefault, String colorSelect) {
         /*
         * Colors are matched to states by index.
         */
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_selected};
        states[1] = new int[]{-android.R.attr.state_selected};

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse. The
        // select color comes first to match the order of the states.
        int[] colors = new int[]{Color.parseColor(colorSelect), Color.parseColor(colorDefault)};
        ColorStateList csl = new ColorStateList(states, colors);


        return csl;
    }


}
