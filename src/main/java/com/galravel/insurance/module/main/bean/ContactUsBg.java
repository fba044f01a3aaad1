package com.galravel.insurance.module.main.bean;

import java.io.Serializable;

/**
 * 联系我们背景图
 */
public class ContactUsBg implements Serializable {
}
