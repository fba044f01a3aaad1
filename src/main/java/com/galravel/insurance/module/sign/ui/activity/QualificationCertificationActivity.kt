/*
 * Qualification certification screen. It loads the page config, shows its tip and filtered items
 * in an ItemConfigLayout, and on a button press validates the items, saves the collected values
 * and runs the sign flow again. Network calls run in the activity's coroutine scope behind a
 * loading dialog, which both success and failure dismiss. View changes go through mainScope. The
 * sign service is looked up by ARouter path and may be null, in which case the data is saved but
 * the status reset and the sign step do not run.
 */
package com.galravel.insurance.module.sign.ui.activity

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.galravel.insurance.R
import com.galravel.insurance.module.BaoaApi
import com.galravel.insurance.module.base.activity.AppCompatActivityBase
import com.galravel.insurance.module.sign.entry.SignApplyInfoRequestBody
import com.galravel.insurance.module.sign.service.SignService
import com.galravel.insurance.module.sign.service.impl.SignServiceImpl
import kotlinx.coroutines.launch

/**
 * Is true only for a non-null, non-empty string made entirely of ASCII letters and CJK ideographs;
 * for example "Li李" is true, while "Li 李", "" and null are false.
 */
fun String?.isChineseAndEnglish() = this?.let { Regex(pattern = "^[a-zA-Z\\u4e00-\\u9fa5]+$").matches(it) } ?: false

/**
 * 资质认证（ARouter /sign/certification）：未签约的代理人按页面配置（queryPageConfig）填写签约信息并提交，
 * 然后按新的签约进度继续。
 */
class QualificationCertificationActivity : AppCompatActivityBase() {

    private var signService: SignService? = null

    private lateinit var itemConfigLayout: ItemConfigLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qualification_certification)
        title = "资质认证"
        signService = ARouter.getInstance().build("/sign/service").navigation() as? SignService
        itemConfigLayout = findViewById(R.id.itemConfigLayout)
        findViewById<Button>(R.id.button).setOnClickListener { submit() }
        showDialog()
        launch {
            runCatching { BaoaApi.getInstance().signApi.queryPageConfig() }
                .onSuccess { pageConfig ->
                    dismissDialog()
                    val config = pageConfig?.getPageConfig()
                    mainScope.launch {
                        findViewById<TextView>(R.id.tipTextView).text = config?.tip
                        // A null config or item list is passed to filterItemConfig unchanged.
                        itemConfigLayout.itemConfigs = ConfigManager.filterItemConfig(config?.items)
                    }
                }
                .onFailure {
                    dismissDialog()
                    showToast(it.message)
                }
        }
    }

    private fun submit() {
        // A non-null result is a validation message; it is shown as a toast and nothing is sent.
        itemConfigLayout.checkResult()?.let {
            showToast(it)
            return
        }
        val request = SignApplyInfoRequestBody.fromMap(itemConfigLayout.getValue())
        showDialog()
        launch {
            runCatching { BaoaApi.getInstance().signApi.saveSignApplyInfo(request) }
                .onSuccess {
                    dismissDialog()
                    mainScope.launch {
                        // The status is reset to UNKNOWN before sign is called with this activity.
                        signService?.updateSignStatus(SignServiceImpl.SignStatus.UNKNOWN)
                        signService?.sign(this@QualificationCertificationActivity)
                    }
                }
                .onFailure {
                    dismissDialog()
                    showToast(it.message)
                }
        }
    }
}
