/*
 * Holds the receipt's display lines as a list of strings; null when none were supplied.
 */
package com.galravel.insurance.module.main.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 电子收据详情
 */
public class ReceiptJavaBean implements Serializable {
    private List<String> receiptShow;

    public List<String> getReceiptShow() {
        return receiptShow;
    }
}
