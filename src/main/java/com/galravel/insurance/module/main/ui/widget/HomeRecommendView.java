/*
 * Lays out recommendation images in a horizontal row with equal gaps between them. setDatas takes
 * a gap from the screen width and a fixed 102dp item width, and gives every item that gap as its
 * left margin. Each item loads its image through StringUtils.get3xIconUrl. A click is passed to
 * the registered listener, if one is set, and then to the analytics helper.
 */
package com.galravel.insurance.module.main.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.galravel.insurance.R;
import com.galravel.insurance.module.main.bean.HomeInfo;
import com.galravel.insurance.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper;
import com.minofen.appbasemodule.utils.DisplayUtil;

import java.util.List;

/**
 * 横向推荐图片展示
 */
public class HomeRecommendView extends LinearLayout {
    private LayoutInflater layoutInflater;
    private View convertView;
    private SimpleDraweeView sdvRecommend;
    LinearLayout.LayoutParams layoutParams;
    private OnItemClickListener onItemClickListener;

    public HomeRecommendView(Context context) {
        super(context);
        init();
    }

    public HomeRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public HomeRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    public void setOnViewClickListener(OnItemClickListener onViewClickListener) {
        this.onItemClickListener = onViewClickListener;
    }


    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(getContext());
        }

    }

    public void setDatas(List<HomeInfo.RecommendBean.RecommendData> mDatas) {
        removeAllViews();
        if (mDatas == null) return;
        // Null or empty data leaves the row empty, because the old views were already removed.
        if (mDatas.size() == 0) return;
        int screenWidth = DisplayUtil.getScreenWidth(getContext());
        int itemWidth = DisplayUtil.dip2px(getContext(),102);
        // Divides the spare width into n+1 equal gaps: one before each item and one after the
        // last. Example: a 1080px screen, a 306px item and 3 items give (1080-918)/4 = 40px.
        // Integer division drops any remainder.
        int left =  (screenWidth-itemWidth*mDatas.size())/(mDatas.size() + 1);
        // One LayoutParams object is passed to every addView, so all items share the same
        // wrap-content size and left margin.
        layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = left;

        for (int i = 0; i < mDatas.size(); i++) {
            addView(getView(mDatas.get(i), i), i, layoutParams);
        }
    }

    private View getView(HomeInfo.RecommendBean.RecommendData recommendData, int position) {
        // Inflated without a parent; the row's LayoutParams are applied by addView in setDatas.
        convertView = layoutInflater.inflate(R.layout.item_home_recommend, null, false);
        sdvRecommend = (SimpleDraweeView) convertView.findViewById(R.id.sdv_recommend);

        String url = StringUtils.get3xIconUrl(recommendData.getUrl());
        sdvRecommend.setImageURI(Uri.parse(url));

        convertView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                if (onItemClickListener != null) {
                    // The listener receives the entry and its index in the list passed to
                    // setDatas.
                    onItemClickListener.OnRecommendItemClick(view, recommendData, position);
                }
                DSLXflowAutoTrackHelper.trackViewOnClick(view);
            }
        });


        return convertView;
    }

    /**
     * Receives clicks on a recommendation image, with the view, its entry and its index.
     */
    public interface OnItemClickListener {
        public void OnRecommendItemClick(View view, HomeInfo.RecommendBean.RecommendData data, int position);
    }

}
