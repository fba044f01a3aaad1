/*
 * Shows contact details loaded from the server: a phone number that opens a dial dialog, a WeChat
 * value that is copied to the clipboard, and a QR image that can be saved to the gallery. onCreate
 * sets up the action bar, starts the getContactUs request, then looks up the views and attaches
 * click handlers. The response fills the texts, shows the QR image and separately downloads it as
 * a Bitmap. Until the response and the bitmap arrive, mContactUs and mQRCodeBitmap stay null, and
 * the handlers either do nothing or show a wait toast.
 */
package com.galravel.insurance.module.main.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galravel.insurance.R;
import com.galravel.insurance.module.BaoaApi;
import com.galravel.insurance.module.main.api.MainApi;
import com.galravel.insurance.module.main.bean.ContactUs;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.galravel.insurance.widget.dialog.DialPhoneDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper;
import com.minofen.appbasemodule.ui.ActionBarPanel;
import com.minofen.appbasemodule.ui.ActivityBase;
import com.minofen.appbasemodule.ui.widget.ToastUtil;
import com.minofen.appbasemodule.utils.FrescoUtil;
import com.minofen.appbasemodule.utils.ImageUtil;

public class ContactUsActivity extends ActivityBase {

    static final int PANEL_BACK = 0;
    ActionBarPanel.BasePanelAdapter left_panel;
    SimpleDraweeView mSimpleDraweeView;
    /**
     * Set only by the bitmap download; the save button checks it for null.
     */
    Bitmap mQRCodeBitmap;

    MainApi mMainApi;//开放了一些接口
    /**
     * Null until the contact request succeeds. A failed request leaves it null for the life of the
     * screen, so dialing and copying stay inactive.
     */
    ContactUs mContactUs;
    TextView tvDialPhone;
    TextView tvWechat;
    private static final String TAG = ContactUsActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        showActionBar(true);
        setActionBarTitle("联系我们");
        setActionBarPanel();
        mMainApi = BaoaApi.getInstance().getMainApi();
        initData();
        mSimpleDraweeView = (SimpleDraweeView) findViewById(R.id.bg_ContactUs);
        tvDialPhone = (TextView) findViewById(R.id.tv_dialPhone);
        tvWechat = (TextView) findViewById(R.id.tv_Service_Wechat);
        tvDialPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before the data arrives are ignored but still tracked.
                if (mContactUs != null) {
                    DialPhoneDialog dialPhoneDialog = DialPhoneDialog.create(mContactUs.getWorkPhone());
                    dialPhoneDialog.show(getSupportFragmentManager());
                }
                DSLXflowAutoTrackHelper.trackViewOnClick(v);
            }
        });

        findViewById(R.id.tv_Service_Wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCopy(v);
                DSLXflowAutoTrackHelper.trackViewOnClick(v);
            }
        });

        findViewById(R.id.tv_Save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mQRCodeBitmap != null) {
                    // Saves the downloaded bitmap with a file path under the external cache
                    // directory, then shows a confirmation toast.
                    ImageUtil.saveImageToGallery(ContactUsActivity.this, mQRCodeBitmap, getExternalCacheDir() + "/myQRImage.jpg");
                    ToastUtil.showShortToast(ContactUsActivity.this, "已保存二维码到相册!", getResources().getDrawable(R.mipmap.yes));
                } else {
                    ToastUtil.showShortToast(ContactUsActivity.this, "请等待二维码加载成功!", getResources().getDrawable(R.mipmap.error));
                }
                DSLXflowAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }


    public void onClickCopy(View v) {//拿到service进行赋值
        if (mContactUs == null) {
            return;
        }

        // Puts the WeChat value from the response on the clipboard with setText, replacing
        // whatever was there.
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);//剪切板服务
        cm.setText(mContactUs.getWebchat());
        ToastUtil.showShortToast(this, "已复制到剪切板", getResources().getDrawable(R.mipmap.yes));
    }

    private void initData() {
        mMainApi.getContactUs(new HttpResponseListener<ContactUs>() {
            @Override
            public void onResponse(ContactUs contactUs) {
                mContactUs = contactUs;
                tvDialPhone.setText(contactUs.getWorkPhone());
                tvWechat.setText(contactUs.getWebchat());
                // Without an image URL the method stops here. The QR view stays empty and
                // mQRCodeBitmap stays null, so the save button shows its wait message.
                if (contactUs.getWebchatImage() == null) {
                    return;
                }
                mSimpleDraweeView.setImageURI(Uri.parse(contactUs.getWebchatImage()));
                // The image view and the bitmap download load the same URL separately; the bitmap
                // is kept because saving to the gallery takes a Bitmap.
                FrescoUtil.getBitmapByUrl(contactUs.getWebchatImage(), ContactUsActivity.this, new FrescoUtil.GetBitmapListener() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        mQRCodeBitmap = bitmap;
                    }

                    @Override
                    public void onFail() {

                    }
                });

            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    public void setActionBarPanel() {
        // Builds a left panel with one back icon; as the first item it has index 0, which is the
        // value PANEL_BACK holds.
        left_panel = new ActionBarPanel.BasePanelAdapter(this, ActionBarPanel.PanelType.LEFT);
        Drawable icon = ContextCompat.getDrawable(ContactUsActivity.this, R.mipmap.icon_login_back);
        left_panel.addPanelItem(icon, null);
        left_panel.showItem(PANEL_BACK, true);

        setActionBarPanel(left_panel, null, new ActionBarPanel.BasePanelAdapter.onItemClickListener() {
            @Override
            public void onItemClick(ActionBarPanel.PanelType panelType, ActionBarPanel.BasePanelAdapter parent, View view, final int position) {
                // Only left-panel taps are handled, since no right panel is passed above.
                if (panelType != ActionBarPanel.PanelType.LEFT) {
                    return;
                }

                switch (position) {
                    case PANEL_BACK:
                        finish();
                        break;
                }
            }
        });
    }
}
