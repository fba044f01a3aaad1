package com.galravel.insurance.module.main;

import com.galravel.insurance.module.main.bean.ToolIconData;

import java.util.List;

/**
 * 公用接口
 */
public interface OnHandleDataCallBack {

    /**
     * 点击事件
     */
    void onItemClickEvent(String id, String h5Url);

    /**
     * 回显数据
     */
    void onUpdateHomeMenu(List<ToolIconData> homeIconBeans);
}
