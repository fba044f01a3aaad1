package com.galravel.insurance.module.sign.ui.activity

/**
 * Equality and hashCode compare fields and checker by reference, so configs with equal contents
 * but separate arrays or lambdas are unequal.
 */
data class ItemConfig(
    val label: String,
    val code: String, // 接口的key
    val key: String? = null, // 展示用的key 优先于 code
    val type: ItemType,
    val fields: Array<String>? = null, // 多字段时用到
    val hint: String? = null,
    val inputType: Int = 0,
    // 默认需要输入
    val require: Boolean = true,
    val maxLength: Int = 0, //最大输入长度
    var value: Any? = null, // 控件的值
    var noFoucsValue: String? = null, // 控件不可编辑时的值
    val depend: String? = null, // 依赖的控件编码
    val tips: String? = null, // 错误的提示
    val checker: (String?) -> Boolean = Checker.Type.EMPTY.not() // 验证规则

)
