/*
 * Collects identity details for signing. Each ID-card photo picked through the image-picker
 * activity is uploaded and recognised, then merged into the shared identityInfo body and shown in
 * the bound views. Submitting saves that body when it has content and opens the returned
 * face-verification page in a web view. When a later intent carries a data bundle with serialNo,
 * the result is queried. On success a dialog leads to submit(), which either posts the request
 * carried in the object extra or hands control back to the sign service.
 */
package com.galravel.insurance.module.sign.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.databinding.DataBindingUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.galravel.insurance.R
import com.galravel.insurance.appbase.AppConstant
import com.galravel.insurance.databinding.ActivityIdentityInformationBinding
import com.galravel.insurance.module.BaoaApi
import com.galravel.insurance.module.base.activity.AppCompatActivityBase
import com.galravel.insurance.module.main.ui.activity.image.ImageSelectActivity
import com.galravel.insurance.module.main.ui.activity.webview.WebViewHasTitleActivity
import com.galravel.insurance.module.sign.entry.AuthStatus
import com.galravel.insurance.module.sign.entry.FaceAuthRequestBody
import com.galravel.insurance.module.sign.entry.IndentityInfoRequestBody
import com.galravel.insurance.module.sign.entry.OcrBase64RequestBody
import com.galravel.insurance.module.sign.entry.SignApplyInfoRequestBody
import com.galravel.insurance.module.sign.service.SignService
import com.galravel.insurance.module.sign.service.impl.SerializationServiceImpl
import com.galravel.insurance.module.sign.service.impl.SignServiceImpl
import com.galravel.insurance.widget.dialog.AuthSuccessDialog
import kotlinx.coroutines.launch

/**
 * 身份认证（ARouter /sign/identity）：上传身份证正反面（识别后填入身份信息）并保存，再做腾讯 H5 人脸核身。
 * 核身页面回跳 FACE_CALLBACK 时，网页宿主带着 url 和 data（回跳地址的参数）再打开本页，这里查询核身结果；
 * 通过后提交带来的签约信息（extra object），没有时按新的签约进度继续。
 */
class IdentityInformationSubmitActivity : AppCompatActivityBase() {

    /**
     * Resolved through the router in onCreate and may stay null, so every use of it is null-safe.
     */
    var signService: SignService? = null

    private lateinit var binding: ActivityIdentityInformationBinding

