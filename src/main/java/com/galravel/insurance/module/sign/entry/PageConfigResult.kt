/*
 * Holds one page display config entry and parses its pageValue JSON text into a PageConfig on
 * first request, caching the result for later calls.
 */
package com.galravel.insurance.module.sign.entry

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.Serializable

// 页面显示配置
data class PageConfigResult(val id: Int = 0,
                            val tenantId: String = "0",
                            val pageKey: String? = null,
                            val pageValue: String? = null,
                            val pageValueUrl: String? = null,
                            val ossKey: String? = null) : Serializable {


    private var pageConfig: PageConfig? = null

    fun getPageConfig(): PageConfig? {
        // Parses only once; if pageValue is null nothing is cached and every call returns null.
        if (pageConfig == null && pageValue != null){
            val json = pageValue
            pageConfig = Gson().fromJson<PageConfig>(json.toString(), object : TypeToken<PageConfig>() {
            }.type)
        }
        return pageConfig
    }
}
