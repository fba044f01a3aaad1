/*
 * Builds a vertical form from a list of item configs, creating one child item view per config and
 * routing each child's value changes through this layout's own invoke to the onChange callback.
 * Input items also watch their text: a valid mobile number starts a background lookup, and any
 * other text clears organization fields on the main thread. Agent info is fetched in the
 * background after the views are built. check, checkResult and getValue walk the children
 * afterwards to validate and collect their values.
 */
package com.galravel.insurance.module.sign.ui.activity

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import com.galravel.insurance.R
import com.galravel.insurance.module.BaoaApi
import com.galravel.insurance.util.StringUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class ItemConfigLayout : LinearLayout, (String, String) -> Unit {

	/**
	 * Only this constructor builds views at once; the attribute-set constructors leave itemConfigs
	 * null until it is assigned.
	 */
	constructor(context: Context, itemConfigs:List<ItemConfig>? = null) : super(context) {
		this.orientation = VERTICAL
		this.itemConfigs = itemConfigs
		initConfig()
	}

	constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
		this.orientation = VERTICAL
	}

	constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr){
		this.orientation = VERTICAL
	}

	constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attributeSet, defStyleAttr, defStyleRes) {
		this.orientation = VERTICAL
	}

	/**
	 * Each assignment runs initConfig, which adds one child per config after any views already
	 * present; a null or empty list adds nothing.
	 */
	var itemConfigs : List<ItemConfig>? = null
		set(value) {
			field = value
			initConfig()
		}

	var onChange : ((key:String, value:String) -> Unit)? = null

	private fun initConfig(){
		if(itemConfigs.isNullOrEmpty()){
			return
		}
		itemConfigs!!.forEach { item ->
			val itemView = when (item.type) {
				ItemType.NOFOCUSABLEINPUT -> NoFoucusInputItemView(context, item)
				ItemType.INPUT -> InputItemView(context, item)
				ItemType.SELECT -> SelectItemView(context, item)
				ItemType.ORGANIZATION -> SelectFinalItemView(context, item)
				ItemType.SEND -> CaptchItemView(context, item)
				ItemType.ADDRESS -> AddressItemView(context, item)
			}.apply {
				// Null keys or values coming from a child are passed on as empty strings.
				this.onValueChanged = { key, value -> this@ItemConfigLayout(key ?: "", value ?: "") }
			}
			addView(itemView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
			if(item.type == ItemType.INPUT){
				itemView.findViewById<EditText>(R.id.editTextView)?.let {
					it.addTextChangedListener(object :TextWatcher{
						override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

						}

						override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

						}

						// Runs after every edit of an INPUT item's text view.
						override fun afterTextChanged(p0: Editable?) {
							if(StringUtils.isMobileNO(p0.toString())){
								requestAgentInvertInfo(p0.toString())
							}else{
								// not a mobile number: clear the organization field
								MainScope().launch {
									this@ItemConfigLayout.children()
										.filter { it is AbsItemView && it.itemConfig?.key == "organization" }
										.map { it as AbsItemView }
									// Clears the value of every non-focusable input item whose key
									// is "organization".
									this@ItemConfigLayout.forEach { _, child ->
										if(child is NoFoucusInputItemView && child.itemConfig?.key == "organization"){
											child.dataBinding?.value = ""
										}
									}
								}
							}
						}
					})
				}
			}
		}
		itemConfigs?.filter { it.key == "inviterName" || it.key == "inviterCellphone" }?.isNotEmpty()?.let {
			requestAgentInfo()
		}
	}

	override fun invoke(key: String, value: String) {
		onChange?.invoke(key, value)
	}

	fun check():Boolean{
		for (i in 0 until childCount) {
			val item = getChildAt(i)
			if(item is AbsItemView){
				// Required items use the negated EMPTY checker and all others use NONE; the first
				// child that fails ends the walk with false.
				val checker = if(item.itemConfig?.require == true) Checker.Type.EMPTY.not() else Checker.Type.NONE
				val value = item.dataBinding?.value
				val checkSelf = checker.invoke(value)
				if(!checkSelf){
					return false
				}else{
					// An item keyed inviterCellphone must also pass the mobile-number check.
					when(item.itemConfig?.key){
						"inviterCellphone" ->{
							if(!StringUtils.isMobileNO(value)){
								return false
							}
						}
					}
				}
			}
		}
		return true
	}

	fun checkResult():String?{
		var errorMsg:String? = null
		// Every child is checked, so when several fail, the tips of the last failing one is
		// returned; null means that none failed or that the failing item's tips was null.
		forEach { _, item ->
			if(item is AbsItemView) {
				val checker = item.itemConfig?.let { it.checker } ?: Checker.Type.NONE
				val value = item.dataBinding?.value
				val checkSelf = checker(value)
				if (!checkSelf) {
					errorMsg = item.itemConfig?.tips
				}
			}
		}
		return errorMsg
	}

	fun getValue(): Map<String, String> {
		val map = mutableMapOf<String, String>()
		for (i in 0 until childCount) {
			val item = getChildAt(i)
			if(item is AbsItemView){
				// Entries with null keys are dropped; when children share a key, the later child's
				// value overwrites the earlier one.
				item.getValue()?.filterKeys { it != null }?.mapKeys { it.key as String }?.let {
					map.putAll(it as Map<String, String>)
				}
			}
		}
		return map
	}

	private fun requestAgentInfo(){
		GlobalScope.launch {
			// Request failures are swallowed; on success, the result is applied on the main
			// thread.
			kotlin.runCatching {
				BaoaApi.getInstance().signApi.queryAgentInfo()
			}.onSuccess { agentInfo ->
				MainScope().launch(block = ItemConfigLayoutRequestAgentInfoClosure(this@ItemConfigLayout, agentInfo))
			}
		}
	}

	private fun requestAgentInvertInfo(mobile:String){
		GlobalScope.launch(block = ItemConfigLayoutRequestAgentInvertInfoClosure(mobile, this))
	}



}
