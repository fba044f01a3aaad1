/*
 * Builds a titled section that shows a ModuleEntry's description and one MenuViewWapper per
 * MenuEntry inside a DragConstraintLayout. Every constructor inflates the same layout, looks up
 * the title and container views, and sets vertical orientation. Rows only exist after setEntry has
 * run update(). setEditabel then works on those rows: it switches each row's sub display and the
 * container's line background, and changes the title's margins.
 */
package com.galravel.insurance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galravel.insurance.R;
import com.galravel.insurance.module.main.bean.MenuEntry;
import com.galravel.insurance.module.main.bean.ModuleEntry;
import com.minofen.appbasemodule.utils.Utils;

public class FeatureItemView extends LinearLayout {
    TextView                          titleTextView;
    DragConstraintLayout              layout;
    private ModuleEntry               entry;


    public FeatureItemView(Context context) {
        super(context);
        init(context);
    }

    public FeatureItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FeatureItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    public FeatureItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void initview() {
        titleTextView = findViewById(R.id.title);
        layout = findViewById(R.id.layout);
    }

    private void init(Context context) {
        inflate(context, R.layout.item_all_features_view, this);
        initview();
        setOrientation(VERTICAL);
    }

    public void setEntry(ModuleEntry entry) {
        this.entry = entry;
        update();
    }

    /**
     * Clearing the container first lets repeated setEntry calls replace the rows instead of adding
     * to them. A null entry gives an empty title and no rows, and a null menuBtnList keeps the
     * title but adds no rows.
     */
    private void update() {
        layout.removeAllViews();
        titleTextView.setText(entry==null?"":entry.menuDesc);
        if(entry==null||entry.menuBtnList==null){
            return;
        }
        for (MenuEntry menuEntry : entry.menuBtnList) {
            MenuViewWapper item = createMenuViewWapper(menuEntry);
            layout.addView(item, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
    /**
     * The margin and line-background changes sit inside the child loop, so with no rows (before
     * setEntry, or with an empty list) nothing changes. The title's bottom and left margins are
     * 16dp in both modes, and only the top margin moves, between 16dp and 0.
     */
    public void setEditabel(boolean editable){
        int count = layout.getChildCount();
        for (int i = 0; i < count; i++) {
            MenuViewWapper view = (MenuViewWapper) layout.getChildAt(i);
            if(editable){
                LayoutParams layoutParams = (LayoutParams) titleTextView.getLayoutParams();
                layoutParams.setMargins(Utils.dip2px(getContext(),16),Utils.dip2px(getContext(),16),0,Utils.dip2px(getContext(),16));
                layout.setDrawLineBg(true);
            }else {
                layout.setDrawLineBg(false);
                LayoutParams layoutParams = (LayoutParams) titleTextView.getLayoutParams();
                int margintop = Utils.dip2px(getContext(), 0);
                layoutParams.setMargins(Utils.dip2px(getContext(),16),margintop,0,Utils.dip2px(getContext(),16));
            }
            view.setShowSub(editable);
        }
    }
    private MenuViewWapper createMenuViewWapper(MenuEntry entry) {
        MenuViewWapper item=new MenuViewWapper(getContext());
        item.setMenuEntry(entry);
        return item;
    }

}
