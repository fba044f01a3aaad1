/*
 * Hosts the app's H5 pages in a ZAWebView and carries out the native actions those pages ask for
 * through the webviewJsInvoke object: sharing, downloads, camera and photo picking, scanning,
 * contact import, previews and opening more web screens. Many actions start another activity with
 * a request code and keep a JavaScript callback name in a field. onActivityResult then matches the
 * code and sends the result back to the page with invokeJsMethod. Web form uploads go from
 * onOpenFileChooser or onShowFileChooser through a permission check and an image or video activity
 * to receverUploadMessage, which answers the WebView callback. Geolocation prompts and share
 * results also wait on stored callbacks, the latter through a local broadcast receiver.
 */
package com.galravel.insurance.module.main.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.galravel.insurance.module.download.OnDownloadListener
import com.galravel.insurance.module.main.ui.activity.VideoPlayerDetailedActivity
import com.galravel.insurance.module.main.ui.activity.webview.UserFragment
import com.galravel.insurance.util.DonwloadSaveImg
import com.galravel.insurance.util.ShareFileUtils
import com.galravel.insurance.util.StringUtils
import com.galravel.insurance.util.UserViewInfo
import com.galravel.insurance.util.WXShareUtil
import com.galravel.insurance.widget.zxing.ZXingScanActivity
import com.minofen.appbasemodule.appcore.AppEnv
import com.minofen.appbasemodule.utils.FrescoUtil
import com.previewlibrary.GPreviewBuilder
import com.tencent.wework.api.WWAPIFactory
import com.tencent.wework.api.model.WWMediaLink
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.alibaba.android.arouter.launcher.ARouter
import com.galravel.insurance.R
import com.galravel.insurance.appbase.AppBuildConfig
import com.galravel.insurance.appbase.AppConstant
import com.galravel.insurance.module.BaoaApi
import com.galravel.insurance.module.main.bean.MenuEntry
import com.galravel.insurance.module.main.bean.ShowConfig
import com.galravel.insurance.module.main.ui.activity.MainActivity
import com.galravel.insurance.module.main.ui.activity.PDFActivity
import com.galravel.insurance.module.main.ui.activity.webview.WebViewHasTitleActivity
import com.galravel.insurance.module.sign.ui.activity.SignResultActivity
import com.galravel.insurance.module.user.bean.UserProfile
import com.galravel.insurance.module.user.ui.activity.ImportContactsActivity
import com.galravel.insurance.net.listener.HttpResponseListener
import com.galravel.insurance.util.ImageUtil
import com.galravel.insurance.util.MenuContrall
import com.galravel.insurance.util.OnAttachmentOpenedActions
import com.galravel.insurance.util.WBH5FaceVerifySDK
import com.galravel.insurance.webview.PreviewImagesParam
import com.galravel.insurance.webview.ZAWebChromeClient
import com.galravel.insurance.webview.ZAWebView
import com.galravel.insurance.widget.dialog.WXShareDialog
import com.draterio.android.insurance.webview.VideoDelegateImpl
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper
import com.minofen.appbasemodule.download.DownloadManager
import com.minofen.appbasemodule.permissions.PermissionListener
import com.minofen.appbasemodule.permissions.PermissionsManager
import com.minofen.appbasemodule.securety.PackageUtil
import com.minofen.appbasemodule.ui.ActionBarPanel
import com.minofen.appbasemodule.ui.FragmentBase
import com.minofen.appbasemodule.utils.GsonUtil
import com.minofen.appbasemodule.utils.Utils
import com.minofen.appbasemodule.utils.ZALog
import com.minofen.appbasemodule.webview.LocalShareData

import java.io.File
import java.util.ArrayList
import java.util.LinkedHashMap

import kotlin.io.extension
import kotlin.text.Regex

import org.json.JSONObject
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelbase.BaseResp

/**
 * onViewCreated registers this fragment as the client's geolocation and file chooser delegate, so
 * WebView requests for location or file input arrive here.
 */
class WebViewFragment : FragmentBase(), ZAWebChromeClient.IGeolocationPermissionDelegate, ZAWebChromeClient.OnShowFileChooserListener {

    /**
     * Set in onViewCreated. Most methods dereference it with !!, so they must only run after the
     * view exists.
     */
    internal var webview: ZAWebView? = null
    /**
     * Geolocation callback kept while the location permission request is pending.
     * handleOnGeolocation answers it and then clears it together with origin.
     */
    private var dalalegateCallback: GeolocationPermissions.Callback?=null
    /**
     * Name of the JavaScript function that gets the captured image as a string in the
     * RESULT_SELECT_IMAGE branch. startCapture sets it to "getNewAImage" and that branch clears it
     * after use. openImageSelectActivity also reads it and turns on cropping only when it equals
     * "headCb".
     */
    private var callback: String?=null
    private var origin: String? = null
    /**
     * Single-URI chooser callback delivered through onOpenFileChooser. receverUploadMessage
     * answers it and clears it.
     */
    private var uploadMessage: ValueCallback<Uri>? = null
    /**
     * Array-form chooser callback. Like uploadMessage, it is answered with one URI or null and
     * then cleared, so one result never answers a chooser twice.
     */
    var uploadMessageAboveL: ValueCallback<Array<Uri?>?>?=null
    /**
     * MIME type and capture hint from the last onOpenFileChooser call. They choose between video
     * capture, gallery, camera or all sources in handleOpenFileChooser and getOpenFileAction, and
     * are replayed after a REQ_TAKE_PHOTO_CODE result.
     */
    var acceptType:String ?=null
    var capture:String?=null
    /**
     * Read with !! when a REQ_TAKE_PHOTO_CODE result replays onShowFileChooser, so it must be set
     * whenever uploadMessageAboveL is.
     */
    var fileChooserParams: WebChromeClient.FileChooserParams? = null
    /**
     * Size limit text from userPhotos, such as "2m". getLimitLength turns it into bytes.
     */
    private var photoLimit:String?=null
    var right_panel: ActionBarPanel.BasePanelAdapter? =null
    /**
     * JavaScript function that gets the picked-photo JSON in the REQ_CHOOSE_PHOTO_CODE branch.
     */
    private var choosePictureCallback: String? = null
    /**
     * JavaScript function that gets the imported contact list as JSON after REQ_IMPORT_CUSTOMER.
     */
    private var importCustomerCallback: String? = null
    /**
     * Page URL from the "url" argument, made absolute in onViewCreated. refresh compares against
     * it, and onBackPressed finishes the activity when it is set.
     */
    internal var targetUrl: String? = null

