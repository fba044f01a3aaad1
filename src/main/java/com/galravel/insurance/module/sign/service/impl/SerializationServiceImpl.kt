/*
 * Backs ARouter's SerializationService with one Gson instance, passing each call to fromJson or
 * toJson, so init needs no setup.
 */
package com.galravel.insurance.module.sign.service.impl

import android.content.Context

import com.alibaba.android.arouter.facade.service.SerializationService
import com.google.gson.Gson

import java.lang.reflect.Type

class SerializationServiceImpl : SerializationService {
    private val gson = Gson()
    override fun init(context: Context?) {

    }

    override fun <T> json2Object(input: String, clazz: Class<T>): T {
        return gson.fromJson(input, clazz)
    }

    override fun object2Json(instance: Any?): String {
        return gson.toJson(instance)
    }

    /**
     * Takes a reflective Type rather than a Class, so generic types such as lists can be parsed.
     */
    override fun <T> parseObject(input: String, clazz: Type): T {
        return gson.fromJson(input, clazz)
    }

}