    /**
     * A single request body shared by the binding, both recognition passes and submitIdentity, so
     * the results for the front and back sides accumulate in one object.
     */
    private val identityInfo = IndentityInfoRequestBody()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_identity_information, null, false)
        setContentView(binding.root)
        title = "身份认证"
        signService = ARouter.getInstance().build("/sign/service").navigation() as? SignService
        binding.identityInfo = identityInfo
        binding.packageName = packageName
        binding.identifyDesc.text = "请上传本人有效期内的二代身份证正反面照片"
        binding.identityFrontText.text = "上传人像面"
        binding.identityBackText.text = "上传国徽面"
        binding.cardType.setLabelText("证件类型")
        binding.cardType.value = "身份证"
        binding.cardNo.setLabelText("证件号码")
        binding.nameView.setLabelText("姓名")
        binding.sexView.setLabelText("性别")
        binding.birthView.setLabelText("出生日期")
        binding.addressView.setLabelText("住址")
        binding.button.text = "下一步：人脸识别"
        binding.identifyImageFront.setOnClickListener { pickImage(REQUEST_FRONT) }
        binding.identifyImageBack.setOnClickListener { pickImage(REQUEST_BACK) }
        binding.button.setOnClickListener { submitIdentity() }
        // Covers the case where the activity is first created with a face-result intent. An
        // ordinary launch without the data bundle does nothing here.
        onFaceResult(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent current, and submit() later reads the object extra from it.
        setIntent(intent)
        onFaceResult(intent)
    }

    private fun pickImage(requestCode: Int) {
        // The request code alone records which side of the card the picked image belongs to.
        startActivityForResult(Intent(AppConstant.ACTION_IMAGE_GET_ALL), requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val file = data?.getStringExtra(ImageSelectActivity.RETURN_DATA_FILE)
        // Cancelled picks and results without a file path are ignored before any dialog is shown.
        if (resultCode != RESULT_OK || file == null) return
        // Only REQUEST_FRONT counts as the portrait side. Any other request code that comes with a
        // file is handled as the back side.
        val front = requestCode == REQUEST_FRONT
        showDialog()
        launch {
            // Any exception from the upload or recognition call ends in onFailure, which dismisses
            // the dialog and shows the message.
            runCatching {
                val signApi = BaoaApi.getInstance().signApi
                val upload = signApi.uploadFile(file, "IDCARD")
                val ocr = signApi.ocrByOss(upload?.ossKey ?: "",
                    if (front) OcrBase64RequestBody.FRONT else OcrBase64RequestBody.BACK)
                upload to ocr?.idcardOcrRespVO
            }.onSuccess { (upload, ocr) ->
                dismissDialog()
                if (front) {
                    identityInfo.certPositiveUrl = upload?.url
                    // Each field keeps its earlier value when recognition returns null for it, so
                    // an unread address leaves the previous address in place. The photo URL,
                    // however, is always replaced, even by null.
                    identityInfo.name = ocr?.name ?: identityInfo.name
                    identityInfo.certNo = ocr?.identityCode ?: identityInfo.certNo
                    identityInfo.sex = ocr?.sex ?: identityInfo.sex
                    identityInfo.birthday = ocr?.birthday ?: identityInfo.birthday
                    identityInfo.address = ocr?.address ?: identityInfo.address
                    identityInfo.nation = ocr?.nation ?: identityInfo.nation
                } else {
                    identityInfo.certBackUrl = upload?.url
                    // The back side contributes only its URL and the card's expiry date.
                    identityInfo.certExpiryDate = ocr?.validPeriodEnd ?: identityInfo.certExpiryDate
                }
                // View changes run inside mainScope.launch. All bound text views are refreshed
                // from identityInfo whichever side was scanned.
                mainScope.launch {
                    (if (front) binding.identifyImageFront else binding.identifyImageBack).setImageURI(upload?.url)
                    binding.cardNo.value = identityInfo.certNo
                    binding.nameView.value = identityInfo.name
                    binding.sexView.value = identityInfo.sex
                    binding.birthView.value = identityInfo.birthday
                    binding.addressView.value = identityInfo.address
                }
            }.onFailure {
                dismissDialog()
                showToast(it.message)
            }
        }
    }

    /** 保存身份信息，再开始人脸核身（腾讯 H5 页面在网页宿主里打开） */
    private fun submitIdentity() {
        showDialog()
        launch {
            runCatching {
                val signApi = BaoaApi.getInstance().signApi
                // The save is skipped when identityInfo reports itself empty, but face
                // verification is still requested with its name and certificate number.
                if (identityInfo.isNotEmpty()) signApi.saveIdentityInfo(identityInfo)
                // If the save throws, faceAuth is never called and no verification page opens.
                signApi.faceAuth(FaceAuthRequestBody(identityInfo.name, identityInfo.certNo, callbackUrl = FACE_CALLBACK))
            }.onSuccess { faceAuth ->
                dismissDialog()
                // The page address is passed under the web_url extra.
                startActivity(Intent(this@IdentityInformationSubmitActivity, WebViewHasTitleActivity::class.java)
                    .putExtra("web_url", faceAuth.originalUrl))
            }.onFailure {
                dismissDialog()
                showToast(it.message)
            }
        }
    }

    /** 人脸核身回跳：查询结果，通过后提交 */
    private fun onFaceResult(intent: Intent?) {
        // Both lookups return quietly, so an intent without the bundle or without serialNo starts
        // no dialog and no query.
        val data = intent?.getBundleExtra("data") ?: return
        val serialNo = data.getString("serialNo") ?: return
        showDialog()
        launch {
            runCatching { BaoaApi.getInstance().signApi.queryFaceAuthResult(serialNo) }
                .onSuccess { result ->
                    dismissDialog()
                    // A null result also counts as a failure and shows the fallback message.
                    if (result?.status != AuthStatus.SUCCESS) {
                        showToast(result?.statusDesc ?: "人脸识别未通过，请重试")
                        return@onSuccess
                    }
                    mainScope.launch {
                        // submit() is passed as the dialog's callback rather than called here
                        // directly.
                        AuthSuccessDialog.showAuthSuccessDialog(supportFragmentManager, "认证成功") { submit() }
                    }
                }
                .onFailure {
                    dismissDialog()
                    showToast(it.message)
                }
        }
    }

    private fun submit() {
        // ARouter withObject 以 JSON 传递
        val request = intent.getStringExtra("object")?.let {
            // A missing object extra yields null, which sends control to the sign service instead
            // of posting a request.
            SerializationServiceImpl().json2Object(it, SignApplyInfoRequestBody::class.java)
        }
        if (request != null) {
            showDialog()
            // The parsed request and this activity are handed to the submit closure, which is
            // launched after the dialog is shown.
            launch(block = IdentityInformationSubmitActivitySubmitClosure(request, this))
        } else {
            // The status is set to UNKNOWN before sign(this) is called, the same pair of calls the
            // result page makes after certification.
            signService?.updateSignStatus(SignServiceImpl.SignStatus.UNKNOWN)
            signService?.sign(this)
        }
    }

    companion object {
        const val FACE_CALLBACK = "https://www.zetech.com/faceAuth"
        /**
         * Request codes for the two photo pickers. onActivityResult tells the card sides apart by
         * them.
         */
        private const val REQUEST_FRONT = 1
        private const val REQUEST_BACK = 2

        /** 带颜色、可点击的文字 */
        class ClickableForegroundColorSpan(private val color: Int, private val onClick: () -> Unit) : ClickableSpan() {
            override fun onClick(widget: View) {
                onClick()
            }

            /**
             * Replaces the default link styling with the given colour and no underline.
             */
            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = false
            }
        }
    }
}
