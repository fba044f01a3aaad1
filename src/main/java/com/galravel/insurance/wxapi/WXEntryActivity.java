/*
 * An activity that receives results from the WeChat SDK. handleIntent routes them to onReq or
 * onResp. Non-auth responses, such as share results, are broadcast locally with their error code
 * and close the page. An auth response carries a code, which goes to the server either to log in
 * or to bind the current account, depending on currentWechatType on the Application. Every path
 * that fails ends by finishing the activity.
 */
package com.galravel.insurance.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galravel.insurance.appbase.AppBaseApplication;
import com.galravel.insurance.appbase.AppConstant;
import com.galravel.insurance.module.BaoaApi;
import com.galravel.insurance.module.user.bean.BindWechatInfo;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.module.user.ui.activity.LoginActivity;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调页：微信授权（登录 / 绑定，见 AppBaseApplication.currentWechatType）和分享的结果由微信打开本页返回
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // handleIntent returns false when the intent is not a WeChat message, so the page closes
        // at once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updates getIntent so later calls see the latest WeChat message rather than the one that
        // started the page.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (!(resp instanceof SendAuth.Resp)) {
            // 分享结果
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(AppConstant.WECHAT_PAY_RESULT_ACTION).putExtra(AppConstant.WECHAT_PAY_RESULT_EXTRA, resp.errCode));
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
            }
            finish();
            return;
        }
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            // A user cancel gets its own message. Every other error shows a generic failure toast.
            Toast.makeText(this, resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "已取消授权" : "微信授权失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        String code = ((SendAuth.Resp) resp).code;
        String type = ((AppBaseApplication) AppBaseApplication.getContext()).currentWechatType;
        // Calling equals on the constant means a null type falls through to login instead of
        // throwing.
        if (AppConstant.sBindWechat.equals(type)) {
            bindWechat(code);
        } else {
            loginByWechat(code);
        }
    }

    private void loginByWechat(String code) {
        BaoaApi.getInstance().getUserApi().userLoginByWechat(code, new HttpResponseListener<UserProfile>(this) {
            @Override
            public void onResponse(UserProfile data) {
                // On success the activity is not finished here. Leaving the page is handed to
                // LoginActivity.onLoginSucceed.
                LoginActivity.onLoginSucceed(WXEntryActivity.this);
            }

            @Override
            public void onFailure(int errorCode, String error) {
                // 未绑定（NOBIND）时第三方账号已记在 Application 上，回登录页用账号密码登录即完成绑定
                Toast.makeText(WXEntryActivity.this, error, Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

    private void bindWechat(String code) {
        BaoaApi.getInstance().getUserApi().appUserBindWechat(code, new HttpResponseListener<BindWechatInfo>(this) {
            @Override
            public void onResponse(BindWechatInfo data) {
                UserProfile user = UserProfile.getUserProfile();
                // An empty response still counts as bound, recorded as "YES". Otherwise the
                // server's flag is stored.
                user.setBindWechat(data == null ? "YES" : data.getIsBindWechat());
                // The profile is saved so the stored copy reflects the new binding.
                UserProfile.saveUserProfile(user);
                Toast.makeText(WXEntryActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFailure(int errorCode, String error) {
                Toast.makeText(WXEntryActivity.this, error, Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }
}
