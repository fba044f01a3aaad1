/*
 * Builds the item views of an action-bar panel and serves them through a BaseAdapter. addPanelItem
 * inflates one view per icon and/or text, sets its margin and width, makes the adapter the click
 * listener of its base layout, and stores it. getView returns those same stored views and tags
 * each base with its position. onClick reads that tag to report the index, together with the panel
 * side, to the item click listener.
 */
package com.minofen.appbasemodule.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper;
import com.minofen.appbasemodule.R;
import com.minofen.appbasemodule.utils.ZALog;

import java.util.ArrayList;
import java.util.List;

public class ActionBarPanel {
    public enum PanelType {LEFT, RIGHT}

    public static class BasePanelAdapter extends BaseAdapter implements View.OnClickListener {
        public interface onItemClickListener {
            void onItemClick(PanelType t, BasePanelAdapter adapter, View v, int index);
        }

        LayoutInflater infalter;
        Context mContext;
        /**
         * Holds every inflated item in insertion order; positions in getView, showItem and click
         * callbacks index this list.
         */
        List<ViewGroup> itemViewList;
        PanelType type;
        onItemClickListener clickListener;
        /**
         * Caller-owned data, stored and returned but never read by the adapter itself.
         */
        Object tag;

        @Override
        public void onClick(View v) {
            ZALog.d("pannel onclick = " + v);
            if (clickListener != null) {
                // The position comes from the tag set in getView; analytics tracking below runs
                // whether or not a listener is set.
                Integer position = (Integer) v.getTag();
                clickListener.onItemClick(type, this, v, position);
            }
            DSLXflowAutoTrackHelper.trackViewOnClick(v);
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }

        public Object getTag() {
            return tag;
        }

        public BasePanelAdapter(Context context, PanelType t) {
            mContext = context;
            type = t;
            itemViewList = new ArrayList<ViewGroup>();
            infalter = LayoutInflater.from(mContext);
        }

        public void addPanelItem(Drawable drawable, String text, int textColor) {
            addPanelItemImpl(drawable, text, textColor, null);
        }

        public void addPanelItem(Drawable drawable, String text, int textColor, Drawable tvBg) {
            addPanelItemImpl(drawable, text, textColor, tvBg);
        }

        public void addPanelItem(Drawable drawable, String text, Drawable tvBg) {
            // Text color defaults to black when only a background is given.
            addPanelItemImpl(drawable, text, Color.BLACK, tvBg);
        }

        public void addPanelItem(Drawable drawable, String text) {
            // Goes through the three-argument overload, giving black text and no text background.
            addPanelItem(drawable, text, Color.BLACK);
        }

        private void addPanelItemImpl(Drawable drawable, String text, int textColor, Drawable tvBg) {
            // An item with neither icon nor text is dropped, so the count does not grow.
            if (drawable == null && text == null) {
                return;
            }
            ViewGroup view = (ViewGroup) infalter
                    .inflate(R.layout.actionbar_panel_item_layout, null);
            RelativeLayout pannelBase = (RelativeLayout) view.findViewById(R.id.pannel_base);
            // getCount is read before this view is added, so it is 0 only for the first item; on a
            // LEFT panel that item gets the parent-left margin, and every other item gets the
            // normal margin.
            if (getCount() == 0 && type == PanelType.LEFT) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) pannelBase.getLayoutParams();
                lp.leftMargin = (int) mContext.getResources()
                        .getDimension(R.dimen.actionbar_left_panel_margin_parent_left);
            } else {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) pannelBase.getLayoutParams();
                lp.leftMargin = (int) mContext.getResources()
                        .getDimension(R.dimen.actionbar_panel_normal_margin);
            }

            boolean hasText = false;

            if (drawable != null) {
                ImageView img = (ImageView) view.findViewById(R.id.pannel_icon);
                img.setImageDrawable(drawable);
                img.setVisibility(View.VISIBLE);
            }
            if (text != null) {
                TextView tv = (TextView) view.findViewById(R.id.pannel_text);
                tv.setText(text);
                tv.setVisibility(View.VISIBLE);
                tv.setTextColor(textColor);
                if (tvBg != null) {
                    tv.setBackground(tvBg);
                }
                hasText = true;
            }

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) pannelBase.getLayoutParams();
            // Items with text switch to WRAP_CONTENT width so the label fits; icon-only items keep
            // the width from the layout file.
            if (hasText) {
                lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            }

            // Clicks on the base layout route to this adapter's onClick.
            pannelBase.setOnClickListener(this);
            itemViewList.add(view);
        }

        public void showItem(int position, boolean show) {
            // Positions at or above the count are ignored; a negative position reaches getItem and
            // throws IndexOutOfBoundsException.
            if (position >= getCount()) {
                return;
            }
            View v = (View) getItem(position);
            int state = show ? View.VISIBLE : View.GONE;
            v.setVisibility(state);
        }

        public void setItemClickListener(onItemClickListener clickListener) {
            this.clickListener = clickListener;
        }

        public onItemClickListener getItemClickListener() {
            return clickListener;
        }

        @Override
        public int getCount() {
            return itemViewList.size();
        }

        @Override
        public Object getItem(int position) {
            return itemViewList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewGroup v = itemViewList.get(position);
            if (type == PanelType.RIGHT) {
                v.findViewById(R.id.pannel_base).setTag(position);
            } else {
                v.findViewById(R.id.pannel_base).setTag(position);
            }
            return v;
        }

    }

}
