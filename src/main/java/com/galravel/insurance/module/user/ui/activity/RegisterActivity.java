/*
 * Drives a phone-number sign-up screen that sets FLAG_SECURE to keep its contents out of
 * screenshots. The phone, password and SMS-code fields all report edits to onTextChanged, which
 * enables the register button only once all three are non-blank. Tapping the code button checks
 * the phone, starts a 60-second countdown on a background thread and requests an SMS. That thread
 * posts SENDING each second and RESEND at the end to EventHandler, which repaints the button on
 * the main thread. Registration sends the phone, an MD5 of the trimmed password and the code, and
 * closes the screen on success.
 */
package com.galravel.insurance.module.user.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galravel.insurance.R;
import com.galravel.insurance.appbase.AppBuildConfig;
import com.galravel.insurance.appbase.AppConstant;
import com.galravel.insurance.module.BaoaApi;
import com.galravel.insurance.module.user.api.UserApi;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.galravel.insurance.util.StringUtils;
import com.galravel.insurance.widget.ClearEditText;
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper;
import com.minofen.appbasemodule.ui.ActionBarPanel;
import com.minofen.appbasemodule.ui.ActivityBase;
import com.minofen.appbasemodule.utils.Utils;

import java.lang.ref.WeakReference;

public class RegisterActivity extends ActivityBase implements View.OnClickListener, ClearEditText.OnEditTextListener {

    /**
     * Included row layout; the label and the phone field are looked up inside it, so their ids
     * tv_head and et_value are resolved within this row only.
     */
    private View vjobnumber;

    private TextView jobnumber;
    private ClearEditText phoneValue;

    private ClearEditText etPassWord;
    private ImageView ivSeePwd;              //查看密码

    private ClearEditText etMsgCodeValue;
    private TextView tvIdentifyingCode;      //发送验证码


    private TextView tvRegister;    //注册
    private TextView tvUserProtocol;    //用户协议

    /**
     * False means the password is masked; flipped at the end of each isSeePwd() call.
     */
    private boolean isSeePwd = false;

