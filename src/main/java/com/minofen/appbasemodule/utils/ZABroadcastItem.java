/*
 * Pairs a string ID fixed at construction with an untyped value that stays null until
 * setItemValue.
 */
package com.minofen.appbasemodule.utils;

public class ZABroadcastItem {
    private Object itemValue;
    final private String itemID;

    public ZABroadcastItem(String itemID) {
        this.itemID = itemID;
    }

    public Object getItemValue() {
        return itemValue;
    }

    public void setItemValue(Object vaule) {
        itemValue = vaule;
    }

    public String getItemID() {
        return itemID;
    }
}
