/*
 * Builds a horizontal row of tappable choice cards, with one inflated item layout per entry.
 * setDatas clears the row and then adds one card per entry. All cards get equal weight, and every
 * card but the last gets an 11dp right margin. Each card loads its image from the URL returned by
 * StringUtils.get3xIconUrl and splits its title into a heading and a text line. A click goes to
 * the registered listener, if one is set, with the entry and its index, and is then reported to
 * the analytics helper.
 */
package com.galravel.insurance.module.main.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galravel.insurance.R;
import com.galravel.insurance.module.main.bean.HomeInfo;
import com.galravel.insurance.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper;
import com.minofen.appbasemodule.utils.DisplayUtil;

import java.util.List;

/**
 * 横向宫格展示
 */
public class HomeChoiceView extends LinearLayout {
    private LayoutInflater layoutInflater;
    private LinearLayout.LayoutParams layoutParams;
    private View convertView;
    private SimpleDraweeView sdvchoice;
    private TextView tvTitle;
    private TextView tvText;
    private OnItemClickListener onItemClickListener;

    public HomeChoiceView(Context context) {
        super(context);
        init();
    }

    public HomeChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeChoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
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

    public void setDatas(List<HomeInfo.ActivityBean.ChoiceData> mDatas) {
        removeAllViews();
        // Null or empty data leaves the row empty, because the old views were already removed.
        if (mDatas == null) return;
        if (mDatas.size() == 0 ) return;

        for (int i = 0; i < mDatas.size(); i++) {
            // Weight 1 with wrap_content width splits the leftover width evenly across the cards.
            layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, 1);
            if(i != mDatas.size()-1){
                layoutParams.rightMargin = DisplayUtil.dip2px(getContext(),11);
            }
            addView(getView(mDatas.get(i),i),i,layoutParams);
        }
    }

    /**
     * convertView and the view fields are overwritten on each call, so they only hold the last
     * card built. The click handler uses this call's own parameters, not those fields.
     */
    private  View getView(HomeInfo.ActivityBean.ChoiceData choiceData,int position){
        convertView = layoutInflater.inflate(R.layout.item_home_choice,null);
        sdvchoice = (SimpleDraweeView)convertView.findViewById(R.id.sdv_choice);
        tvTitle = (TextView)convertView.findViewById(R.id.tv_title);
        tvText = (TextView)convertView.findViewById(R.id.tv_text);

        String url = StringUtils.get3xIconUrl(choiceData.getUrl());
        sdvchoice.setImageURI(Uri.parse(url));
        String titleStr = choiceData.getTitle();
        // Example: "Title;Detail" sets the heading to "Title" and the text to "Detail". Parts
        // after the second are ignored. A title with no ";" leaves both TextViews as inflated.
        String[] contents = titleStr.split(";");
        if(contents.length>1){
            tvTitle.setText(contents[0]);
            tvText.setText(contents[1]);
        }
        convertView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                if(onItemClickListener != null){
                    onItemClickListener.OnChoiceItemClick(view,choiceData,position);
                }
                // Tracking runs after the listener, and also runs when no listener is set.
                DSLXflowAutoTrackHelper.trackViewOnClick(view);
            }
        });

        return convertView;
    }

    /**
     * Receives clicks on a card, with the clicked view, its entry and its index in the list passed
     * to setDatas.
     */
    public  interface  OnItemClickListener{
        public void OnChoiceItemClick(View view, HomeInfo.ActivityBean.ChoiceData data, int position);
    }



}