    // 后退
    final static int PANEL_BACK = 0;
    ActionBarPanel.BasePanelAdapter left_panel;
    Activity mActivity;
    UserApi mUserApi;
    /**
     * Type code passed to sendSmsCaptcha to mark the SMS request as a registration.
     */
    final static String REGISTER_SMS_TYPE = "1";//注册
    /**
     * Seconds left in the countdown; the background thread decrements it and EventHandler resets
     * it to 60 on RESEND, so each new countdown starts from 60.
     */
    private int time = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 防止截图  SECURE
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_register);
        mUserApi = BaoaApi.getInstance().getUserApi();
        // Must be set before setActionBarPanel(), which reads mActivity to load the back icon.
        mActivity = this;
        showActionBar(true);
        setActionBarTitle("注册");
        setActionBarPanel();
        initView();
    }

    private void initView() {
        vjobnumber = findViewById(R.id.jobnumber);
        jobnumber = vjobnumber.findViewById(R.id.tv_head);
        phoneValue = vjobnumber.findViewById(R.id.et_value);
        etPassWord = findViewById(R.id.etPassWord);
        ivSeePwd = findViewById(R.id.iv_seePwd);
        etMsgCodeValue = findViewById(R.id.et_msgCodevalue);
        tvIdentifyingCode = findViewById(R.id.tv_identifyingCode);
        tvRegister = findViewById(R.id.tv_register);
        tvUserProtocol = findViewById(R.id.tv_userProtocol);


        jobnumber.setText(R.string.tvPhone);
        ivSeePwd.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvUserProtocol.setOnClickListener(this);
        tvIdentifyingCode.setOnClickListener(this);
        phoneValue.setOnEditTextListener(this);
        etPassWord.setOnEditTextListener(this);
        etMsgCodeValue.setOnEditTextListener(this);
        // Numeric keyboard and a cap of 11 characters for the phone number.
        phoneValue.setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        phoneValue.setHint(R.string.phoneHiht);

        // Created here, before any click listener can fire, so the countdown thread always finds a
        // handler; built on the main thread, it handles messages there.
        mhandler = new EventHandler(this);
    }

    public void setActionBarPanel() {
        left_panel = new ActionBarPanel.BasePanelAdapter(this, ActionBarPanel.PanelType.LEFT);
        Drawable icon_back = ContextCompat.getDrawable(mActivity.getApplicationContext(), R.mipmap.icon_login_back);
        left_panel.addPanelItem(icon_back, null);
        // PANEL_BACK is 0, the index of the only item added, so position 0 in the listener below
        // is the back button.
        left_panel.showItem(PANEL_BACK, true);

        setActionBarPanel(left_panel, null, new ActionBarPanel.BasePanelAdapter.onItemClickListener() {

            @Override
            public void onItemClick(ActionBarPanel.PanelType panelType, ActionBarPanel.BasePanelAdapter parent,
                                    View view, int position) {
                if (panelType == ActionBarPanel.PanelType.LEFT) {
                    switch (position) {
                        case PANEL_BACK:
                            mActivity.finish();
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_seePwd:
                isSeePwd();
                break;
            case R.id.tv_identifyingCode:    //发送验证码
                sendIdentifyingCode();
                break;
            case R.id.tv_register:
                userRegister();
                break;
            case R.id.tv_userProtocol:
                Intent intent = new Intent(AppConstant.ACTION_WEBVIEW);
                // Restricting the intent to this package means only this app's activity can answer
                // ACTION_WEBVIEW.
                intent.setPackage(getPackageName());
                intent.putExtra("url", AppBuildConfig.getUserProtocolUrl());
                startActivity(intent);
                break;
        }
        // Runs after the switch for every click, including ids not matched above.
        DSLXflowAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * No local checks here; the button is only enabled when all three fields are non-blank.
     * Success shows a message and finishes the screen; failure shows the server's message and
     * leaves the input in place.
     */
    private void userRegister() {
        String mphone = phoneValue.getText().toString().trim();
        String mPassWord = etPassWord.getText().toString().trim();
        String mMsgCodeValue = etMsgCodeValue.getText().toString().trim();

        mUserApi.userRegister(mphone,
                Utils.getMD5(mPassWord),
                mMsgCodeValue,
                new HttpResponseListener<String>() {
                    @Override
                    public void onResponse(String jsonObject) {
                        showResultInfo("注册成功");
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        showResultInfo(msg);
                    }
                });
    }

    /**
     * When the password is visible, switch back to masking and the plain eye icon; otherwise show
     * plain text and the alternate icon.
     */
    private void isSeePwd() {
        if (isSeePwd) {
            etPassWord.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivSeePwd.setImageResource(R.mipmap.icon_login_eye);
        } else {
            etPassWord.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivSeePwd.setImageResource(R.mipmap.icon_login_eye_b);
        }
        Editable etable = etPassWord.getText();
        // Puts the cursor back at the end of the text after the transformation change.
        Selection.setSelection(etable, etable.length());
        isSeePwd = !isSeePwd;
    }

    @Override
    public void onLostFocus(View view) {

    }

    /**
     * Re-reads all three fields on a change from any of them, ignoring s; whitespace-only input
     * counts as empty because of trim().
     */
    @Override
    public void onTextChanged(CharSequence s) {
        String mphone = phoneValue.getText().toString().trim();
        String mPassWord = etPassWord.getText().toString().trim();
        String mMsgCodeValue = etMsgCodeValue.getText().toString().trim();
        if (Utils.isEmpty(mphone)
                || Utils.isEmpty(mPassWord)
                || Utils.isEmpty(mMsgCodeValue)) {
            tvRegister.setEnabled(false);
            Drawable background = ContextCompat.getDrawable(mActivity, R.drawable.bg_btn_login_gray);
            tvRegister.setBackground(background);
        } else {
            Drawable background = ContextCompat.getDrawable(mActivity, R.drawable.bg_btn_login_green);
            tvRegister.setEnabled(true);
            tvRegister.setBackground(background);
        }
    }

    /**
     * An empty phone shows the hint text, a phone rejected by isMobileNO shows the rule text, and
     * neither case starts a countdown.
     */
    private void sendIdentifyingCode() {
        final String mphone = phoneValue.getText().toString().trim();

        if (Utils.isEmpty(mphone)) {
            showResultInfo(R.string.phoneHiht);
            return;
        }
        if (!StringUtils.isMobileNO(mphone)) {
            showResultInfo(R.string.phoneRule);
            return;
        }

        // The countdown starts before the request, so the button stays disabled for the full
        // period even when sending fails; onFailure only shows the message.
        updateIdentifyingCode();

        mUserApi.sendSmsCaptcha(mphone, REGISTER_SMS_TYPE, new HttpResponseListener<String>(this) {
            @Override
            public void onResponse(String response) {

            }

            @Override
            public void onFailure(int code, String msg) {
                showResultInfo(msg);
            }
        });
    }


    /**
     * The label shows "60秒后重发" at once. The thread then posts SENDING, sleeps one second and
     * decrements, so from 60 it posts with time 60, 59 … 1, leaves the loop when time hits 0 and
     * posts RESEND. The handler reads time when it runs, so the label shows the value current at
     * that moment.
     */
    private void updateIdentifyingCode() {
        tvIdentifyingCode.setTextColor(getResources().getColor(R.color.tvHihtColor));
        tvIdentifyingCode.setEnabled(false);
        tvIdentifyingCode.setText(time + "秒后重发");

        new Thread() {
            public void run() {
                while (time > 0) {
                    mhandler.sendEmptyMessage(SENDING);
                    if (time <= 0) {
                        break;
                    }
                    SystemClock.sleep(1000);
                    time--;
                }
                mhandler.sendEmptyMessage(RESEND);
            }
        }.start();
    }

    private Handler mhandler;

    /**
     * Negative message codes used only between the countdown thread and EventHandler.
     */
    private static final int SENDING = -1;  //正在发送
    private static final int RESEND = -2;  //重新发送

    /**
     * Static and holding only a WeakReference, so queued messages do not keep a closed activity
     * alive; once it is collected, messages are dropped.
     */
    public static class EventHandler extends Handler {
        private WeakReference<RegisterActivity> activityRef;

        public EventHandler(RegisterActivity activity) {
            activityRef = new WeakReference<RegisterActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            RegisterActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            final TextView tvIdentifyingCode = activity.tvIdentifyingCode;
            if (msg.what == SENDING) {//　正在发送
                tvIdentifyingCode.setTextColor(activity.getResources().getColor(R.color.tvHihtColor));
                tvIdentifyingCode.setText(activity.time + "秒后重发");
            } else if (msg.what == RESEND) {//　重新发送
                // Reset so the next tap starts a full 60-second countdown, then the button is
                // re-enabled with its original text.
                activity.time = 60;
                tvIdentifyingCode.setTextColor(activity.getResources().getColor(R.color.colorAccent));
                tvIdentifyingCode.setText("获取验证码");
                tvIdentifyingCode.setEnabled(true);
            }
        }
    }
}
