package com.galravel.insurance.module.main.bean;

import java.io.Serializable;

/**
 * 首页工具图标
 */
public class ToolIconData implements Serializable {
}
