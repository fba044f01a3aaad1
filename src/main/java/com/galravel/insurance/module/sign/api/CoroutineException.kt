package com.galravel.insurance.module.sign.api

/**
 * 协程方式调用接口失败时抛出，带接口返回的错误码
 */
class CoroutineException(val errorCode: Int, override val message: String?) : Exception(message)
