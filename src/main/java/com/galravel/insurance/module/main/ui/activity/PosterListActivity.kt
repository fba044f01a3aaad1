/*
 * Shows a product's posters in a swipeable pager and lets the user share the selected one as a
 * composed image, as a link card, or by copying its URL. onCreate reads the share data from the
 * intent, then starts two independent requests: one fetches poster URLs and fills the pager, the
 * other fetches a short link for the product. The posterUrl and shortUrl fields are written by
 * those callbacks and by page selection, and are read by onClick. Sharing scales the poster and
 * stamps on it a QR code of the short link, a caption, the user's name and login name, and a logo,
 * then hands the result to the WX share helper.
 */
package com.galravel.insurance.module.main.ui.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager

import com.galravel.insurance.R
import com.galravel.insurance.module.BaoaApi
import com.galravel.insurance.module.main.api.MainApi
import com.galravel.insurance.module.main.bean.QueryPosterRequestBean
import com.galravel.insurance.module.main.bean.ShortUrlRequestBean
import com.galravel.insurance.module.main.bean.ShortUrlResponseBean
import com.galravel.insurance.module.user.bean.UserProfile
import com.galravel.insurance.net.listener.HttpResponseListener
import com.galravel.insurance.util.CompanyWXShareUtil
import com.galravel.insurance.util.ImageUtil
import com.galravel.insurance.util.WXShareUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.minofen.appbasemodule.utils.CodeCreator
import com.minofen.appbasemodule.utils.FrescoUtil
import com.minofen.appbasemodule.utils.Utils
import com.minofen.appbasemodule.webview.LocalShareData

import crossoverone.statuslib.StatusUtil

