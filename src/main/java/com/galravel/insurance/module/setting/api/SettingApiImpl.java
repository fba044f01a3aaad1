/*
 * Builds the request parameters for the settings calls and passes each Retrofit Call's enqueue the
 * caller's listener, so results arrive asynchronously and nothing is returned. Calls keyed by user
 * take the id from getUserId.
 */
package com.galravel.insurance.module.setting.api;

import com.galravel.insurance.module.base.BaseApi;
import com.galravel.insurance.module.setting.javabean.BankCard;
import com.galravel.insurance.module.setting.javabean.Sign;
import com.galravel.insurance.module.user.bean.UploadBackInfo;
import com.galravel.insurance.net.listener.HttpResponseListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingApiImpl extends BaseApi<SettingService> implements SettingApi {

    //查询银行卡信息
    @Override
    public void getBankCard(final HttpResponseListener<List<BankCard>> callback) {
        // The user id travels as a URL path segment, not in a body.
        apiService.getBankCard(getUserId()).enqueue(callback);
    }

    //上传头像图片
    @Override
    public void postHeadImage(String imgstr, HttpResponseListener<UploadBackInfo> callback) {
        Map<String, Object> params = new HashMap<>();
        // The image travels in the request body map as a Base64 string, always labelled jpg with
        // upload type "1".
        params.put("fileBase64", imgstr);
        params.put("fileFormat", "jpg");
        params.put("uploadType", "1");
        apiService.upLoadHeadImage(params).enqueue(callback);
    }

    //个人信息修改
    @Override
    public void changeUserInfo(String headImage, HttpResponseListener callback) {
        Map<String, Object> params = new HashMap<>();
        // Only the head image is put in this body; no other profile field is sent.
        params.put("headImage", headImage);
        apiService.changeUserInfo(params).enqueue(callback);
    }

    //文件签署
    @Override
    public void getSignMessage(HttpResponseListener<Sign> callback) {
        // Same user id source as getBankCard, but here it goes into the query string.
        apiService.getSignMessage(getUserId()).enqueue(callback);
    }
}
