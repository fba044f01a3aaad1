/*
 * Runs the reset-password screen: the user enters a phone number, requests an SMS code, types the
 * code and a new password twice, then submits. Text listeners on all four fields enable the finish
 * button only while every field is non-empty. The finish click checks that the two passwords match
 * and pass CommonUtil.verifyPwd before calling userResetPwd, and closes the screen on success.
 * Requesting a code checks the phone number and starts a background countdown thread that posts
 * SENDING and RESEND messages to EventHandler. EventHandler updates the code button on the main
 * thread. The field time is shared: the thread decrements it and the handler reads it and resets
 * it to 60.
 */
package com.galravel.insurance.module.user.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Selection;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galravel.insurance.R;
import com.galravel.insurance.module.BaoaApi;
import com.galravel.insurance.module.user.api.UserApi;
import com.galravel.insurance.net.NetworkUtils;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.galravel.insurance.util.CommonUtil;
import com.galravel.insurance.util.StringUtils;
import com.galravel.insurance.widget.ClearEditText;
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper;
import com.minofen.appbasemodule.ui.ActionBarPanel;
import com.minofen.appbasemodule.ui.ActivityBase;
import com.minofen.appbasemodule.ui.widget.ToastUtil;
import com.minofen.appbasemodule.utils.Utils;

import java.lang.ref.WeakReference;

public class ForgetActivity extends ActivityBase implements View.OnClickListener, ClearEditText.OnEditTextListener {

    private ClearEditText phoneValue;
    private ClearEditText msgCode;
    private TextView tvIdentifyingCode;
    private ClearEditText newPwd;
    private ClearEditText confirmPwd;
    private TextView tvFinish;

    ActionBarPanel.BasePanelAdapter left_panel;

    Activity mActivity;

    /**
     * Receives the countdown messages. It is created in initView, so it exists before any code
     * request can start the thread.
     */
    private Handler mHandler;
    /**
     * Negative what values the countdown thread posts. SENDING redraws the remaining seconds and
     * RESEND restores the button.
     */
    private static final int SENDING = -1;
    private static final int RESEND = -2;
    /**
     * Seconds left before a new code can be requested, read by the handler and reset by it to 60
     * at the end.
     */
    private int time = 60;

    /**
     * Position of the back item. It is the only item added to the left panel, so it sits at index
     * 0.
     */
    static final int PANEL_BACK = 0;//返回

    //重置密码时用的短信验证码的业务类型
    static final String FORGETPWD_SMS_TYPE = "2";

    private ImageView ivSeePwd1, ivSeePwd2;
    /**
     * True means the matching password field currently shows plain text. Both start false, so the
     * fields start masked.
     */
    private boolean isSeePwd1 = false, isSeePwd2 = false;


