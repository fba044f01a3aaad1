/*
 * Shows a bottom sheet that reports the outcome of an insurance order and lets the user share a
 * link to WeChat. The constructor keeps the share data, and initView binds the views and passes
 * the data's type to handleUI. handleUI picks the icon, status text, colours and hint for the
 * success, invalid-order or failure case. Tapping the share row loads the share image by URL,
 * falls back to the launcher icon, and hands the bitmap with the link fields to the inherited
 * wxShare helper. Both failure cases turn the hint into text that can be tapped to dial, with a
 * phone icon.
 */
package com.galravel.insurance.widget.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.galravel.insurance.R;
import com.galravel.insurance.module.main.spannable.SpannableClickable;
import com.galravel.insurance.util.ResourceUtils;
import com.galravel.insurance.util.UIHelper;
import com.galravel.insurance.widget.dialog.base.BottomDialog;
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper;
import com.minofen.appbasemodule.utils.FrescoUtil;
import com.minofen.appbasemodule.webview.LocalShareData;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import android.graphics.Color;

public class InsuranceShareDialog extends BottomDialog implements View.OnClickListener {

    private ImageView iv_qrCode;
    private TextView tv_isurance_status;
    private TextView tv_isurance_code;
    private TextView tv_isurance_time;
    private String isuranceCode;
    private String isuranceTime;
    private TextView tv_hint;

    private LocalShareData localShareData;
    LinearLayout llShareWX;

    /**
     * The share target is the WeChat chat (session) scene, and nothing in this class changes it.
     */
    int shareType = SendMessageToWX.Req.WXSceneSession;

    public InsuranceShareDialog(@NonNull Context context, LocalShareData shareData) {
        super(context);
        this.localShareData = shareData;
    }

    @Override
    protected int getLayoutId() {

        return R.layout.dialog_insurance_share;
    }

    /**
     * handleUI writes to every one of these views, so they must be bound before it runs, and
     * localShareData must be non-null here.
     */
    @Override
    protected void initView() {
        iv_qrCode = findViewById(com.huarunbao.baoa.R.id.iv_qrCode);
        tv_isurance_status = findViewById(R.id.tv_isurance_status);
        tv_isurance_code = findViewById(R.id.tv_isurance_code);
        tv_isurance_time = findViewById(R.id.tv_isurance_time);
        tv_hint = findViewById(R.id.tv_hint);
        //微信分享
        llShareWX = findViewById(R.id.ll_share_WX);
        llShareWX.setOnClickListener(this);

        handleUI(localShareData.type);
    }

    /**
     * 处理dialog ui显示
     *
     * @param type
     */
    private void handleUI(String type) {

        // Colour and time-row visibility are set before the switch. A type that matches no case
        // therefore still gets the non-success look: time hidden, status orange, and the other
        // texts left as the layout sets them.
        if ("insuccess".equals(type)) {
            tv_isurance_time.setVisibility(View.VISIBLE);
            tv_isurance_status.setTextColor(ContextCompat.getColor(mContext,R.color.colorAccent));
        } else {
            tv_isurance_time.setVisibility(View.GONE);
            tv_isurance_status.setTextColor(ContextCompat.getColor(mContext,R.color.color_ff6100));
        }
        switch (type) {
            case "insuccess":
                // popTitle is expected as "policyNo,effectiveTime"; for example "A1,B2" gives code
                // A1 and time B2. With fewer than two parts neither text is set, and any extra
                // parts are ignored.
                String[] split = localShareData.popTitle.split(",");
                if (split != null && split.length >= 2) {
                    tv_isurance_code.setText("保单号: " + split[0]);
                    tv_isurance_time.setText("保单生效时间: " + split[1]);
                }
                iv_qrCode.setImageResource(R.mipmap.icon_insurance_success);
                tv_isurance_status.setText("承保成功");
                tv_hint.setText(R.string.insurance_success);
                tv_hint.setVisibility(View.GONE);
                break;
            // Both failure cases reuse the code row for the explanatory message and make the hint
            // visible with the dialling span.
            case "orderfail":
                iv_qrCode.setImageResource(R.mipmap.icon_insurance_warning);
                tv_isurance_status.setText("订单失效");
                tv_isurance_code.setText(R.string.insurance_orderFail);
                setClickableSpan(tv_hint);
                break;
            case "infail":
                iv_qrCode.setImageResource(R.mipmap.icon_insurance_warning);
                tv_isurance_status.setText("承保失败");
                tv_isurance_code.setText(R.string.insurance_fail);
                setClickableSpan(tv_hint);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_share_WX: //微信分享
                downImgToshare();
                break;
            default:
                break;
        }
        // Tracking runs after the switch, so every click is reported, including ids the switch
        // ignores.
        DSLXflowAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 下载图片后分享，失败时使用应用图标
     */
    private void downImgToshare() {
        // Image loading is asynchronous. The dialog is dismissed right after the request is made,
        // and share runs later from whichever callback fires.
        FrescoUtil.getBitmapByUrl(localShareData.img, mContext, new FrescoUtil.GetBitmapListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                share(bitmap);
            }

            @Override
            public void onFail() {
                // When loading fails, the launcher icon is decoded so that a share still goes out
                // with a thumbnail.
                Bitmap photo = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
                share(photo);
            }
        });
        dismiss();
    }

    private void share(Bitmap bitmap) {
        // Passes the link, title, productId, thumbnail and description to the inherited wxShare
        // helper, together with the session scene.
        wxShare.shareUrl(localShareData.link, localShareData.title, localShareData.productId, bitmap, localShareData.desc, shareType);
    }

    //承保失败和订单失效 手机号拨号  @param tv 显示控件
    private SpannableString setClickableSpan(TextView tv) {
        // Visibility, clickability and LinkMovementMethod are all needed for taps on the clickable
        // spans to be delivered. The transparent highlight stops a coloured block from showing on
        // press.
        tv.setVisibility(View.VISIBLE);
        String text = ResourceUtils.getString(R.string.insurance_hint);
        tv.setClickable(true);
        tv.setHighlightColor(Color.TRANSPARENT);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString subjectSpanText = new SpannableString(text);
        // Every occurrence of the service number in the hint becomes its own clickable span, which
        // opens the dialler with that number.
        Pattern p = Pattern.compile("021-55550100");
        Matcher m = p.matcher(subjectSpanText);
        // 如果有多个符合正则表达式则 setSpan 多次即可
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            subjectSpanText.setSpan(new SpannableClickable() {
                @Override
                public void onClick(View widget) {
                    //点击事件处理
                    UIHelper.showCallPhone(widget.getContext(), "021-55550100");
                    DSLXflowAutoTrackHelper.trackViewOnClick(widget);
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //添加电话小图标
        ImageSpan span = new ImageSpan(mContext, R.mipmap.icon_green_phone, ImageSpan.ALIGN_BASELINE);
        // The hint string must contain the [phone] placeholder; otherwise indexOf returns -1 and
        // setSpan rejects the range. The placeholder characters are drawn as the phone icon
        // instead of text.
        subjectSpanText.setSpan(span, text.indexOf("[phone]"), text.indexOf("[phone]") + "[phone]".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.setText(subjectSpanText);
        return subjectSpanText;
    }
}
