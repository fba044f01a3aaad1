/*
 * Adapts MenuItemInfo to SectionEntity: the first constructor builds a header row from its text,
 * and the second builds a row that holds one item.
 */
package com.galravel.insurance.module.main.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * 基础菜单
 */
public class MenuSection extends SectionEntity<MenuItemInfo> {

    public MenuSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public MenuSection(MenuItemInfo menuItemInfo) {
        super(menuItemInfo);
    }
}
