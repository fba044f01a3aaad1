/*
 * A bottom sheet that previews a card in an embedded web view and shares the card link to a WeChat
 * chat or timeline. initView binds the two share rows and loads localShareData.preview when it is
 * not empty. A tap picks the WeChat scene, then downImgToshare loads the thumbnail asynchronously,
 * hands it to the inherited wxShare and dismisses the sheet at once.
 */
package com.galravel.insurance.widget.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.LinearLayout;

import com.galravel.insurance.R;
import com.galravel.insurance.webview.ZAWebView;
import com.galravel.insurance.widget.dialog.base.BottomDialog;
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper;
import com.minofen.appbasemodule.utils.FrescoUtil;
import com.minofen.appbasemodule.utils.Utils;
import com.minofen.appbasemodule.webview.LocalShareData;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class CardShareDialog extends BottomDialog implements View.OnClickListener {

    private LinearLayout shareWX;
    private LinearLayout shareFriend;
    private LocalShareData localShareData;
    /**
     * Holds -999 until a share row is tapped.
     */
    int shareType = -999;

    public CardShareDialog(Context context, LocalShareData localShareData) {
        super(context);
        this.localShareData = localShareData;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_card_share;
    }

    @Override
    protected void initView() {
        shareWX = (LinearLayout) findViewById(R.id.share_WX);
        shareFriend = (LinearLayout) findViewById(R.id.share_friend);

        shareWX.setOnClickListener(this);
        shareFriend.setOnClickListener(this);

        ZAWebView mainWebview = (ZAWebView) findViewById(R.id.main_webview);
        // With an empty preview nothing is loaded, so the web view keeps what the layout gives it.
        if (!Utils.isEmpty(localShareData.preview))
            mainWebview.loadUrl(localShareData.preview);
    }


    @Override
    public void onClick(View v) {
        // Session sends to a single chat and Timeline posts to the user's feed; any other id keeps
        // the earlier shareType.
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


    private void downImgToshare() {
        // The share runs in the callback after dismiss; if the image can't be fetched, the
        // launcher icon stands in so the share still goes out.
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
