/*
 * A bottom sheet that renders the share link as a QR code, shows the share's pop-up title as a
 * hint, and offers one WeChat button. The constructor keeps the share data and the WeChat share
 * helper; initView fills the views from that data. A tap on the WeChat row loads the share image,
 * falls back to the launcher icon if loading fails, and passes link, title, product id, image and
 * description to the helper.
 */
package com.galravel.insurance.widget.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galravel.insurance.R;
import com.galravel.insurance.util.WXShareUtil;
import com.galravel.insurance.widget.dialog.base.BottomDialog;
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper;
import com.minofen.appbasemodule.thirdparty.qrcode.encoding.EncodingHandler;
import com.minofen.appbasemodule.utils.DisplayUtil;
import com.minofen.appbasemodule.utils.FrescoUtil;
import com.minofen.appbasemodule.webview.LocalShareData;

public class QRCodeBottomDialog extends BottomDialog implements View.OnClickListener {


    ImageView ivQrCode;

    LinearLayout llShareWX;

    WXShareUtil wxShare;

    /**
     * Nothing in this class changes shareType, so every share from this dialog uses the chat
     * target.
     */
    int shareType = ST_FRIEND;
    //分享至对话
    private static final int ST_FRIEND = 0;

    private TextView tvInsuranceHint;
    private LocalShareData localShareData;

    public QRCodeBottomDialog(Context context, LocalShareData localShareData) {
        super(context);
        this.localShareData = localShareData;
        wxShare = WXShareUtil.getInstance(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_qrcode_share;
    }

    @Override
    protected void initView() {
        tvInsuranceHint = findViewById(R.id.tv_insurance_hint);
        ivQrCode = findViewById(com.huarunbao.baoa.R.id.iv_qrCode);
        llShareWX = findViewById(R.id.ll_share_WX);
        tvInsuranceHint.setText(localShareData.popTitle);
        llShareWX.setOnClickListener(this);

        Bitmap mBitmap = null;
        // The bitmap's side length comes from DisplayUtil.dip2px applied to 200, so the value
        // passed is in pixels for the current context.
        mBitmap = EncodingHandler.createQRCode(localShareData.link, DisplayUtil.dip2px(mContext, 200));
        ivQrCode.setImageBitmap(mBitmap);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_share_WX:
                downImgToshare();
                break;
        }
        // Tracking runs after the switch, so it records every click, including ids the switch does
        // not match.
        DSLXflowAutoTrackHelper.trackViewOnClick(view);
    }

    private void downImgToshare() {
        // The image is fetched from localShareData.img. Each callback ends in share, so a failed
        // load still shares, with the launcher icon as the picture.
        FrescoUtil.getBitmapByUrl(localShareData.img, mContext, new FrescoUtil.GetBitmapListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                share(bitmap);
            }

            @Override
            public void onFail() {
                Bitmap image = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
                share(image);
            }
        });
        // dismiss is called right after the request is handed to FrescoUtil, whether or not a
        // callback has run yet. The callbacks rely only on mContext, localShareData and wxShare,
        // not on this dialog's views.
        dismiss();
    }

    private void share(Bitmap bitmap) {
        wxShare.shareUrl(localShareData.link, localShareData.title, localShareData.productId, bitmap, localShareData.desc, shareType);
    }
}
