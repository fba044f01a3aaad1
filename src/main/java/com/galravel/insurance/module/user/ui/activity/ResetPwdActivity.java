/*
 * Lets a user set a new password for the account whose login name arrives as the "loginName"
 * intent extra; FLAG_SECURE keeps the screen out of screenshots. Both password fields report edits
 * to onTextChanged, which enables the finish button only when both are non-blank. On tap, the
 * trimmed values must be equal before userResetPwd is called. The screen closes on success or
 * shows the server's message on failure, and a back item in the action bar also closes it.
 */
package com.galravel.insurance.module.user.ui.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galravel.insurance.R;
import com.galravel.insurance.module.BaoaApi;
import com.galravel.insurance.module.user.api.UserApi;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.galravel.insurance.widget.ClearEditText;
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper;
import com.minofen.appbasemodule.ui.ActionBarPanel;
import com.minofen.appbasemodule.ui.ActivityBase;
import com.minofen.appbasemodule.utils.Utils;

public class ResetPwdActivity extends ActivityBase implements ClearEditText.OnEditTextListener {
    // 后退
    final static int PANEL_BACK = 0;
    ActionBarPanel.BasePanelAdapter left_panel;
    Activity mActivity;
    UserApi mUserApi;
    /**
     * Null when the extra is absent; it is passed on to userResetPwd unchanged.
     */
    String loginName;

    private ClearEditText newPwd;
    private ClearEditText confirmPwd;
    private TextView tvFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 防止截图  SECURE
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_resetpwd);
        // Set before setActionBarPanel(), which loads the back icon through mActivity.
        mActivity = this;
        showActionBar(true);
        setActionBarTitle("忘记密码");
        setActionBarPanel();
        initView();
        // Assigned after initView(), which is fine because it is only read inside the click
        // listener.
        mUserApi = BaoaApi.getInstance().getUserApi();
        try {
            loginName = getIntent().getStringExtra("loginName");


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void initView() {
        newPwd = findViewById(R.id.et_pwd);
        confirmPwd = findViewById(R.id.et_confirmPwd);
        tvFinish = findViewById(R.id.tv_finish);

        newPwd.setOnEditTextListener(this);
        confirmPwd.setOnEditTextListener(this);

        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String newPwdValue = newPwd.getText().toString().trim();
                String confirmPwdValue = confirmPwd.getText().toString().trim();

                // Compared after trimming, so "abc " and "abc" count as equal.
                if (!newPwdValue.equals(confirmPwdValue)) {
                    showResultInfo("两次密码不一致");
                    // Tracked before the early return so a mismatched attempt is still recorded.
                    DSLXflowAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Sends the trimmed new password together with a fixed literal as the third
                // argument.
                mUserApi.userResetPwd(loginName,
                        newPwdValue,
                        "验证码",
                        new HttpResponseListener<String>(ResetPwdActivity.this) {
                            @Override
                            public void onResponse(String response) {
                                finish();
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                showResultInfo(msg);
                            }
                        });
                DSLXflowAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public void setActionBarPanel() {
        left_panel = new ActionBarPanel.BasePanelAdapter(this, ActionBarPanel.PanelType.LEFT);
        Drawable icon_back = ContextCompat.getDrawable(mActivity, R.mipmap.icon_login_back);
        left_panel.addPanelItem(icon_back, null);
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
    public void onLostFocus(View view) {

    }

    /**
     * Same rule as the register screen: both fields are re-read on any change, and whitespace-only
     * input keeps the button disabled and grey.
     */
    @Override
    public void onTextChanged(CharSequence s) {
        String newPwdValue = newPwd.getText().toString().trim();
        String confirmPwdValue = confirmPwd.getText().toString().trim();
        if (Utils.isEmpty(newPwdValue)
                || Utils.isEmpty(confirmPwdValue)) {
            tvFinish.setEnabled(false);
            Drawable background = ContextCompat.getDrawable(mActivity, R.drawable.bg_btn_login_gray);
            tvFinish.setBackground(background);
        } else {
            tvFinish.setEnabled(true);
            Drawable background = ContextCompat.getDrawable(mActivity, R.drawable.bg_btn_login_green);
            tvFinish.setBackground(background);
        }
    }
}
