/*
 * Carries one user account record: identity, contact, registration, channel and tenant fields,
 * payment-password settings and balances. Every field is a String except the noNeedSign flag.
 * MainService.getMineAccount returns it wrapped in BaseResponse. Besides its accessors, the class
 * has only two "0.00" defaults and a toString that prints every field.
 */
package com.galravel.insurance.module.main.bean;

public class AccountInfo {
    private String acctId; 			//账号ID

    /**
     * A primitive, so it is false until set. Its getter is named getNoNeedSign rather than
     * isNoNeedSign.
     */
    private boolean noNeedSign;

    public boolean getNoNeedSign() {
        return noNeedSign;
    }

    public void setNoNeedSign(boolean noNeedSign) {
        this.noNeedSign = noNeedSign;
    }

    public String getAcctId() {
        return acctId;
    }

    public void setAcctId(String acctId) {
        this.acctId = acctId;
    }

    /**
     * userId is declared further down, below these accessors; Java allows a field to be declared
     * after the methods that use it.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    private String userId; 			//用户ID
    private String isUsePayPsw; 		//是否使用交易密码
    private String countInvalidPsw;
    private String pwdStrength; 		//交易密码安全等级
    private String payPswType; 		    //交易密码类型
    private String idType; 			    //证件类别
    private String idNo; 			    //证件号码
    private String acctState; 			//账号状态
    private String realName; 		    //真实姓名
    private String email; 			    //Email
    private String mobile; 			    //手机号
    private String realCheck; 		    //实名认证
    private String regIp; 			    //注册IP
    private String regTime; 			//注册时间
    private String companyName; 		//所属代理公司名称
    private String channelCode; 		//所属渠道号
    /**
     * Starts as "0.00", so a freshly built object reports a zero string instead of null;
     * setBalance(null) still stores null. Amounts are Strings, so any arithmetic needs parsing
     * first.
     */
    private String balance = "0.00"; 			    //用户可用余额
    /**
     * Backs getIntransitBalance and setIntransitBalance. The field name and the accessor names
     * differ, so a rename must update both, and anything that maps by field name sees
     * StringransitBalance.
     */
    private String StringransitBalance; 	//用户不可用余额
    /**
     * Same "0.00" default as balance; cashCount below has no default and starts null.
     */
    private String incomeTotal = "0.00"; 	        //用户总余额
    private String cashCount; 			//用户已提现总金额
    private String hidden; 			    //隐藏
    private String tenantId; 			//租户ID
    private String isDisposableCash; 	//是否允许一次性提现

    public String getIsUsePayPsw() {
        return isUsePayPsw;
    }

    public void setIsUsePayPsw(String isUsePayPsw) {
        this.isUsePayPsw = isUsePayPsw;
    }

    public String getCountInvalidPsw() {
        return countInvalidPsw;
    }

    public void setCountInvalidPsw(String countInvalidPsw) {
        this.countInvalidPsw = countInvalidPsw;
    }

    public String getPwdStrength() {
        return pwdStrength;
    }

    public void setPwdStrength(String pwdStrength) {
        this.pwdStrength = pwdStrength;
    }

    public String getPayPswType() {
        return payPswType;
    }

    public void setPayPswType(String payPswType) {
        this.payPswType = payPswType;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getAcctState() {
        return acctState;
    }

    public void setAcctState(String acctState) {
        this.acctState = acctState;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRealCheck() {
        return realCheck;
    }

    public void setRealCheck(String realCheck) {
        this.realCheck = realCheck;
    }

    public String getRegIp() {
        return regIp;
    }

    public void setRegIp(String regIp) {
        this.regIp = regIp;
    }

    public String getRegTime() {
        return regTime;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getIntransitBalance() {
        return StringransitBalance;
    }

    public void setIntransitBalance(String intransitBalance) {
        this.StringransitBalance = intransitBalance;
    }

    public String getIncomeTotal() {
        return incomeTotal;
    }

    public void setIncomeTotal(String incomeTotal) {
        this.incomeTotal = incomeTotal;
    }

    public String getCashCount() {
        return cashCount;
    }

    public void setCashCount(String cashCount) {
        this.cashCount = cashCount;
    }

    public String getHidden() {
        return hidden;
    }

    public void setHidden(String hidden) {
        this.hidden = hidden;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getIsDisposableCash() {
        return isDisposableCash;
    }

    public void setIsDisposableCash(String isDisposableCash) {
        this.isDisposableCash = isDisposableCash;
    }

    /**
     * Prints all fields, including noNeedSign. Some values are quoted and others (realCheck,
     * regTime, the amounts, hidden, tenantId) are not, so the output is meant for reading rather
     * than parsing.
     */
    @Override
    public String toString() {
        return "AccountInfo{" +
                "acctId='" + acctId + '\'' +
                ", userId='" + userId + '\'' +
                ", isUsePayPsw='" + isUsePayPsw + '\'' +
                ", countInvalidPsw='" + countInvalidPsw + '\'' +
                ", pwdStrength='" + pwdStrength + '\'' +
                ", payPswType='" + payPswType + '\'' +
                ", idType='" + idType + '\'' +
                ", idNo='" + idNo + '\'' +
                ", acctState='" + acctState + '\'' +
                ", realName='" + realName + '\'' +
                ", email='" + email + '\'' +
                ", mobile='" + mobile + '\'' +
                ", realCheck=" + realCheck +
                ", regIp='" + regIp + '\'' +
                ", regTime=" + regTime +
                ", companyName='" + companyName + '\'' +
                ", channelCode='" + channelCode + '\'' +
                ", balance=" + balance +
                ", StringransitBalance=" + StringransitBalance +
                ", incomeTotal=" + incomeTotal +
                ", cashCount=" + cashCount +
                ", hidden=" + hidden +
                ", tenantId=" + tenantId +
                ", isDisposableCash='" + isDisposableCash + '\'' +
                ", noNeedSign='" + noNeedSign + '\'' +
                '}';
    }
}
