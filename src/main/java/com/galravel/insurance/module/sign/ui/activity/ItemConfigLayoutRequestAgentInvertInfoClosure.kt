/*
 * Looks up an agent by mobile number through the sign API and, if the call succeeds, writes the
 * returned agency name into the layout's organization field. The query runs in the caller's
 * coroutine, while the view update is launched on a new MainScope.
 */
package com.galravel.insurance.module.sign.ui.activity

import com.galravel.insurance.module.BaoaApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

// Queries the agent by mobile number and fills the organization field on the main scope.
internal class ItemConfigLayoutRequestAgentInvertInfoClosure(
    private val mobile: String,
    private val layout: ItemConfigLayout
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // runCatching absorbs any exception from the query, so a failed lookup leaves the layout
        // unchanged and shows nothing.
        val result = runCatching {
            BaoaApi.getInstance().signApi.queryAgentByMobile(mobile)
        }
        if (result.isSuccess) {
            val agentInfo = result.getOrThrow()
            // MainScope dispatches on the main thread, where the binding can be touched.
            MainScope().launch {
                val fillView = layout.children().filter {
                    (it is AbsItemView && (it.itemConfig?.key == "inviterName" ||
                            it.itemConfig?.key == "organization")) }.map { it as AbsItemView
                }
                layout.forEach() { index, absItemView ->
                    if (absItemView is NoFoucusInputItemView) {
                        // Only non-focusable inputs keyed organization are filled; inviterName
                        // fields stay as they are.
                        if (absItemView.itemConfig?.key == "organization") {
                            absItemView.dataBinding?.setValue(agentInfo.inviterAgencyName)
                        }
                    }
                }
            }
        }
    }
}
