/*
 * Shows a PDF in a PDFView, either from the source named by the "url" extra when "isLocal" is set,
 * or after downloading the address in the "ppt_content_str" extra through DownloadManager. For the
 * remote case, onCreate passes control through doPreDownload, doDownloadAction and
 * downloadPPTFile, whose success callback stores the downloaded path and calls display. display
 * builds the title panel through initExtraUI, then configures and loads the viewer. pageNum is
 * shared by onCreate, onPageChanged and onSaveInstanceState so that a recreated activity reopens
 * at the last viewed page.
 */
package com.galravel.insurance.module.main.ui.activity

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.galravel.insurance.R
import com.galravel.insurance.module.download.DownloadManager
import com.galravel.insurance.module.download.OnDownloadListener
import com.galravel.insurance.util.WXShareUtil
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import com.github.barteksc.pdfviewer.util.FitPolicy
import com.minofen.appbasemodule.ui.ActivityBase
import com.minofen.appbasemodule.utils.Utils
import com.minofen.appbasemodule.utils.ZALog

import java.io.File

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implements OnPageChangeListener so the viewer can report each page change back into pageNum.
 */
class PDFActivity : ActivityBase(),OnPageChangeListener {

    /**
     * Zero-based page to open: restored in onCreate, updated by onPageChanged and written out by
     * onSaveInstanceState.
     */
    internal var pageNum = 0
    private var title: String= ""
    var isLocal = false
    private var buttonTitle: String= ""
    /**
     * Assigned in onCreate before any other use, and becomes an empty string when the extra is
     * absent.
     */
    private lateinit var pdfUrl :String
    private var dialog : AlertDialog? = null
    /**
     * Stays null until onCreate (local case) or a successful download sets it, and display reads
     * it only after that.
     */
    private var path: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf)

        title = intent.getStringExtra(KEY_PDF_TITLE)?:""
        // For example, "policy" becomes "policy.pdf" and "a.pdf" is left as is, while an empty
        // title stays empty so the app name is shown instead.
        if(title.isNotEmpty() && !title.endsWith(".pdf")){
            title += ".pdf"
        }
        Log.d(TAG, "onCreate: " + title)
        pdfUrl = intent.getStringExtra("ppt_content_str")?:""
        savedInstanceState?.let { pageNum = it.getInt(KEY_PAGENUM, 0) }
        setActionBarTitle(if (title.isNotEmpty()) title else resources.getString(R.string.app_name))
        // Takes the text after the last slash, so "a/b/doc.pdf" gives "doc.pdf". With no slash,
        // lastIndexOf returns -1 and the whole string is kept.
        val pptName = pdfUrl.substring(pdfUrl.lastIndexOf("/")+1)
        val type: String = getFileType(pdfUrl)
        isLocal = intent.getBooleanExtra("isLocal", false)
        if (isLocal){
            path = intent.getStringExtra("url")
            display()
        }else{
            // An empty type means the URL was empty or had no dot, and the activity closes instead
            // of downloading.
            if (!TextUtils.isEmpty(type)) {
                // This value is replaced by the filePath that the download success callback
                // reports.
                path = Environment.getExternalStorageDirectory().toString() + "/fwd/" + pptName+ System
                    .currentTimeMillis()
                doPreDownload()
            } else {
                showResultInfo("文件错误！")
                finish()
            }

        }
    }

    fun setActionBarPanel(){
        showActionBar(false)
        // Pads the custom title bar down by the status bar height, because the regular action bar
        // is hidden.
        findViewById<ConstraintLayout>(R.id.titleLayout).setPadding(0,getStatusHeight(),0,0)
        findViewById<TextView>(R.id.backTextView).setOnClickListener {
            val intent =  Intent()
            intent.putExtra("code", STATUS_READ_SUCCESS)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        findViewById<TextView>(R.id.shareTextView).setOnClickListener {
            // Shares the file at path, using the title as its label.
            WXShareUtil.getInstance(this).shareFileToWechat(this, File(path), R.mipmap.icon_pdf, title)
        }

        findViewById<TextView>(R.id.titleTextView).text = if (TextUtils.isEmpty(title)) File(path).name else title
    }

    /**
     * Returns the text after the last '.', so "doc.pdf" gives "pdf", or "" when the input is empty
     * or contains no dot.
     */
    private fun getFileType(fileUrl: String): String {
        var extension:String?  = ""
        if (TextUtils.isEmpty(fileUrl)) {
            Log.e("filetype", "fileUrl---->null")
            return extension!!
        }
        Log.e("filetype", "fileUrl:$fileUrl")
        val i = fileUrl.lastIndexOf('.')
        if (i <= -1) {
            Log.e("filetype", "i <= -1")
            return extension!!
        }
        extension = fileUrl.substring(i + 1)
        Log.e("filetype", "fileUrl.substring(i + 1)------>$extension")
        return extension
    }

    private fun doPreDownload() {
        doDownloadAction()
    }

    // 下载文件
    private fun doDownloadAction() {
        if (!TextUtils.isEmpty(pdfUrl)) {
            downloadPPTFile(pdfUrl)
        } else {
            showResultInfo("文件URL无效！")
            finish()
        }
    }


    private fun downloadPPTFile(url : String) {
        // Shows an indeterminate dialog that is dismissed in both download callbacks.
        dialog = ProgressDialog.show(this,
                "正在下载文件...",
                "正在下载文件，请稍后...", true)
        DownloadManager.getInstance().downloadPdf(url, object : OnDownloadListener(){
            override fun onDownloadSuccess(filePath: String) {
                Log.e("completed", filePath)
                dialog?.setMessage("下载完成！")
                dialog?.dismiss()
                // Must be set before display, which builds File(path) from it.
                path = filePath
                display()
            }

            override fun onDownloadFailed(e: Exception) {
                showResultInfo("下载出错！")
                dialog?.dismiss()
                Log.e("error", "error$e")
                finish()
            }

        })

    }

    private fun initExtraUI() {
        ZALog.d("webview", "title = $title" + " button title = $buttonTitle")

        setActionBarPanel()
        if (!Utils.isEmpty(buttonTitle)) {
            val button = findViewById<View>(R.id.pdf_button) as Button
            button.visibility = View.VISIBLE
            button.text = buttonTitle
            // Returns the source URL as the result, instead of a status code.
            button.setOnClickListener {
                val i =  Intent()
                i.putExtra("url", pdfUrl)
                setResult(Activity.RESULT_OK, i)
                finish()
            }
        }

        // Flips the title bar's visibility. If the bar was GONE, it becomes visible and starts the
        // five-second auto-hide.
        tiggerTitle()
    }


    /**
     * Shows a dialog whose button returns STATUS_READ_FAILD plus the message as the result and
     * closes the activity.
     */
    internal fun errorNotice(message: String) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("提示").setMessage(message).setNegativeButton("确定") { dialogInterface, i ->
            val intent =  Intent()
            intent.putExtra("code", STATUS_READ_FAILD)
            intent.putExtra("message", message)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        builder.show()
    }

    /**
     * Toggles titleLayout between VISIBLE and GONE, and an INVISIBLE bar matches neither branch.
     * It posts to the UI thread because the delayed call comes from a GlobalScope coroutine, which
     * runs on a background dispatcher.
     */
    fun tiggerTitle(){
        this@PDFActivity.runOnUiThread {
            when(findViewById<ConstraintLayout>(R.id.titleLayout).visibility){
                View.VISIBLE ->{
                    findViewById<ConstraintLayout>(R.id.titleLayout).visibility = View.GONE
                }
                View.GONE ->{
                    findViewById<ConstraintLayout>(R.id.titleLayout).visibility = View.VISIBLE
                    // hide the title bar again after 5 seconds
                    GlobalScope.launch {
                        delay(5000)
                        tiggerTitle()
                    }
                }
            }
        }

    }

    internal fun display(){
        initExtraUI()
        val file=File(path)
        // In the local case the path is treated as an asset name, and in the remote case as a file
        // on storage.
        val conf = if (isLocal){
            findViewById<PDFView>(R.id.pdfViewer).fromAsset(path)
        }else{
            findViewById<PDFView>(R.id.pdfViewer).fromFile(file)
        }
        // The existence check applies only to downloaded files.
        if (!isLocal && !file.exists()){
            errorNotice("PDF文件不存在！")
            return
        }
        try{
            // defaultPage(pageNum) reopens at the saved page, and the tap handler returns true so
            // each tap toggles the title bar.
            conf.defaultPage(pageNum)
                .onPageChange(this)
                .swipeHorizontal(false)
                .enableSwipe(true)
                .enableAnnotationRendering(true)
                .scrollHandle(null)
                .spacing(10)
                .onTap {
                    tiggerTitle()
                    true
                }
                .pageFitPolicy(FitPolicy.WIDTH)
                .onLoad { nbPages -> Log.i(TAG, "loadComplete\t pages:$nbPages") }
                .onError { t ->
                    Log.e(TAG, "onError", t)
                    errorNotice("PDF文件打开失败！")}
                .onPageError { page, t ->
                    Log.e(TAG, "onPageError\tpage:$page", t)
                    errorNotice("PDF文件打开失败！")
                }
                .load()
        }catch (e :Exception){
            e.printStackTrace()
            errorNotice("PDF文件打开失败！")
        }

    }

    companion object {
        const val KEY_PAGENUM = "key_page_num"
        // 文件标题
        const val KEY_PDF_TITLE = "ppt_title"
        /**
         * The result codes below are sent in the "code" extra back to the caller.
         */
        private const val REQUEST_WRITE = 1234
        private val TAG = PDFActivity::class.java.simpleName
        const val STATUS_READ_SUCCESS = 111
        const val STATUS_READ_FAILD = 112

    }

    /**
     * Keeps pageNum current so onSaveInstanceState saves the page the user is on.
     */
    override fun onPageChanged(page: Int, pageCount: Int) {
        pageNum = page
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_PAGENUM, pageNum)
    }

    /**
     * Sets the success result before calling super, which finishes the activity.
     */
    override fun onBackPressed() {
        val intent =  Intent()
        intent.putExtra("code", STATUS_READ_SUCCESS)
        setResult(Activity.RESULT_OK, intent)
        super.onBackPressed()
    }
}
