/*
 * Scans a QR code from the live rear camera or from one picked gallery image, and returns the text
 * as the `result` extra with `RESULT_OK`. The camera runs between `onStart` and `onStop`. A picked
 * image returns through `onActivityResult` and goes to the same decoder. Both paths end in
 * `onScanQRCodeSuccess`, where the `inScan` flag lets only the first non-empty result schedule the
 * delayed finish.
 */
package com.galravel.insurance.widget.zxing

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import cn.bingoogolapple.qrcode.core.QRCodeView
import cn.bingoogolapple.qrcode.zxing.ZXingView
import com.galravel.insurance.R
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper
import com.minofen.appbasemodule.permissions.PermissionsManager
import crossoverone.statuslib.StatusUtil
import java.util.ArrayList

class ZXingScanActivity : AppCompatActivity(), QRCodeView.Delegate {

    companion object {
        /**
         * Request code for the image picker, matched in `onActivityResult`.
         */
        const val REQUEST_IMAGE_PICKER = 101
        private const val TAG = "ZXingScanActivity"
    }

    private lateinit var mZXingView: ZXingView
    /**
     * True while a result may be accepted; `onStart` sets it and a non-empty result clears it.
     */
    private var inScan = false
    /**
     * Built on the main thread with no looper argument, so it uses the main looper; it runs the
     * delayed finish.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zxing_scan)
        StatusUtil.setSystemStatus(this, true, true)

        mZXingView = findViewById(R.id.zxingview)
        mZXingView.setDelegate(this)

        // Sets up the shared picker singleton for a single image without camera or crop, then
        // opens its grid.
        findViewById<ImageView>(R.id.iv_scan_galary).setOnClickListener {
            // 打开相册选择二维码
            val imagePicker = ImagePicker.getInstance()
            imagePicker.setShowCamera(false)//显示拍照按钮
            imagePicker.isMultiMode = false//是否是多选模式
            imagePicker.isCrop = false//是否需要裁剪
            imagePicker.isSaveRectangle = true //裁剪后图片是否是矩形，否者跟随裁剪框的形状

            val i = Intent(ZXingScanActivity@this, ImageGridActivity::class.java)
            startActivityForResult(i, REQUEST_IMAGE_PICKER)
            DSLXflowAutoTrackHelper.trackViewOnClick(it)
        }

        findViewById<ImageView>(R.id.iv_web_back).setOnClickListener {
            finish()
            DSLXflowAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun onStart() {
        super.onStart()
        // Re-arms the flag on every start, including the return from the picker, before the camera
        // resumes.
        inScan = true
        mZXingView.startCamera() // 打开后置摄像头开始预览，但是并未开始识别
        mZXingView.startSpotAndShowRect() // 显示扫描框，并开始识别
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
        mZXingView.stopCamera() // 关闭摄像头预览，并且隐藏扫描框
    }

    override fun onDestroy() {
        super.onDestroy()
        mZXingView.onDestroy() // 销毁二维码扫描控件
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Does nothing when the picker returns no intent.
        if (requestCode == REQUEST_IMAGE_PICKER) {
            if(data == null){
                return
            }
            //选择图片
            val images = data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as? ArrayList<*>
            // The safe casts turn a missing or wrong-typed extra or item into null, which skips
            // decoding. Only the first item is used.
            val image = images?.get(0) as? ImageItem
            val imgPath = image?.path
            if (image !== null && imgPath !== null && imgPath.isNotEmpty()) {
                // The decoded text comes back through `onScanQRCodeSuccess`, the same as a camera
                // scan.
                mZXingView.decodeQRCode(imgPath)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards results to the shared permissions manager so it can settle its pending
        // requests.
        PermissionsManager.getInstance().onRequestPermissionsResult(this, requestCode, permissions,
            grantResults)
    }

    /**
     * Delegate callback required by the interface; brightness changes are ignored.
     */
    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
    }

    override fun onScanQRCodeSuccess(result: String?) {
        Log.d(TAG, "onScanQRCodeSuccess() called with: result = $result")
        //扫码成功，停止预览并延迟返回结果
        if(inScan){
            inScan = false
            //判断是否为空
            if(TextUtils.isEmpty(result)){
                Toast.makeText(this,"无法识别当前图片",Toast.LENGTH_SHORT).show()
                inScan = true
            }else{
                mZXingView.stopCamera()
                // Clears any earlier post so only one delayed finish is queued.
                handler.removeCallbacksAndMessages(null)
                // The result is returned 1000 ms after the camera stops.
                handler.postDelayed({
                    val tplData = Intent()
                    tplData.apply {
                        putExtra("result", result)
                    }
                    setResult(Activity.RESULT_OK, tplData)
                    finish()
                }, 1000)
            }
        }
    }

    override fun onScanQRCodeOpenCameraError() {
        // A camera open failure is only logged; the activity stays open.
        Log.e(TAG, "打开相机出错")
    }

}
