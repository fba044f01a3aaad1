/*
 * A bottom sheet of share options for one LocalShareData: WeChat chat, WeChat moments, copy link,
 * enterprise WeChat text share, a QR code screen and a poster list. When
 * AppBuildConfig.isHuarunApp() is true and needPoster is "Ture", initView asks the API for a short
 * link, and onClick blocks every option until the short link has replaced the original one. Chat
 * and moments share a picture when the data type is "image" and a web page with a thumbnail
 * otherwise. Loaded bitmaps are flattened onto white by changeColor before sharing.
 */
package com.galravel.insurance.widget.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galravel.insurance.R;
import com.galravel.insurance.appbase.AppBuildConfig;
import com.galravel.insurance.module.BaoaApi;
import com.galravel.insurance.module.main.bean.ShortUrlRequestBean;
import com.galravel.insurance.module.main.bean.ShortUrlResponseBean;
import com.galravel.insurance.module.main.ui.activity.PosterListActivity;
import com.galravel.insurance.module.main.ui.activity.ProductQRcodeActivity;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.galravel.insurance.util.CompanyWXShareUtil;
import com.galravel.insurance.util.ImageUtil;
import com.galravel.insurance.util.StringUtils;
import com.galravel.insurance.widget.dialog.base.BottomDialog;
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper;
import com.minofen.appbasemodule.utils.FrescoUtil;
import com.minofen.appbasemodule.webview.LocalShareData;

public class WXShareDialog extends BottomDialog implements View.OnClickListener {

    private LinearLayout QRcodeShare;
    private LinearLayout shareFriend;
    private LinearLayout generatePoster;
    private LinearLayout shareWX;
    private LinearLayout copylick;
    private LinearLayout companyWx;
    private LinearLayout llPoster;
    TextView tvCancel;

    /**
     * Set by the chat and moments buttons just before the common share path. It starts as the chat
     * target.
     */
    int shareType = ST_FRIEND;
    //分享至对话
    private static final int ST_FRIEND = 0;

    //分享至朋友圈
    private static final int ST_CIRLCE = 1;
    //分享成功
    public static final int SHARE_SUCCESS = 1;
    //分享失败
    public static final int SHARE_FAILED = 0;


    private final LocalShareData localShareData;
    /**
     * Starts as the original link and is replaced by the short link when getShortUrl succeeds.
     * onClick compares it with localShareData.link to tell whether shortening has finished. For
     * image shares it holds either a URL or a base64 picture.
     */
    String shortUrl;

    public WXShareDialog(Context context, LocalShareData localShareData) {
        super(context);
        this.localShareData = localShareData;
        this.shortUrl = localShareData.link;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share;
    }

    @Override
    protected void initView() {
        Log.d("aaaaaa", ": " + localShareData.toString());
        shareWX = findViewById(R.id.share_WX);
        llPoster = findViewById(R.id.ll_poster);
        generatePoster = findViewById(R.id.generatePoster);
        QRcodeShare = findViewById(R.id.share_QRCode);
        shareFriend = findViewById(R.id.share_friend);
        tvCancel = findViewById(R.id.tv_cancel);
        copylick = findViewById(R.id.copy_link);
        companyWx = findViewById(R.id.companyWxShare);

        shareWX.setOnClickListener(this);
        shareFriend.setOnClickListener(this);
        copylick.setOnClickListener(this);
        companyWx.setOnClickListener(this);
        QRcodeShare.setOnClickListener(this);
        generatePoster.setOnClickListener(this);

        // Outside that build, copy link and enterprise WeChat are hidden with INVISIBLE. They stay
        // clickable in code but are not shown, and they keep their space in the layout.
        if (!AppBuildConfig.isHuarunApp()) {
            copylick.setVisibility(View.INVISIBLE);
            companyWx.setVisibility(View.INVISIBLE);
        }

        // The poster row is shown only when goodsCode is non-null and needPoster is not empty.
        if (!(localShareData.goodsCode == null || localShareData.needPoster.isEmpty())) {
            llPoster.setVisibility(View.VISIBLE);
        }

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                DSLXflowAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // The comparison is case-sensitive and matches only the exact string "Ture". The same test
        // guards onClick, so the two must stay the same.
        if (AppBuildConfig.isHuarunApp() && "Ture".equals(localShareData.needPoster)){
            getShortUrl();
        }
    }


