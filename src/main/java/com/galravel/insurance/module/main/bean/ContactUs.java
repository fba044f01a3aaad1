/*
 * Holds contact details as four String fields with getters and setters, and prints all four in
 * toString.
 */
package com.galravel.insurance.module.main.bean;

/**
 * 联系我们数据
 */
public class ContactUs {

    private String appFlag;
    private String workPhone;
    private String webchat;
    private String webchatImage;

    public String getAppFlag() {
        return appFlag;
    }

    public void setAppFlag(String appFlag) {
        this.appFlag = appFlag;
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

    public String getWebchatImage() {
        return webchatImage;
    }

    public void setWebchatImage(String webchatImage) {
        this.webchatImage = webchatImage;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null prints as 'null' and an empty string
        // as '', which keeps the two apart in logs.
        return "ContactUs{" +
                "appFlag='" + appFlag + '\'' +
                ", workPhone='" + workPhone + '\'' +
                ", webchat='" + webchat + '\'' +
                ", webchatImage='" + webchatImage + '\'' +
                '}';
    }
}
