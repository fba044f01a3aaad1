/*
 * Hosts a BridgeWebView that loads the URL from the "url" intent extra and registers three
 * JavaScript handlers for sharing, picking images and reading the location. The "camera" and
 * "geographic" handlers store the page's callback in a field before starting native work, so only
 * the most recent call's callback is kept. Camera and gallery results come back through
 * onActivityResult, which decodes each file, shrinks large ones by lowering JPEG quality, and
 * pushes each image to the page as a base64 data URI through the "acceptMultiImages" handler.
 * Location replies go to the stored callback as JSON with a "code" of "1" or "0". The companion
 * openWebview is the way to start the activity with its extra.
 */
package com.galravel.insurance.module.main.ui.activity

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Criteria
import android.location.LocationManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.Log

import androidx.core.app.ActivityCompat

import com.galravel.insurance.R
import com.galravel.insurance.widget.dialog.WXShareDialog
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.icbc.axa.framework.utils.LocationUtils
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.minofen.appbasemodule.ui.ActivityBase
import com.minofen.appbasemodule.webview.LocalShareData

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException

import org.json.JSONException
import org.json.JSONObject

class XinshanWebviewActivity : ActivityBase() {
    private val NativeTag = "XinshanWebview"
    var targetUrl: String = ""
    var imageSelectCallBackFunction:CallBackFunction?=null
    var locationCallBackFunction:CallBackFunction?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_xinshan_webview)

        // If the extra is absent, calling toString on the null result gives the text "null", which
        // is then loaded as the URL.
        targetUrl = intent?.getStringExtra("url").toString();
        findViewById<BridgeWebView>(R.id.bridgeWebview).loadUrl(targetUrl);
        findViewById<BridgeWebView>(R.id.bridgeWebview).registerHandler("shareWeChat", { data, function ->
            Log.e(NativeTag, "shareWeChat_data:${data}");
            // Empty data is ignored, and no reply is sent to the page.
            if (!TextUtils.isEmpty(data)) {
                try {
                    var jsonData = JSONObject(data);
                    var buttonAction = jsonData.optInt("channel", -1);
                    var localShareData = LocalShareData();
                    localShareData.title = jsonData.optString("title");
                    localShareData.desc = jsonData.optString("desc");
                    localShareData.link = jsonData.optString("link");
                    localShareData.imageUrl = jsonData.optString("imgUrl");
                    // A "channel" of -1 (also the default when the key is missing) suppresses the
                    // dialog; any other value opens the same dialog, and the value itself is not
                    // passed on.
                    if (buttonAction != -1) {
                        var dialog = WXShareDialog(this, localShareData);
                        dialog.show();
                    }
                } catch (e: JSONException) {
                    e.printStackTrace();
                }
            }
        })
        findViewById<BridgeWebView>(R.id.bridgeWebview).registerHandler("camera", { data, function ->
            imageSelectCallBackFunction=function;
            if(!TextUtils.isEmpty(data)) {
                try {
                    var jsonData = JSONObject(data);
                    var isOcr = jsonData.optBoolean("isOCR");
                    var isCamera = jsonData.optBoolean("isCamera");
                    var isMultiple = jsonData.optBoolean("isMultiple");
                    // "count" defaults to 1 when absent and only limits gallery selection.
                    var count = jsonData.optInt("count", 1);
                    if (isCamera) {//开启相机
                        ImagePicker.getInstance().takePicture(this, REQ_TAKE_PHOTO_CODE);
                    } else {//选择图片
                        ImagePicker.chooisePicture(this, REQ_CHOOSE_PHOTO_CODE, false, isMultiple, count);
                    }
                } catch (e: JSONException) {
                    e.printStackTrace();
                }
            }

        })
        findViewById<BridgeWebView>(R.id.bridgeWebview).registerHandler("geographic",{data, function ->
            Log.e(NativeTag, "geographic:${data}");
            locationCallBackFunction=function;
            startLocation();
        })
    }
    private fun startLocation(){
        var locationManger =  getSystemService(Context.LOCATION_SERVICE) as LocationManager;
        // When neither fine nor coarse permission is granted, this returns with no request and no
        // reply to the page.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        var criteria =  Criteria();
        criteria.accuracy = Criteria.ACCURACY_FINE;  //高精度
        criteria.isAltitudeRequired = true;    //要求海拔
        criteria.isBearingRequired = true; //要求方位
        criteria.isCostAllowed = true;    //允许有花费
        criteria.powerRequirement = Criteria.POWER_LOW;   //低功耗
        //从可用的位置提供器中，匹配以上标准的最佳提供器
        var provider= locationManger.getBestProvider( criteria, true);

        for (privates in locationManger.getAllProviders()) {
            val locat = locationManger.getLastKnownLocation(privates)
            if (locat != null) {
                //取得可获取位置的provider
                provider = privates
                break
            }
        }
        // Kotlin lets a Unit call be returned, so this sends the fail reply and exits.
        if (provider == null) return locationFailed()
        var location=   locationManger.getLastKnownLocation(provider) ?: return locationFailed()
        var ss= LocationUtils.getAddress(this,location)
        var success=JSONObject();
        try{
            success.put("code","1");
            success.put("message","success");
            // The address text is parsed as a JSON object; if parsing throws, the exception is
            // caught and the page gets no reply at all.
            success.put("data",JSONObject(ss));
            locationCallBackFunction?.onCallBack(success.toString())
        }catch (e: Exception){
            e.printStackTrace()
        }
    }
    private fun locationFailed() {
        // Failure has the same shape as success but with code "0" and no "data" key.
        locationCallBackFunction?.onCallBack("{\"code\":\"0\",\"message\":\"fail\"}")
    }
    /**
     * Encodes at JPEG quality 100 and returns a "data:image/jpg;base64," URI; on an IOException it
     * returns an empty string.
     */
    fun bitmapToBase64(bitmap: Bitmap): String {
        // 要返回的字符串
        var reslut = "";
        var baos: ByteArrayOutputStream? = null;
        try {
            baos = ByteArrayOutputStream();
            bitmap. compress(Bitmap.CompressFormat.JPEG, 100, baos);
            baos. flush();
            baos. close()
            var bitmapBytes = baos. toByteArray();
            // Base64.DEFAULT wraps the output with line breaks, so the data URI contains newlines.
            reslut = "data:image/jpg;base64,"+Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
        } catch ( e: IOException) {
            e.printStackTrace();
        }finally {

                try{
                baos?.flush()
                baos?.close()
             } catch ( e: IOException) {
            e.printStackTrace();
            }

        }
        return reslut;
    }

    /**
     * 图片按比例大小压缩
     * @param src
     * @return
     */
    fun compressByQuality(src: Bitmap, quality: Long):Bitmap? {
        // The second argument is forwarded as the size limit in KB, and the source bitmap is not
        // recycled.
        return compressByQuality(src, quality,false);
    }

    /**
     * 图片按比例大小压缩
     *
     * @param src    源图片
     * @param maxByteSize 最大大小（单位：KB）
     * @param recycle 是否回收
     * @return 压缩后图片
     */
    fun compressByQuality(src: Bitmap,
                          maxByteSize: Long, recycle: Boolean):Bitmap?{
        // A zero or negative limit returns null, which callers must handle.
        if (maxByteSize <= 0) return null;
        var baos = ByteArrayOutputStream();
        var quality = 100;
        src.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Size is compared in whole KB after integer division, so 1024.9 KB counts as 1024. With a
        // 1024 KB limit, quality steps 100, 90, 80 and so on until the output fits. At quality 0
        // one last encode is made, and then the loop stops even if the output is still too large.
        while (baos.toByteArray().size / 1024 > maxByteSize){
            if (quality <= 0) break;
            baos.reset();
            quality -= 10;
            src.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // Recycling is safe here because the result is decoded from the compressed bytes, not from
        // src.
        if (recycle && !src.isRecycled) {
            src.recycle();
        }
        // Pixel dimensions are unchanged; only the JPEG quality has been reduced.
        return BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.size());
    }
    private val REQ_CHOOSE_PHOTO_CODE = 10
    private val REQ_TAKE_PHOTO_CODE = 1000

    /**
     * Any result other than RESULT_OK, such as a cancel, sends nothing to the page.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_TAKE_PHOTO_CODE) {//拍照
                val filePath = ImagePicker.getInstance().getTakeImageFile().absolutePath ?: return
                var tempFile = File(filePath);
                var bitmp = BitmapFactory.decodeFile(filePath);
                var imgData=JSONObject();
                imgData?.put("count",1);
                // Files over 2048 KB are recompressed to at most 1024 KB. For example, 3,000,000
                // bytes / 1024 = 2929 KB, which is over the threshold. If compression yields null,
                // the JSON goes out without an "image" key.
                if (tempFile.length()/1024>2048){
                    var mBitmap=compressByQuality(bitmp,1024L);
                    if(mBitmap!=null){
                        imgData?.put("image",bitmapToBase64(mBitmap));
                    }
                }else{
                    imgData?.put("image",bitmapToBase64(bitmp));
                }
                // A photo is always sent as a single message with count 1, and the reply from the
                // page is ignored.
                findViewById<BridgeWebView>(R.id.bridgeWebview).callHandler("acceptMultiImages", imgData.toString(), { })
            }
            if (requestCode == REQ_CHOOSE_PHOTO_CODE) {//相册
                // An absent or empty list sends nothing.
                val imageItems = data?.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>?
                if (imageItems != null && imageItems.size > 0) {
                    for (i in imageItems.indices) {
                        var tempFile = File(imageItems.get(i).path);
                        var bitmp = BitmapFactory.decodeFile(imageItems.get(i).path);
                        var imgData=JSONObject();
                        // Each image gets its own call, and each call carries the total, so
                        // selecting 3 images sends 3 messages that all say count 3.
                        imgData?.put("count",imageItems.size);
                        if (tempFile.length()/1024>2048){
                            // Gallery images use a much tighter 50 KB limit than camera photos.
                            var mBitmap=compressByQuality(bitmp,50L);
                            imgData?.put("image",bitmapToBase64(mBitmap!!));
                        }else{
                            imgData?.put("image",bitmapToBase64(bitmp));
                        }
                        findViewById<BridgeWebView>(R.id.bridgeWebview).callHandler("acceptMultiImages", imgData.toString(), { })
                    }
                }
            }
        }
    }


    companion object {
        /**
         * Passes the URL under the same "url" key that onCreate reads.
         */
        fun openWebview(context: Context, url:String) {
            var intent = Intent(context, XinshanWebviewActivity::class.java);
            intent.putExtra("url", url);
            context.startActivity(intent)
        }
    }
}
