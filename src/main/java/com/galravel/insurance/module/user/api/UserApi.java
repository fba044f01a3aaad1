/*
 * Declares the user-account operations: password, SMS-code and WeChat login, image and SMS
 * captchas, registration, password reset, logout, contact import, WeChat bind and unbind, and the
 * app version check. Network operations return nothing and report through an HttpResponseListener
 * typed with the expected data. getUserProfile, clearUserToken, isUserLogined and isUserOwn answer
 * at once from the stored profile. UserImpl hands each listener to the queued request, except for
 * logout, which wraps it.
 */
package com.galravel.insurance.module.user.api;

import com.galravel.insurance.module.customer.bean.ContactsEntity2;
import com.galravel.insurance.module.user.bean.AppCheckVersion;
import com.galravel.insurance.module.user.bean.BindWechatInfo;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.net.listener.HttpResponseListener;

import java.util.List;

public interface UserApi {
    UserProfile getUserProfile();

    void validateMobileExist(String phone, HttpResponseListener<Boolean> callback);

    /**
     * UserImpl forwards all six string values into the login body and adds the device id, app
     * version and platform beside them.
     */
    void userLogin(String loginType, String loginName, String password, String captchaCode, String thirdUserId, String thirdUserType, HttpResponseListener<UserProfile> callback);

    void userVerificationCodeLogin(String loginName, String smsCode, HttpResponseListener<UserProfile> callback);

    void userLoginByWechat(String code, HttpResponseListener<UserProfile> callback);

    void getImageCaptcha(String loginName, HttpResponseListener<String> callback);

    void clearUserToken();

    boolean isUserLogined();

    /**
     * In UserImpl this compares the stored profile's userId with the argument, and gives false
     * when no profile is stored.
     */
    boolean isUserOwn(String thisUserId);

    void sendSmsCaptcha(String mobile, String smsType, HttpResponseListener<String> callback);

    void userLogout(HttpResponseListener<String> callback);

    void importCustomer2(List<ContactsEntity2> contactsEntity, HttpResponseListener<String> callback);

    void userRegister(String loginName, String password, String captchaCode, HttpResponseListener<String> callback);

    void userResetPwd(String loginName, String password, String smsCaptcha, HttpResponseListener<String> callback);

    /**
     * UserImpl sends loginNameu under the key mobile, not loginName.
     */
    void validateSmsCode(String loginNameu, String smsCode, String smsType, HttpResponseListener<String> callback);

    void validate(String loginName, HttpResponseListener<Object> callback);

    void getWechatToken(String appid, String secret, String code, String grantType, HttpResponseListener<String> callback);

    void appUserBindWechat(String code, HttpResponseListener<BindWechatInfo> callback);

    void appUserUnBindWechat(String code, HttpResponseListener<String> callback);

    void appCheckVersion(HttpResponseListener<AppCheckVersion> callback);

}
