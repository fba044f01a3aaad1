/*
 * Mutable holder for a feedback submission. It carries the sender's login name, email and phone,
 * plus the opinion's text, image and type, all as strings with plain getters and setters. Nothing
 * is checked or given a default, so any field left unset stays null.
 */
package com.galravel.insurance.module.main.bean;

/**
 * 意见反馈参数
 */
public class FeedBackParam {
    private String loginName;
    private String opinionContent;
    private String opinionImg;
    /**
     * The type is kept as free text; no set of allowed values is enforced here.
     */
    private String opinionType;
    private String userEmail;
    private String userTel;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getOpinionContent() {
        return opinionContent;
    }

    public void setOpinionContent(String opinionContent) {
        this.opinionContent = opinionContent;
    }

    public String getOpinionImg() {
        return opinionImg;
    }

    public void setOpinionImg(String opinionImg) {
        this.opinionImg = opinionImg;
    }

    public String getOpinionType() {
        return opinionType;
    }

    public void setOpinionType(String opinionType) {
        this.opinionType = opinionType;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserTel() {
        return userTel;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }
}
