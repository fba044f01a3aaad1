/*
 * Product id and short name, exposed only through getters, with no setters or defaults.
 */
package com.galravel.insurance.module.main.bean;

import java.io.Serializable;

/**
 * 收益练习产品
 */
public class XueaProduct implements Serializable {
    private String productId;
    private String shortName;

    public String getShortName() {
        return shortName;
    }

    public String getProductId() {
        return productId;
    }
}