    UserApi mUserApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops screenshots and hides the screen's content in the recent-apps view
        // while passwords are typed.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        this.mUserApi = BaoaApi.getInstance().getUserApi();
        setContentView(R.layout.activity_forgetpwd2);
        // Must be set before setActionBarPanel and initView, because both use mActivity as the
        // Context for loading drawables.
        mActivity = this;
        showStatusBar(true);
        showActionBar(true);
        setActionBarTitle("重置密码");
        setActionBarPanel();
        // Runs after setContentView, because findViewById needs the layout to be in place.
        initView();
    }

    public void setActionBarPanel() {

        left_panel = new ActionBarPanel.BasePanelAdapter(this, ActionBarPanel.PanelType.LEFT);
        Drawable icon = ContextCompat.getDrawable(mActivity, R.mipmap.icon_back);
        left_panel.addPanelItem(icon, null);
        left_panel.showItem(PANEL_BACK, true);
        // Only the left panel's back position is handled, and it simply closes the screen.
        setActionBarPanel(left_panel, null, new ActionBarPanel.BasePanelAdapter.onItemClickListener() {
            @Override
            public void onItemClick(ActionBarPanel.PanelType panelType, ActionBarPanel.BasePanelAdapter parent, View view, int position) {
                if (panelType == ActionBarPanel.PanelType.LEFT) {
                    switch (position) {
                        case PANEL_BACK:
                            ForgetActivity.this.mActivity.finish();
                            break;
                    }
                }
            }
        });
    }

    private void initView() {
        phoneValue = findViewById(R.id.et_phoneValue);
        msgCode = findViewById(R.id.et_msgCode);

        tvIdentifyingCode = findViewById(R.id.tv_identifyingCode);
        newPwd = findViewById(R.id.et_pwd);
        confirmPwd = findViewById(R.id.et_confirmPwd);
        tvFinish = findViewById(R.id.tv_finish);
        newPwd.setOnEditTextListener(this);
        confirmPwd.setOnEditTextListener(this);
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pwd = newPwd.getText().toString().trim();
                String confirm = confirmPwd.getText().toString().trim();
                // Trimmed values are compared, so "abc123 " and "abc123" count as equal. A
                // mismatch is reported before the password-rule check, and no request is sent.
                if (!pwd.equals(confirm)) {
                    showResultInfo("两次密码不一致");
                    // Click tracking is called on each early return, because returning skips the
                    // tracking call at the end of the handler.
                    DSLXflowAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if(!CommonUtil.verifyPwd(confirm)){
                    showResultInfo("密码规则:6-20位,仅限数字、字母(区分大小写)、符号,至少包含数字和字母");
                    DSLXflowAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                // No local check of phone or code happens here. The button is only enabled once
                // onTextChanged has seen all four fields non-empty, and any other errors come back
                // from the server through onFailure.
                mUserApi.userResetPwd(phoneValue.getText().toString().trim(), pwd, msgCode.getText().toString().trim(), new HttpResponseListener<String>(ForgetActivity.this) {
                    @Override
                    public void onResponse(String s) {
                        ForgetActivity.this.finish();
                    }

                    @Override
                    public void onFailure(int code, String s) {
                        showResultInfo(s);
                    }
                });



                DSLXflowAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tvIdentifyingCode.setOnClickListener(this);


        phoneValue.setOnEditTextListener(this);
        msgCode.setOnEditTextListener(this);

        mHandler = new EventHandler(this);

        ivSeePwd1 = findViewById(R.id.iv_seePwd1);
        ivSeePwd2 = findViewById(R.id.iv_seePwd2);
        ivSeePwd1.setOnClickListener(this);
        ivSeePwd2.setOnClickListener(this);
    }

    /**
     * Toggles the new-password field between masked and plain text and switches the eye icon. It
     * also puts the cursor at the end of the text after the display mode changes.
     */
    private void isSeePwd1() {
        if (isSeePwd1) {
            newPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivSeePwd1.setImageResource(R.mipmap.icon_login_bxs);
        } else {
            newPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivSeePwd1.setImageResource(R.mipmap.icon_login_open);
        }
        Editable etable = newPwd.getText();
        Selection.setSelection(etable, etable.length());
        isSeePwd1 = !isSeePwd1;
    }    private void isSeePwd2() {
        if (isSeePwd2) {
            confirmPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivSeePwd2.setImageResource(R.mipmap.icon_login_bxs);
        } else {
            confirmPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivSeePwd2.setImageResource(R.mipmap.icon_login_open);
        }
        Editable etable = confirmPwd.getText();
        Selection.setSelection(etable, etable.length());
        isSeePwd2 = !isSeePwd2;
    }

    @Override
    public void onClick(View v) {
        // The finish button has its own listener, so only the two eye icons and the code button
        // arrive here.
        switch (v.getId()) {
            case R.id.iv_seePwd1:
                isSeePwd1();
                break;
            case R.id.iv_seePwd2:
                isSeePwd2();
                break;
            case R.id.tv_identifyingCode:
                // Checking the network first means no countdown starts and no request is made
                // while offline.
                if (!NetworkUtils.isAvailable(this)) {
                    ToastUtil.showToast(this, "请检查当前网络连接");
                } else {
                    sendIdentifyingCode();
                }
                break;
        }
        DSLXflowAutoTrackHelper.trackViewOnClick(v);
    }



    /**
     * Sends the phone and code with the forget-password SMS type. On success it opens
     * ResetPwdActivity with the phone number as loginName and closes this screen; on failure it
     * shows the server message.
     */
    private void validateSmsCode() {
        final String phone = phoneValue.getText().toString().trim();
        final String code = msgCode.getText().toString().trim();

        this.mUserApi.validateSmsCode(phone, code, FORGETPWD_SMS_TYPE, new HttpResponseListener<String>(this) {
            @Override
            public void onResponse(String response) {
                Intent intent = new Intent(ForgetActivity.this, ResetPwdActivity.class);
                intent.putExtra("loginName", phone);
                startActivity(intent);
                ForgetActivity.this.finish();
            }

            @Override
            public void onFailure(int code, String message) {
                showResultInfo(message);
            }
        });
    }

    /**
     * Recomputes the button state from all four fields, whichever field changed, so clearing any
     * one of them disables the button again.
     */
    @Override
    public void onTextChanged(CharSequence text) {
        String mPhone = phoneValue.getText().toString().trim();
        String mCode = msgCode.getText().toString().trim();
        String mPwd = newPwd.getText().toString().trim();
        String mConfirmPwd = confirmPwd.getText().toString().trim();
        if (!Utils.isEmpty(mPhone) && !Utils.isEmpty(mCode) && !Utils.isEmpty(mPwd) && !Utils.isEmpty(mConfirmPwd)) {
            tvFinish.setEnabled(true);
            Drawable icon = ContextCompat.getDrawable(mActivity, R.drawable.bg_btn_login_green);
            tvFinish.setBackground(icon);
        } else {
            tvFinish.setEnabled(false);
            Drawable icon = ContextCompat.getDrawable(mActivity, R.drawable.bg_btn_login_gray);
            tvFinish.setBackground(icon);
        }
        SharedPreferences sp = getSharedPreferences("q", MODE_PRIVATE);
        sp.edit().putBoolean("aaa", true).apply();
    }

    @Override
    public void onLostFocus(View v) {
    }

    /**
     * An empty number and a badly formed number get separate messages, and either one stops before
     * the countdown starts.
     */
    private void sendIdentifyingCode() {
        final String mphone = phoneValue.getText().toString().trim();
        if (Utils.isEmpty(mphone)) {
            showResultInfo(R.string.phoneHiht);
            return;
        } else if (!StringUtils.isMobileNO(mphone)) {
            showResultInfo(R.string.phoneRule);
            return;
        }

            // The countdown starts before the request is sent, so it keeps running even when
            // onFailure reports an error.
            updateIdentifyingCode();


        mUserApi.sendSmsCaptcha(mphone, FORGETPWD_SMS_TYPE, new HttpResponseListener<String>(this) {
            @Override
            public void onResponse(String response) {
            }

            @Override
            public void onFailure(int code, String message) {
                showResultInfo(message);
            }
        });

    }

    /**
     * Disables the code button and shows the starting seconds, then counts down on a background
     * thread. With time at 60, the thread posts 60 SENDING messages showing 60 down to 1, one per
     * second. When time reaches 0 it posts RESEND, which resets time to 60 and re-enables the
     * button.
     */
    private void updateIdentifyingCode() {
        tvIdentifyingCode.setTextColor(getResources().getColor(R.color.tvHihtColor));
        tvIdentifyingCode.setEnabled(false);
        tvIdentifyingCode.setText(time + "秒后重发");

        new Thread() {
            @Override
            public void run() {
                while (time > 0) {
                    mHandler.sendEmptyMessage(SENDING);

                    if (time > 0) {
                        SystemClock.sleep(1000);
                        time--;
                    } else {
                        break;
                    }
                }
                mHandler.sendEmptyMessage(RESEND);
            }

        }.start();
    }

    /**
     * Removes queued countdown messages so none are handled after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);

        }
        super.onDestroy();
    }

    /**
     * Static and holding only a WeakReference, so messages waiting in the queue do not keep the
     * activity reachable.
     */
    public static class EventHandler extends Handler {
        private WeakReference<ForgetActivity> wr;

        public EventHandler(ForgetActivity activity){
            wr = new WeakReference<ForgetActivity>(activity);
        }

        @Override
        public void handleMessage(Message aMsg) {
            ForgetActivity fpa = wr.get();
            // the countdown thread may outlive the activity
            if (fpa == null) {
                return;
            }
            TextView tvIdentifyingCode = fpa.tvIdentifyingCode;

            // SENDING repaints the remaining seconds. RESEND resets the counter, restores the
            // accent color and the prompt text, and enables the button so a new code can be
            // requested.
            if (aMsg.what == SENDING) {
                tvIdentifyingCode.setTextColor(fpa.getResources().getColor(R.color.tvHihtColor));
                tvIdentifyingCode.setText(fpa.time + "秒后重发");
            } else if (aMsg.what == RESEND) {
                fpa.time = 60;
                tvIdentifyingCode.setTextColor(fpa.getResources().getColor(R.color.colorAccent));
                tvIdentifyingCode.setText("获取验证码");
                tvIdentifyingCode.setEnabled(true);
            }
        }
    }
}
