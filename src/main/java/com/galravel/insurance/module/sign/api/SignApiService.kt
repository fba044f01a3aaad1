package com.galravel.insurance.module.sign.api

import com.galravel.insurance.module.base.bean.BaseResponse
import com.galravel.insurance.module.sign.entry.Agency
import com.galravel.insurance.module.sign.entry.AgentInfo
import com.galravel.insurance.module.sign.entry.AppInviterRequestBody
import com.galravel.insurance.module.sign.entry.CreditAuthRequestBody
import com.galravel.insurance.module.sign.entry.Dict
import com.galravel.insurance.module.sign.entry.ExamInfo
import com.galravel.insurance.module.sign.entry.FaceAuth
import com.galravel.insurance.module.sign.entry.FaceAuthRequestBody
import com.galravel.insurance.module.sign.entry.FaceAuthResult
import com.galravel.insurance.module.sign.entry.FaceAuthResultRequestBody
import com.galravel.insurance.module.sign.entry.IndentityInfoRequestBody
import com.galravel.insurance.module.sign.entry.JobCreditAuthResult
import com.galravel.insurance.module.sign.entry.OcrResult
import com.galravel.insurance.module.sign.entry.PageConfigRequestBody
import com.galravel.insurance.module.sign.entry.PageConfigResult
import com.galravel.insurance.module.sign.entry.SignApplyInfoRequestBody
import com.galravel.insurance.module.sign.entry.SignResult
import com.galravel.insurance.module.sign.entry.UploadFileRequestBody
import com.galravel.insurance.module.user.bean.UploadBackInfo
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * @ description: 签约相关接口
 */


interface SignApiService {

    /**
     * 查询机构
     */
    @POST("queryAgencyList")
    fun queryAgencyList(): Call<BaseResponse<List<Agency>>>

    /**
     * 通过手机号查询业务员信息
     */
    @POST("queryAgentByMobile")
    fun queryAgentByMobile(@Body body: AppInviterRequestBody): Call<BaseResponse<AgentInfo>>

    /**
     * 查询业务员信息
     */
    @POST("queryAgentInfo")
    fun queryAgentInfo(@Query("agentId") agentId: String): Call<BaseResponse<AgentInfo>>

    /**
     * 查询页面配置
     */
    @POST("queryPageConfig")
    fun queryPageConfig(@Body body: PageConfigRequestBody): Call<BaseResponse<PageConfigResult>>

    /**
     * 查询字典项目
     */
    @POST("queryDictInfo")
    fun queryDictInfo(@Body body: List<String>): Call<BaseResponse<List<Dict>>>

    /**
     * ocr 识别
     */
    @FormUrlEncoded
    @POST("ocrByFile")
    fun ocrByBase64(@Field("imageType") imageType: String, @Field("ossKey") ossKey: String): Call<BaseResponse<OcrResult>>

    /**
     * 保存用户身份信息
     */
    @POST("signApply/saveIdentityInfo")
    fun saveIdentityInfo(@Body body: IndentityInfoRequestBody): Call<BaseResponse<String?>>

    /**
     * 保存签约申请信息
     */
    @POST("signApply/saveSignApplyInfo")
    fun saveSignApplyInfo(@Body body: SignApplyInfoRequestBody): Call<BaseResponse<ExamInfo?>>

    /**
     * 开始展业
     */
    @POST("signApply/startExhibition")
    fun startExhibition(): Call<BaseResponse<String>>


    /**
     * 查询签约进度
     */
    @POST("signApply/querySignApplyProgress")
    fun querySignApplyProgress(): Call<BaseResponse<SignResult>>

    /**
     * 重新签约
     */
    @POST("signApply/reSignApply")
    fun reSignApply(): Call<BaseResponse<Int>>

    /**
     * 人脸识别认证
     */
    @POST("faceOcr/faceAuth")
    fun faceAuth(@Body body: FaceAuthRequestBody): Call<BaseResponse<FaceAuth>>

    /**
     * 获取人脸识别结果查询
     */
    @POST("faceOcr/queryFaceAuthResult")
    fun queryFaceAuthResult(@Body body: FaceAuthResultRequestBody): Call<BaseResponse<FaceAuthResult?>>

    /**
     * 获取我的页面
     */
    @POST("queryMinePage")
    fun queryMinePage(): Call<BaseResponse<String>>

    /**
     * 上传base64文件
     */
    @POST("uploadBase64File")
    fun uploadBase64File(@Body body: UploadFileRequestBody): Call<BaseResponse<UploadBackInfo>>

    /**
     * 职业信用认证
     */
    @POST("signApply/jobCreditAuthen")
    fun jobCreditAuthen(@Body body: CreditAuthRequestBody): Call<BaseResponse<JobCreditAuthResult>>

    /**
     * 确认认证结果
     */
    @POST("signApply/confirmAuthenResult")
    fun confirmAuthenResult(@Query("hasPracticeCert") hasPracticeCert: Boolean): Call<BaseResponse<Any?>>

}
