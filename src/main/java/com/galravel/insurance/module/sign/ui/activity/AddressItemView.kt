/*
 * A three-level picker row: choosing from MultipleWheelPickerDialog sets the shown text and keeps
 * the chosen DictItems, so getValue can report one code per configured field.
 */
package com.galravel.insurance.module.sign.ui.activity

import android.content.Context
import android.widget.EditText
import com.galravel.insurance.R
import com.galravel.insurance.module.sign.entry.DictItem
import com.galravel.insurance.widget.dialog.MultipleWheelPickerDialog
import com.galravel.insurance.widget.dialog.base.BaseBottomDialog

class AddressItemView : SelectItemView {

    var select : Array<DictItem?>? = null
    init {
        // Runs after the superclass constructor has attached the layout; tapping no longer focuses
        // the text field, so the value comes from the picker.
        findViewById<EditText>(R.id.editTextView).isFocusableInTouchMode = false
    }
    constructor(context: Context?, itemConfig: ItemConfig) : super(context!!, itemConfig)

    override fun createDialog(list: List<DictItem>?): BaseBottomDialog {
        return MultipleWheelPickerDialog(3,"请选择${itemConfig?.label}", list) {
            select = it
            // Joins the picked names, dropping a name equal to everything joined so far
            dataBinding?.value = it.filterNotNull().map { it.name }.reduce { acc, s ->
                if(acc == s) acc else acc+s
            }
            onValueChanged?.invoke(itemConfig?.code,dataBinding?.value)
        }
    }
    override fun getValue(): MutableMap<String?, String?> {
        val map  = mutableMapOf<String?, String?>()
        // Field i gets the code of pick i; with fields for three levels but only two picks, the
        // third field maps to null.
        itemConfig?.fields?.forEachIndexed { index, s ->
            map[s] = if(select?.size?:0 > index){
                select?.get(index)?.code
            }else{
                null
            }
        }
        return map
    }
}
