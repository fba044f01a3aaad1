/*
 * Holds the result of a sign-flow step and derives display values from it. The reminder and image
 * values come from the copywriting JSON, which is parsed lazily. Each parsed value is cached only
 * once it is read successfully. The message getter builds its text from reminder and remark. A
 * build-config check decides whether the identity row is shown and whether agentCertNo is shown
 * raw.
 */
package com.galravel.insurance.module.sign.entry

import android.text.TextUtils
import android.view.View
import com.galravel.insurance.appbase.AppBuildConfig
import com.galravel.insurance.util.encryptionStr
import java.io.Serializable
import org.json.JSONObject

data class SignResult(
    val agencyName: String? = null,
    val agencyFullName: String? = null,
    // 代理人
    val agentCertNo: String? = null,
    // 报考流程的主流程
    val applyStage: SignStage? = null,
    // 证件号
    val certNo: String? = null,

    val copywriting: String? = null,
    // 电子合同地址
    val elecContractUrl: String? = null,
    // 代理人名称
    val name: String? = null,
    val startExhibition: Int = 0,
    // 提示语
    val remark: String? = null
) : Serializable {

    val isExhibition: Boolean
        get() = startExhibition == 1

    /// copywriting 解析出的 JSON，成功后缓存
    private var copywritingMap: JSONObject? = null
        get() = runCatching {
            // If copywriting is null or is not valid JSON, runCatching returns null and nothing is
            // cached, so the parse is tried again on each access.
            field ?: JSONObject(copywriting!!)
        }.onSuccess { field = it }.getOrNull()

    var reminder: String? = null
        get() = runCatching {
            // If the "text" key is missing, getString throws, so this returns null and the next
            // read tries again.
            field ?: copywritingMap?.getString("text")
        }.onSuccess { field = it }.getOrNull()
        private set

    val message: String?
        get() {
            // With reminder "A" and remark "B" this gives "A\nB". With an empty reminder it
            // returns remark, which may be null.
            return if (TextUtils.isEmpty(reminder)) remark
            else if (TextUtils.isEmpty(remark)) reminder else "$reminder\n$remark"
        }

    var imageUrl: String? = null
        get() = runCatching {
            field ?: copywritingMap?.getString("img")
        }.onSuccess { field = it }.getOrNull()
        private set

    fun getIdentityVisible(): Int = if (AppBuildConfig.isXinshanApp()) View.GONE else View.VISIBLE

    fun getAgentCodeValue(): String {
        val xinshanApp = AppBuildConfig.isXinshanApp()
        // A null result from encryptionStr becomes an empty string.
        return if (xinshanApp) agentCertNo ?: "" else encryptionStr(agentCertNo, 3, 4) ?: ""
    }
}
