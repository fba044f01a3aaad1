package com.minofen.appbasemodule.thirdparty.all;

/**
 * 定义第三方方类
 */
public class WXUtil {

}
