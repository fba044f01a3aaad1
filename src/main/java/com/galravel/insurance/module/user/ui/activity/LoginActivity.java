/*
 * Login screen with password and SMS-code tabs plus WeChat sign-in. Each change to the phone box
 * passes the number to the slider, which is enabled only for a valid mobile number. An SMS code
 * can be requested only after the slider reports it is verified. Password login sends the picture
 * captcha and any pending third-party account, and the picture captcha is loaded after the third
 * failed password attempt. Password and SMS logins both report to LoginListener, which clears the
 * third-party account and calls onLoginSucceed.
 */
package com.galravel.insurance.module.user.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galravel.insurance.R;
import com.galravel.insurance.appbase.AppBaseApplication;
import com.galravel.insurance.appbase.AppConstant;
import com.galravel.insurance.module.BaoaApi;
import com.galravel.insurance.module.base.service.IntentService;
import com.galravel.insurance.module.user.api.UserApi;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.galravel.insurance.util.StringUtils;
import com.galravel.insurance.widget.ClearEditText;
import com.galravel.insurance.widget.VerificationSlipper;
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper;
import com.minofen.appbasemodule.ui.ActivityBase;
import com.minofen.appbasemodule.utils.Utils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 登录页（/main/login）：密码登录、短信验证码登录（先拖动滑块验证，再发验证码）、微信登录；
 * 登录成功后继续被登录拦截器打断的跳转。
 */
public class LoginActivity extends ActivityBase implements View.OnClickListener, ClearEditText.OnEditTextListener {

    /**
     * Login type sent with every password login.
     */
    static final String LOGIN_TYPE_PASSWORD = "1";
    //登录时用的短信验证码的业务类型
    static final String LOGIN_SMS_TYPE = "3";
    //密码连续输错几次后需要图形验证码
    static final int CAPTCHA_AFTER_FAILURES = 3;

    private UserApi mUserApi;
    /**
     * Decides which fields login() reads and whether a failure counts toward the captcha.
     */
    private boolean smsMode = false;
    private boolean isSeePwd = false;
    /**
     * Counts failed password logins for the screen's lifetime and is never reset here, so once it
     * reaches three, every further failure reloads the captcha.
     */
    private int failures = 0;
    /**
     * Seconds left on the resend countdown. It goes back to 60 when the countdown ends.
     */
    private int time = 60;
    /**
     * Runs the countdown ticks. Its pending posts are removed in onDestroy.
     */
    private final Handler mHandler = new Handler();

