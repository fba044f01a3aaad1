/*
 * Read-only holder for the performance and commission figures on the profile page. It has seven
 * string fields, each exposed through a getter, with no setters or constructors written in the
 * class. All values are kept as strings and returned unchanged.
 */
package com.galravel.insurance.module.user.bean;

import java.io.Serializable;

/**
 * 我的页面业绩/佣金数据
 */
public class CommissionRatesVO implements Serializable {
    private String internalStandardPremium; //标保
    private String preCommission; //预提佣金
    private String paidCommission; //实发佣金
    private String fyp;
    private String fyc;
    private String rfyc;
    private String nlc;

    public String getInternalStandardPremium() {
        return internalStandardPremium;
    }

    public String getPreCommission() {
        return preCommission;
    }

    public String getPaidCommission() {
        return paidCommission;
    }

    public String getFyp() {
        return fyp;
    }

    public String getFyc() {
        return fyc;
    }

    public String getRfyc() {
        return rfyc;
    }

    public String getNlc() {
        return nlc;
    }
}
