/*
 * Keeps the signed-in user's account, agent and company data as one process-wide instance that is
 * backed by AppDataCache. getUserProfile loads that instance from the cache the first time it is
 * needed, under the class-name key with an empty first argument. If nothing is cached, it falls
 * back to a new empty profile, so callers never get null. saveUserProfile replaces the in-memory
 * instance and writes it to the cache, and clearUserProfile drops both copies. The setters only
 * change the object itself and write nothing to the cache.
 */
package com.galravel.insurance.module.user.bean;

import com.galravel.insurance.appbase.AppDataCache;

import java.io.Serializable;

public class UserProfile implements Serializable {
    /**
     * Java serialization compares this value when it reads an object back, so changing it makes
     * objects written under the old value unreadable as this class.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The key is the fully qualified class name. Renaming or moving the class changes the key, so
     * a profile cached under the old name would no longer be found and getUserProfile would return
     * an empty one.
     */
    private static final String CACHE_KEY = UserProfile.class.getName();
    /**
     * Shared in-memory copy. Null means it has not been loaded yet or was cleared.
     */
    private static UserProfile userProfile;

    //关于代理人状态

    private String isBindWechat = "NO"; //是否绑定微信
    /**
     * These status codes are static, so they are not part of the serialized state that
     * saveUserProfile writes to the cache.
     */
    public static String sUNSIGN = "2";//未签约
    public static String sPROCESS = "3";//签约中
    public static String sREJECT = "4";//代理人拒签
    public static String sSIGNED = "1";//已签约
    public static String sAGENCY = "5";//签约代理人
    public static String sVIPNOSIGN = "6";//VIP需求人
    /**
     * Only the exact string "1" counts as shown (see isStartExhibitioned). Null or any other value
     * counts as not shown.
     */
    private String startExhibition;//是否已经忠诚度信息展示  1表示已展示

    /**
     * These public fields are instance fields, so they are written to the cache with the rest of
     * the profile each time saveUserProfile runs.
     */
    public String latestVersionLink;
    public String minSupportVersion;
    public boolean needForceUpdate;

    /**
     * Private, so code outside the class cannot use new. A fresh instance here comes only from the
     * fallback in getUserProfile.
     */
    private UserProfile() {
    }

    /**
     * The first check reads the cache only when nothing is held in memory, and the second covers a
     * cache miss. For example, right after clearUserProfile the cache read misses, and a new empty
     * profile is created and kept in memory. It is not written to the cache until saveUserProfile
     * is called.
     */
    public static UserProfile getUserProfile() {
        if (userProfile == null) {
            // The cast requires that whatever is stored under CACHE_KEY is a UserProfile.
            userProfile = (UserProfile) AppDataCache.instance.getCacheData("", CACHE_KEY);
        }

        if (userProfile == null) {
            userProfile = new UserProfile();
        }

        return userProfile;
    }

    /**
     * A null argument is ignored, so this cannot be used to clear the profile; clearUserProfile
     * does that. The in-memory copy is replaced before the cache write, so getUserProfile returns
     * the new object at once.
     */
    public static void saveUserProfile(UserProfile user) {
        if (user == null)
            return;
        userProfile = user;
        AppDataCache.instance.saveCacheData("", CACHE_KEY, user);
    }

    /**
     * Clears both the static copy and the cache entry, so the next getUserProfile call finds
     * nothing and hands out a new empty profile.
     */
    public static void clearUserProfile() {
        userProfile = null;
        AppDataCache.instance.clearCacheData("", CACHE_KEY);
    }

    public String getBindWechat() {
        return isBindWechat;
    }

    public void setBindWechat(String bindWechat) {
        isBindWechat = bindWechat;
    }

    public String getStartExhibition() {
        return startExhibition;
    }

