/*
 * A FrameLayout row that inflates a data-bound item layout, adds it as its only child at full
 * width and 50dp height, and fills it from an ItemConfig. Assigning itemConfig pushes the label,
 * hint, initial value, maximum length and input type into the binding through updateConfig.
 * Subclasses override updateConfig and getValue to change how the row is filled and read, while
 * getValue by default reports one code-to-value pair. The dialog and failure helpers work only
 * when the view's context is an AppCompatActivityBase.
 */
package com.galravel.insurance.module.sign.ui.activity

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.galravel.insurance.R
import com.galravel.insurance.databinding.ItemIdentityInfoBinding
import com.galravel.insurance.module.base.activity.AppCompatActivityBase
import com.galravel.insurance.util.ResourceUtils
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

abstract class AbsItemView : FrameLayout {
    val dataBinding: ItemIdentityInfoBinding?
    constructor(context: Context?) : super(context!!) {
        // The layout is inflated with no parent, so its size comes from the LayoutParams given to
        // addView. All four constructors repeat this same inflate-and-add step.
        dataBinding = DataBindingUtil.bind(View.inflate(getContext(), R.layout.item_identity_info,null))
        addView(dataBinding?.root, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                ResourceUtils.dp2px(getContext(), 50f)
        ))
    }
    constructor(context: Context?, itemConfig: ItemConfig) : super(context!!) {
        dataBinding = DataBindingUtil.bind(View.inflate(getContext(), R.layout.item_identity_info,null))
        addView(dataBinding?.root, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                ResourceUtils.dp2px(getContext(), 50f)
        ))
        // Assigning through the setter runs updateConfig inside the constructor, so a subclass
        // override runs before that subclass's own initializers.
        this.itemConfig = itemConfig
    }
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        dataBinding = DataBindingUtil.bind(View.inflate(getContext(), R.layout.item_identity_info,null))
        addView(dataBinding?.root, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                ResourceUtils.dp2px(getContext(), 50f)
        ))
    }
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr) {
        dataBinding = DataBindingUtil.bind(View.inflate(getContext(), R.layout.item_identity_info,null))
        addView(dataBinding?.root, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                ResourceUtils.dp2px(getContext(), 50f)
        ))
    }


    /**
     * Every assignment, including null, rebinds the row; with null the label, hint and value
     * become null and the length and input-type steps are skipped.
     */
    var itemConfig : ItemConfig? = null
        set(value) {
            field = value;updateConfig()
        }
    /**
     * Receives the item's code and its new text; subclasses call it after changing the value.
     */
    var onValueChanged: ((String?, String?) -> Unit)? = null
    // The stored value is kept, but reads always resolve the hosting activity's manager
    var supportFragmentManager: FragmentManager? = null
        get() {
            return (context as? FragmentActivity)?.supportFragmentManager
        }
        set(value) {
            field = value
        }
    open fun updateConfig() {
        dataBinding?.setLabelText(itemConfig?.label)
        dataBinding?.setHint(itemConfig?.hint)
        dataBinding?.setValue(itemConfig?.noFoucsValue)
        itemConfig?.let {
            // A null or zero maxLength leaves the layout's own length limit in place.
            if (it.maxLength != null && it.maxLength != 0) {
                dataBinding?.setMaxLength(it.maxLength!!)
            }
        }
        itemConfig?.let {
            // An inputType of 0 keeps whatever input type the layout declares.
            if (it.inputType != 0) {
                dataBinding?.editTextView?.inputType = it.inputType
            }
        }
    }

    fun showDialog() {
        (context as? AppCompatActivityBase)?.showDialog()
    }

    fun dismissDialog() {
        (context as? AppCompatActivityBase)?.dismissDialog()
    }
    open fun getValue(): Map<String?, String?> {
        // Returns a single entry, whose key is null when no config is set.
        return mapOf(itemConfig?.code to dataBinding?.value)
    }
    /**
     * Hides the progress dialog on the calling thread, then shows the error text through
     * MainScope, which runs on the main dispatcher. The log line records which thread reported the
     * failure.
     */
    fun handlerFailure(exception: Throwable) {
        Log.i("IdentitySubmitActivity", "${Thread.currentThread()}")
        dismissDialog()
        MainScope().launch {
            Toast.makeText(context,exception.message,Toast.LENGTH_SHORT).show()
        }
    }
}
