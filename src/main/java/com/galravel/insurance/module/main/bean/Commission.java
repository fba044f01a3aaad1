/*
 * Holds one record's values as plain fields, each with a getter and setter, plus two string codes
 * for whether commission settlement is supported. Nothing is computed or checked here: every
 * setter stores its argument as given and every getter returns it unchanged. Unset String fields
 * therefore stay null, id and gmtModified stay 0, and commissionIsShow stays false.
 */
package com.galravel.insurance.module.main.bean;

public class Commission {
    // 支持代售提现
    public static String sSupportCommissionSettle = "1";
    // 不支持代售提现
    public static String sUnSupportCommissionSettle = "2";
    private int id;
    private String tenantCode;
    private String name;
    private String creator;
    /**
     * The creation time is kept as a String while gmtModified below is a long, so code that
     * compares or formats the two must convert one of them first.
     */
    private String gmtCreate;
    private String modifier;
    private long gmtModified;
    /**
     * Stored as a String, the same type as the "1" and "2" codes declared above, so matching
     * against them needs equals, because == compares references and not text.
     */
    private String commissionSettleType;
    /**
     * freeRate and overCash look numeric but are Strings, so any arithmetic needs the caller to
     * parse them and handle a null or non-numeric value.
     */
    private String freeRate;
    private String overCash;
    /**
     * The only boolean flag in the record; needPay, isDrawOnce and the other flag-like fields
     * below are Strings whose allowed values this class does not fix.
     */
    private boolean commissionIsShow;
    private String needPay;
    private String isDrawOnce;
    private String appFlag;
    private String autoInsuranceUrl;
    private String signType;
    private String friendLevel;
    private String appColorTone;
    private String appFlagType;
    private String workPhone;
    private String webchat;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getModifier() {
        return modifier;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    /**
     * Returns 0 when never set, since the field is a primitive long.
     */
    public long getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(long gmtModified) {
        this.gmtModified = gmtModified;
    }

    public String getCommissionSettleType() {
        return commissionSettleType;
    }

    public void setCommissionSettleType(String commissionSettleType) {
        this.commissionSettleType = commissionSettleType;
    }

    public String getFreeRate() {
        return freeRate;
    }

    public void setFreeRate(String freeRate) {
        this.freeRate = freeRate;
    }

    public String getOverCash() {
        return overCash;
    }

    public void setOverCash(String overCash) {
        this.overCash = overCash;
    }

    /**
     * The getter takes the is-prefix convention for booleans and applies it to the whole field
     * name.
     */
    public boolean isCommissionIsShow() {
        return commissionIsShow;
    }

    public void setCommissionIsShow(boolean commissionIsShow) {
        this.commissionIsShow = commissionIsShow;
    }

    public String getNeedPay() {
        return needPay;
    }

    public void setNeedPay(String needPay) {
        this.needPay = needPay;
    }

    public String getIsDrawOnce() {
        return isDrawOnce;
    }

    public void setIsDrawOnce(String isDrawOnce) {
        this.isDrawOnce = isDrawOnce;
    }

    public String getAppFlag() {
        return appFlag;
    }

    public void setAppFlag(String appFlag) {
        this.appFlag = appFlag;
    }

    public String getAutoInsuranceUrl() {
        return autoInsuranceUrl;
    }

    public void setAutoInsuranceUrl(String autoInsuranceUrl) {
        this.autoInsuranceUrl = autoInsuranceUrl;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getFriendLevel() {
        return friendLevel;
    }

    public void setFriendLevel(String friendLevel) {
        this.friendLevel = friendLevel;
    }

    public String getAppColorTone() {
        return appColorTone;
    }

    public void setAppColorTone(String appColorTone) {
        this.appColorTone = appColorTone;
    }

    public String getAppFlagType() {
        return appFlagType;
    }

    public void setAppFlagType(String appFlagType) {
        this.appFlagType = appFlagType;
    }

    public String getWorkPhone() {
        return workPhone;
    }

    public void setWorkPhone(String workPhone) {
        this.workPhone = workPhone;
    }

    public String getWebchat() {
        return webchat;
    }

    public void setWebchat(String webchat) {
        this.webchat = webchat;
    }

}
