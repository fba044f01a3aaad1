package com.galravel.insurance.module.main.bean

import java.io.Serializable

/**
 * 首页险种分类
 */
data class Category(
    var code: String,
    var name: String
) : Serializable
