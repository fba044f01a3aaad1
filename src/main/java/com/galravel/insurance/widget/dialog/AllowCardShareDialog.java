/*
 * A bottom sheet that shares the page in LocalShareData to a WeChat chat or timeline, and switches
 * whether a card is shown. initView binds the two share rows and sets the toggle from
 * localShareData.cardBoolen. Flipping the toggle sends new Y/N flags through updateCardInfo, then
 * sets the toggle again from the server's answer. Tapping a share row picks shareType, and
 * downImgToshare loads the share image and passes everything to the inherited wxShare, dismissing
 * the sheet straight away.
 */
package com.galravel.insurance.widget.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galravel.insurance.R;
import com.galravel.insurance.module.BaoaApi;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.galravel.insurance.widget.dialog.base.BottomDialog;
import com.galravel.insurance.widget.togglebutton.ToggleButton;
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper;
import com.minofen.appbasemodule.utils.FrescoUtil;
import com.minofen.appbasemodule.webview.LocalShareData;

import java.net.URLDecoder;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class AllowCardShareDialog extends BottomDialog implements View.OnClickListener {

    private LinearLayout shareWX;
    private LinearLayout shareFriend;
    private ToggleButton tbCardIsShow;
    private LocalShareData localShareData;
    /**
     * Each holds "Y", "N" or null; getCardRequset sets only the one that matches the link, so the
     * other keeps its earlier value, null if never set.
     */
    String isVisiableProduct,isVisiablePlan;
    /**
     * Holds -999 until a share row is tapped; onClick then replaces it with a WeChat scene
     * constant.
     */
    int shareType = -999;

    public AllowCardShareDialog(Context context, LocalShareData localShareData) {
        super(context);
        this.localShareData = localShareData;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_allowcard_share;
    }

    @Override
    protected void initView() {

        shareWX = (LinearLayout) findViewById(R.id.share_WX);
        shareFriend = findViewById(R.id.share_friend);

        shareWX.setOnClickListener(this);
        shareFriend.setOnClickListener(this);
        shareFriend.setOnClickListener(this);

        tbCardIsShow = (ToggleButton) findViewById(R.id.tb_card_isShow);
        // cardBoolen is compared with "Y", so any other value, null included, starts the toggle
        // off.
        setTbCardIsShow(localShareData.cardBoolen);
        tbCardIsShow.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                updateCardInfo(on);
            }
        });
    }

    /**
     * The link is URL-decoded first so an encoded "fromplans" is still found; e.g. such a link
     * with on true sets isVisiablePlan to "Y". If decoding throws, neither flag changes and the
     * request below still goes out with the old values.
     */
    private void getCardRequset(boolean on){
        try {
            String share_Page_URL = URLDecoder.decode(localShareData.link,"utf-8");
            if (share_Page_URL.contains("fromplans")){
                isVisiablePlan = on?"Y":"N";
            }else {
                isVisiableProduct = on?"Y":"N";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void updateCardInfo(final boolean on) {
        getCardRequset(on);

        // On success the toggle keeps the requested state; on failure it is flipped back and the
        // server's message is shown as a toast.
        BaoaApi.getInstance().getMainApi().updateCardInfo(isVisiablePlan, isVisiableProduct, new HttpResponseListener<String>() {
            @Override
            public void onResponse(String s) {
                setTbCardIsShow(on ? "Y" : "N");
            }

            @Override
            public void onFailure(int i, String s) {
                setTbCardIsShow(on ? "N" : "Y");
                Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void setTbCardIsShow(String platicCard) {
        if ("Y".equals(platicCard)) {
            tbCardIsShow.setToggleOn();
        } else {
            tbCardIsShow.setToggleOff();
        }
    }


    @Override
    public void onClick(View v) {
        // Any other view id leaves shareType as it was, but the share below still runs.
        switch (v.getId()) {
            case R.id.share_WX:
                shareType = SendMessageToWX.Req.WXSceneSession;
                break;
            case R.id.share_friend:
                shareType = SendMessageToWX.Req.WXSceneTimeline;
                break;
        }

        downImgToshare();

        DSLXflowAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The image loads asynchronously, so dismiss runs before either callback, and the callbacks
     * read localShareData and shareType only when they fire. If the image can't be fetched, the
     * launcher icon is used as the thumbnail so the share still goes out.
     */
    private void downImgToshare() {
        FrescoUtil.getBitmapByUrl(localShareData.img, mContext, new FrescoUtil.GetBitmapListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                wxShare.shareUrl(localShareData.link, localShareData.title, localShareData.productId, bitmap, localShareData.desc, shareType);
            }

            @Override
            public void onFail() {
                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
                wxShare.shareUrl(localShareData.link, localShareData.title, localShareData.productId, bitmap, localShareData.desc, shareType);
            }
        });

        dismiss();
    }

}
