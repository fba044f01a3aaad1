/*
 * Plain data holder for one bank card record and its owner, with a getter and a setter for each
 * field and no other logic. Nothing is checked or converted on the way in or out: each setter
 * stores the argument as given and each getter returns the stored value, so the int fields read 0
 * until set and the reference fields read null until set.
 */
package com.galravel.insurance.module.setting.javabean;

public class BankCard {

    /**
     * Numeric identifiers and counters are plain ints, so they default to 0 and a 0 cannot be told
     * apart from a value that was never assigned.
     */
    private int bankCardId;
    private int userId;
    private String accountUserName;
    private String bankCode;
    private String bankName;
    private String bankCardNo;
    private String bankCardMobile;
    private String idCardNo;
    /**
     * Kept as a bare int; the class defines no allowed set of states and accepts any value,
     * including negative ones.
     */
    private int bindState;
    /**
     * Typed as Object, so any value can be stored here and in the other Object fields; readers
     * must know the runtime type and cast it themselves, and a wrong guess fails only at the cast.
     */
    private Object bindTime;
    private Object modifyTime;
    private Object bankType;
    private String bankIcon;
    private String bankBackground;
    /**
     * Stored as an int with no range or sign check, so the largest value it can hold is
     * Integer.MAX_VALUE.
     */
    private int singleLimit;
    private String unionCode;
    /**
     * The audit-style fields from here down are also Object-typed and are not filled or updated by
     * this class; they change only when their setters are called.
     */
    private Object gmtCreate;
    private Object creator;
    private Object gmtModified;
    private Object modifier;
    /**
     * Held as an Object rather than a boolean, so a null here is a distinct case from any stored
     * flag value and callers have to handle it separately.
     */
    private Object isDeleted;

    public int getBankCardId() {
        return bankCardId;
    }

    public void setBankCardId(int bankCardId) {
        this.bankCardId = bankCardId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getAccountUserName() {
        return accountUserName;
    }

    public void setAccountUserName(String accountUserName) {
        this.accountUserName = accountUserName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getBankCardMobile() {
        return bankCardMobile;
    }

    public void setBankCardMobile(String bankCardMobile) {
        this.bankCardMobile = bankCardMobile;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public int getBindState() {
        return bindState;
    }

    public void setBindState(int bindState) {
        this.bindState = bindState;
    }

    /**
     * Returns the same reference the setter stored, with no copy and no type conversion.
     */
    public Object getBindTime() {
        return bindTime;
    }

    public void setBindTime(Object bindTime) {
        this.bindTime = bindTime;
    }

    public Object getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(Object modifyTime) {
        this.modifyTime = modifyTime;
    }

    public Object getBankType() {
        return bankType;
    }

    public void setBankType(Object bankType) {
        this.bankType = bankType;
    }

    public String getBankIcon() {
        return bankIcon;
    }

    public void setBankIcon(String bankIcon) {
        this.bankIcon = bankIcon;
    }

    public String getBankBackground() {
        return bankBackground;
    }

    public void setBankBackground(String bankBackground) {
        this.bankBackground = bankBackground;
    }

    public int getSingleLimit() {
        return singleLimit;
    }

    public void setSingleLimit(int singleLimit) {
        this.singleLimit = singleLimit;
    }

    public String getUnionCode() {
        return unionCode;
    }

    public void setUnionCode(String unionCode) {
        this.unionCode = unionCode;
    }

    public Object getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(Object gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public Object getCreator() {
        return creator;
    }

    public void setCreator(Object creator) {
        this.creator = creator;
    }

    public Object getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(Object gmtModified) {
        this.gmtModified = gmtModified;
    }

    public Object getModifier() {
        return modifier;
    }

    public void setModifier(Object modifier) {
        this.modifier = modifier;
    }

    /**
     * May return null when the value was never set, so callers must check before casting or
     * unboxing it.
     */
    public Object getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Object isDeleted) {
        this.isDeleted = isDeleted;
    }

}
