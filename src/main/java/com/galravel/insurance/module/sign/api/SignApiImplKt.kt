/*
 * Turns Retrofit calls into suspend functions: await enqueues the call and suspends until the
 * listener resumes it with the body or throws CoroutineException.
 */
package com.galravel.insurance.module.sign.api

import com.galravel.insurance.module.base.bean.BaseResponse
import com.galravel.insurance.net.listener.HttpResponseListener

import retrofit2.Call
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

suspend fun <T> await(call: Call<BaseResponse<T>>): T {
    return suspendCoroutine { continuation ->
        call.enqueue(object : HttpResponseListener<T>() {
            override fun onResponse(t: T) {
                continuation.resume(t)
            }

            override fun onFailure(errorCode: Int, msg: String) {
                // Carries the listener's errorCode and msg so callers can catch them.
                continuation.resumeWithException(CoroutineException(errorCode, msg))
            }
        })
    }
}