    private void getShortUrl(){
        // The request is asynchronous. On success shortUrl takes the short link. On failure the
        // server message is shown and shortUrl keeps the long link, so onClick keeps blocking.
        BaoaApi.getInstance().getMainApi().getShortUrl(new ShortUrlRequestBean(localShareData.link, UserProfile.getUserProfile().getTenantId()), new HttpResponseListener<ShortUrlResponseBean>() {
            @Override
            public void onResponse(ShortUrlResponseBean shortUrlResponseBean) {
                shortUrl = shortUrlResponseBean.getShortLink();

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // While shortening is required but shortUrl still equals the original link, every option
        // handled here returns with a failure toast. Cancel has its own listener and still works.
        if (AppBuildConfig.isHuarunApp() && "Ture".equals(localShareData.needPoster) && shortUrl.equals(localShareData.link)){
            Toast.makeText(getContext(),"获取短链接失败!",Toast.LENGTH_SHORT).show();
            DSLXflowAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        switch (view.getId()) {
            case R.id.share_WX:
                // Chat and moments only set shareType and fall through to the shared path below.
                // Every other case finishes its work and returns.
                shareType = ST_FRIEND;
                break;

            case R.id.copy_link:
                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("url", shortUrl);
                cm.setPrimaryClip(mClipData);
                Toast.makeText(getContext(), "链接已复制", Toast.LENGTH_SHORT).show();
                DSLXflowAutoTrackHelper.trackViewOnClick(view);
                return;

            case R.id.share_friend:
                shareType = ST_CIRLCE;
                break;

            case R.id.share_QRCode:
                Intent intent = new Intent(mContext, ProductQRcodeActivity.class);
                intent.putExtra("data", localShareData);
                mContext.startActivity(intent);
                DSLXflowAutoTrackHelper.trackViewOnClick(view);
                return;
            case R.id.generatePoster:
                Intent intent1 = new Intent(mContext, PosterListActivity.class);
                intent1.putExtra("data", localShareData);
                mContext.startActivity(intent1);
                DSLXflowAutoTrackHelper.trackViewOnClick(view);
                return;

            case R.id.companyWxShare:
                CompanyWXShareUtil.INSTANCE.shareCompanyWxText(localShareData);
                DSLXflowAutoTrackHelper.trackViewOnClick(view);
                return;
        }

        // The anonymous callbacks capture this local copy, so the target used is fixed at click
        // time even if shareType changes before an image loads.
        int finalShare = shareType;
        if ("image".equals(localShareData.type)) {
           // A value without a URL prefix is treated as base64 image data. It is decoded and
           // shared at once, without changeColor.
           if (!StringUtils.isUrlPrefix(shortUrl)){
               Bitmap bitmap = ImageUtil.base64ToBitmap(shortUrl);
               wxShare.sharePic(bitmap, finalShare);
               dismiss();
               DSLXflowAutoTrackHelper.trackViewOnClick(view);
               return;
           }
            // A URL is loaded through Fresco. A loaded image is flattened onto white; a failed
            // load shares the launcher icon unchanged.
            FrescoUtil.getBitmapByUrl(shortUrl, mContext, new FrescoUtil.GetBitmapListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    wxShare.sharePic(changeColor(bitmap), finalShare);
                }

                @Override
                public void onFail() {
                    Bitmap image = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
                    wxShare.sharePic(image, finalShare);
                }
            });
            dismiss();
            DSLXflowAutoTrackHelper.trackViewOnClick(view);
            return;
        } else {
            // With no image URL, the launcher icon, flattened onto white, is the thumbnail. This
            // path returns without calling dismiss.
            if (TextUtils.isEmpty(localShareData.img)) {
                Bitmap image = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
                wxShare.shareUrl(shortUrl, localShareData.title, localShareData.productId, changeColor(image), localShareData.desc, finalShare);
                DSLXflowAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            FrescoUtil.getBitmapByUrl(localShareData.img, mContext, new FrescoUtil.GetBitmapListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    wxShare.shareUrl(shortUrl, localShareData.title, localShareData.productId, changeColor(bitmap), localShareData.desc, finalShare);
                }

                @Override
                public void onFail() {
                    Bitmap image = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
                    wxShare.shareUrl(shortUrl, localShareData.title, localShareData.productId, image, localShareData.desc, finalShare);
                }
            });


            dismiss();
            DSLXflowAutoTrackHelper.trackViewOnClick(view);
        }
    }


    /*
     * java将透明背景变为白色背景的方法
     */
    public Bitmap changeColor(Bitmap oldBitmap) {

        // A null input returns null at once, before any size is read.
        if (null == oldBitmap) {
            return null;
        }

        Bitmap newBitmap = null;

        // Every pixel is read with getPixel and blended onto white, so the work grows with width
        // times height. The result is an opaque ARGB_8888 bitmap of the same size.
        int w = oldBitmap.getWidth();

        int h = oldBitmap.getHeight();

        // The array is filled row by row with n, which matches the row-major order
        // Bitmap.createBitmap(int[], w, h, config) expects with stride w.
        int[] colorArray = new int[w * h];

        int n = 0;


        for (int y = 0; y < h; y++) {

            for (int x = 0; x < w; x++) {

                int color = oldBitmap.getPixel(x, y);

                colorArray[n++] = getMixtureWhite(color);

            }

        }

        newBitmap = Bitmap.createBitmap(colorArray, w, h, Bitmap.Config.ARGB_8888);

        return newBitmap;

    }

    private int getMixtureWhite(int color) {

        // Alpha is read only to weight each channel. The returned color is Color.rgb, which is
        // fully opaque.
        int alpha = Color.alpha(color);

        int red = Color.red(color);

        int green = Color.green(color);

        int blue = Color.blue(color);

        return Color.rgb(getSingleMixtureWhite(red, alpha), getSingleMixtureWhite(green, alpha), getSingleMixtureWhite(blue, alpha));

    }

    private int getSingleMixtureWhite(int color, int alpha) {

        // This is the channel composited over white, c*a/255 + (255 - a). With alpha 0 the result
        // is 255, white. With alpha 255 it is c. With c 0 and alpha 128 it is 0 + 127 = 127. For
        // inputs from 0 to 255 the result stays within 0 to 255.
        int newColor = 255 + (color * alpha / 255) - alpha;

        return newColor > 255 ? 255 : newColor;

    }

}
