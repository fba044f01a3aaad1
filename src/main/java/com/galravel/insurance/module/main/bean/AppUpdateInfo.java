package com.galravel.insurance.module.main.bean;

import java.io.Serializable;

/**
 * APP更新信息
 */
public class AppUpdateInfo implements Serializable {
}
