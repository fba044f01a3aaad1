package com.galravel.insurance.module.user.bean;

import java.io.Serializable;

/**
 * 版本检查结果
 */
public class AppCheckVersion implements Serializable {
}