    private var closeEnable = false

    /**
     * Share request whose cbname mReceiver tells "success" or "failed".
     */
    private var mLocalShareData: LocalShareData? = null
    /**
     * Non-null only while mReceiver is registered. unRegistBroadcast sets it back to null.
     */
    private var mBroadcastManager: LocalBroadcastManager? = null


    private var mImageUri: Uri? = null
    /**
     * The hosting MainActivity, set in onCreate. Other hosts leave it null.
     */
    internal var callBackListener: CallBackListener? = null

    /**
     * Native side of the page bridge. After onViewCreated passes this object to
     * setWebViewShareCallback, ZAWebView calls these methods when page script asks for a native
     * action.
     */
    var webviewJsInvoke: ZAWebView.webViewJavaScriptCallback = object : ZAWebView.webViewJavaScriptCallback {

        override fun showAppLocalProgress(show: Boolean) {
            showProgress(show)
        }

        override fun startCapture() {
            // Asks for the camera permission first. On denial nothing happens and the page gets no
            // callback.
            PermissionsManager.getInstance().requestPermission(activity, arrayOf(Manifest.permission.CAMERA), object : PermissionListener {
                override fun permissionGranted() {
                    // Marks this capture so the RESULT_SELECT_IMAGE branch of onActivityResult
                    // sends the image to the page's getNewAImage function, and also to any pending
                    // upload callback.
                    this@WebViewFragment.callback = "getNewAImage"
                    val i = Intent(AppConstant.ACTION_IMAGE_GET_CAPTURE)
                    i.putExtra("crop", false)
                    i.putExtra("type", "FeedBack")
                    // Each capture writes a new timestamped file in the external cache directory,
                    // so repeated captures don't overwrite each other.
                    i.putExtra("path", AppEnv.instance.externalCacheDirectoryPath + File.separator + System.currentTimeMillis() + "photo.jpg")
                    i.setPackage(activityBase.packageName)
                    startActivityForResult(i, RESULT_SELECT_IMAGE)
                }

                override fun permissionDenied() {}
            })
        }

        override fun jumpSignResult() {
            val intent = Intent(activity, SignResultActivity::class.java)
            intent.putExtra("isSigned", false)
            startActivity(intent)
        }

        override fun downloadFileForShare(shareData: LocalShareData?) {
            // The URL arrives encoded, so it is decoded before the download. The downloaded file
            // then goes to the system share flow. Progress shows for the whole download and is
            // hidden on both success and failure.
            val url = Uri.decode(shareData!!.url)
            showProgress(true)
            com.galravel.insurance.module.download.DownloadManager.getInstance().downloadPdf(url, object : OnDownloadListener() {
                override fun onDownloadSuccess(filePath: String) {
                    showProgress(false)
                    ShareFileUtils.shareFile(activity, filePath)
                }

                override fun onDownloadFailed(e: Exception) {
                    showProgress(false)
                }
            })
        }

        override fun downloading(url: String?) {
            // Saving an image needs both storage permissions. If they are denied, the request is
            // dropped with no message.
            PermissionsManager.getInstance().requestPermission(activity, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), object : PermissionListener {
                override fun permissionGranted() {
                    DonwloadSaveImg.donwloadImg(activity, url)
                }

                override fun permissionDenied() {}
            })
        }

        override fun downloadVideo(param: String?, cbName: String?) {
            showProgress(true)
            // The page's cbName function is called with no arguments, and only on success. A
            // failure shows a toast instead.
            com.galravel.insurance.module.download.DownloadManager.getInstance().downloadVideo(param, object : OnDownloadListener() {
                override fun onDownloadSuccess(filePath: String) {
                    webview?.invokeJsMethod(cbName)
                    showProgress(false)
                }

                override fun onDownloadFailed(e: Exception) {
                    showProgress(false)
                    Toast.makeText(activity, "下载失败！", Toast.LENGTH_SHORT).show()
                }
            })
        }

        override fun getContacks(callback: String?) {
            // Kept until the REQ_IMPORT_CUSTOMER result comes back.
            this@WebViewFragment.importCustomerCallback = callback
            val intent = Intent(context, ImportContactsActivity::class.java)
            startActivityForResult(intent, REQ_IMPORT_CUSTOMER)
        }

