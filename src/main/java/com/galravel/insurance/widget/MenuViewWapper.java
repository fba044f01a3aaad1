/*
 * Wraps a MenuView in a layout that adds a delete button and an add button for one MenuEntry, and
 * turns taps on any of the three into events posted on the RxBus singleton. setShowSub and
 * setMenuEntry both end in showSub, which shows the button frame only when sub-buttons are enabled
 * and an entry is set. The entry's isAdd flag then picks which one of the two buttons appears.
 * Taps made before an entry is set are dropped, so every event posted here carries a non-null
 * entry.
 */
package com.galravel.insurance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galravel.insurance.R;
import com.galravel.insurance.module.main.bean.MenuEntry;
import com.galravel.insurance.util.RxBus;
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper;
import com.minofen.appbasemodule.utils.ZALog;

public class MenuViewWapper extends ConstraintLayout {

    /**
     * Entry shown by the inner MenuView and sent with each event. It is null until setMenuEntry is
     * called; while it is null no event is posted and the button frame stays hidden.
     */
    private MenuEntry menuEntry;
    public MenuView menuView;
    ImageView deleteView;
    ImageView addView;
    FrameLayout frameLayout;

    /**
     * While false, the frame holding the delete and add buttons is GONE, whatever the entry says.
     */
    private boolean showSub = false;

    /**
     * Posted when the delete button is tapped; carries the wrapper's current entry.
     */
    public static class DeleteMenukEvent implements RxBus.Event {

        public MenuEntry entry;

        public DeleteMenukEvent(MenuEntry mentry) {
            entry = mentry;
        }
    }

    /**
     * Posted when the add button is tapped; carries the wrapper's current entry.
     */
    public static class AddMenuEvent implements RxBus.Event {

        public MenuEntry entry;

        public AddMenuEvent(MenuEntry mentry) {
            entry = mentry;
        }
    }

    /**
     * Posted when the menu body itself is tapped; carries the wrapper's current entry.
     */
    public static class MenuClickEvent implements RxBus.Event {

        public MenuEntry entry;

        public MenuClickEvent(MenuEntry mentry) {
            entry = mentry;
        }
    }

    public MenuViewWapper(Context context) {
        super(context);
        init(context);
    }

    public MenuViewWapper(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MenuViewWapper(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void initView() {
        deleteView = findViewById(R.id.menu_del);
        addView = findViewById(R.id.menu_add);
        menuView = findViewById(R.id.menu);
        frameLayout = findViewById(R.id.fl_oprate);
    }

    /**
     * Inflates the layout into this view, looks up the children, wires the three click listeners,
     * then applies the initial button state. initView must run after inflate, or findViewById
     * finds none of the children.
     */
    private void init(Context context) {
        inflate(context, R.layout.view_menu_wapper, this);
        initView();
        // All three listeners go through preformClick, which tells them apart by view id, and then
        // report the tap to the analytics helper.
        menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preformClick(v);
                DSLXflowAutoTrackHelper.trackViewOnClick(v);
            }
        });

        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preformClick(v);
                DSLXflowAutoTrackHelper.trackViewOnClick(v);
            }
        });

        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preformClick(v);
                DSLXflowAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // At construction showSub is false and no entry is set, so this call hides the button
        // frame.
        showSub();
    }

    public void setShowSub(boolean show) {
        showSub = show;
        showSub();
    }

    /**
     * Hides the menu and any button that is VISIBLE, but leaves the frame VISIBLE. A button that
     * is GONE stays GONE, so the add/delete choice made by showSub survives a
     * setInvisible/setvisible round trip.
     */
    public void setInvisible() {
        menuView.setVisibility(INVISIBLE);
        if (deleteView.getVisibility() == View.VISIBLE) {
            deleteView.setVisibility(View.INVISIBLE);
        }
        if (addView.getVisibility() == View.VISIBLE) {
            addView.setVisibility(INVISIBLE);
        }
        frameLayout.setVisibility(VISIBLE);
    }

    /**
     * Undoes setInvisible. Only buttons that are INVISIBLE come back, so the button showSub made
     * GONE stays hidden. The frame's visibility is not touched here.
     */
    public void setvisible() {
        menuView.setVisibility(VISIBLE);
        if (deleteView.getVisibility() == View.INVISIBLE) {
            deleteView.setVisibility(View.VISIBLE);
        }
        if (addView.getVisibility() == View.INVISIBLE) {
            addView.setVisibility(VISIBLE);
        }
    }


    public MenuEntry getMenuEntry() {
        return menuEntry;
    }

    /**
     * The new entry may have a different isAdd value than the old one, so the buttons are
     * recomputed after binding it to the MenuView.
     */
    public void setMenuEntry(MenuEntry entry) {
        menuEntry = entry;
        menuView.setEntry(entry, false);
        showSub();
    }

    /**
     * Example: with showSub true and an entry whose isAdd() is true, delete is shown and add is
     * GONE; with isAdd() false, add is shown and delete is GONE.
     */
    private void showSub() {
        if (showSub && menuEntry != null) {
            frameLayout.setVisibility(VISIBLE);
            deleteView.setVisibility(menuEntry.isAdd() ? VISIBLE : GONE);
            addView.setVisibility(menuEntry.isAdd() ? GONE : VISIBLE);
        } else {
            frameLayout.setVisibility(GONE);
        }
    }

    /**
     * The id switch maps menu_del to DeleteMenukEvent, menu_add to AddMenuEvent and menu to
     * MenuClickEvent. Any other id posts nothing.
     */
    private void preformClick(View v) {
        if (menuEntry == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.menu_del:
                ZALog.d("MenuViewWapper", "preformClick: del");
                RxBus.getInstance().send(new DeleteMenukEvent(menuEntry));
                break;
            case R.id.menu_add:
                ZALog.d("MenuViewWapper", "preformClick: add");
                RxBus.getInstance().send(new AddMenuEvent(menuEntry));
                break;
            case R.id.menu:
                RxBus.getInstance().send(new MenuClickEvent(menuEntry));
                break;
        }

    }
}
