/*
 * Carries a user's profile and account figures: contact and company details, status, balance and
 * income totals, counters, contracts and commission rates. It implements Serializable, so
 * instances can pass through Java serialization. Gson maps fields by annotation or field name.
 * Only some fields have @Expose, so a Gson set to honor only exposed fields reads and writes just
 * those, and the rest stay at their defaults.
 */
package com.galravel.insurance.module.user.bean;

import com.galravel.insurance.module.setting.javabean.Contract;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserBaseInfo implements Serializable {
    /**
     * Fixed stream version: changing it makes older serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("phone")
    private String phone;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("headImage")
    private String headImage;

    @Expose
    @SerializedName("companyName")
    private String companyName;

    private String companyPosition;
    private String agencyName;
    private String agentCode;

    @Expose
    @SerializedName("userStatus")
    private String userStatus;

    /**
     * Money values are nullable Double, so a missing value stays null and callers must check
     * before unboxing.
     */
    @Expose
    @SerializedName("balance")
    private Double balance;

    @Expose
    @SerializedName("intransitIncome")
    private Double intransitIncome;

    @Expose
    @SerializedName("totalIncome")
    private Double totalIncome;

    /**
     * Counters are nullable Integer for the same reason, and null is not the same as zero.
     */
    @Expose
    @SerializedName("totalRenewed")
    private Integer totalRenewed;

    @Expose
    @SerializedName("totalCustomer")
    private Integer totalCustomer;
    private String remark;

    private String thirdUserId;

    private List<Contract> elecContractList;

    /**
     * Kept as a string rather than a number, so callers must parse it before doing arithmetic.
     */
    private String serviceMessagesNum;

    private String licenseImage; //营业执照图片

    /**
     * Holds the commission rates as a nested object; it stays null when the payload has none.
     */
    private CommissionRatesVO commissionRatesVO;

    public String getServiceMessagesNum() {
        return serviceMessagesNum;
    }

    public void setServiceMessagesNum(String serviceMessagesNum) {
        this.serviceMessagesNum = serviceMessagesNum;
    }

    public String getLicenseImage() {
        return licenseImage;
    }

    public void setLicenseImage(String licenseImage) {
        this.licenseImage = licenseImage;
    }

    public String getThirdUserId() {
        return thirdUserId;
    }

    public void setThirdUserId(String thirdUserId) {
        this.thirdUserId = thirdUserId;
    }

    public CommissionRatesVO getCommissionRatesVO() {
        return commissionRatesVO;
    }

    public void setCommissionRatesVO(CommissionRatesVO commissionRatesVO) {
        this.commissionRatesVO = commissionRatesVO;
    }

    public String getCompanyPosition() {
        return companyPosition;
    }

    public void setCompanyPosition(String companyPosition) {
    }

    public String getAgencyName() {
        return agencyName;
    }

    public void setAgencyName(String agencyName) {
        this.agencyName = agencyName;
    }

    public String getAgentCode() {
        return agentCode;
    }

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }

    public List<Contract> getElecContractList() {
        return elecContractList;
    }

    public void setElecContractList(List<Contract> elecContractList) {
        this.elecContractList = elecContractList;
    }


    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public Double getIntransitIncome() {
        return intransitIncome;
    }

    public void setIntransitIncome(Double intransitIncome) {
        this.intransitIncome = intransitIncome;
    }

    public Double getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(Double totalIncome) {
        this.totalIncome = totalIncome;
    }

    public Integer getTotalRenewed() {
        return totalRenewed;
    }

    public void setTotalRenewed(Integer totalRenewed) {
        this.totalRenewed = totalRenewed;
    }

    public Integer getTotalCustomer() {
        return totalCustomer;
    }

    public void setTotalCustomer(Integer totalCustomer) {
        this.totalCustomer = totalCustomer;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