        override fun jumpProduct(param: String?) {
            // Opens the main screen at its index "1" with the page's parameter. CLEAR_TOP brings
            // an existing main screen forward instead of stacking another one, and this activity
            // then finishes.
            ARouter.getInstance().build("/main/index").withString("index", "1").withString("param", param).withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK).navigation(context)
            activity?.finish()
        }

        override fun copyToClipboard(param: String?) {
            val cm = activity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cm.setPrimaryClip(ClipData.newPlainText("Label", param))
            Toast.makeText(activity, "文字已拷贝到粘贴板！", Toast.LENGTH_SHORT).show()
        }

        override fun goBack() {
            // Steps back in the page history when there is one, otherwise closes the hosting
            // activity.
            if (webview?.canGoBack()!!) {
                webview?.goBack()
            } else {

                finish()
            }

        }

        override fun appLocalShare(data: LocalShareData) {
            // Registers for the share result broadcast before showing the dialog, so the page's
            // cbname can be told the outcome.
            setShareCallback(data)
            val dialog = WXShareDialog(activity, data)
            dialog.show();
        }

        override fun shareWXForFriend(shareData: LocalShareData?) {
            setShareCallback(shareData)
            val wxShare = WXShareUtil.getInstance(activity!!.applicationContext)
            // For type "image" the link holds the picture itself. A link without a URL prefix is
            // decoded as base64 and shared at once, with no download.
            val image = "image" == shareData!!.type
            if (image && !StringUtils.isUrlPrefix(shareData.link)) {
                wxShare.sharePic(ImageUtil.base64ToBitmap(shareData.link), SendMessageToWX.Req.WXSceneSession)
                return
            }
            // Shares either the picture, or a link card with the bitmap as its thumbnail; both go
            // to a chat session.
            val share = { bitmap: Bitmap ->
                if (image) wxShare.sharePic(bitmap, SendMessageToWX.Req.WXSceneSession)
                else wxShare.shareUrl(shareData.link, shareData.title, shareData.productId, bitmap, shareData.desc, SendMessageToWX.Req.WXSceneSession)
            }
            // The launcher icon is used when no picture is given or Fresco fails to load it, so
            // the share still goes out.
            val logo = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
            val picture = if (image) shareData.link else shareData.img
            if (TextUtils.isEmpty(picture)) {
                share(logo)
                return
            }
            FrescoUtil.getBitmapByUrl(picture, activity, object : FrescoUtil.GetBitmapListener {
                override fun onSuccess(bitmap: Bitmap) { share(bitmap) }
                override fun onFail() { share(logo) }
            })
        }

        override fun shareWXWorkForLink(shareData: LocalShareData?) {
            // Builds a link message for the enterprise chat API from the share data. Unlike the
            // other share paths, it does not register for a result broadcast.
            val iwwapi = WWAPIFactory.createWWAPI(activity)
            iwwapi.registerApp("YOUR_WWAPI_SCHEMA")
            val link = WWMediaLink()
            link.thumbUrl = shareData!!.img
            link.webpageUrl = shareData.link
            link.title = shareData.title
            link.description = shareData.desc
            link.appPkg = activityBase.packageName
            link.appName = getString(R.string.app_name)
            link.appId = "YOUR_WWAPI_APP_ID"
            link.agentId = "YOUR_WWAPI_AGENT_ID"
            iwwapi.sendMessage(link)
        }


        override fun shareWXMoments(type: String?, link: String?) {
            // Type "link" is ignored here. Any other type loads link as an image and posts it to
            // the timeline, with progress shown during the load.
            if (type == "link") {
                return
            }
            showProgress(true)
            FrescoUtil.getBitmapByUrl(link, activity, object : FrescoUtil.GetBitmapListener {
                override fun onSuccess(bitmap: Bitmap) {
                    showProgress(false)
                    WXShareUtil.getInstance(activity).sharePic(bitmap, SendMessageToWX.Req.WXSceneTimeline)
                }

                override fun onFail() {
                    showProgress(false)
                    Toast.makeText(activity, "分享失败!", Toast.LENGTH_SHORT).show()
                }
            })
        }

        override fun closeWebview(cbname: String?, menuEntry: MenuEntry?) {

            val activity = activity
            // Opens the given menu module before closing, so the next screen starts while this one
            // finishes.
            if (menuEntry != null) {
                MenuContrall.openModule(getContext()!!, menuEntry)
            }

            //返回前页面告诉
            if (cbname != null && "" != cbname) {
                // The callback name goes to the caller through the activity result. A caller's
                // REQ_OPEN_WEBVIEW branch reads this same "callback" extra and runs it with
                // invokeJsByClose. An empty or null name sets no result.
                val intent = Intent()
                intent.putExtra("callback", cbname)
                activity!!.setResult(Activity.RESULT_OK, intent)
            }
            this@WebViewFragment.finish()


        }

        override fun openNewWebForShare(showConfig: ShowConfig) {
            val intent = Intent(activity, WebViewHasTitleActivity::class.java)
            intent.putExtra("web_url", showConfig.link)
            intent.putExtra("showConfig", showConfig)
            intent.putExtra("goodsCode", showConfig.goodsCode)
            startActivity(intent)
        }


        override fun downloadImgs(cbName: ArrayList<String>?, cbname: String?) {
            // A null list returns before progress is shown.
            val urls = cbName ?: return
            showProgress(true)
            // Each URL is loaded and saved to the gallery separately. When the image at the last
            // index is saved, progress is hidden, the page's cbname is called and a toast is
            // shown. A failed load only hides progress.
            urls.forEachIndexed { index, url ->
                FrescoUtil.getBitmapByUrl(url, activity, object : FrescoUtil.GetBitmapListener {
                    override fun onSuccess(bitmap: Bitmap) {
                        com.minofen.appbasemodule.utils.ImageUtil.saveImageToGallery(activity, bitmap, activity!!.externalCacheDir!!.absolutePath + "/moment")
                        if (index == urls.size - 1) {
                            showProgress(false)
                            webview?.invokeJsMethod(cbname)
                            Toast.makeText(activity, "保存到相册成功", Toast.LENGTH_SHORT).show()
                        }
                    }

                    override fun onFail() {
                        showProgress(false)
                    }
                })
            }
        }

        override fun openScan() {
            PermissionsManager.getInstance().requestPermission(activity, arrayOf(Manifest.permission.CAMERA), object : PermissionListener {
                override fun permissionGranted() {
                    // The scan result comes back in the REQ_ZXING_SCAN branch of onActivityResult.
                    startActivityForResult(Intent(activity, ZXingScanActivity::class.java), REQ_ZXING_SCAN)
                }

                override fun permissionDenied() {}
            })
        }

        override fun openWeiXin() {
            // Starts the chat app's launcher activity as a new task by copying the component from
            // its launch intent.
            val lan = activity!!.packageManager.getLaunchIntentForPackage("com.tencent.mm")
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.component = lan!!.component
            startActivity(intent)
        }


        override fun previewImgs(param: PreviewImagesParam?) {
            // Each URL becomes a UserViewInfo. The viewer opens at param.index with a number
            // indicator and dragging turned off.
            GPreviewBuilder.from(activity)
                    .setData(param!!.urls.map { UserViewInfo(it) })
                    .setUserFragment(UserFragment::class.java)
                    .setCurrentIndex(param.index)
                    .setSingleFling(false)
                    .setDrag(false)
                    .setType(GPreviewBuilder.IndicatorType.Number)
                    .start()
        }

        override fun previewVideo(param: String?) {
            val intent = Intent(activity, VideoPlayerDetailedActivity::class.java)
            intent.putExtra("url", param)
            startActivity(intent)
        }

        override fun openPDFWithUrl(title: String, url: String) {
            showPPT(url, title)
        }

        override fun openWebView(title: String?, url: String, showProgress: String?, cloaseEnable: Boolean) {


            val i = Intent(activity, WebViewHasTitleActivity::class.java)
            // App H5 URLs get the user token added as a query parameter: "/a" becomes "/a?token=T"
            // and "/a?b=1" becomes "/a?b=1&token=T". Other URLs pass through unchanged.
            val webUrl = if (isAppH5Url(url)) url + (if (url.contains("?")) "&" else "?") + "token=" + UserProfile.getUserProfile().token else url
            i.putExtra("web_url", webUrl)
            i.putExtra("title", title)
            i.putExtra("closeEnable", cloaseEnable)
            i.putExtra("showProgress", showProgress)
            i.setPackage(getContext()!!.packageName)
            // Started for result so that a close callback from the child page can reach this page
            // through the REQ_OPEN_WEBVIEW branch.
            startActivityForResult(i, REQ_OPEN_WEBVIEW)

        }

        override fun openWebViewForResult(title: String?, url: String?) {
            // Same child screen as openWebView, but with no token, title or close and progress
            // extras.
            val intent = Intent(activity, WebViewHasTitleActivity::class.java)
            intent.putExtra("web_url", url)
            startActivityForResult(intent, REQ_OPEN_WEBVIEW)
        }

        override fun userPhotos(callback: String?, limit: String?) {
            // Both values are read when the picker returns: the callback in the
            // REQ_CHOOSE_PHOTO_CODE branch, and the limit through getLimitLength.
            this@WebViewFragment.choosePictureCallback = callback
            photoLimit = limit

            ImagePicker.chooisePicture(activity, REQ_CHOOSE_PHOTO_CODE, false, false)
        }

        private fun removeCookie(context: Context?) {
            // Removes every cookie, then sets the OS type and app version cookies for targetUrl,
            // or for the WebView's current URL when targetUrl is empty.
            CookieSyncManager.createInstance(context)
            val url = if (TextUtils.isEmpty(this@WebViewFragment.targetUrl)) webview!!.url else this@WebViewFragment.targetUrl
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookie()
            cookieManager.setCookie(url, "http_ostype=android")
            cookieManager.setCookie(url, "http_appVersion=" + PackageUtil.getAppVersion())
            CookieSyncManager.getInstance().sync()
        }

        override fun appLogout(callback: String?) {
            // Logout goes through the user API. WebViewFragmentWebviewJsInvokeAppLogoutClosure
            // gets this fragment and the page's callback name to handle the response.
            BaoaApi.getInstance().userApi.userLogout(WebViewFragmentWebviewJsInvokeAppLogoutClosure(this@WebViewFragment, callback))
        }

        override fun showNavShadow(show: Boolean) {
            // Only a MainActivity host has a nav shadow. The change is posted to the UI thread
            // whatever thread the call comes from.
            val activity = this@WebViewFragment.activity
            if (activity is MainActivity) {
                activity.runOnUiThread(Runnable { activity.showNavShadow(show) })
            }
        }



    }

    /**
     * Every share flow that reports a result stores its data here and registers mReceiver.
     */
    private fun setShareCallback(data: LocalShareData?) {
        mLocalShareData = data
        registBroadcast()
    }

    /**
     * Always stores origin and callback. If coarse location is already allowed, it grants at once
     * without retaining and drops the callback. Otherwise it asks for the permission, and the
     * answer arrives in onRequestPermissionsResult under REQ_LOCATION.
     */
    override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
        this.origin = origin
        this.dalalegateCallback = callback
        if (ContextCompat.checkSelfPermission(getContext()!!, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            callback!!.invoke(origin, true, false)
            this.dalalegateCallback = null
        } else {
            ActivityCompat.requestPermissions(activity!!, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION), REQ_LOCATION)
        }
    }



    /**
     * Location and file-chooser requests made with ActivityCompat are handled here. Any other code
     * goes to PermissionsManager, which made those requests.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            // Only the first permission and its result are read, because the location request asks
            // for just one.
            REQ_LOCATION -> handleOnGeolocation(permissions[0], grantResults[0])

            REQ_TAKE_PHOTO_CODE -> handleOpenFileChooser(permissions, grantResults)

            else -> PermissionsManager.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults)
        }
    }



    /**
     * Each time this fragment is shown again inside MainActivity, the activity's status bar is
     * hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden && getActivity() is MainActivity) {
            (activity as MainActivity).showStatusBar(false);
        }
    }

    /**
     * On a grant, the stored callback is answered and cleared. On a refusal, a dialog either asks
     * again, when the system would still show the request, or opens the app's settings page when
     * the refusal is permanent.
     */
    private fun handleOnGeolocation(permissions: String, grantResults: Int) {
        if (grantResults == PackageManager.PERMISSION_GRANTED) {
            dalalegateCallback!!.invoke(origin, true, false)
            origin = null
            dalalegateCallback = null
        } else {
            val builder = AlertDialog.Builder(getContext())
            builder.setMessage("获取位置信息，需要开启定位权限，请开启")
                    .setNegativeButton("确定", DialogInterface.OnClickListener { dialog, which ->
                        if (ActivityCompat.shouldShowRequestPermissionRationale(activity!!, permissions)) {
                            //非永久拒绝权限申请，继续申请
                            ActivityCompat.requestPermissions(activity!!, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION), REQ_LOCATION)
                        } else {
                            //已经为永久拒绝
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            intent.data = Uri.parse("package:" + getContext()!!.packageName)
                            // The settings page is started with REQ_LOCATION, so a result that
                            // reaches onActivityResult runs the prompt again with the stored
                            // origin and callback.
                            activity!!.startActivityForResult(intent, REQ_LOCATION)
                        }
                        dialog.dismiss()
                        DSLXflowAutoTrackHelper.trackDialog(dialog, which)
                    }).show()
        }

    }
    //打开文件权限
    private fun handleOpenFileChooser(permissions: Array<String>, grants: IntArray) {
        //判断是否存在没有授权的权限
        val result = grants.filter { it -> it != PackageManager.PERMISSION_GRANTED }
        // Opens the image activity only when every requested permission was granted, whatever the
        // accept type. Otherwise the dialog checks each permission: if any can no longer be
        // requested, the settings page opens; if not, all of them are requested again under the
        // same code.
        if (result.isEmpty()) {
            openImageSelectActivity(getOpenFileAction())
        } else {

            val builder = AlertDialog.Builder(getContext())
            builder.setMessage("上传图片需要开启拍照和读取文件权限，请开启")
                    .setNegativeButton("确定", DialogInterface.OnClickListener { dialog, which ->
                        //找出不再弹出申请框的权限
                        val filterPermissions = permissions.filter { s ->
                            !ActivityCompat.shouldShowRequestPermissionRationale(activity!!, s)
                        }
                        //如果存在被彻底拒绝的权限 将提示用户开启权限
                        if (filterPermissions.isNotEmpty()) {
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            intent.data = Uri.parse("package:" + getContext()!!.packageName)
                            activity!!.startActivityForResult(intent, REQ_LOCATION)
                        } else {
                            //重新申请权限
                            ActivityCompat.requestPermissions(activity!!, permissions, REQ_TAKE_PHOTO_CODE)
                        }
                        dialog.dismiss()
                        DSLXflowAutoTrackHelper.trackDialog(dialog, which)
                    }).show()
        }
    }

    /**
     * Entry point for the single-URI chooser. Stores the callback, the page's accept type and the
     * capture hint, then runs the permission and routing step.
     */
    override fun onOpenFileChooser(valueCallback: ValueCallback<Uri>, acceptType: String?, capture: String?) {
        ZALog.i(TAG, "onOpenFileChooser\tacceptType = $acceptType\tcapture = $capture")
        uploadMessage = valueCallback
        this.acceptType = acceptType
        this.capture = capture
        handleOpenFileChooser()

    }

    /**
     * Needs both the camera and storage read permissions, and asks for any missing ones under
     * REQ_TAKE_PHOTO_CODE. With all granted, a type starting with "video" opens the video
     * recorder, an empty type or one starting with "image" opens the image activity, and any other
     * type answers the chooser with null so the WebView is not left waiting.
     */
    @SuppressLint("WrongConstant")
    internal fun handleOpenFileChooser() {

        val array = arrayOf<String>(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE).filter { permission -> ContextCompat.checkSelfPermission(context!!, permission) != PackageManager.PERMISSION_GRANTED }.toTypedArray()

        if (array.isEmpty()) {
            if (acceptType!=null &&acceptType!!.startsWith("video")) {
                openVideoSelectActivity();
            } else if (TextUtils.isEmpty(acceptType) || acceptType!!.startsWith("image")) {
                openImageSelectActivity(getOpenFileAction())
            } else {
                receverUploadMessage(null)
            }

        } else {
            //申请授权
            ActivityCompat.requestPermissions(activity!!, array, REQ_TAKE_PHOTO_CODE);
        }

    }

    /**
     * EXTRA_DURATION_LIMIT is in seconds, so recording stops after 5 seconds. The result comes
     * back under REQ_CAPTURE_VIDEO.
     */
    private fun openVideoSelectActivity() {
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 5);// 限制时长
        startActivityForResult(intent,REQ_CAPTURE_VIDEO);
    }

    //根据文件类型和拍摄要求选择图片来源
    private fun getOpenFileAction(): String {
        return if (TextUtils.isEmpty(this.acceptType)) {

            AppConstant.ACTION_IMAGE_GET_ALL
        } else {
            if (TextUtils.isEmpty(this.capture)) {
                AppConstant.ACTION_IMAGE_GET_GALLERY;
            } else {
            AppConstant.ACTION_IMAGE_GET_CAPTURE
            }
        }
    }


    /**
     * The camera permission request and the rest of the chooser flow go to
     * WebViewFragmentOnShowFileChooserClosure with the callback and params. Returning true tells
     * the WebView that this app will answer valueCallback itself.
     */
    @SuppressLint("WrongConstant")
    override  fun onShowFileChooser(webView: WebView, valueCallback: ValueCallback<Array<Uri?>?>, fileChooserParams: WebChromeClient.FileChooserParams): Boolean {
        PermissionsManager.getInstance().requestPermission(activityBase, arrayOf(Manifest.permission.CAMERA), WebViewFragmentOnShowFileChooserClosure(webView, valueCallback, this, fileChooserParams))

        return true
    }



    override

    /**
     * A MainActivity host is cast to CallBackListener, so MainActivity must implement that
     * interface.
     */
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLayout(R.layout.webview_root_layout)
        if (getActivity() is MainActivity) {
            callBackListener = getActivity() as CallBackListener
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webview = view.findViewById(R.id.webview)
        // The cache, disk files included, is cleared each time the view is created, so pages load
        // fresh.
        webview!!.clearCache(true)
        // Video playback, geolocation prompts and file choosers from this client all go through
        // the delegates set below.
        val chromeClient = ZAWebChromeClient(activity)
        //设置视频播放权限注册
        //注册位置监听代理
        //注册上传文件
        chromeClient.videoDelegate = VideoDelegateImpl(activity!!)
        chromeClient.geolocationPermissionDelegate = this
        chromeClient.onShowFileChooserListener = this

        webview!!.webChromeClient = chromeClient

        webview!!.clearHistory()

        webview!!.requestFocus(View.FOCUS_DOWN)
        // Missing arguments act as an empty bundle, which gives the defaults below.
        var bundle = arguments
        if (bundle == null) {
            bundle = Bundle()
        }

        val showProgress = bundle.getBoolean("showProgress", false)
        webview!!.showProgress = showProgress
        targetUrl = bundle.getString("url")
        closeEnable = bundle.getBoolean("closeEnable", false)
        val error = bundle.getString("error")


        if (!Utils.isEmpty(targetUrl)) {
            // Relative URLs are joined to the H5 host with exactly one slash: "page" and "/page"
            // both become host + "/page".
            if (!targetUrl!!.startsWith("http")) {
                targetUrl = if (targetUrl!!.startsWith("/")) {
                    AppBuildConfig.getHostUrlH5() + targetUrl
                } else {
                    AppBuildConfig.getHostUrlH5() + "/" + targetUrl
                }
            }

            // Cookies are synced for the same URL right after the load starts.
            webview!!.loadUrl(targetUrl)
            webview!!.synCookies(getContext(), targetUrl)

        } else {
            // With no URL, only a MainActivity host loads the H5 home page. Other hosts leave the
            // WebView empty.
            if (activity is MainActivity) {

                webview!!.loadUrl(AppBuildConfig.getHostUrlH5())
                webview!!.synCookies(getContext(), AppBuildConfig.getHostUrlH5())
            }
        }

        // Connects page script calls to webviewJsInvoke. Any download the page starts is opened in
        // the document viewer through showPPT instead.
        webview!!.setWebViewShareCallback(this.webviewJsInvoke)

        /**
         * 下载监听
         */
        webview!!.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength -> showPPT(url, "") }
    }

    /**
     * If the "url" argument differs from targetUrl, the argument is loaded after the H5 host.
     * Otherwise cookies are synced for the current page, or the host when there is none, and the
     * page reloads. Because onViewCreated prefixes relative URLs, a relative argument differs from
     * targetUrl and takes the first branch.
     */
    fun refresh() {
        val url = arguments?.getString("url");
        if (!targetUrl.equals(url)) {
            webview?.loadUrl(AppBuildConfig.getHostUrlH5() + url)
        } else {
            webview?.synCookies(getContext(), webview?.url ?: AppBuildConfig.getHostUrlH5())
            webview?.reload()

        }
    }

    /**
     * PPT 预览
     *
     * @param url
     * @param title
     */
    fun showPPT(url: String, title: String) {
        // Opens PDFActivity with the URL and title. The intent is limited to this app's package.
        val intent = Intent(activity, PDFActivity::class.java)
        intent.putExtra("ppt_content_str", url)
        intent.putExtra("ppt_title", title)
        intent.setPackage(activityBase.packageName)
        startActivity(intent)
    }

    /**
     * On a successful download, an existing local file is opened through readFile, and any
     * exception there is swallowed. A failed download shows a toast and closes the hosting
     * activity.
     */
    @SuppressLint("StaticFieldLeak")
    fun downloadFile(type: String, downUrl: String) {
        showProgress(true)
        DownloadManager.getInstance(activity).startDownload(downUrl, 0, object : DownloadManager.DataDownLoadListener {
            override fun onDownloadCompleted(netUrl: String, successful: Boolean, localPath: String, extData: Any) {
                showProgress(false)
                if (successful) {
                    try {
                        val pdfFile = File(localPath)
                        if (pdfFile.exists()) {
                            readFile(type, pdfFile)
                        }
                    } catch (e: Exception) {
                    }
                } else {
                    Toast.makeText(
                            activity, "下载失败", Toast.LENGTH_SHORT
                    ).show()
                    finish()
                }
            }

            override fun notifyProgress(progress: Int) {}
        }
        )
    }

    /**
     * Unregisters the share receiver before the fragment is destroyed, so no broadcast reaches a
     * destroyed fragment.
     */
    override fun onDestroy() {
        unRegistBroadcast()
        super.onDestroy()
    }

    /**
     * 读取pdf
     */
    fun readFile(type: String, file: File) {
        // The handler check runs before setPackage, so it counts matching activities in any app.
        // The intent then starts limited to this app's package. With no match, a toast is shown.
        val intent = OnAttachmentOpenedActions.getAttachmentIntent(file, type)
        val resInfoList = activity!!.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        intent.setPackage(activityBase.packageName)
        if (resInfoList != null && resInfoList.size > 0) {
            activity!!.startActivity(intent)
        } else {
            Toast.makeText(
                    activity, "您当前设备无可读取文件的应用", Toast.LENGTH_SHORT
            ).show()
        }
    }

    fun invokeJsMethod(methodName: String) {
        webview!!.invokeJsMethod(methodName)
    }



    /**
     * A back key press goes to the page history first. The base class handles it only when
     * processBackEvent declines.
     */
    override// 键盘
    fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            if (processBackEvent()) {
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 系统返回键
     *
     * @return true:事件被处理,false:事件没有被处理
     */
    private fun processBackEvent(): Boolean {
        // Goes back only when the history index is above 0 and the current entry has an original
        // URL, and syncs cookies for that URL before stepping back. Returns false in every other
        // case, including a null WebView.
        if (webview != null
        ) {
            if (webview!!.copyBackForwardList().currentIndex > 0) {
                if (webview!!.copyBackForwardList() != null && webview!!.copyBackForwardList().currentItem != null
                        && webview!!.copyBackForwardList().currentItem!!.originalUrl != null) {
                    val originalUrl = webview!!.copyBackForwardList().currentItem!!.originalUrl
                    webview!!.synCookies(activity, originalUrl)
                    webview!!.goBack()

                    return true
                }
            }
        }
        return false
    }

    private fun finish() {
        activity?.finish()
    }

    /**
     * Turns a file path into a file URI for the chooser. A null or empty path gives a null URI,
     * which cancels the upload.
     */
    private fun receviveUploadMessage(imageFilePath: String?) {
        var file: File? = null
        var uri: Uri?= null
        //如果图片存在
        if (!TextUtils.isEmpty(imageFilePath)) {
            file = File(imageFilePath!!)
        }
        if (file != null) {

            uri =Uri.fromFile(file)
        }

        receverUploadMessage(uri);

    }

    /**
     * Answers whichever chooser callback is pending, the array form with a one-element array or
     * null. It then clears both, so one result never answers a chooser twice.
     */
    private fun receverUploadMessage(uri: Uri?) {//选取图片的文件




        uploadMessage?.onReceiveValue(uri)
        uploadMessage = null//回传

        uploadMessageAboveL?.onReceiveValue(if(uri==null) null else  arrayOf(uri))
        uploadMessageAboveL = null;//回传
    }

    /**
     * 拍照/相册之后返回onActivityResult
     * @param requestCode 请求码
     * @param resultCode 结果编码
     * @param data 数据
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The face-verify SDK sees every result first. When it claims one, nothing else runs.
        Log.i(TAG, "onActivityResult\trequestCode = $requestCode\tresultCode = $resultCode\tdata = $data")
        if (WBH5FaceVerifySDK.getInstance().receiveH5FaceVerifyResult(requestCode, resultCode, data)) {
            return
        }

        // When the location settings screen returns, the location prompt runs again with the
        // stored origin and callback.
        if (requestCode == REQ_LOCATION) {
            //处理地图申请权限回调
            onGeolocationPermissionsShowPrompt(origin, this.dalalegateCallback);
            return
        } else if (requestCode == REQ_TAKE_PHOTO_CODE) {
            uploadMessage?.let {
                onOpenFileChooser(it,acceptType,capture)

            }
            uploadMessageAboveL?.let { onShowFileChooser(webview!!, it, fileChooserParams!!) }
        }

        var imageUri:Uri? = null
        when (requestCode) {
            // A cancelled or failed pick answers the upload with null. On success, the path in the
            // "file" extra goes first to the stored callback, when startCapture set one, and then
            // to any upload callback.
            RESULT_SELECT_IMAGE -> {
                if (resultCode != Activity.RESULT_OK) {
                    if (requestCode == RESULT_SELECT_IMAGE) {
                        receviveUploadMessage(null);
                    }
                    return
                }
                if (data != null) {
                    val imageFilePath = data.getStringExtra("file")
                    if (callback != null) {
                        val imagestr = ImageUtil.bitmapToString(imageFilePath)
                        // If the image can't be read, a message is shown and the method returns
                        // before any upload callback is answered.
                        if (Utils.isEmpty(imagestr)) {
                            showResultInfo("文件不存在")
                            return
                        }
                        webview!!.invokeJsMethod(callback, imagestr)
                        callback = null
                    }
                    receviveUploadMessage(imageFilePath)
                } else {
                    receviveUploadMessage(null)
                }
            }
            // The recorded video's URI goes to the chooser callback, or null when no data came
            // back.
            REQ_CAPTURE_VIDEO -> {
                 imageUri = null;

                    if (data != null) {
                        imageUri = data.data;
                    }

                receverUploadMessage(imageUri);

            }
            // Only the first picked image is used. An empty or missing list sends nothing back to
            // the page.
            REQ_CHOOSE_PHOTO_CODE -> {
                val images = data?.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>?
                Log.i(TAG, images.toString())
                images?.let {
                    if (it.isNotEmpty()) {
                        //证明选择成功
                        val file = File(it[0].path!!)
                        // The page gets JSON with "success" and "data". For photoLimit "500k" the
                        // limit is 500 × 1024 = 512000 bytes. A 600000-byte file gives success
                        // false and a size message. A smaller file gives a data URL such as
                        // "data:image/jpg;base64,...", built from its extension.
                        val resultMap: MutableMap<String, Any> = LinkedHashMap()

                        file.length()
                        getLimitLength()
                        if(file.length()>getLimitLength()){
                            resultMap["success"] = false
                            resultMap["data"] = "图片大小超过$photoLimit"
                        }else {
                            resultMap["data"] = "data:image/" + file.extension + ";base64," + ImageUtil.bitmapToString(it[0].path)
                            resultMap["success"] = true

                        }

                        val jsonObject = JSONObject(resultMap)
                        webview?.invokeJsMethod(choosePictureCallback, jsonObject.toString())
                    }
                }

            }
            REQ_IMPORT_CUSTOMER -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Only on RESULT_OK. The "list" extra is serialized with Gson and passed to
                    // the stored callback.
                    val json = GsonUtil.gson.toJson(data?.getSerializableExtra("list"))
                    webview?.invokeJsMethod(importCustomerCallback, json)
                }
            }
            REQ_ZXING_SCAN -> {
                // The page's fixed getScanValue function gets the scanned text, or null when no
                // data came back, whatever the result code.
                webview?.invokeJsMethod("getScanValue", data?.getStringExtra("result"))
            }
            // A child web screen closed with a callback name set by closeWebview. invokeJsByClose
            // runs that name on this page.
            REQ_OPEN_WEBVIEW -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val callbackName = data.getStringExtra("callback")
                    webview!!.invokeJsByClose(callbackName)
                }
            }
        }
    }

    /**
     * Reads photoLimit as digits followed by one letter and multiplies the number by that unit's
     * value in FILE_LENGTH_MAP, so "2m" gives 2 × 1048576 = 2097152. A null limit, text that
     * doesn't match, or an unknown unit such as "3x" gives Long.MAX_VALUE, which means no limit.
     */
    private fun getLimitLength(): Long {
        var fileSize = -1L
        var limitSize = -1L
         if (photoLimit!=null&&photoLimit!!.matches(Regex("^\\d+[a-zA-Z]"))) {
            val substring = photoLimit!!.substring(0, photoLimit!!.length-1)
            limitSize = substring.toLong()

            // The unit is lowercased, so "2M" and "2m" give the same limit.
            val symbol = photoLimit!!.last().toLowerCase().toString()
            FILE_LENGTH_MAP[symbol]?.let {
                fileSize = it
            }
        }

       return if (limitSize!=-1L&&fileSize!=-1L) limitSize * fileSize  else Long.MAX_VALUE
    }

    //选择图片
    private fun openImageSelectActivity(action: String) {
        // Starts the app's own image activity for the given action. Cropping is asked for only
        // when callback is "headCb", and results come back as RESULT_SELECT_IMAGE.
        val i = Intent(action)
        i.putExtra("crop", "headCb" == callback)
        i.setPackage(activityBase.packageName)

        startActivityForResult(i, RESULT_SELECT_IMAGE)
    }

    /**
     * After the base handling, a fragment opened with a URL also closes its activity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (targetUrl != null) {
            activity!!.finish()
        }
    }

    /**
     * Handles the share result and logout broadcasts. An ERR_OK result tells cbname "success" and
     * unregisters. Any other result, including the default -100 when the extra is missing, tells
     * it "failed" and keeps listening. A logout broadcast also closes the activity.
     */
    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val result = intent.getIntExtra(AppConstant.WECHAT_PAY_RESULT_EXTRA, -100)
            if (result == BaseResp.ErrCode.ERR_OK) {
                Log.i(TAG, "onReceive: " + mLocalShareData.toString())
                if (mLocalShareData != null && mLocalShareData!!.cbname != null) {
                    webview?.invokeJsMethod(mLocalShareData!!.cbname, "success")

                }
                unRegistBroadcast()
            } else {
                if (mLocalShareData != null && mLocalShareData!!.cbname != null) {
                    webview?.invokeJsMethod(mLocalShareData!!.cbname, "failed")
                }
            }
            if ("appLogout" == intent.action) {
                activity!!.finish()
            }
        }
    }

    /**
     * 微信回调广播
     */
    private fun registBroadcast() {
        // Registers the same receiver for the share result action and for "appLogout" on the
        // application-wide local broadcast manager. With no activity, nothing is registered.
        if (activity != null) {
            mBroadcastManager = LocalBroadcastManager.getInstance(activity!!.applicationContext)
            val intentFilter = IntentFilter(AppConstant.WECHAT_PAY_RESULT_ACTION)
            val logoutIntentFilter = IntentFilter("appLogout")
            if (mBroadcastManager != null) {
                mBroadcastManager!!.registerReceiver(mReceiver, intentFilter)
                mBroadcastManager!!.registerReceiver(mReceiver, logoutIntentFilter)
            }
        }
    }

    /**
     * One unregister call removes the receiver from both filters.
     */
    private fun unRegistBroadcast() {
        if (mBroadcastManager != null) {
            if (mBroadcastManager != null) {
                mBroadcastManager!!.unregisterReceiver(mReceiver)
            }
            mBroadcastManager = null
        }
    }

    /**
     * Does nothing until the WebView exists.
     */
    @SuppressLint("WrongConstant")
    fun invokeJavaScriptMethod(methodName: String, params: String) {
        if (webview != null) {
            webview!!.invokeJsMethod(methodName, params)
        }
    }

    /**
     * Implemented by MainActivity, as the cast in onCreate requires.
     */
    interface CallBackListener {
        fun setSelectPage(title: String, isVisibility: Boolean)
    }

    /**
     * The request codes tell apart the results handled in onActivityResult and
     * onRequestPermissionsResult, so each one must stay distinct.
     */
    companion object {

        val TAG = "webview"
        const val KEY_BROWSER = "browser"
        const val KEY_INSURANCE = "insurance"

        //权限相关
        private const val REQ_LOCATION = 1006
        private const val REQ_TAKE_PHOTO_CODE = 1007
        private const val REQ_CAPTURE_VIDEO = 1010

        //请求图片
        const val REQ_OPEN_WEBVIEW = 1005
        private const val REQ_CHOOSE_PHOTO_CODE = 1008
        private const val RESULT_SELECT_IMAGE = 100
        const val REQUEST_IMAGEPICKER_CODE = 101
        private const val REQ_IMPORT_CUSTOMER = 1009
        private const val REQ_ZXING_SCAN = 111
        const val REQUEST_SELECTCUSTOMER_CODE = 102
        private const val PANEL_BACK = 0

        /**
         * Byte multipliers for the size units read by getLimitLength: 1024, 1048576 and
         * 1073741824.
         */
        const val FILE_LENGTH_K :Long= 1024
        const val FILE_LENGTH_M :Long= FILE_LENGTH_K * 1024
        const val FILE_LENGTH_G :Long= FILE_LENGTH_M * 1024

        /**
         * Keys are lowercase because getLimitLength lowercases the unit before the lookup.
         */
        val FILE_LENGTH_MAP = mapOf("k" to FILE_LENGTH_K,
                "m" to FILE_LENGTH_M,
                "g" to FILE_LENGTH_G)

        /**
         * A URL counts as app H5 when it has neither scheme nor host, such as "/a", or when its
         * scheme is http or https and its host matches the H5 host, ignoring case. A null URL,
         * "tel:123" or a URL on another host gives false.
         */
        @JvmStatic
        fun isAppH5Url(url: String?): Boolean {
            val uri = Uri.parse(url ?: return false)
            if (uri.scheme == null && uri.host == null) {
                return true
            }
            val scheme = uri.scheme ?: return false
            if (!scheme.equals("http", ignoreCase = true) && !scheme.equals("https", ignoreCase = true)) {
                return false
            }
            val appHost = Uri.parse(AppBuildConfig.getHostUrlH5()).host
            return appHost != null && appHost.equals(uri.host, ignoreCase = true)
        }
    }
}
