/*
 * Queries the signing progress. When the stage is FAILURE, it applies for signing again once and
 * then queries again. On success it switches to the main thread and suppresses the signing prompt.
 * It then either opens the signing result route for a SUCCESS stage, or stores the stage (UNSIGN
 * when none came back) and starts the signing flow. An exception from the queries is shown as a
 * toast with its message.
 */
package com.galravel.insurance.module.main.ui.fragment

import android.widget.Toast
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.galravel.insurance.module.BaoaApi
import com.galravel.insurance.module.sign.entry.SignResult
import com.galravel.insurance.module.sign.entry.SignStage
import com.galravel.insurance.module.sign.service.SignService
import com.galravel.insurance.module.sign.service.impl.SignServiceImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 首页签约提示框的“继续签约 / 重新认证 / 签约详情”：查询签约进度（失败的先重新申请签约），
 * 然后不再弹提示框，直接进入进度对应的签约页面；已签约成功的打开签约结果页。
 */
suspend fun reSignCoroutine(signService: SignService, fragment: Fragment) {
    // The activity is read once, before any suspension, and may be null if the fragment is
    // detached. Both the navigation and the toast use this value.
    val activity = fragment.activity
    runCatching {
        val signApi = BaoaApi.getInstance().signApi
        val progress: SignResult? = signApi.querySignApplyProgress()
        if (progress?.applyStage == SignStage.FAILURE) {
            signApi.reSignApply()
            // The result is the re-queried progress, not the failed one.
            signApi.querySignApplyProgress()
        } else {
            progress
        }
    }.onSuccess { result ->
        withContext(Dispatchers.Main) {
            signService.setNoNeedSignDialog()
            val stage = result?.applyStage
            if (stage == SignStage.SUCCESS) {
                ARouter.getInstance()
                    .build("/sign/result")
                    .withSerializable("result", result)
                    .withBoolean("isSigned", true)
                    .greenChannel()
                    .navigation(activity)
                return@withContext
            }
            // A null result or stage is stored as UNSIGN before signing starts.
            if (stage == null) {
                signService.updateSignStatus(SignServiceImpl.SignStatus.UNSIGN)
            } else {
                signService.updateSignStatus(stage)
            }
            signService.sign(activity)
        }
    }.onFailure {
        withContext(Dispatchers.Main) {
            Toast.makeText(activity, it.message, Toast.LENGTH_SHORT).show()
        }
    }
}
