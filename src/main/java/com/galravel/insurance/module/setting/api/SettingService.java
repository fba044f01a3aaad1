/*
 * Retrofit declarations for the settings endpoints. Each returns an unexecuted Call wrapping
 * BaseResponse, which SettingApiImpl enqueues. The leading slash makes each path replace any path
 * in the base URL. Bank card lookup puts the user id in the path, the sign message puts it in the
 * query, and both POSTs send their parameter maps as the body.
 */
package com.galravel.insurance.module.setting.api;

import com.galravel.insurance.module.base.bean.BaseResponse;
import com.galravel.insurance.module.setting.javabean.BankCard;
import com.galravel.insurance.module.setting.javabean.Sign;
import com.galravel.insurance.module.user.bean.UploadBackInfo;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SettingService {

    //查询银行卡信息
    @GET("/pluto/bill/bankCard/{userId}")
    Call<BaseResponse<List<BankCard>>> getBankCard(@Path("userId") String userId);

    //上传头像图片
    @POST("/api/app/uploadBase64File")
    Call<BaseResponse<UploadBackInfo>> upLoadHeadImage(@Body Map<String, Object> params);

    //个人信息修改
    @POST("/api/app/saveOrUpdateAgent")
    Call<BaseResponse> changeUserInfo(@Body Map<String, Object> params);

    //文件签署
    @GET("/pluto/user/sign/message")
    Call<BaseResponse<Sign>> getSignMessage(@Query("userId") String userId);

}
