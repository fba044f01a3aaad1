/*
 * Implements UserApi over the apiService inherited from BaseApi, whose calls match UserService.
 * Each network method builds a HashMap body, or passes path or query values, then queues the call
 * and gives the caller's listener to enqueue. The session queries read the profile kept by
 * UserProfile's static helpers instead of the network. Logout alone wraps the listener, so the
 * sign service and the stored profile are cleared before the caller hears of the result.
 */
package com.galravel.insurance.module.user.api;

import android.provider.Settings;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galravel.insurance.appbase.AppManager;
import com.galravel.insurance.module.base.BaseApi;
import com.galravel.insurance.module.customer.bean.ContactsEntity2;
import com.galravel.insurance.module.sign.service.SignService;
import com.galravel.insurance.module.user.bean.AppCheckVersion;
import com.galravel.insurance.module.user.bean.BindWechatInfo;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.minofen.appbasemodule.securety.PackageUtil;
import com.minofen.appbasemodule.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserImpl extends BaseApi<UserService> implements UserApi {

    /**
     * Delegates to UserProfile's static getter; clearUserToken, isUserLogined and isUserOwn all
     * read the profile through here.
     */
    @Override
    public UserProfile getUserProfile() {
        return UserProfile.getUserProfile();
    }

    /**
     * The phone goes into the URL path rather than a request body.
     */
    public void validateMobileExist(String phone, HttpResponseListener<Boolean> callback) {
        apiService.validateMobileExist(phone).enqueue(callback);
    }

    /**
     * ip and appFlag are always sent as empty strings; null arguments still become keys with null
     * values, since HashMap accepts nulls.
     */
    public void userLogin(String loginType, String loginName, String password, String captchaCode,  String thirdUserId, String thirdUserType,HttpResponseListener<UserProfile> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("ip", "");
        params.put("appFlag", "");
        params.put("captchaCode", captchaCode);
        params.put("loginType", loginType);
        params.put("loginName", loginName);
        params.put("password", password);
        params.put("thirdUserId", thirdUserId);
        params.put("thirdUserType", thirdUserType);
        // deviceNumber is read from the settings provider under the ANDROID_ID key, using the
        // application context from AppManager.instance, so that instance must be set before login.
        params.put("deviceNumber",Settings.System.getString(AppManager.instance.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID));
        // appCheckVersion sends the same version and appType pair.
        params.put("version", PackageUtil.getAppVersion());
        params.put("appType","android");
        apiService.userLogin(params).enqueue(callback);
    }

    public void userLoginByWechat(String code, HttpResponseListener<UserProfile> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        apiService.loginByWechat(params).enqueue(callback);
    }

    /**
     * SMS-code login sends only loginName, smsCode and an empty ip, without the device and version
     * fields that userLogin adds.
     */
    public void userVerificationCodeLogin(String loginName, String smsCode, HttpResponseListener<UserProfile> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("ip", "");
        params.put("loginName", loginName);
        params.put("smsCode", smsCode);
        apiService.userVerificationCodeLogin(params).enqueue(callback);
    }

    public void getImageCaptcha(String loginName, HttpResponseListener<String> callback) {
        apiService.getImageCaptcha(loginName).enqueue(callback);
    }

    @Override
    public void clearUserToken() {
        // Requires a stored profile: if getUserProfile returns null, setToken throws. After the
        // save, isUserLogined returns false.
        UserProfile userProfile = getUserProfile();
        userProfile.setToken(null);
        UserProfile.saveUserProfile(userProfile);
    }

    @Override
    public boolean isUserLogined() {
        // Logged in means a profile exists and Utils.isEmpty reports its token as not empty; a
        // profile with a null token counts as logged out.
        return getUserProfile() != null && !Utils.isEmpty(getUserProfile().getToken());
    }

    public boolean isUserOwn(String id) {
        // A null id just gives false, since equals on a non-null value returns false for null, but
        // a stored profile with a null userId throws.
        return getUserProfile() != null && getUserProfile().getUserId().equals(id);
    }

    @Override
    public void sendSmsCaptcha(String mobile, String smsType, HttpResponseListener<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        // The smsType argument goes out under the key smsCodeType; validateSmsCode uses smsType
        // instead.
        params.put("smsCodeType", smsType);
        apiService.sendSmsCaptcha(params).enqueue(callback);
    }

    @Override
    public void userLogout(HttpResponseListener<String> callback) {
        // The sign service is looked up through ARouter before the request so that both callbacks
        // can clear it; the cast expects the /sign/service route to yield a SignService.
        SignService service = (SignService) ARouter.getInstance().build("/sign/service").navigation();
        apiService.userLogout().enqueue(new HttpResponseListener<String>() {
            @Override
            public void onResponse(String data) {
                // On success the sign state and the stored profile are both cleared before the
                // caller is notified.
                service.clear();
                UserProfile.clearUserProfile();
                callback.onResponse(data);
            }

            @Override
            public void onFailure(int code, String failMsg) {
                // On failure only the sign state is cleared; the stored profile and its token
                // remain, so isUserLogined can still return true.
                service.clear();
                callback.onFailure(code, failMsg);
            }
        });
    }

    public void importCustomer2(List<ContactsEntity2> contactsEntity, HttpResponseListener<String> callback) {
        Map<String, Object> params = new HashMap<>();
        // Contacts travel under appCustomerDetailVOS, and agentId is always sent as 0.
        params.put("appCustomerDetailVOS", contactsEntity);
        params.put("agentId", 0);
        apiService.importCustomer2(params).enqueue(callback);
    }

    public void userRegister(String loginName, String password, String smsCode, HttpResponseListener<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("loginName", loginName);
        params.put("password", password);
        params.put("smsCode", smsCode);
        // Registration, like the login calls, sends ip as an empty string.
        params.put("ip", "");
        apiService.userRegister(params).enqueue(callback);
    }

    public void userResetPwd(String loginName, String password, String smsCaptcha, HttpResponseListener<String > callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appFlag", "");
        params.put("loginName", loginName);
        params.put("password", password);
        // The one password argument fills both password and confirmPwd, so the two fields always
        // match.
        params.put("confirmPwd", password);
        params.put("smsCode", smsCaptcha);
        apiService.userResetPwd(params).enqueue(callback);
    }

    public void validateSmsCode(String loginName, String smsCode, String smsType, HttpResponseListener<String> callback){
        Map<String, Object> params = new HashMap<>();
        // loginName is sent as mobile, and smsType keeps its own key name.
        params.put("mobile", loginName);
        params.put("smsCode", smsCode);
        params.put("smsType", smsType);
        apiService.validateSmsCode(params).enqueue(callback);
    }

    public void validate(String loginName, HttpResponseListener<Object> callback){
        Map<String, Object> params = new HashMap<>();
        params.put("loginName", loginName);
        apiService.validate(params).enqueue(callback);
    }

    public void getWechatToken(String appid, String secret, String code, String grantType, HttpResponseListener<String> callback){
        // The four values become query parameters on the absolute WeChat URL declared in
        // UserService, so this request skips the Retrofit base URL.
        apiService.getWechatToken(appid, secret, code, grantType).enqueue(callback);
    }

    public void appUserBindWechat(String code, HttpResponseListener<BindWechatInfo> callback){
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        // The reply is read into a BindWechatInfo, whose isBindWechat stays NO when the response
        // omits it.
        apiService.appUserBindWechat(params).enqueue(callback);
    }

    public void appUserUnBindWechat(String code, HttpResponseListener<String> callback){
        Map<String, Object> params = new HashMap<>();
        // the code parameter is not sent
        apiService.appUserUnBindWechat(params).enqueue(callback);
    }

    @Override
    public void appCheckVersion(HttpResponseListener<AppCheckVersion> callback) {
        Map<String, Object> params = new HashMap<>();
        // Gives the server the installed version from PackageUtil, with android as the platform.
        params.put("version", PackageUtil.getAppVersion());
        params.put("appType","android");
        apiService.appCheckVersion(params).enqueue(callback);
    }
}