    private TextView tvPwdTab, tvSmsTab;
    private ClearEditText etPhone, etPassword, etCaptcha, etMsgCode;
    private View pwdLayout, smsLayout, captchaLayout;
    private ImageView ivSeePwd, ivCaptcha;
    private VerificationSlipper slipper;
    private TextView tvIdentifyingCode, tvLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and screen recording of this screen and hides its content
        // in the recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_login);
        showActionBar(false);
        mUserApi = BaoaApi.getInstance().getUserApi();
        initView();
    }

    private void initView() {
        tvPwdTab = findViewById(R.id.tv_login_pwd);
        tvSmsTab = findViewById(R.id.tv_login_sms);
        etPhone = findViewById(R.id.et_phoneValue);
        etPassword = findViewById(R.id.etPassWord);
        etCaptcha = findViewById(R.id.et_captcha);
        etMsgCode = findViewById(R.id.et_msgCode);
        pwdLayout = findViewById(R.id.ll_login_pwd);
        smsLayout = findViewById(R.id.ll_login_sms);
        captchaLayout = findViewById(R.id.ll_captcha);
        ivSeePwd = findViewById(R.id.iv_seePwd);
        ivCaptcha = findViewById(R.id.iv_captcha);
        slipper = findViewById(R.id.vs_slipper);
        tvIdentifyingCode = findViewById(R.id.tv_identifyingCode);
        tvLogin = findViewById(R.id.tv_login);

        // Fills in the last login name, then runs the text handler once so the slider state
        // matches the pre-filled number.
        etPhone.setText(UserProfile.getUserProfile().getLoginName());
        etPhone.setOnEditTextListener(this);
        onTextChanged(etPhone.getText());

        tvPwdTab.setOnClickListener(this);
        tvSmsTab.setOnClickListener(this);
        ivSeePwd.setOnClickListener(this);
        ivCaptcha.setOnClickListener(this);
        tvIdentifyingCode.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_forget).setOnClickListener(this);
        findViewById(R.id.iv_wechat).setOnClickListener(this);
        // The password tab is the starting mode.
        setSmsMode(false);
    }

    private void setSmsMode(boolean sms) {
        smsMode = sms;
        tvPwdTab.setSelected(!sms);
        tvSmsTab.setSelected(sms);
        pwdLayout.setVisibility(sms ? View.GONE : View.VISIBLE);
        smsLayout.setVisibility(sms ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_pwd:
                setSmsMode(false);
                break;
            case R.id.tv_login_sms:
                setSmsMode(true);
                break;
            case R.id.iv_seePwd:
                isSeePwd = !isSeePwd;
                // Toggles between plain and masked text, and the eye icon follows the same flag.
                etPassword.setTransformationMethod(isSeePwd ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                ivSeePwd.setImageResource(isSeePwd ? R.mipmap.icon_login_eye_b : R.mipmap.icon_login_eye);
                break;
            case R.id.iv_captcha:
                loadCaptcha();
                break;
            case R.id.tv_identifyingCode:
                sendSmsCode();
                break;
            case R.id.tv_login:
                login();
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_forget:
                startActivity(new Intent(this, ForgetActivity.class));
                break;
            case R.id.iv_wechat:
                loginByWechat();
                break;
        }
        DSLXflowAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Returns the trimmed number, or null after showing the matching message, so callers need only
     * a null check.
     */
    private String checkedPhone() {
        String phone = etPhone.getText().toString().trim();
        if (Utils.isEmpty(phone)) {
            showResultInfo(R.string.phoneHiht);
            return null;
        }
        if (!StringUtils.isMobileNO(phone)) {
            showResultInfo(R.string.phoneRule);
            return null;
        }
        return phone;
    }

    private void login() {
        String phone = checkedPhone();
        if (phone == null) {
            return;
        }
        if (smsMode) {
            String code = etMsgCode.getText().toString().trim();
            if (Utils.isEmpty(code)) {
                showResultInfo("请输入验证码");
                return;
            }
            mUserApi.userVerificationCodeLogin(phone, code, new LoginListener());
            return;
        }
        String password = etPassword.getText().toString().trim();
        if (Utils.isEmpty(password)) {
            showResultInfo("请输入密码");
            return;
        }
        String captcha = etCaptcha.getText().toString().trim();
        // The picture captcha is required only once its row is visible. Before that, an empty
        // captcha is sent.
        if (captchaLayout.getVisibility() == View.VISIBLE && Utils.isEmpty(captcha)) {
            showResultInfo("请输入图形验证码");
            return;
        }
        // 微信登录未绑定时（NOBIND）记下的第三方账号，登录即绑定
        AppBaseApplication app = (AppBaseApplication) AppBaseApplication.getContext();
        // thirdUserId and thirdUserType are null unless a WeChat account is waiting to be bound.
        mUserApi.userLogin(LOGIN_TYPE_PASSWORD, phone, password, captcha, app.thirdUserId, app.thirdUserType,
                new LoginListener());
    }

    private void sendSmsCode() {
        String phone = checkedPhone();
        if (phone == null) {
            return;
        }
        // Sending is refused until the slider is verified. A failed send resets the slider, so the
        // check has to be done again.
        if (!slipper.isVerified()) {
            showResultInfo("请先拖动滑块完成验证");
            return;
        }
        // The button is disabled and the countdown starts before the request goes out. The
        // countdown keeps running whatever the request's outcome.
        tvIdentifyingCode.setEnabled(false);
        countDown();
        mUserApi.sendSmsCaptcha(phone, LOGIN_SMS_TYPE, new HttpResponseListener<String>(this) {
            @Override
            public void onResponse(String data) {
                showResultInfo("验证码已发送");
            }

            @Override
            public void onFailure(int errorCode, String error) {
                showResultInfo(error);
                slipper.setUnVerified();
            }
        });
    }

    private void countDown() {
        // Ends when the count reaches zero or the activity is finishing. It restores the label,
        // re-enables the button and sets time back to 60.
        if (time <= 0 || isFinishing()) {
            time = 60;
            tvIdentifyingCode.setText("获取验证码");
            tvIdentifyingCode.setEnabled(true);
            return;
        }
        // Each tick shows the current value and then decrements it, so the label runs 60, 59, … 1.
        // The next call finds 0 and ends the countdown.
        tvIdentifyingCode.setText(time + "秒后重发");
        time--;
        // Re-posts itself every second on mHandler.
        mHandler.postDelayed(this::countDown, 1000);
    }

    private void loadCaptcha() {
        // Uses the phone text as typed, without the validity check that SMS sending applies.
        String phone = etPhone.getText().toString().trim();
        mUserApi.getImageCaptcha(phone, new HttpResponseListener<String>() {
            @Override
            public void onResponse(String data) {
                // The row is shown before the null check, so a null reply still reveals an empty
                // captcha row.
                captchaLayout.setVisibility(View.VISIBLE);
                if (data == null) {
                    return;
                }
                // Everything after the first comma is decoded, so a prefix such as
                // data:image/png;base64, is dropped. With no comma, indexOf gives -1 and the whole
                // string is decoded.
                String base64 = data.substring(data.indexOf(',') + 1);
                byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
                // decodeByteArray returns null for bytes that are not an image, and a null bitmap
                // clears the view.
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                ivCaptcha.setImageBitmap(bitmap);
            }

            @Override
            public void onFailure(int errorCode, String error) {
                showResultInfo(error);
            }
        });
    }

    private void loginByWechat() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // Stops early with a message when the WeChat client is not installed.
        if (!api.isWXAppInstalled()) {
            showResultInfo("您还未安装微信客户端");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // Requests the user-info scope. The state value is returned unchanged in WeChat's
        // response.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_login";
        ((AppBaseApplication) AppBaseApplication.getContext()).currentWechatType = AppConstant.sLoginByWechat;
        // Sent last, after the application has been marked with the login type.
        api.sendReq(req);
    }

    /**
     * 登录成功后：继续被拦截的跳转，没有就进入首页
     */
    public static void onLoginSucceed(Activity activity) {
        // The router's IntentService gets the first chance to resume the interrupted navigation.
        // If the service is missing or its navigation returns false, the home route opens instead.
        // The login activity finishes either way.
        IntentService intentService = (IntentService) ARouter.getInstance().build("/main/intentService").navigation();
        if (intentService == null || !intentService.navigation(activity, null)) {
            ARouter.getInstance().build("/main/index").navigation(activity);
        }
        activity.finish();
    }

    /**
     * Shared by password and SMS login. The constructor passes this activity to the base listener.
     */
    private class LoginListener extends HttpResponseListener<UserProfile> {
        LoginListener() {
            super(LoginActivity.this);
        }

        @Override
        public void onResponse(UserProfile data) {
            AppBaseApplication app = (AppBaseApplication) AppBaseApplication.getContext();
            // Clears the pending third-party account so it is sent with only one successful login.
            app.thirdUserId = null;
            app.thirdUserType = null;
            onLoginSucceed(LoginActivity.this);
        }

        @Override
        public void onFailure(int errorCode, String error) {
            showResultInfo(error);
            // Only password failures count. Failures 1 and 2 just show the error, while the third
            // and every later one also load a captcha.
            if (!smsMode && ++failures >= CAPTCHA_AFTER_FAILURES) {
                loadCaptcha();
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence text) {
        // Reads the box itself rather than the argument, and trims it. The slider is enabled only
        // for a valid mobile number.
        String phone = etPhone.getText().toString().trim();
        slipper.setPhoneNumber(phone);
        slipper.setEnabled(StringUtils.isMobileNO(phone));
    }

    @Override
    public void onLostFocus(View v) {
    }

    @Override
    protected void onDestroy() {
        // Removes pending countdown posts so countDown does not run after the screen is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
