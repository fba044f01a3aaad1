/*
 * Implements the sign-up API by sending each request through apiService from BaseApi. Most methods
 * suspend on the call through await, which returns the unwrapped body or throws
 * CoroutineException. The other methods enqueue the call with the caller's HttpResponseListener.
 * Request bodies get the tenant id or user id from the current UserProfile. A few methods add
 * local rules: marking the sign status finished after startExhibition, rejecting empty config or
 * OCR results, and merging a locally built organization dictionary into the dictionary lookup.
 */
package com.galravel.insurance.module.sign.api

import com.alibaba.android.arouter.launcher.ARouter
import com.galravel.insurance.module.base.BaseApi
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
import com.galravel.insurance.module.sign.entry.toDictItem
import com.galravel.insurance.module.sign.service.SignService
import com.galravel.insurance.module.user.bean.UploadBackInfo
import com.galravel.insurance.module.user.bean.UserProfile
import com.galravel.insurance.net.listener.HttpResponseListener

import java.io.File
import com.galravel.insurance.module.sign.service.impl.SignServiceImpl

/**
 * describe： 签约API实现
 **/
class SignApiImpl : BaseApi<SignApiService>(), SignApi {
    override suspend fun querySignApplyProgress(): SignResult {
        return await(apiService.querySignApplyProgress())
    }

    override suspend fun jobCreditAuthen(certNo: String?, name: String?): JobCreditAuthResult {
        return await(apiService.jobCreditAuthen(CreditAuthRequestBody(certNo, name)))
    }

    override suspend fun saveIdentityInfo(request: IndentityInfoRequestBody): String? {
        return await(apiService.saveIdentityInfo(request))
    }

    override suspend fun saveSignApplyInfo(request: SignApplyInfoRequestBody): ExamInfo? {
        return await(apiService.saveSignApplyInfo(request))
    }

    override suspend fun startExhibition(): String? {
        // The apply block runs only after the server call succeeds with a non-null string, and the
        // original string is returned. If the "/sign/service" route yields nothing or not a
        // SignService, the status update is skipped without error.
        return await(apiService.startExhibition())?.apply {
            //更改签约状态为已入职
            (ARouter.getInstance().build("/sign/service").navigation() as? SignService)?.apply {
                updateSignStatus(SignServiceImpl.FINSHED)
            }
        }
    }

    override suspend fun reSignApply(): Boolean {
        // The response value is discarded. A failure already surfaces as an exception from await,
        // so true only signals that the call completed.
        await(apiService.reSignApply())
        return true
    }

    /**
     * Callback form of the same request, which does not suspend. The result or error goes to the
     * listener.
     */
    override fun reSignApply(callback: HttpResponseListener<Int>) {
        apiService.reSignApply().enqueue(callback)
    }

    /**
     * 查询页面基础配置项
     */
    override suspend fun queryPageConfig(pageKey: String): PageConfigResult? {
        // The elvis turns a null body into CoroutineException with code -1, so callers get a
        // result or an exception, never null.
        return await(
            apiService.queryPageConfig(
                PageConfigRequestBody(pageKey, UserProfile.getUserProfile().tenantId)
            )
        ) ?: throw CoroutineException(-1, "没有查到录入配置项")
    }

    /**
     * 查询页面基础配置项
     */
    override suspend fun queryPageConfigQualification(pageKey: String): PageConfigResult? {
        // Sends the same request as queryPageConfig, built from the same pageKey and tenant id,
        // and treats a null body the same way.
        return await(
            apiService.queryPageConfig(
                PageConfigRequestBody(pageKey, UserProfile.getUserProfile().tenantId)
            )
        ) ?: throw CoroutineException(-1, "没有查到录入配置项")
    }

    /**
     * 查询机构列表
     */
    override suspend fun queryAgencyList(): List<Agency> {
        return await(apiService.queryAgencyList())
    }

    /**
     * 查询字典信息
     *
     * @param code 编号数组
     */
    override suspend fun queryDictInfo(code: Array<String>): List<Dict?>? {
        // "ORGANIZATION" is never sent to the dictionary endpoint and is built from the agency
        // list instead. For example, ["A","ORGANIZATION","B"] leaves ["A","B"].
        val dictCodeList = code.filter { it != "ORGANIZATION" }
        val resultDicts = arrayListOf<Dict?>()
        // The request is skipped when no codes remain, and a null response counts as no
        // dictionaries.
        if (dictCodeList.isNotEmpty()) resultDicts.addAll(
            await(apiService.queryDictInfo(dictCodeList)) ?: listOf()
        )
        // A size difference means at least one "ORGANIZATION" was requested. Only one such Dict is
        // appended after the server results, however many times it appeared. In the example, 3 !=
        // 2 adds it last.
        if (code.size != dictCodeList.size) resultDicts.add(
            Dict("ORGANIZATION", queryAgencyList().map { it.toDictItem() })
        )
        return resultDicts
    }

    override fun ocrByBase64(
        base64: String,
        imageType: String,
        callback: HttpResponseListener<OcrResult>
    ) {

    }

    /**
     * 上传文件
     */
    override fun uploadFile(
        filePath: String?,
        type: String,
        callback: HttpResponseListener<UploadBackInfo>
    ) {
        // Callback form of the upload, building the request body from the file and type.
        apiService.uploadBase64File(UploadFileRequestBody.fromFile(File(filePath), type))
            .enqueue(callback)
    }

    override suspend fun uploadFile(filePath: String, type: String): UploadBackInfo {
        return await(apiService.uploadBase64File(UploadFileRequestBody.fromFile(File(filePath), type)))
    }

    /**
     * 识别身份信息
     *
     * @param ossKey oss key
     * @param imageType 文件类型
     */
    override suspend fun ocrByOss(ossKey: String?, imageType: String): OcrResult {
        // A null ossKey throws NullPointerException before any request is made. The key goes
        // through the ocrByBase64 endpoint with imageType first.
        val result = await<OcrResult>(apiService.ocrByBase64(imageType, ossKey!!))
        // Throws when the body is null or idcardOcrRespVO is null or empty, since null?.isEmpty()
        // != false is true.
        if (result == null || result.idcardOcrRespVO?.isEmpty() != false) throw Exception("身份证识别失败，请重新上传")
        return result
    }

    /**
     * 活体认证
     */
    override suspend fun faceAuth(body: FaceAuthRequestBody): FaceAuth {
        return await(apiService.faceAuth(body))
    }

    /**
     * 刷新认证结果
     */
    override suspend fun queryFaceAuthResult(serialNo: String): FaceAuthResult? {
        return await(
            apiService.queryFaceAuthResult(
                FaceAuthResultRequestBody(serialNo = serialNo)
            )
        )
    }

    /**
     * The return type is inferred from what await yields for confirmAuthenResult's call.
     */
    override suspend fun confirmAuthenResult(hasPracticeCert: Boolean) = await(
        apiService.confirmAuthenResult(hasPracticeCert)
    )

    override suspend fun queryAgentInfo(): AgentInfo {
        // Looks up the agent by the current user's id.
        return await(apiService.queryAgentInfo(UserProfile.getUserProfile().userId))
    }

    override suspend fun queryAgentByMobile(mobile: String): AgentInfo {
        return await(apiService.queryAgentByMobile(AppInviterRequestBody(mobile)))
    }

    override suspend fun queryMinePage(): String {
        return await(apiService.queryMinePage())
    }
}
