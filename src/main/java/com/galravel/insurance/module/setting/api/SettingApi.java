/*
 * Defines the settings operations that SettingApiImpl fulfils. Each method is asynchronous and
 * reports its outcome only through the HttpResponseListener it is given.
 */
package com.galravel.insurance.module.setting.api;

import com.galravel.insurance.module.setting.javabean.BankCard;
import com.galravel.insurance.module.setting.javabean.Sign;
import com.galravel.insurance.module.user.bean.UploadBackInfo;
import com.galravel.insurance.net.listener.HttpResponseListener;

import java.util.List;

public interface SettingApi {

    //查询银行卡信息
    void getBankCard(HttpResponseListener<List<BankCard>> callback);

    //上传头像图片
    void postHeadImage(String imgstr, HttpResponseListener<UploadBackInfo> callback);

    //个人信息修改
    void changeUserInfo( String headImage, HttpResponseListener callback);

    //文件签署
    void getSignMessage(final HttpResponseListener<Sign> callback);


}
