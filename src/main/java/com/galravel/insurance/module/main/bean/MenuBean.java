/*
 * Holds three lists of ToolIconData, named allIcon, myIcon and showIcon to match the sample keys
 * below. Each getter returns the stored list itself, so a caller's changes show up in this bean;
 * each list is null until set.
 */
package com.galravel.insurance.module.main.bean;

import com.galravel.insurance.module.base.bean.BaseItemData;

import java.util.List;

public class MenuBean extends BaseItemData {
    /**
     * allIcon : []
     * myIcon : []
     * showIcon : []
     */

    private List<ToolIconData> allIcon;
    private List<ToolIconData> myIcon;
    private List<ToolIconData> showIcon;

    public List<ToolIconData> getAllIcon() {
        return allIcon;
    }

    public void setAllIcon(List<ToolIconData> allIcon) {
        this.allIcon = allIcon;
    }

    public List<ToolIconData> getMyIcon() {
        return myIcon;
    }

    public void setMyIcon(List<ToolIconData> myIcon) {
        this.myIcon = myIcon;
    }

    public List<ToolIconData> getShowIcon() {
        return showIcon;
    }

    public void setShowIcon(List<ToolIconData> showIcon) {
        this.showIcon = showIcon;
    }
}
