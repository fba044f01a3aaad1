package com.galravel.insurance.module.sign.ui.activity

fun String?.isChineseAndEnglish() = this?.let { Regex(pattern = "^[a-zA-Z\\u4e00-\\u9fa5]+$").matches(it) } ?: false
