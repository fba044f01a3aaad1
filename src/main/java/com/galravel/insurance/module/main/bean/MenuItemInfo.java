package com.galravel.insurance.module.main.bean;

import java.io.Serializable;

/**
 * 全部工具分组中的一项
 */
public class MenuItemInfo implements Serializable {
}
