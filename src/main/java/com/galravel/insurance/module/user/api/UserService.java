/*
 * Declares the Retrofit endpoints for user accounts. Each returns a Call whose body is parsed into
 * a BaseResponse that wraps the expected data type. Relative paths resolve against the base URL of
 * the Retrofit instance that creates the service. Most endpoints take a Map that the configured
 * converter serializes as the request body, while the rest use path or query values, or none.
 */
package com.galravel.insurance.module.user.api;

import com.galravel.insurance.module.base.bean.BaseResponse;
import com.galravel.insurance.module.user.bean.AppCheckVersion;
import com.galravel.insurance.module.user.bean.BindWechatInfo;
import com.galravel.insurance.module.user.bean.UserProfile;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface UserService {

    /**
     * Retrofit URL-encodes the login name before putting it into the path.
     */
    @GET("loginuser/isexist/{loginName}")
    Call<BaseResponse<Boolean>> validateMobileExist(@Path("loginName") String phone);

    @POST("login")
    Call<BaseResponse<UserProfile>> userLogin(@Body Map<String, Object> params);

    @POST("loginByWechat")
    Call<BaseResponse<UserProfile>> loginByWechat(@Body Map<String, Object> params);

    @POST("loginuser/login/sms")
    Call<BaseResponse<UserProfile>> userVerificationCodeLogin(@Body Map<String, Object> params);

    /**
     * The login name is sent as a query parameter, and the captcha comes back as a String.
     */
    @GET("loginuser/captcha-image")
    Call<BaseResponse<String>> getImageCaptcha(@Query("loginName") String loginName);

    @POST("sendSmsCode")
    Call<BaseResponse<String>> sendSmsCaptcha(@Body Map<String, Object> params);

    /**
     * Logout is a GET with no parameters or body.
     */
    @GET("logout")
    Call<BaseResponse<String>> userLogout();

    @POST("importCustomerDetail")
    Call<BaseResponse<String>> importCustomer2(@Body Map<String, Object> params);

    @POST("loginuser/register")
    Call<BaseResponse<String>> userRegister(@Body Map<String, Object> params);

    @POST("forgetPassword")
    Call<BaseResponse<String>> userResetPwd(@Body Map<String, Object> params);

    @POST("sms/validate")
    Call<BaseResponse<String>> validateSmsCode(@Body Map<String, Object> params);

    /**
     * The data is typed Object, so callers get whatever the converter builds from the payload.
     */
    @POST("validate")
    Call<BaseResponse<Object>> validate(@Body Map<String, Object> params);

    /**
     * Because this URL is absolute, Retrofit ignores the base URL for this call only, but it still
     * parses the reply as a BaseResponse of String.
     */
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    Call<BaseResponse<String>> getWechatToken(@Query("appid") String appid, @Query("secret") String secret, @Query("code") String code, @Query("grant_type") String grantType);

    @POST("appUserBindWechat")
    Call<BaseResponse<BindWechatInfo>> appUserBindWechat(@Body Map<String, Object> params);

    @POST("appUserRemoveBindWechat")
    Call<BaseResponse<String>> appUserUnBindWechat(@Body Map<String, Object> params);

    /**
     * Takes the version and appType map built in UserImpl.appCheckVersion and returns an
     * AppCheckVersion.
     */
    @POST("checkVersion")
    Call<BaseResponse<AppCheckVersion>> appCheckVersion(@Body Map<String, Object> params);
}
