/*
 * An item view whose edit text starts empty and cannot be focused by touch. When registered as a
 * TextWatcher, it reports each finished edit to onValueChanged under the config's code, then
 * stores the text as the config's value.
 */
package com.galravel.insurance.module.sign.ui.activity

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.galravel.insurance.R

class NoFoucusInputItemView(context: Context?, itemConfig: ItemConfig) :
    AbsItemView(context, itemConfig), TextWatcher {

    init {
        dataBinding?.setEnable(true)
        findViewById<EditText>(R.id.editTextView).setText("")
        // With touch focus off, a tap cannot put the field into editing, so its text is expected
        // to come from code.
        findViewById<EditText>(R.id.editTextView).isFocusableInTouchMode = false
    }


    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
    }

    override fun afterTextChanged(s: Editable?) {
        onValueChanged?.invoke(itemConfig?.code, s.toString())
        itemConfig?.value = s
    }
}
