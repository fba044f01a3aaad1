/*
 * Contract of the sign-up provider that ARouter resolves as an IProvider; callers check isFinish,
 * start the flow with sign and report progress through updateSignStatus.
 */
package com.galravel.insurance.module.sign.service

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider
import com.galravel.insurance.module.sign.entry.SignStage
import com.galravel.insurance.module.sign.service.impl.SignServiceImpl

interface SignService : IProvider {

    /**
     * Both arguments default to null, so sign() can be called bare.
     */
    fun sign(context: Context? = null, obj: Any? = null)
    fun isFinish(): Boolean
    fun setNeedSignDialog()
    fun setNoNeedSignDialog()
    fun showElectronic()
    fun updateSignStatus(stage: SignStage)
    fun updateSignStatus(status: SignServiceImpl.SignStatus)
    fun updateSignStatus(code: Int): Boolean
    fun clear()
}
