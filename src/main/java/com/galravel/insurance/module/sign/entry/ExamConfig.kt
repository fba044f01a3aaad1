package com.galravel.insurance.module.sign.entry

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 *  是否要考试
 */

data class ExamConfig(@SerializedName("examVisible")  val isExam: Boolean,  // 是否考试
                      val paperId: String? = null,   // 试卷编号
                      val paperName: String? = null) : Serializable // 试卷名称
