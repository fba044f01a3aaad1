/*
 * Default IntentService that keeps the pending postcard in a plain field, and whose init does
 * nothing.
 */
package com.galravel.insurance.module.base.service.impl

import android.content.Context

import com.alibaba.android.arouter.facade.Postcard
import com.galravel.insurance.module.base.service.IntentService

class IntentServiceImpl : IntentService {

    override var postcard: Postcard? = null

    override fun init(context: Context?) {
    }
}
