/*
 * Supplies MenuViewWapper cells for a grid of MenuEntry items and supports drag-style reordering.
 * One position can be marked hidden, and its cell is then drawn invisible on a gray background.
 * swapView moves an entry within the list and makes the destination the hidden slot, while
 * hideView, showHideView and removeView change that state directly. Every change calls
 * notifyDataSetChanged so the grid redraws. The list is kept by reference, so getStrList returns
 * the same list these methods change.
 */
package com.galravel.insurance.module.main.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galravel.insurance.R;
import com.galravel.insurance.module.main.bean.MenuEntry;
import com.galravel.insurance.widget.MenuViewWapper;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {
    private Context context;
    private List<MenuEntry> strList;
    /**
     * Position of the cell drawn as an invisible placeholder; -1 matches no position, so no cell
     * is hidden.
     */
    private int hidePosition = -1;
    /**
     * Passed to each cell through setShowSub when the cell is bound.
     */
    private boolean showEditable = true;

    public GridViewAdapter(Context context, List<MenuEntry> strList) {
        this.context = context;
        this.strList = strList;
    }

    public List<MenuEntry> getStrList() {
        return strList;
    }

    public void setStrList(List<MenuEntry> strList) {
        this.strList = strList;
    }

    public int getCount() {
        return strList.size();
    }

    public MenuEntry getItem(int position) {
        return strList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public boolean isShowEditable() {
        return showEditable;
    }

    public void setShowEditable(boolean showEditable) {
        this.showEditable = showEditable;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        MenuViewWapper menuViewWapper;
        // Reuses a recycled cell when the grid offers one; a new cell fills the width and wraps
        // its height.
        if (convertView == null) {
            menuViewWapper = new MenuViewWapper(context);
            menuViewWapper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            menuViewWapper = (MenuViewWapper) convertView;
        }

        if (position != hidePosition) {
            // A position past the end of the list is skipped, so a recycled cell keeps whatever it
            // showed before.
            if (position <= (strList.size() - 1)) {
                menuViewWapper.setvisible();
                menuViewWapper.setBackground(context.getResources().getDrawable(R.color.white));
                menuViewWapper.setShowSub(showEditable);
                menuViewWapper.setMenuEntry(strList.get(position));
                // The inner menu view is disabled and not clickable, so it does not take touches
                // itself.
                menuViewWapper.menuView.setEnabled(false);
                menuViewWapper.menuView.setClickable(false);
                ViewGroup.LayoutParams plm = menuViewWapper.getLayoutParams();
            }
        } else {
            menuViewWapper.setBackgroundColor(Color.parseColor("#f5f5f5f5"));
            menuViewWapper.setInvisible();
        }
        // The view id is set to the position, so a cell can be matched back to its list index.
        menuViewWapper.setId(position);
        return menuViewWapper;
    }

    public void hideView(int pos) {
        hidePosition = pos;
        notifyDataSetChanged();
    }

    public void showHideView() {
        hidePosition = -1;
        notifyDataSetChanged();
    }

    public void removeView(int pos) {
        strList.remove(pos);
        notifyDataSetChanged();
    }

    /**
     * Example with A,B,C,D: swapView(1,3) adds B at index 4, giving A,B,C,D,B, then removes index
     * 1, giving A,C,D,B. swapView(3,1) adds D at index 1, giving A,D,B,C,D, then removes index 4,
     * giving A,D,B,C. Equal positions leave the list unchanged but still hide destPos.
     */
    public void swapView(int draggedPos, int destPos) {
        if (draggedPos > strList.size() - 1) {
            return;
        }

        if (destPos > strList.size() - 1) {
            return;
        }

        if (draggedPos < destPos) {
            strList.add(destPos + 1, getItem(draggedPos));
            strList.remove(draggedPos);
        } else if (draggedPos > destPos) {
            strList.add(destPos, getItem(draggedPos));
            strList.remove(draggedPos + 1);
        }
        hidePosition = destPos;
        notifyDataSetChanged();
    }
}
