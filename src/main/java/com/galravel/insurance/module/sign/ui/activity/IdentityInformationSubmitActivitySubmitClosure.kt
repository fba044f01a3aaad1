/*
 * Runs as a suspend function over a coroutine scope: it submits the request and, on success, sets
 * the next stage on the activity's sign service before calling its sign method; on failure it
 * closes the dialog and reports the error.
 */
package com.galravel.insurance.module.sign.ui.activity

import com.galravel.insurance.module.BaoaApi
import com.galravel.insurance.module.sign.entry.SignApplyInfoRequestBody
import com.galravel.insurance.module.sign.entry.SignStage
import kotlinx.coroutines.CoroutineScope

/**
 * Saves the sign application, then moves the sign flow on to the exam or the certification stage.
 */
internal class IdentityInformationSubmitActivitySubmitClosure(
    private val request: SignApplyInfoRequestBody,
    private val activity: IdentityInformationSubmitActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Any exception from the save call becomes a failure result here rather than propagating
        // to the caller.
        runCatching { BaoaApi.getInstance().signApi.saveSignApplyInfo(request) }
            .onSuccess { examInfo ->
                activity.signService?.updateSignStatus(
                    if (examInfo?.isExam == true) SignStage.EXAMINATION else SignStage.CERTIFICATION
                )
                // If signService is null, both the stage update and this call are skipped.
                activity.signService?.sign(activity, null)
            }
            .onFailure {
                activity.dismissDialog()
                activity.showToast(it.message)
            }
    }
}
