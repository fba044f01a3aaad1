/*
 * Shows a bottom sheet for a return-visit invitation. It fills in the product name, invitation
 * number and working time from the share data, plus an intro sentence with the product name in
 * bold black. Tapping either share view sends the link to a WeChat chat, with the launcher icon as
 * thumbnail, and closes the dialog.
 */
package com.galravel.insurance.widget.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galravel.insurance.R;
import com.galravel.insurance.widget.dialog.base.BottomDialog;
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper;
import com.minofen.appbasemodule.webview.LocalShareData;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class InvitationVisitDialog extends BottomDialog implements View.OnClickListener {

    private TextView tvProductName;
    private TextView tvInvitationNo;
    private TextView tvWorkTime;
    private TextView tvInvitationIntroduce;

    LocalShareData mLocalShareData;
    /**
     * Holds -999 until the click handler sets the session scene.
     */
    int shareType = -999;


    public InvitationVisitDialog(@NonNull Context context, LocalShareData localShareData) {
        super(context);
        mLocalShareData = localShareData;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_invitation_visit;
    }

    @Override
    protected void initView() {
        tvProductName = findViewById(R.id.tv_ProductName);
        tvInvitationNo = findViewById(R.id.tv_InsuranceNo);
        tvInvitationNo = findViewById(R.id.tv_InsuranceNo);
        tvWorkTime = findViewById(R.id.tv_WorkTime);

        tvInvitationIntroduce = findViewById(R.id.tv_InvitationIntroduce);

        findViewById(R.id.iv_InvitationToWechat).setOnClickListener(this);
        findViewById(R.id.tv_InvitationToWechat).setOnClickListener(this);

        // All three texts come straight from the share data given to the constructor.
        tvInvitationNo.setText(mLocalShareData.invitationNo);//嘉宾邀请函编号
        tvWorkTime.setText(mLocalShareData.workTime);
        tvProductName.setText(mLocalShareData.productName);

        // productName must be non-null, because it is joined into the text and its length sets the
        // span range.
        SpannableString spannableString = new SpannableString("尊敬的客户您好,感谢您购买" + mLocalShareData.productName + ",为了维护您的权益，现根据保监会的要求，对您进行一次服务性回访.本次回访将通过系统记录并存档，请您认真核对以下信息");
        StyleSpan styleSpan_Bold = new StyleSpan(Typeface.BOLD); //设置字体为粗体
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#000000"));
        // The prefix before the name is 13 characters, so the span runs from 13 to 13 plus the
        // name length and covers exactly the name. For example, a 4-character name spans 13 to 17.
        spannableString.setSpan(styleSpan_Bold, 13, 14 + mLocalShareData.productName.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The colour uses the same range as the bold style.
        spannableString.setSpan(colorSpan, 13, 14 + mLocalShareData.productName.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvInvitationIntroduce.setText(spannableString);

    }


    @Override
    public void onClick(View v) {
        // Every click, from either registered share view, takes this path.
        shareType = SendMessageToWX.Req.WXSceneSession;
        Bitmap photo = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
        wxShare.shareUrl(mLocalShareData.link, mLocalShareData.title, mLocalShareData.productId, photo, mLocalShareData.desc, shareType);
        InvitationVisitDialog.this.dismiss();
        DSLXflowAutoTrackHelper.trackViewOnClick(v);
    }
}
