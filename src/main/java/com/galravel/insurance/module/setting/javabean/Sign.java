package com.galravel.insurance.module.setting.javabean;

import java.io.Serializable;

/**
 * 文件签署信息
 */
public class Sign implements Serializable {
}
