/*
 * Routes the user through a multi-step signing flow by keeping a SignStatus and the latest
 * SignResult, saving the status under KEY in AppConfig, and turning both into navigation. init
 * must run first: it creates the main-thread handler and restores the saved status. sign()
 * branches on status; when status is UNKNOWN, or SIGNING with no SignResult yet, it fetches
 * progress from the server in a coroutine, stores the answer, works out the status from its stage
 * and calls sign() again. The updateSignStatus overloads let callers push a code, a status or a
 * stage. isNeedDialog decides whether an UNSIGN or SIGNING user first lands on the main index or
 * goes straight to the step's screen.
 */
package com.galravel.insurance.module.sign.service.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import com.alibaba.android.arouter.launcher.ARouter
import com.galravel.insurance.appbase.AppBaseApplication
import com.galravel.insurance.appbase.AppBuildConfig
import com.galravel.insurance.module.BaoaApi
import com.galravel.insurance.module.main.ui.activity.webview.WebViewHasTitleActivity
import com.galravel.insurance.module.sign.api.CoroutineException
import com.galravel.insurance.module.sign.entry.SignResult
import com.galravel.insurance.module.sign.entry.SignStage
import com.galravel.insurance.module.sign.service.SignService
import com.galravel.insurance.module.user.ui.activity.LoginActivity
import com.minofen.appbasemodule.appcore.AppConfig
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SignServiceImpl : SignService {
    private val TAG = "SignService"

    /**
     * Created only in init; querySignProgree posts its toasts through it, so a failed query before
     * init throws UninitializedPropertyAccessException.
     */
    private lateinit var mHandler: Handler

    /**
     * Holds the application context, not the caller's, so the toasts and the login launch do not
     * keep an Activity alive.
     */
    private var context: Context? = null

    /**
     * Drives every branch of sign(). It is written both here and to AppConfig by
     * updateSignStatus(SignStatus), but querySignProgree sets it directly without saving it.
     */
    private var status: SignStatus = SignStatus.UNKNOWN

    /**
     * Last server progress, or one built from a stage pushed through updateSignStatus(SignStage).
     * It stays null until either happens, and clear() resets it to null.
     */
    private var signResult: SignResult? = null

    /**
     * When true, an UNSIGN or SIGNING status first opens the main index with a "sign" code. Each
     * SIGNING stage that does so then sets it to false, so the next sign() call opens the step
     * itself.
     */
    private var isNeedDialog = true

    override fun init(context: Context?) {
        mHandler = Handler(Looper.getMainLooper())
        this.context = context?.applicationContext

        // If the stored text is missing or names no constant, valueOf throws and runCatching
        // swallows the error. onSuccess then never runs, so status keeps its initial UNKNOWN.
        kotlin.runCatching {
            var status = SignStatus.valueOf(
                AppConfig.instance.getString(
                KEY,
                "UNKOWN")
            )
            // A saved SUCCESS, FAILURE or CERTIFICATION is turned back into UNKNOWN, so the first
            // sign() after start asks the server again. UNSIGN, SIGNING, UNKNOWN and FINISHED are
            // restored as saved.
            when (status) {
                SignStatus.SUCCESS -> SignStatus.UNKNOWN
                SignStatus.FAILURE -> SignStatus.UNKNOWN
                SignStatus.CERTIFICATION -> SignStatus.UNKNOWN
                else -> status
            }
        }
            .onSuccess {
                status = it
            }
    }

    /**
     * Maps a server code to a status and saves it. For example, SIGN_RESULT gives SIGNING and
     * returns true, while any code not listed gives UNKNOWN and returns false.
     */
    override fun updateSignStatus(code: Int): Boolean {
        when (code) {
            SIGNING -> {
                updateSignStatus(SignStatus.SIGNING)
            }

            UNSIGN -> {
                updateSignStatus(SignStatus.UNSIGN)
            }

            FINSHED -> {
                updateSignStatus(SignStatus.FINISHED)
            }

            SIGN_RESULT -> {
                updateSignStatus(SignStatus.SIGNING)
            }

            else -> {
                updateSignStatus(SignStatus.UNKNOWN)
            }
        }

        return status != SignStatus.UNKNOWN
    }

    override fun updateSignStatus(status: SignStatus) {
        this.status = status
        // toString on an enum gives its name, which is the form SignStatus.valueOf reads back in
        // init.
        AppConfig.instance.putString(KEY, status.toString())
    }

    override fun updateSignStatus(stage: SignStage) {
        // copy keeps the other fields of an existing result. With no result yet, a new one is
        // built that carries only the stage.
        signResult = signResult?.copy(applyStage = stage) ?: SignResult(applyStage = stage)
        // Uses the Convert rules. For example, SignStage.FAILURE gives FAILURE, and any stage not
        // named in Convert gives SIGNING.
        updateSignStatus(SignStatus.invoke(stage))
    }

    override fun sign(context: Context?, obj: Any?) {
        Log.d(TAG, "sign() called with: context = $context, obj = $obj, status = $status")
        when (status) {
            SignStatus.UNKNOWN -> {
                // Nothing is known yet, so the server decides. The query calls sign() again with
                // the new status.
                querySignProgree()
            }

            SignStatus.UNSIGN -> {
                // The main index receives sign=4 along with the server message; otherwise the
                // certification screen opens directly.
                if (isNeedDialog) {
                    ARouter
                        .getInstance()
                        .build("/main/index")
                        .withInt(
                            "sign",
                            4
                        )
                        .withString("remark", signResult?.message)
                        .withString("index", "0")
                        .greenChannel()
                        .navigation(context)
                    // Finishing the calling Activity takes it off the back stack. The same step
                    // follows each navigation below.
                    if(context is Activity){
                        context.finish()
                    }
                }else{
                    ARouter
                        .getInstance()
                        .build("/sign/certification")
                        .greenChannel()
                        .navigation(context)
                    if(context is Activity){
                        context.finish()
                    }
                }

            }

            SignStatus.SUCCESS -> {
                ARouter
                    .getInstance()
                    .build("/main/index")
                    .withInt("sign", 1)
                    .withString("remark", signResult?.message)
                    .withString("index", "0")
                    .greenChannel()
                    .navigation(context)
                if (context is Activity) {
                    context.finish()
                }
            }

            SignStatus.FAILURE -> {
                ARouter
                    .getInstance()
                    .build("/main/index")
                    .withInt("sign", -1)
                    .withString("remark", signResult?.message)
                    .withString("index", "0")
                    .greenChannel()
                    .navigation(context)

                if (context is Activity) {
                    context.finish()
                }
            }

            // Passes the whole SignResult so the result screen can show it. It may be null if the
            // status was restored but no query has run.
            SignStatus.CERTIFICATION -> {
                ARouter
                    .getInstance()
                    .build("/sign/result")
                    .withSerializable("result", signResult)
                    .greenChannel()
                    .navigation(context)

                if (context is Activity) {
                    context.finish()
                }
            }

            SignStatus.SIGNING -> {
                // A restored SIGNING status has no stage to route on, so progress is fetched
                // first. After clear() this path is also taken.
                if (signResult == null) {
                    querySignProgree()
                    return
                }
                if(isNeedDialog){
                    (signResult ?: return)?.let {
                            if (it.applyStage == SignStage.FILLININFO) {
                                //信息填写
                                ARouter
                                    .getInstance()
                                    .build("/main/index")
                                    .withInt("sign", 2)
                                    .withString("remark", signResult?.message)
                                    .withString("index", "0")
                                    .greenChannel()
                                    .navigation(context)

                                if (context is Activity) {
                                    context.finish()
                                }
                                isNeedDialog = false
                                return
                            } else if (it.applyStage == SignStage.IDENTIFY || it.applyStage == SignStage.FACEDEAL) {
                                //身份认证
                                ARouter
                                    .getInstance()
                                    .build("/main/index")
                                    .withInt("sign", 3)
                                    .withString("remark", signResult?.message)
                                    .withString("index", "0")
                                    .greenChannel()
                                    .navigation(context)
                                if (context is Activity) {
                                    context.finish()
                                }

                                isNeedDialog = false
                                return
                            }else if (it.applyStage == SignStage.SIMAUTH) {
                                //sim卡认证
                                ARouter.getInstance().build("/main/index")
                                    .withInt("sign",10)
                                    .withString("index", "0")
                                    .greenChannel()
                                    .navigation(context)
                                if (context is Activity) {
                                    context.finish()
                                }
                                isNeedDialog = false
                                return
                            }else if (it.applyStage == SignStage.SIMACCOUNT) {
                                //关联账户
                                ARouter.getInstance().build("/main/index")
                                    .withInt("sign",11)
                                    .withString("index", "0")
                                    .greenChannel()
                                    .navigation(context)
                                if (context is Activity) {
                                    context.finish()
                                }
                                isNeedDialog = false
                                return
                            } else if (it.applyStage == SignStage.IDENTIFYWEBH5) {
                                //身份认证ｈ５
                                ARouter
                                    .getInstance()
                                    .build("/main/index")
                                    .withInt("sign", 12)
                                    .withString("index", "0")
                                    .greenChannel()
                                    .navigation(context)
                                if (context is Activity) {
                                    context.finish()
                                }
                                isNeedDialog = false
                                return
                            }
                            }
                }
                //影像资料上传
                //走流程
                if (signResult?.applyStage == SignStage.IMGUPLOAD) {
                    // FLAG_ACTIVITY_NEW_TASK is needed because the launch uses the application
                    // context rather than an Activity. CLEAR_TOP reuses an existing web view
                    // instance.
                    val intent: Intent = Intent(AppBaseApplication.getContext(), WebViewHasTitleActivity::class.java)
                        .putExtra("web_url", AppBuildConfig.getUploadImageUrl())
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    AppBaseApplication.getContext()?.startActivity(intent)
                     //finish掉当前的页面
                    if(context is Activity){
                        context.finish()
                    }
                    return
                }

                // The path works as a key. Only "/sign/identity" and the fallback
                // "/sign/certification" reach ARouter; every other stage is matched below and
                // opened as a URL in WebViewHasTitleActivity.
                val path = when (signResult?.applyStage) {
                    //身份认证
                    SignStage.FACEDEAL,SignStage.IDENTIFY -> "/sign/identity"

                    //信息填写
                    SignStage.FILLININFO -> "/sign/signInformation"

                    //电子签名
                    SignStage.SIGNATURE -> "/index/agreements"

                    //考试
                    SignStage.EXAMINATION, SignStage.TRAIN -> "/index/train"

                    //SIM认证
                    SignStage.SIMAUTH -> "/index/simAuth"
                    //关联账户
                    SignStage.SIMACCOUNT -> "/index/bankInfo"
                    //身份认证h5
                    SignStage.IDENTIFYWEBH5 -> "/index/sign/identification"
                    else -> "/sign/certification"
                }
                if(path == "/sign/signInformation"){
                    val intent = Intent(AppBaseApplication.getContext(),WebViewHasTitleActivity::class.java)
                        .putExtra("web_url", AppBuildConfig.getInformationFillUrl())
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    AppBaseApplication.getContext()?.startActivity(intent)
                }else if(path == "/index/train"){
                    val intent = Intent(AppBaseApplication.getContext(),WebViewHasTitleActivity::class.java)
                        .putExtra("web_url", AppBuildConfig.getExaminationUrl())
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    AppBaseApplication.getContext()?.startActivity(intent)
                }else if(path == "/index/agreements"){
                    val intent = Intent(AppBaseApplication.getContext(),WebViewHasTitleActivity::class.java)
                        .putExtra("web_url", AppBuildConfig.getAgreeMentsUrl())
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    AppBaseApplication.getContext()?.startActivity(intent)
                }else if(path == "/index/simAuth"){
                    val intent = Intent(AppBaseApplication.getContext(),WebViewHasTitleActivity::class.java)
                        .putExtra("web_url", AppBuildConfig.getHostUrlH5()+"/index/simAuth")
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    AppBaseApplication.getContext()?.startActivity(intent)
                }
                else if(path == "/index/bankInfo"){
                    val intent = Intent(AppBaseApplication.getContext(),WebViewHasTitleActivity::class.java)
                        .putExtra("web_url", AppBuildConfig.getHostUrlH5()+"/index/bankInfo")
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    AppBaseApplication.getContext()?.startActivity(intent)
                }else if(path == "/index/sign/identification"){
                    val intent = Intent(AppBaseApplication.getContext(),WebViewHasTitleActivity::class.java)
                        .putExtra("web_url", AppBuildConfig.getHostUrlH5()+"/index/sign/identification")
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    AppBaseApplication.getContext()?.startActivity(intent)
                }
                else{
                    // obj is forwarded under "object" only when the caller supplied one.
                    if(obj == null){
                        ARouter
                            .getInstance()
                            .build(path)
                            .greenChannel()
                            .navigation(context)
                    }else{
                        ARouter
                            .getInstance()
                            .build(path)
                            .withObject("object",obj)
                            .greenChannel()
                            .navigation(context)
                    }
                }
                if (context is Activity) {
                    context.finish()
                }
            }

            // Unlike the other branches, this one does not call greenChannel, so ARouter
            // interceptors still run for this navigation.
            SignStatus.FINISHED -> {
                ARouter
                    .getInstance()
                    .build("/main/index")
                    .navigation(context)

                if (context is Activity) {
                    context.finish()
                }
            }

            else -> {
                ARouter
                    .getInstance()
                    .build("/main/index")
                    .greenChannel()
                    .navigation(context)

                if (context is Activity) {
                    context.finish()
                }
            }
        }
    }

    /**
     * Runs on GlobalScope's default dispatcher, so sign() re-entered from here runs off the main
     * thread, while the toasts are posted to the main looper.
     */
    private fun querySignProgree() {
        GlobalScope.launch {

            runCatching {
                BaoaApi.getInstance().signApi.querySignApplyProgress()
            }.onSuccess {
                // A null answer is treated as not yet started. The status becomes UNSIGN and the
                // flow restarts.
                if (it == null) {
                    status = SignStatus.UNSIGN
                    sign()
                    return@launch
                }

                signResult = it
                // A SUCCESS stage marked isExhibition becomes null, and Convert maps null to
                // FINISHED. For example, isExhibition=true with SUCCESS gives FINISHED, while
                // false gives SUCCESS.
                status = SignStatus.invoke(
                    if (it.isExhibition && it.applyStage == SignStage.SUCCESS) {
                        null
                    } else {
                        it.applyStage
                    }
                )
                sign()
            }.onFailure {
                mHandler.post {
                    Toast.makeText(context, it.message, Toast.LENGTH_SHORT).show()
                }

                // Only this one error code also sends the user to the login screen, after the
                // generic message toast.
                if (it is CoroutineException) {
                    if (it.errorCode == 900005) {
                        mHandler.post {
                            Toast.makeText(context, "请换账号登录", Toast.LENGTH_SHORT).show()
                            val intent = Intent(context, LoginActivity::class.java)
                            // A new task is required because context is the application context.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            context?.startActivity(intent)
                        }
                    }
                }
            }
        }
    }

    /**
     * True only after a FINISHED status, whether pushed by a caller or derived from an exhibition
     * SUCCESS.
     */
    override fun isFinish() = status == SignStatus.FINISHED

    /**
     * Leaves status untouched. A later sign() in SIGNING will then see a null result and query
     * again.
     */
    override fun clear() {
        signResult = null
    }

    override fun showElectronic() {
        // let yields true only when a contract URL exists; otherwise started stays null and the
        // toast below is shown. navigation() without a context lets ARouter use its own.
        var started = signResult?.elecContractUrl?.let { url ->

            ARouter.getInstance()
                .build("/main/previewPDF")
                .greenChannel()
                .withString("ppt_content_str", url)
                .withString("ppt_title", "电子合约")
                .navigation()
            true

        }

        if (started == null) {
            Toast.makeText(context, "电子合约不存在", Toast.LENGTH_SHORT).show()
        }
    }

    override fun setNoNeedSignDialog() {
        isNeedDialog = false
    }

    override fun setNeedSignDialog() {
        isNeedDialog = true
    }

    companion object {
        /**
         * Preference key for the saved status. The numeric codes are the values
         * updateSignStatus(Int) compares against.
         */
        const val KEY = "signStatue"
        const val FINSHED = 10000
        const val SIGNING = 800128
        const val UNSIGN = 800129
        const val SIGN_RESULT = 800130
    }

    enum class SignStatus {
        UNSIGN,
        SIGNING,
        SUCCESS,
        FAILURE,
        UNKNOWN,
        FINISHED,
        CERTIFICATION
        ;

        /**
         * Converts a SignStage into a status. Null means finished, the three terminal stages map
         * one to one, and every other stage counts as still SIGNING.
         */
        companion object Convert {
            operator fun invoke(value: SignStage?): SignStatus {
                return when (value) {
                    null -> FINISHED

                    SignStage.SUCCESS -> SUCCESS

                    SignStage.FAILURE -> FAILURE

                    SignStage.CERTIFICATION -> CERTIFICATION

                    else -> SIGNING
                }
            }
        }
    }

}
