/*
 * Serializable base type for item beans, with a fixed serialVersionUID.
 */
package com.galravel.insurance.module.base.bean;

import java.io.Serializable;

public class BaseItemData implements Serializable {
    private static final long serialVersionUID = 1L;
}