class PosterListActivity : AppCompatActivity(), View.OnClickListener {
    // 海报分享
    lateinit var localShareData: LocalShareData
    lateinit var wxShare: WXShareUtil
    /**
     * Set only by a successful short-link response; while it is null, both WX share buttons stop
     * with a toast.
     */
    var shortUrl: String? = null
    /**
     * Null until posters arrive, then the first poster, then whichever page the pager has
     * selected.
     */
    var posterUrl: String? = null
    /**
     * Only the five share buttons reach onClick, and the two that share through WX overwrite this
     * starting value with WXSceneSession or WXSceneTimeline before it is used.
     */
    var shareType = -999

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusUtil.setSystemStatus(this, true, true)
        setContentView(R.layout.dialog_poster)
        wxShare = WXShareUtil.getInstance(this)
        // Every later method reads title, link, goodsCode and the other fields from this object,
        // so it must be assigned before the two requests below start.
        localShareData = intent.getParcelableExtra("data")
        Log.d("aaaaaaaaaaa", "onCreate: $localShareData")
        // All five share buttons route to onClick, and the ?. skips any button the layout doesn't
        // contain.
        findViewById<LinearLayout>(R.id.companyWxShare)?.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.share_QRCode)?.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.share_WX)?.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.share_friend)?.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.copy_link)?.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tvProductName).text = localShareData.title
        // The two requests run independently, so a share button can be pressed before either one
        // has answered.
        getPoster()
        getShortUrl()
    }


    // 获取短连接
    fun getShortUrl() {
        val mainApi: MainApi? = BaoaApi.getInstance().mainApi
        // Requires a non-null link in the share data, which is sent together with the current
        // user's tenant id.
        val request = ShortUrlRequestBean(localShareData.link!!, UserProfile.getUserProfile().tenantId)
        mainApi!!.getShortUrl(
            request,
            object : HttpResponseListener<ShortUrlResponseBean>() {
                override fun onResponse(response: ShortUrlResponseBean?) {
                    // On failure nothing is stored, so shortUrl stays null and the WX buttons show
                    // the failure toast instead of sharing.
                    shortUrl = response!!.shortLink
                }

                override fun onFailure(errorCode: Int, msg: String?) {
                }
            })
    }

    /**
     * Copy, QR-code and company share all finish inside the when; only the two WX buttons fall
     * through to build and share the poster image.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.copy_link -> {

                val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Copies the selected poster's URL, not the short link.
                val mClipData = ClipData.newPlainText("url", posterUrl)
                cm.setPrimaryClip(mClipData)
                Toast.makeText(
                    this,
                    "链接已复制",
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
            R.id.share_QRCode -> {
                return
            }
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
        // Both WX paths need the short link, because it is encoded into the QR code drawn on the
        // poster.
        if (shortUrl == null) {
            Toast.makeText(
                this,
                "获取短链接失败!",
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        // On download success the poster is composited and shared as an image; on failure the
        // poster URL is shared as a link card instead.
        FrescoUtil.getBitmapByUrl(posterUrl, this, object : FrescoUtil.GetBitmapListener {
            override fun onSuccess(image: Bitmap) {
                // Scaling to a fixed 1242 x 2208 canvas makes the hard-coded pixel offsets below
                // land in the same place whatever the source size.
                val zoomedPoster = ImageUtil.zoomImage(
                    image,
                    1242,
                    2208
                )
                // The 328 px square QR code is placed with its left edge at x = 879, so it ends at
                // 1207, inside the 1242 width, with its top 172 dp (via dip2px) above the bottom
                // edge.
                val qRcode = CodeCreator.createQRCode(shortUrl, 328, 328, null)
                val posterWithQrCode = ImageUtil.combineBitmap(
                    zoomedPoster,
                    qRcode,
                    897 - 18,
                    2208 - Utils.dip2px(this@PosterListActivity, 172f)
                )
                // Caption under the QR code, drawn at x = 910, 35 dp above the bottom edge.
                val posterWithCaption = ImageUtil.waterMark(
                    posterWithQrCode,
                    "扫码了解产品详情",
                    910,
                    2208 - Utils.dip2px(this@PosterListActivity, 35f)
                )
                //昵称
                val paint = Paint()
                paint.color = Color.BLACK
                paint.isAntiAlias = true
                val font = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                paint.isFakeBoldText = true
                paint.typeface = font
                paint.textSize = 2.1311653E9f
                // The user's name goes at (54, 1900), the login name at (100, 1970), and the phone
                // icon at (54, 1934), to the left of the login name.
                val posterWithName = ImageUtil.waterMarkedName(
                    posterWithCaption,
                    UserProfile.getUserProfile().userName,
                    54,
                    1900
                )
                //手机号
                val paintPhone = Paint()
                paintPhone.color = Color.GRAY
                paintPhone.isAntiAlias = true
                paintPhone.textSize = 2.1311653E9f
                val posterWithPhone =
                    ImageUtil.waterMarkedPhone(
                        posterWithName,
                        UserProfile.getUserProfile().loginName,
                        100,
                        1970
                    )
                val logoBitmap =
                    BitmapFactory.decodeResource(resources, R.mipmap.icon_poster_phone)
                val poster = ImageUtil.combineBitmap(posterWithPhone, logoBitmap, 54, 1934)
                //微信分享

                wxShare.sharePic(poster, shareType)
            }

            // The fallback shares a link card to the same scene, with the poster URL, product
            // title, id and description, and the launcher icon as thumbnail.
            override fun onFail() {
                val logoBitmap =
                    BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
                wxShare.shareUrl(
                    posterUrl,
                    localShareData.title,
                    localShareData.productId,
                    logoBitmap,
                    localShareData.desc,
                    shareType
                )
            }
        })
    }

    //获取海报
    private fun getPoster() {
        val mainApi = BaoaApi.getInstance().mainApi
        // Posters are looked up by the product's goodsCode.
        val request = QueryPosterRequestBean(localShareData.goodsCode)
        mainApi!!.queryGoodsPosters(request, object :
            HttpResponseListener<List<String>>() {
            override fun onResponse(response: List<String>?) {
                // An empty list and a failed request show the same "no poster material" toast and
                // leave posterUrl null and the pager empty.
                if (response!!.isEmpty()) {
                    Toast.makeText(this@PosterListActivity, "该产品暂未配置海报素材", Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                // Matches the pager's initial page 0 until onPageSelected changes it.
                posterUrl = response[0]
                initViewPager(response)
            }


            override fun onFailure(errorCode: Int, msg: String?) {
                Toast.makeText(this@PosterListActivity, "该产品暂未配置海报素材", Toast.LENGTH_SHORT)
                    .show()
            }
        })

    }

    //初始化海报轮播
    private fun initViewPager(mBannerArr: List<String>) {
        // One inflated SimpleDraweeView per URL, in the same order as mBannerArr, so a page index
        // maps straight back to its URL.
        val mImageList = mutableListOf<SimpleDraweeView>()
        for (i in mBannerArr.indices) {
            val iv =
                layoutInflater.inflate(R.layout.layout_poster, null, false) as
                        SimpleDraweeView
            iv.setImageURI(mBannerArr[i])
            mImageList.add(iv)

        }
        // Turning off clipping and adding a margin of one-thirteenth of the screen width lets the
        // neighbouring pages show at the sides; e.g. on a 1080 px wide screen the gap is 1080 / 13
        // = 83 px.
        findViewById<ViewPager>(R.id.banner_poster).clipChildren = false // 左右漏出
        val dm = resources.displayMetrics
        findViewById<ViewPager>(R.id.banner_poster).pageMargin = (dm.widthPixels / 13) // 间距大小

        findViewById<ViewPager>(R.id.banner_poster).adapter = MyAdapter(mImageList) // 设置适配器
        findViewById<ViewPager>(R.id.banner_poster).setPageTransformer(true, object : ViewPager.PageTransformer {
            var scale = 0.85f
            // position is 0 for the centred page, 1 one page to the right and -1 one page to the
            // left; the right page grows from 0.85 to 1.0 as it nears 0 and the left page shrinks
            // from 1.0 to 0.85, e.g. 0.925 at either 0.5 or -0.5; farther pages stay at 0.85, and
            // only scaleY changes.
            override fun transformPage(page: View, position: Float) {
                // 当前中心 放大
                if (position >= 0 && position <= 1) {
                    page.scaleY = (scale + (1 - scale) * (1 - position))
                    // 两边 缩小
                } else if (position > -1 && position < 0) {
                    page.scaleY = (1 + (1 - scale) * position)
                    // 看不到的地方
                } else {
                    page.scaleY = (scale)
                }
            }

        })
        findViewById<ViewPager>(R.id.banner_poster).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Keeps posterUrl on the visible page, so copy and share act on the poster being
            // viewed.
            override fun onPageSelected(position: Int) {
                posterUrl = mBannerArr[position]
            }

        })

    }

}
