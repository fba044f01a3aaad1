/*
 * Shows a bottom dialog of count side-by-side wheels for picking a path through a DictItem tree.
 * Each wheel lists the children of the item chosen on the wheel to its left. onActivityCreated
 * wires the title and buttons, seeds every level from first children, and then builds the wheels.
 * values holds the current pick per level and is passed to the confirm listener.
 */
package com.galravel.insurance.widget.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.galravel.insurance.R
import com.galravel.insurance.module.sign.entry.DictItem
import com.galravel.insurance.widget.WheelView
import com.galravel.insurance.widget.dialog.base.BaseBottomDialog
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper

class MultipleWheelPickerDialog: BaseBottomDialog() {

    var title:String? = null
    var dicts: List<DictItem> = listOf()

    /**
     * In onActivityCreated, datas, wheels and values are each sized to count, and index i stands
     * for level i of the tree.
     */
    var count = 3
    var datas:Array<List<DictItem>?> = emptyArray()
    var wheels:Array<WheelView<DictItem>?> = emptyArray()
    var values:Array<DictItem?> = emptyArray()

    companion object Builder {

        // Lets callers write MultipleWheelPickerDialog(2, "title", list) { ... }. A null dictList
        // becomes an empty list.
        operator fun invoke(
            multiple: Int,
            title:String = "",
            dictList: List<DictItem>?,
            onConfirmListener: ((Array<DictItem?>) -> Unit)? = null): MultipleWheelPickerDialog {
            return MultipleWheelPickerDialog().apply {
                count = multiple
                this.title = title
                this.dicts = dictList ?: listOf()
                this.onConfrimLister = onConfirmListener
            }
        }
    }

    override fun getLayoutId(): Int {
        return 0
    }

    var onConfrimLister:((Array<DictItem?>) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_multiple_wheel_picker, container, false)
    }

    override fun initView(view: View) {
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<TextView>(R.id.picker_title).text = title
        requireView().findViewById<TextView>(R.id.picker_cancel).setOnClickListener {
            this@MultipleWheelPickerDialog.dismiss()
            DSLXflowAutoTrackHelper.trackViewOnClick(it) }
        requireView().findViewById<TextView>(R.id.picker_confirm).setOnClickListener {
            this@MultipleWheelPickerDialog.dismiss()
            onConfrimLister?.invoke(values)
            DSLXflowAutoTrackHelper.trackViewOnClick(it) }
        // Walks the first-child chain. For dicts [A[A1[A1a]], B] and count 3, datas becomes [[A,
        // B], [A1], [A1a]] and values becomes [A, A1, A1a]. A level deeper than the tree gets an
        // empty list and a null value.
        var temp = dicts
        datas = Array(count) {
            temp.also {
                temp = it.firstOrNull()?.children ?: emptyList()
            }
        }
        values = Array(count) {
            datas[it]?.firstOrNull()
        }
        // wheels stays empty until this array is built. A selection reported while a wheel is
        // being created updates values and datas but cannot reset the next wheel.
        wheels = Array(count) { initWheel(it) }
    }

    private fun initWheel(index: Int): WheelView<DictItem> {
        // Each wheel is a zero-width, weight-1 column in wheelLayout, so the wheels share the
        // width equally.
        val wheelPickerView = WheelView<DictItem>(context)
        wheelPickerView.background = ColorDrawable(Color.BLUE)
        requireView().findViewById<LinearLayout>(R.id.wheelLayout).addView(wheelPickerView,  LinearLayout.LayoutParams(
            0,
            ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        wheelPickerView.setOnWheelViewListener(object :
            WheelView.OnWheelViewListener<DictItem>() {
            // Picking B on wheel 0 stores B, puts B's children in datas[1] and shows them on wheel
            // 1 from position 0. A null item changes nothing.
            override fun onSelected(selectedIndex: Int, item: DictItem?) {
                item?.let {
                    values[index] = item
                    val next = index + 1
                    if(next < datas.size) {
                        datas[next] = item.children
                    }
                    if(next < wheels.size) {
                        wheels[next]?.setDatas(item.children)
                        wheels[next]?.setSeletion(0)
                    }
                }
            }
        })
        wheelPickerView.setDatas(if (index < datas.size) datas[index] else emptyList())
        wheelPickerView.setSeletion(0)
        return wheelPickerView
    }

}
