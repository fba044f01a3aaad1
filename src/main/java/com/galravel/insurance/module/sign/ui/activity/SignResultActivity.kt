/*
 * Shows a signing result and offers the next step for its stage. The result comes from the result
 * extra or, when that is absent, from a progress query. It is kept in the result field, which the
 * contract link reads at the moment it is tapped. show() fills in the texts and picks one button
 * action: certification, starting business, or closing the page. Starting business stores the
 * returned token and opens the home route. Certification checks job-credit records, confirms with
 * or without a dialog, and then hands control back to the sign service.
 */
package com.galravel.insurance.module.sign.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.galravel.insurance.R
import com.galravel.insurance.module.BaoaApi
import com.galravel.insurance.module.base.activity.AppCompatActivityBase
import com.galravel.insurance.module.sign.entry.SignResult
import com.galravel.insurance.module.sign.entry.SignStage
import com.galravel.insurance.module.sign.service.SignService
import com.galravel.insurance.module.sign.service.impl.SignServiceImpl
import com.galravel.insurance.module.user.bean.UserProfile
import com.galravel.insurance.widget.dialog.AuthSuccessDialog
import kotlinx.coroutines.launch

/**
 * 签约结果（ARouter /sign/result）：extras isSigned（是否已签署全部合同）、result（SignResult，没有时查询签约进度）。
 * 资质认证阶段在这里确认执业登记信息；签约成功未展业时可开始展业（换用返回的新 token）。
 */
class SignResultActivity : AppCompatActivityBase() {

    private var signService: SignService? = null

    /**
     * Read by the contract link when it is tapped, so after queryProgress sets it the link opens
     * the fetched contract URL.
     */
    private var result: SignResult? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_result)
        title = "签约结果"
        signService = ARouter.getInstance().build("/sign/service").navigation() as? SignService
        result = intent.getSerializableExtra("result") as? SignResult
        findViewById<View>(R.id.tv_contract).setOnClickListener {
            // Passes the contract URL under ppt_content_str together with a fixed title.
            // greenChannel skips the router's interceptors.
            ARouter.getInstance().build("/main/previewPDF").greenChannel().withString("ppt_content_str", result?.elecContractUrl)
                .withString("ppt_title", "电子合约").navigation(this)
        }
        // show() returns Unit, so the query runs only when no result arrived with the intent.
        result?.let { show(it) } ?: queryProgress()
    }

    private fun queryProgress() {
        showDialog()
        launch {
            runCatching { BaoaApi.getInstance().signApi.querySignApplyProgress() }
                .onSuccess { progress ->
                    dismissDialog()
                    // Stored before showing so the contract link and later actions see the fetched
                    // result. A null progress leaves the screen unfilled.
                    result = progress
                    mainScope.launch { progress?.let { show(it) } }
                }
                .onFailure {
                    dismissDialog()
                    showToast(it.message)
                }
        }
    }

    private fun show(result: SignResult) {
        findViewById<TextView>(R.id.tv_name).text = result.name
        // The full agency name is preferred, and the short name is used only when the full name is
        // null.
        findViewById<TextView>(R.id.tv_agency).text = result.agencyFullName ?: result.agencyName
        findViewById<TextView>(R.id.tv_agent_code).text = result.getAgentCodeValue()
        findViewById<View>(R.id.tv_agent_code).visibility = result.getIdentityVisible()
        findViewById<TextView>(R.id.tv_remark).text = result.message
        // Hidden for a null or empty contract URL, so the link appears only when there is a
        // contract to open.
        findViewById<View>(R.id.tv_contract).visibility =
            if (result.elecContractUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        val button = findViewById<Button>(R.id.button)
        // Cases are tried in order. CERTIFICATION comes first. SUCCESS starts business only when
        // isExhibition is false. Every other stage, including SUCCESS with isExhibition true, just
        // closes the page.
        when {
            result.applyStage == SignStage.CERTIFICATION -> {
                button.text = "确认执业信息"
                button.setOnClickListener { certificate(result) }
            }
            result.applyStage == SignStage.SUCCESS && !result.isExhibition -> {
                button.text = "开始展业"
                button.setOnClickListener { startExhibition() }
            }
            else -> {
                button.text = "确定"
                button.setOnClickListener { finish() }
            }
        }
    }

    /** 资质认证：查执业登记信息，确认后提交认证结果，再按新的签约进度继续 */
    private fun certificate(result: SignResult) {
        showDialog()
        launch {
            // The credit lookup uses the certificate number and the name from the displayed
            // result.
            runCatching { BaoaApi.getInstance().signApi.jobCreditAuthen(result.certNo, result.name) }
                .onSuccess { credit ->
                    dismissDialog()
                    val creditInfos = credit.jobCreditList
                    mainScope.launch {
                        // With null or empty credit records, the result is confirmed at once as
                        // having no practice certificate. Otherwise the records are listed, and
                        // confirming the dialog sends true.
                        if (creditInfos.isNullOrEmpty()) {
                            confirm(false)
                        } else {
                            AuthConfirmDialog().apply {
                                this.creditInfos = creditInfos
                                onConfirm = { confirm(true) }
                            }.show(supportFragmentManager, "auth_confirm")
                        }
                    }
                }
                .onFailure {
                    dismissDialog()
                    showToast(it.message)
                }
        }
    }

    private fun confirm(hasPracticeCert: Boolean) {
        showDialog()
        launch {
            runCatching { BaoaApi.getInstance().signApi.confirmAuthenResult(hasPracticeCert) }
                .onSuccess {
                    dismissDialog()
                    mainScope.launch {
                        AuthSuccessDialog.showAuthSuccessDialog(supportFragmentManager, "认证成功") {
                            // The status is set to UNKNOWN before sign() is called with this
                            // activity.
                            signService?.updateSignStatus(SignServiceImpl.SignStatus.UNKNOWN)
                            signService?.sign(this@SignResultActivity)
                        }
                    }
                }
                .onFailure {
                    dismissDialog()
                    showToast(it.message)
                }
        }
    }

    private fun startExhibition() {
        showDialog()
        launch {
            runCatching { BaoaApi.getInstance().signApi.startExhibition() }
                .onSuccess { token ->
                    dismissDialog()
                    val userProfile = UserProfile.getUserProfile()
                    // The token returned by startExhibition replaces the stored one, and the
                    // profile is saved before any navigation happens.
                    userProfile.token = token
                    UserProfile.saveUserProfile(userProfile)
                    // CLEAR_TOP together with NEW_TASK brings up the home route and clears any
                    // activities above an existing instance of it. This page then finishes.
                    ARouter.getInstance().build("/main/index")
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                        .navigation(this@SignResultActivity)
                    finish()
                }
                .onFailure {
                    dismissDialog()
                    showToast(it.message)
                }
        }
    }
}
