/*
 * Bottom sheet for sharing a link through WeChat, either to a chat or to the timeline, with an
 * optional product attached and a toggle for whether a product card is shown. Tapping the product
 * label fetches the product list, shows a wheel picker of short names and records the chosen
 * product id in shareProductId. Tapping a share target sets shareType and calls downImgToshare.
 * That method appends the toggle and product id to the link from the supplied LocalShareData, gets
 * a thumbnail and hands everything to wxShare.shareUrl. The picker and toggle state is read only
 * when a share target is tapped.
 */
package com.galravel.insurance.widget.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galravel.insurance.R;
import com.galravel.insurance.module.BaoaApi;
import com.galravel.insurance.module.main.bean.XueaProduct;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.galravel.insurance.widget.dialog.base.BottomDialog;
import com.galravel.insurance.widget.togglebutton.ToggleButton;
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper;
import com.minofen.appbasemodule.utils.FrescoUtil;
import com.minofen.appbasemodule.webview.LocalShareData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class XueAShareDialog extends BottomDialog implements View.OnClickListener {

    private LinearLayout shareWX;
    private LinearLayout shareFriend;
    TextView tvProductName;
    /**
     * Null until a product is picked; while null, the product parameter is left out of the link.
     */
    String shareProductId;
    /**
     * Set while a product-list request is in flight so repeated taps on the label don't start
     * another request; cleared on both success and failure.
     */
    boolean isRequest;

    /**
     * Holds a WeChat scene constant once a share button is tapped; -999 is its value before any
     * tap.
     */
    int shareType = -999;
    boolean isVisibleProduct;//是否可见，默认不可见
    private ToggleButton tbCardIsShow;
    /**
     * Built by downImgToshare and read again inside the image callbacks, which may run after that
     * method has returned.
     */
    String link = null;
    private LocalShareData localShareData;

    public XueAShareDialog(Context mContext,LocalShareData data) {
        super(mContext);
        localShareData  = data;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_xuea_share;
    }

    @Override
    protected void initView() {
        tvProductName = findViewById(R.id.tv_ProductSelect);
        shareWX = findViewById(R.id.share_WX);
        shareFriend = findViewById(R.id.share_friend);
        shareWX.setOnClickListener(this);
        shareFriend.setOnClickListener(this);
        shareFriend.setOnClickListener(this);
        tbCardIsShow = findViewById(R.id.tb_card_isShow);
        // Mirrors the toggle into isVisibleProduct, which becomes isShareCard=1 or 0 in the shared
        // link.
        tbCardIsShow.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean checked) {
                isVisibleProduct = checked;
            }
        });
        tvProductName.setOnClickListener(new TextView.OnClickListener(){

            @Override
            public void onClick(View v) {
                // A second tap while the request is pending is only tracked, not acted on.
                if (isRequest) {
                    DSLXflowAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                isRequest = true;

                BaoaApi.getInstance().getMainApi().getXueaProduct(new HttpResponseListener<List<XueaProduct>>() {
                    @Override
                    public void onResponse(List<XueaProduct> bean) {
                        isRequest = false;
                        final List<XueaProduct> xueaProducts = bean;
                        List<String> weightBeen = new ArrayList<>();
                        for(int i = 0; i < bean.size(); i ++){
                            weightBeen.add(bean.get(i).getShortName());
                        }
                        // The picker lists short names in response order; the cast below needs
                        // mContext to be an AppCompatActivity, otherwise it throws
                        // ClassCastException.
                        final WheelPickerDialog wheelPickerDialog = WheelPickerDialog.create(weightBeen);
                        wheelPickerDialog.show(((AppCompatActivity) mContext).getSupportFragmentManager());
                        wheelPickerDialog.setOnSelectListener(new WheelPickerDialog.OnSelectListener() {
                            @Override
                            public void onSelectClick(String select) {
                                tvProductName.setText(select);
                                // Maps the chosen name back to a product id by scanning the list;
                                // if two products share a short name the later one wins, and with
                                // no match the previous id is kept.
                                for(int i = 0; i < xueaProducts.size(); i ++){
                                    if(xueaProducts.get(i).getShortName().equals(select)){
                                        shareProductId = xueaProducts.get(i).getProductId();
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(int code, String desc) {
                        isRequest = false;
                    }
                });
                DSLXflowAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_WX:
                // Only the two share layouts use this listener, so one of these cases always sets
                // shareType before the share starts.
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
        String isShareCard = isVisibleProduct  ? "1" : "0";
        try {
            // Example: toggle on and product id 42 append the URL-encoded text of
            // "&isShareCard=1&shareProductId=42", that is
            // "%26isShareCard%3D1%26shareProductId%3D42"; without a product only the isShareCard
            // part is added.
            if(shareProductId == null){
                link = localShareData.link +  URLEncoder.encode("&isShareCard=" + isShareCard, "utf-8");
            } else {
                link = localShareData.link +  URLEncoder.encode("&isShareCard=" + isShareCard +
                        "&shareProductId="+shareProductId, "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // If UTF-8 encoding is refused, the base link is shared unchanged.
            link = localShareData.link;
        }
        // With no image URL, the launcher icon becomes the thumbnail and the share happens at
        // once.
        if (localShareData.img == null) {
            Bitmap thumb;
            thumb = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
            wxShare.shareUrl(link, localShareData.title, localShareData.productId, thumb, localShareData.desc, shareType);
            return;
        }
        // The download is asynchronous and both callbacks share: onSuccess uses the fetched
        // bitmap, while onFail uses the launcher icon so the share still goes out.
        FrescoUtil.getBitmapByUrl(localShareData.img, mContext, new FrescoUtil.GetBitmapListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                wxShare.shareUrl(link, localShareData.title, localShareData.productId, bitmap, localShareData.desc, shareType);
            }

            @Override
            public void onFail() {
                Bitmap thumb;
                thumb = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
                wxShare.shareUrl(link, localShareData.title, localShareData.productId, thumb, localShareData.desc, shareType);
            }
        });
        // Runs right after the download starts, not after a callback, so the dialog closes while
        // the share is still pending.
        dismiss();
    }
}
