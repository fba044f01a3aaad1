/*
 * Backs a form item whose value comes from a picker wheel of dictionary entries. Tapping the text
 * field shows a loading dialog and loads the entries for the item's code on the IO dispatcher,
 * once per view. The picker from createDialog then opens on the main thread. A selection updates
 * itemConfig.value and the shown text, then passes the entry's code to onValueChanged. getValue
 * maps the configured fields from the stored entry's componentN accessors.
 */
package com.galravel.insurance.module.sign.ui.activity

import android.content.Context
import android.widget.EditText
import com.galravel.insurance.R
import com.galravel.insurance.module.BaoaApi
import com.galravel.insurance.module.sign.entry.DictItem
import com.galravel.insurance.widget.dialog.WheelPickerDialog
import com.galravel.insurance.widget.dialog.base.BaseBottomDialog
import com.example.plginframework.ReflectUtils
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class SelectItemView(
    context: Context,
    itemConfig: ItemConfig
) : AbsItemView(context, itemConfig) {

    private var dictList: List<DictItem>? = null

    init {
        dataBinding?.setEnable(false)
        dataBinding?.setDrawableRight(resources.getDrawable(R.mipmap.icon_customer_next))

        findViewById<EditText>(R.id.editTextView).setOnClickListener {
            showDictDialog()
            DSLXflowAutoTrackHelper.trackViewOnClick(it)
        }
    }

    private fun showDictDialog() {
        showDialog()
        GlobalScope.launch(Dispatchers.Main) {
            runCatching {
                // The code is upper-cased both for the request and for picking the matching
                // dictionary. For "sex" it requests ["SEX"] and takes the result whose dictCode is
                // "SEX".
                dictList ?: withContext(Dispatchers.IO) {
                    val code = itemConfig?.code?.toUpperCase()
                    BaoaApi.getInstance().signApi
                        .queryDictInfo(arrayOf(code ?: ""))
                        ?.firstOrNull { it?.dictCode == code }?.dictItemList
                }
            }.onSuccess {
                dismissDialog()
                dictList = it
                createDialog(it).show(supportFragmentManager)
            }.onFailure {
                handlerFailure(it)
            }
        }
    }

    open fun createDialog(list: List<DictItem>?): BaseBottomDialog = WheelPickerDialog.create(
        "请选择${itemConfig?.label}",
        list?.map { it.name }
    ).apply {
        setOnSelectListener { name ->
            val item = list?.firstOrNull { it.name == name } ?: return@setOnSelectListener
            val callBack = onValueChanged ?: return@setOnSelectListener
            itemConfig?.value = item
            dataBinding?.value = name
            callBack(itemConfig?.code, item.code)
        }
    }

    // Each field is read from the selected value's componentN() accessor
    override fun getValue() = mutableMapOf<String?, String?>().also { result ->
        val fields = itemConfig?.fields ?: arrayOf(itemConfig?.code)
        // Without configured fields there is one key, the item code, filled from component1 of the
        // stored value.
        fields.forEachIndexed { index, filed ->
            runCatching {
                ReflectUtils.invokeMethod(itemConfig?.value ?: "", "component${index + 1}") as? String
            }.onSuccess { value -> result[filed] = value }
        }
    }

}
