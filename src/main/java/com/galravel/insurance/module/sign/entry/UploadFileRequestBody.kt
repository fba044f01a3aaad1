/*
 * Builds the upload request that sends an image file as a base64 data URI. fromFile sets only
 * fileBase64, fileFormat and uploadType, so companyCode and orderId keep their defaults.
 */
package com.galravel.insurance.module.sign.entry

import com.galravel.insurance.util.ImageUtil
import java.io.File

/**
 * fileBase64: 上传数据, fileFormat: 文件格式, orderId: 流程进行中用于续接之前的ID, companyCode: 公司编码
 */
data class UploadFileRequestBody(
    val companyCode: String? = null,
    val fileBase64: String? = null,
    val fileFormat: String? = null,
    val orderId: Int = 0,
    val uploadType: String? = null
) {
    companion object {
        fun fromFile(file: File, type: String?): UploadFileRequestBody {
            // For "photo.jpg" the URI prefix is "data:image/jpg;base64,", taken as-is from the
            // file extension.
            return UploadFileRequestBody(
                fileBase64 = "data:image/" + file.extension + ";base64," + ImageUtil.bitmapToString(
                    file.absolutePath
                ),
                fileFormat = file.extension,
                uploadType = type
            )
        }
    }
}
