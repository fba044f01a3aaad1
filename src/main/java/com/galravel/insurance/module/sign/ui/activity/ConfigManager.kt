/*
 * Holds the full control settings for each sign-up form item, keyed by the item names a page
 * configuration lists. filterItemConfig walks that list in its own order, skips unknown names and
 * returns fresh copies with value cleared, so each form starts empty. For example, ["mobile",
 * "smsCode", "foo"] gives two configs, mobile then smsCode, and a null list gives null. Some map
 * keys differ from the item code, such as "agency" with code organization and "inviterCellphone"
 * with code inviterMobile.
 */
package com.galravel.insurance.module.sign.ui.activity

import android.text.InputType

/**
 * 签约信息录入的表单项：页面配置（queryPageConfig 的 items）只给出项目名，这里给出每项的控件配置。
 */
object ConfigManager {

    /**
     * smsCode names mobile as its depend, which is how the code row finds the phone number. The
     * two inviter items are optional and use the NONE checker, so any value passes. The name item
     * accepts only Chinese and English text.
     */
    private val itemConfigs: Map<String, ItemConfig> = linkedMapOf(
        "name" to ItemConfig(
            label = "姓名", code = "name", type = ItemType.INPUT, hint = "请输入真实姓名",
            tips = "请输入正确的姓名", checker = { value: String? -> value.isChineseAndEnglish() }
        ),
        "certNo" to ItemConfig(
            label = "身份证号", code = "certNo", type = ItemType.INPUT, hint = "请输入身份证号",
            maxLength = 18, tips = "请输入身份证号"
        ),
        "mobile" to ItemConfig(
            label = "手机号码", code = "mobile", type = ItemType.INPUT, hint = "请输入手机号码",
            inputType = InputType.TYPE_CLASS_PHONE, maxLength = 11, tips = "请输入手机号码"
        ),
        "smsCode" to ItemConfig(
            label = "验证码", code = "smsCode", type = ItemType.SEND, hint = "请输入验证码",
            inputType = InputType.TYPE_CLASS_NUMBER, maxLength = 6, depend = "mobile", tips = "请输入验证码"
        ),
        "agency" to ItemConfig(
            label = "所属机构", code = "organization", key = "organization", type = ItemType.ORGANIZATION,
            fields = arrayOf("agencyCode", "agencyName", "agencyId"), hint = "请选择所属机构", tips = "请选择所属机构"
        ),
        "degree" to ItemConfig(
            label = "学历", code = "degree", type = ItemType.SELECT, hint = "请选择学历", tips = "请选择学历"
        ),
        "politics" to ItemConfig(
            label = "政治面貌", code = "politics", type = ItemType.SELECT, hint = "请选择政治面貌", tips = "请选择政治面貌"
        ),
        "address" to ItemConfig(
            label = "所在地区", code = "address", type = ItemType.ADDRESS,
            fields = arrayOf("province", "city", "town"), hint = "请选择所在地区", tips = "请选择所在地区"
        ),
        "inviterCellphone" to ItemConfig(
            label = "邀请人手机", code = "inviterMobile", key = "inviterCellphone", type = ItemType.INPUT,
            inputType = InputType.TYPE_CLASS_PHONE, maxLength = 11, hint = "请输入邀请人手机号", require = false,
            checker = Checker.Type.NONE
        ),
        "inviterName" to ItemConfig(
            label = "邀请人", code = "inviterName", key = "inviterName", type = ItemType.NOFOCUSABLEINPUT,
            require = false, checker = Checker.Type.NONE
        )
    )

    /**
     * 按页面配置的项目名取出表单项（顺序同配置，未知的项目名略过），每次都是新的副本
     */
    fun filterItemConfig(items: List<String>?): List<ItemConfig>? =
        items?.mapNotNull { itemConfigs[it]?.copy(value = null) }
}
