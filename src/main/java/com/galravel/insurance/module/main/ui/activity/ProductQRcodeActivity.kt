/*
 * Shows a QR code of the product's short link inside a card and shares a snapshot of that card as
 * an image. onCreate reads the share data and requests the short link; the response draws the QR
 * code and, 200 ms later, copies the card into the bitmap field. onClick shares that bitmap to the
 * WX session or timeline, and the WX buttons do nothing until the snapshot exists.
 */
package com.galravel.insurance.module.main.ui.activity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView

import com.galravel.insurance.R
import com.galravel.insurance.module.BaoaApi
import com.galravel.insurance.module.main.api.MainApi
import com.galravel.insurance.module.main.bean.ShortUrlRequestBean
import com.galravel.insurance.module.main.bean.ShortUrlResponseBean
import com.galravel.insurance.module.user.bean.UserProfile
import com.galravel.insurance.net.listener.HttpResponseListener
import com.galravel.insurance.util.CompanyWXShareUtil
import com.galravel.insurance.util.WXShareUtil
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.minofen.appbasemodule.utils.CodeCreator
import com.minofen.appbasemodule.webview.LocalShareData

import crossoverone.statuslib.StatusUtil

class ProductQRcodeActivity : AppCompatActivity(), View.OnClickListener {
    // 海报分享
    lateinit var localShareData: LocalShareData
    lateinit var wxShare: WXShareUtil
    var shortUrl: String? = null
    var posterUrl: String? = null
    var shareType = -999

    /**
     * Stays uninitialized if the short-link request fails, and onClick checks for this before
     * sharing.
     */
    lateinit var bitmap: Bitmap

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusUtil.setSystemStatus(this, true, true)
        setContentView(R.layout.activity_product_qrcode)
        wxShare = WXShareUtil.getInstance(this)
        localShareData = intent.getParcelableExtra("data")
        findViewById<LinearLayout>(R.id.companyWxShare)?.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.share_WX)?.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.share_friend)?.setOnClickListener(this)
        findViewById<TextView>(R.id.productName).text = localShareData.title
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        getShortUrl()
    }


    // 获取短连接
    fun getShortUrl() {
        val mainApi: MainApi? = BaoaApi.getInstance().mainApi
        val request = ShortUrlRequestBean(localShareData.link!!, UserProfile.getUserProfile().tenantId)
        mainApi!!.getShortUrl(
            request,
            object : HttpResponseListener<ShortUrlResponseBean>() {
                override fun onResponse(response: ShortUrlResponseBean?) {
                    // The QR code can only be drawn once the short link is known; on failure
                    // nothing is drawn and no snapshot is ever made.
                    shortUrl = response!!.shortLink
                    setQrcode()
                }

                override fun onFailure(errorCode: Int, msg: String?) {
                }
            })
    }

    fun setQrcode() {
        findViewById<ImageView>(R.id.iv_qrCode).setImageBitmap(CodeCreator.createQRCode(shortUrl, 300, 300, null))
        // The 200 ms delay lets the card lay out and draw the new QR code before it is copied to a
        // bitmap.
        findViewById<ImageView>(R.id.iv_qrCode).postDelayed({
            val view = findViewById<CardView>(R.id.rl_qrcode)
            bitmap = createViewBitmap(view)
        },200)
    }

    /**
     * Renders the view into a new ARGB_8888 bitmap of its current laid-out size, so the view must
     * already have a nonzero width and height.
     */
    fun createViewBitmap(v: View): Bitmap {
        val bitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888) //根据View的宽高创建Bitmap
        val canvas = Canvas(bitmap) // 创建一个画布
        v.draw(canvas) // 把view draw到canvas上（通过canvas）把内容画到bitmap上
        return bitmap
    }

    /**
     * Company share sends text and returns; the two WX buttons set the scene, then share the card
     * snapshot only if it has been captured, and otherwise the tap does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.companyWxShare -> {
                CompanyWXShareUtil.shareCompanyWxText(localShareData)
                return
            }
            R.id.share_WX -> {
                shareType = SendMessageToWX.Req.WXSceneSession
            }
            R.id.share_friend -> {
                shareType = SendMessageToWX.Req.WXSceneTimeline
            }
        }

        if (::bitmap.isInitialized) wxShare.sharePic(bitmap, shareType)
    }

}
