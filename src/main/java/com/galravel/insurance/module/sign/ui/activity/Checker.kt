/*
 * Validation rules as functions from an input value to pass or fail. Each enum constant is such a
 * function itself, and not() inverts it.
 */
package com.galravel.insurance.module.sign.ui.activity

/**
 * 表单项的验证规则：每个规则对输入值返回是否通过。
 */
object Checker {

    enum class Type : (String?) -> Boolean {
        // 值为空
        EMPTY {
            override fun invoke(value: String?) = value.isNullOrEmpty()
        },
        // 不做验证
        NONE {
            override fun invoke(value: String?) = true
        };

        // 取反的规则，如 EMPTY.not() 即“不能为空”
        operator fun not(): (String?) -> Boolean = { value -> !invoke(value) }
    }
}
