/*
 * Groups a menu description and type with the list of MenuEntry buttons under them, all as public
 * fields.
 */
package com.galravel.insurance.module.main.bean;

import java.util.List;

public class ModuleEntry {
    public String menuDesc;
    public String menuType;
    public List<MenuEntry> menuBtnList;
}
