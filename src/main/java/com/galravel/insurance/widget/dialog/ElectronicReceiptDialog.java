/*
 * A bottom sheet that shows the details of an electronic receipt and shares its link to WeChat.
 * initView requests the receipt by localShareData.receiptId and writes each returned line,
 * indented and ending in a newline, into the detail text; a failed request leaves that text as the
 * layout set it. Both the WeChat label and its icon run onClick, which loads the share image and
 * passes it to the inherited wxShare, while the close icon only dismisses.
 */
package com.galravel.insurance.widget.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galravel.insurance.R;
import com.galravel.insurance.module.BaoaApi;
import com.galravel.insurance.module.main.bean.ReceiptJavaBean;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.galravel.insurance.widget.dialog.base.BottomDialog;
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper;
import com.minofen.appbasemodule.utils.FrescoUtil;
import com.minofen.appbasemodule.webview.LocalShareData;

public class ElectronicReceiptDialog extends BottomDialog implements View.OnClickListener {


    /**
     * onClick passes SHARE_FAILED, which is 0, to shareUrl as the share type.
     */
    public static final int SHARE_SUCCESS = 1;
    public static final int SHARE_FAILED = 0;
    ImageView ivCancel;

    private LocalShareData localShareData;
    int shareType = -999;
    TextView mDetail;



    public ElectronicReceiptDialog(Context context, LocalShareData localShareData) {
        super(context);
        this.localShareData = localShareData;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_electronic_receipt;
    }

    @Override
    protected void initView() {
        mDetail = (TextView) findViewById(R.id.tv_Receipt_OrderDetail);
        ivCancel = (ImageView) findViewById(R.id.iv_cancel);
        View vWechat = findViewById(R.id.tv_wechat);
        View ivWechat = findViewById(R.id.iv_wechat);
        vWechat.setOnClickListener(this);
        ivWechat.setOnClickListener(this);


        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                DSLXflowAutoTrackHelper.trackViewOnClick(v);
            }
        });

        BaoaApi.getInstance().getMainApi().getReceiptDetail(localShareData.receiptId, new HttpResponseListener<ReceiptJavaBean>() {
            @Override
            public void onResponse(ReceiptJavaBean mReceiptJavaBean) {
                StringBuilder stringBuilder = new StringBuilder();
                // e.g. lines A and B give "      A\n      B\n"; an empty list clears the text.
                for (int i = 0; i < mReceiptJavaBean.getReceiptShow().size(); i++) {
                    stringBuilder.append("      " + mReceiptJavaBean.getReceiptShow().get(i) + "\n");
                }
                mDetail.setText(stringBuilder.toString());
            }

            @Override
            public void onFailure(int i, String s) {

            }
        });

    }


    @Override
    public void onClick(View v) {

        shareType = SHARE_FAILED;
        // Copied into a final local so the anonymous callback can read it.
        final int finalShare = shareType;
        // The load is asynchronous, so the dismiss below runs first; if the image can't be
        // fetched, the launcher icon is used so the share still goes out.
        FrescoUtil.getBitmapByUrl(localShareData.img, mContext, new FrescoUtil.GetBitmapListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                wxShare.shareUrl(localShareData.link, localShareData.title, localShareData.productId, bitmap, localShareData.desc, finalShare);
            }

            @Override
            public void onFail() {
                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
                wxShare.shareUrl(localShareData.link, localShareData.title, localShareData.productId, bitmap, localShareData.desc, finalShare);
            }
        });

        dismiss();
        DSLXflowAutoTrackHelper.trackViewOnClick(v);
    }


}
