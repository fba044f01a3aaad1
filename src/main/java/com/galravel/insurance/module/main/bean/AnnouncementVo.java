/*
 * Public-field holder for one announcement returned by MainService.getAnnouncementVo.
 */
package com.galravel.insurance.module.main.bean;

public class AnnouncementVo {

    public String notifyId;
    public String type;
    public String title;
    public String gmtCreated;
    public String link;
}
