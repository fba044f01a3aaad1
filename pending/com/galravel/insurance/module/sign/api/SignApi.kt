package com.galravel.insurance.module.sign.api

import com.galravel.insurance.module.sign.entry.Agency
import com.galravel.insurance.module.sign.entry.AgentInfo
import com.galravel.insurance.module.sign.entry.Dict
import com.galravel.insurance.module.sign.entry.ExamInfo
import com.galravel.insurance.module.sign.entry.FaceAuth
import com.galravel.insurance.module.sign.entry.FaceAuthRequestBody
import com.galravel.insurance.module.sign.entry.FaceAuthResult
import com.galravel.insurance.module.sign.entry.IndentityInfoRequestBody
import com.galravel.insurance.module.sign.entry.JobCreditAuthResult
import com.galravel.insurance.module.sign.entry.OcrResult
import com.galravel.insurance.module.sign.entry.PageConfigResult
import com.galravel.insurance.module.sign.entry.SignApplyInfoRequestBody
import com.galravel.insurance.module.sign.entry.SignResult
import com.galravel.insurance.module.user.bean.UploadBackInfo
import com.galravel.insurance.net.listener.HttpResponseListener

interface SignApi {
    suspend fun querySignApplyProgress(): SignResult
    fun reSignApply(callback: HttpResponseListener<Int>)
    suspend fun reSignApply(): Boolean

    suspend fun queryDictInfo(code: Array<String>): List<Dict?>?
    suspend fun queryAgencyList(): List<Agency>
    suspend fun queryAgentInfo(): AgentInfo
    suspend fun queryAgentByMobile(mobile: String): AgentInfo

    suspend fun saveSignApplyInfo(request: SignApplyInfoRequestBody): ExamInfo?
    suspend fun saveIdentityInfo(request: IndentityInfoRequestBody): String?
    suspend fun faceAuth(body: FaceAuthRequestBody): FaceAuth
    suspend fun queryFaceAuthResult(serialNo: String): FaceAuthResult?
    suspend fun jobCreditAuthen(certNo: String? = null, name: String? = null): JobCreditAuthResult
    suspend fun confirmAuthenResult(hasPracticeCert: Boolean = true): Any?
    @Throws(CoroutineException::class)
    suspend fun queryPageConfig(pageKey: String = "5"): PageConfigResult?
    @Throws(CoroutineException::class)
    suspend fun queryPageConfigQualification(pageKey: String): PageConfigResult?
    suspend fun queryMinePage(): String
    suspend fun startExhibition(): String?
    fun ocrByBase64(base64: String, imageType: String, callback: HttpResponseListener<OcrResult>)
    suspend fun ocrByOss(ossKey: String?, imageType: String): OcrResult?

    fun uploadFile(filePath: String?, type: String, callback: HttpResponseListener<UploadBackInfo>)
    suspend fun uploadFile(filePath: String, type: String): UploadBackInfo?
}