    public void setStartExhibition(String startExhibition) {
        this.startExhibition = startExhibition;
    }
    /**
     * Calling equals on the literal keeps this from throwing when startExhibition is null; that
     * case returns false.
     */
    public boolean isStartExhibitioned(){
       return "1".equals(startExhibition);
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public String getThirdUserType() {
        return thirdUserType;
    }

    public void setThirdUserType(String thirdUserType) {
        this.thirdUserType = thirdUserType;
    }

    public String getThirdUserId() {
        return thirdUserId;
    }

    public void setThirdUserId(String thirdUserId) {
        this.thirdUserId = thirdUserId;
    }

    /**
     * Employer or company record held in the company field. It implements Serializable with its
     * own serialVersionUID so it can be cached as part of the profile.
     */
    public static class Company implements Serializable {
        private static final long serialVersionUID = 2L;
        private int id;
        private String code;
        private String name;
        private String linkname;
        private String linkphone;
        private int type;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLinkname() {
            return linkname;
        }

        public void setLinkname(String linkname) {
            this.linkname = linkname;
        }

        public String getLinkphone() {
            return linkphone;
        }

        public void setLinkphone(String linkphone) {
            this.linkphone = linkphone;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * The user id is stored in field id but exposed through getUserId and setUserId.
     */
    private String id;//userId
    private String userType;//userType
    private String loginName;//loginName
    private String token;//token
    private String lastCommission;//lastCommission
    private Company company;
    private String tenantId;//tenantId
    private String esignCode;//esignCode
    private String lastLoginIp;//lastLoginIp
    private String certiNo;//certiNo
    private String signDate;//signDate
    private String headImage;//headImage
    private String lastLoginDate;//lastLoginDate
    private String city;//city
    private String agentCompany;//agentCompany
    private String increase;//increase
    private String province;//province
    private String subAgencyId;//subAgencyId
    private String loginDate;//loginDate
    private String lastVisitDate;//lastVisitDate
    private String password;//password
    private String agencyId;
    private String userName;
    private String sex;
    private String birthday;
    private String agentCertNo;
    private String userStatus;
    private String thirdUserId;
    private String thirdUserType;

    /**
     * The accessor names use agent_cert_no while the field they read and write is agentCertNo.
     */
    public String getAgent_cert_no() {
        return agentCertNo;
    }

    public void setAgent_cert_no(String agent_cert_no) {
        this.agentCertNo = agent_cert_no;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAgencyId() {
        return agencyId;
    }

    public void setAgencyId(String agencyId) {
        this.agencyId = agencyId;
    }

    public String getLastCommission() {
        return lastCommission;
    }

    public void setLastCommission(String lastCommission) {
        this.lastCommission = lastCommission;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getEsignCode() {
        return esignCode;
    }

    public void setEsignCode(String esignCode) {
        this.esignCode = esignCode;
    }

    public String getLastLoginIp() {
        return lastLoginIp;
    }

    public void setLastLoginIp(String lastLoginIp) {
        this.lastLoginIp = lastLoginIp;
    }

    public String getCertiNo() {
        return certiNo;
    }

    public void setCertiNo(String certiNo) {
        this.certiNo = certiNo;
    }

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getLastLoginDate() {
        return lastLoginDate;
    }

    public void setLastLoginDate(String lastLoginDate) {
        this.lastLoginDate = lastLoginDate;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAgentCompany() {
        return agentCompany;
    }

    public void setAgentCompany(String agentCompany) {
        this.agentCompany = agentCompany;
    }

    public String getIncrease() {
        return increase;
    }

    public void setIncrease(String increase) {
        this.increase = increase;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getSubAgencyId() {
        return subAgencyId;
    }

    public void setSubAgencyId(String subAgencyId) {
        this.subAgencyId = subAgencyId;
    }

    public String getLoginDate() {
        return loginDate;
    }

    public void setLoginDate(String loginDate) {
        this.loginDate = loginDate;
    }

    public String getLastVisitDate() {
        return lastVisitDate;
    }

    public void setLastVisitDate(String lastVisitDate) {
        this.lastVisitDate = lastVisitDate;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserId() {
        return id;
    }

    public void setUserId(String id) {
        this.id = id;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    /**
     * Returns "" instead of null when no token is set. A fresh profile from getUserProfile
     * therefore yields "", and callers can use the result without a null check.
     */
    public String getToken() {
        return token == null ? "" : token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Company getCompany() {
        return company;
    }

    public void setCompany(Company company) {
        this.company = company;
    }

    /**
     * Lists most fields but leaves out userStatus, thirdUserId, thirdUserType, isBindWechat,
     * startExhibition and the three version fields. Company has no toString of its own, so it
     * prints as the default Object form of class name and hash.
     */
    @Override
    public String toString() {
        return "UserProfile{" +
                "id='" + id + '\'' +
                ", userType='" + userType + '\'' +
                ", loginName='" + loginName + '\'' +
                ", token='" + token + '\'' +
                ", lastCommission='" + lastCommission + '\'' +
                ", tenantId='" + tenantId + '\'' +
                ", esignCode='" + esignCode + '\'' +
                ", lastLoginIp='" + lastLoginIp + '\'' +
                ", certiNo='" + certiNo + '\'' +
                ", signDate='" + signDate + '\'' +
                ", headImage='" + headImage + '\'' +
                ", lastLoginDate='" + lastLoginDate + '\'' +
                ", city='" + city + '\'' +
                ", agentCompany='" + agentCompany + '\'' +
                ", increase='" + increase + '\'' +
                ", province='" + province + '\'' +
                ", subAgencyId='" + subAgencyId + '\'' +
                ", loginDate='" + loginDate + '\'' +
                ", lastVisitDate='" + lastVisitDate + '\'' +
                ", password='" + password + '\'' +
                ", userName='" + userName + '\'' +
                ", sex='" + sex + '\'' +
                ", birthday='" + birthday + '\'' +
                ", agencyId='" + agencyId + '\'' +
                ", agentCertNo='" + agentCertNo + '\'' +
                ", company=" + company +
                '}';
    }
}
