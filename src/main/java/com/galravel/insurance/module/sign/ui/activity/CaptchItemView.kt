/*
 * An SMS-code form row made of an edit box and a send button. Every edit is passed to
 * onValueChanged and stored on the item config. The send button reads the phone number from the
 * sibling row whose code equals this row's depend. Sending disables the button. A successful
 * request starts a 60-second countdown that re-enables the button at the end, and a failed one
 * re-enables it at once. The countdown is cancelled when the view leaves the window.
 */
package com.galravel.insurance.module.sign.ui.activity

import android.content.Context
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import android.view.ViewGroup
import com.galravel.insurance.R
import com.galravel.insurance.module.BaoaApi
import com.galravel.insurance.net.listener.HttpResponseListener
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper

/**
 * 验证码输入项：输入框加“获取验证码”，短信发往 depend 项（手机号）的值
 */
class CaptchItemView(
    context: Context,
    itemConfig: ItemConfig
) : AbsItemView(context, itemConfig), TextWatcher {

    private val sendView: TextView = findViewById(R.id.submitCaptch)

    /**
     * Ticks once a second for 60 s. The division truncates, so with 59 400 ms left the label reads
     * 59s.
     */
    private val timer = object : CountDownTimer(60_000, 1_000) {
        override fun onTick(millisUntilFinished: Long) {
            sendView.text = "${millisUntilFinished / 1000}s"
        }

        override fun onFinish() {
            sendView.isEnabled = true
            sendView.text = "获取验证码"
        }
    }

    init {
        dataBinding?.setEnable(true)
        findViewById<EditText>(R.id.editTextView).addTextChangedListener(this)
        sendView.visibility = View.VISIBLE
        sendView.text = "获取验证码"
        sendView.setOnClickListener {
            sendCaptcha()
            DSLXflowAutoTrackHelper.trackViewOnClick(it)
        }
    }

    private fun sendCaptcha() {
        // Searches only the direct children of the parent, so the phone row must sit in the same
        // container. For example, depend "mobile" matches the row whose code is "mobile".
        val mobile = (parent as? ViewGroup)?.children()
            ?.firstOrNull { it is AbsItemView && it.itemConfig?.code == itemConfig?.depend }
            ?.let { (it as AbsItemView).dataBinding?.value }
        if (mobile.isNullOrEmpty()) {
            Toast.makeText(context, "请输入手机号码", Toast.LENGTH_SHORT).show()
            return
        }
        // Disabled before the request so that further taps cannot send again while it is pending.
        sendView.isEnabled = false
        BaoaApi.getInstance().userApi.sendSmsCaptcha(mobile, SMS_TYPE, object : HttpResponseListener<String>() {
            override fun onResponse(data: String?) {
                timer.start()
            }

            override fun onFailure(errorCode: Int, error: String?) {
                sendView.isEnabled = true
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // Reports the item code and the new text on every edit, including when the box is cleared.
        onValueChanged?.invoke(itemConfig?.code, s.toString())
        itemConfig?.value = s
    }

    override fun onDetachedFromWindow() {
        // Stops the countdown so it does not keep updating a view that has been detached.
        timer.cancel()
        super.onDetachedFromWindow()
    }

    companion object {
        // 短信类型：签约
        const val SMS_TYPE = "4"
    }
}
