/*
 * Runs as a suspend block on a coroutine scope, handing the given agent info to
 * ItemConfigLayoutFillAgentInfoClosure, which layout.forEach applies across the layout's item
 * views.
 */
package com.galravel.insurance.module.sign.ui.activity

import com.galravel.insurance.module.sign.entry.AgentInfo
import kotlinx.coroutines.CoroutineScope

// Fills the inviter fields of the layout from the queried agent info.
internal class ItemConfigLayoutRequestAgentInfoClosure(
    private val layout: ItemConfigLayout,
    private val agentInfo: AgentInfo
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Collects the item views keyed inviterName or inviterCellphone; the forEach below still
        // walks every view.
        val fillView = layout.children().filter {
            (it is AbsItemView && (it.itemConfig?.key == "inviterName" ||
                    it.itemConfig?.key == "inviterCellphone"))
        }.map {
            it as AbsItemView
        }
        layout.forEach(ItemConfigLayoutFillAgentInfoClosure(agentInfo))
    }
}
