/*
 * Fills agent info into matching child item views as a per-child callback: inviterName and
 * inviterCellphone items get the agent's name and mobile, and organization select-final items get
 * the agency name.
 */
package com.galravel.insurance.module.sign.ui.activity

import android.view.View
import com.galravel.insurance.module.sign.entry.AgentInfo

internal class ItemConfigLayoutFillAgentInfoClosure(private val agentInfo:AgentInfo):(Int, View) ->Unit{
	override fun invoke(index: Int, child: View) {
		if(child is AbsItemView){
			when(child.itemConfig?.key){
				"inviterName" -> child.dataBinding?.value = agentInfo.inviterName
			}
		}
		if(child is AbsItemView){
			when(child.itemConfig?.key){
				"inviterCellphone" -> {
					child.dataBinding?.value = agentInfo.inviterMobile
				}
			}
		}
		if(child is SelectFinalItemView){
			when(child.itemConfig?.key){
				"organization" -> child.dataBinding?.value = agentInfo.inviterAgencyName
			}
		}
	}
}
