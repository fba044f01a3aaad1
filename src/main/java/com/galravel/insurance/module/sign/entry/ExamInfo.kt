package com.galravel.insurance.module.sign.entry

import java.io.Serializable

/**
 *  是否要考试
 */

data class ExamInfo(val examPaperName: String? = null,   // 试卷名称
                    val examPaperNo: String? = null,  // 试卷编号
                    val isExam: Boolean = false ) :  Serializable // 是否考试
