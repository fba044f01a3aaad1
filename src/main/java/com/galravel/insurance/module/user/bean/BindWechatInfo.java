/*
 * Holds the result of binding a WeChat account: the third-party user type and id, and the bind
 * state as a string.
 */
package com.galravel.insurance.module.user.bean;

public class BindWechatInfo {
    private String thirdUserType;
    private String thirdUserId;
    /**
     * Starts as the string NO, so it stays NO unless something sets it, such as a response that
     * has this field.
     */
    private String isBindWechat = "NO";

    public String getThirdUserType() {
        return this.thirdUserType;
    }

    public void setThirdUserType(String thirdUserType) {
        this.thirdUserType = thirdUserType;
    }

    public String getThirdUserId() {
        return this.thirdUserId;
    }

    public void setThirdUserId(String thirdUserId) {
        this.thirdUserId = thirdUserId;
    }

    public String getIsBindWechat() {
        return this.isBindWechat;
    }


    public void setIsBindWechat(String isBindWechat) {
        this.isBindWechat = isBindWechat;
    }

    /**
     * Quotes each value, so a null shows as the text null inside quotes.
     */
    public String toString() {
        return "BindWechatInfo{thirdUserType='" + this.thirdUserType + '\'' + ", thirdUserId='" + this.thirdUserId + '\'' + ", isBindWechat='" + this.isBindWechat + '\'' + '}';
    }
}
