/*
 * Holds two commission amounts as Strings, lastCommission and commission, with plain accessors;
 * MainService.getUserEffectiveMoney returns it wrapped in BaseResponse.
 */
package com.galravel.insurance.module.main.bean;

public class BeEffectiveMoney {

    private String lastCommission;
    private String commission;

    public String getLastCommission() {
        return lastCommission;
    }

    public void setLastCommission(String lastCommission) {
        this.lastCommission = lastCommission;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }
}
