/*
 * Shows the about screen with the app version and whether an upgrade is available. onCreate
 * inflates the layout, wires the back icon and then runs initView, which fills the version label
 * and calls checkUpgrade. The upgrade check runs once, at creation, against the latest version
 * held by the application object. Both the label and the click behaviour of the upgrade row follow
 * that single result.
 */
package com.galravel.insurance.module.main.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galravel.insurance.R;
import com.galravel.insurance.appbase.AppBaseApplication;
import com.galravel.insurance.module.BaoaApi;
import com.galravel.insurance.module.main.api.MainApi;
import com.galravel.insurance.module.main.update.AppUpdateManager;
import com.galravel.insurance.module.main.update.UpgradeActivity;
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper;
import com.minofen.appbasemodule.securety.PackageUtil;
import com.minofen.appbasemodule.ui.ActionBarPanel;
import com.minofen.appbasemodule.ui.ActivityBase;

public class AboutActivity extends ActivityBase {

    static final int PANEL_BACK = 0;
    ActionBarPanel.BasePanelAdapter left_panel;

    MainApi mMainApi;//开放了一些接口
    private TextView tvVersionName;
    private TextView tvVersionUpgrade;
    private RelativeLayout rlUpgrade;
    Activity mActivity;
    private AppUpdateManager appUpdateManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMainApi = BaoaApi.getInstance().getMainApi();
        setContentView(R.layout.activity_about);
        mActivity = this;
        // Hides the shared action bar; the layout's own back icon is wired in setActionBarPanel
        // instead.
        showActionBar(false);
        setActionBarPanel();
        appUpdateManager = new AppUpdateManager(this);
        initView();
    }


    public void setActionBarPanel() {
        findViewById(com.huarunbao.baoa.R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                DSLXflowAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initView() {
        tvVersionName = (TextView) findViewById(R.id.tv_versionName);
        tvVersionUpgrade = (TextView) findViewById(R.id.tv_version_upgrade);
        rlUpgrade = (RelativeLayout) findViewById(R.id.rl_upgrade);
        tvVersionName.setText("版本号" + PackageUtil.getAppVersion());
        checkUpgrade();
    }

    private void checkUpgrade() {
        // The check runs once here and is captured as a final value by the click listener below,
        // so the row keeps acting on this result for the life of the screen.
        final boolean update = new AppUpdateManager(this).checkUpdate(((AppBaseApplication) getApplication()).latestVersion);
        /*** 根据是否有新版本设置文案和颜色*/
        int strId, colorId;
        // A true result selects the new-version text with the accent color; a false result selects
        // the up-to-date text with the regular version color.
        if (update) {
            strId = R.string.newVersion;
        } else {
            strId = R.string.not_newVersion;
        }
        if (update) {
            colorId = R.color.colorAccent;
        } else {
            colorId = R.color.about_version_color;
        }
        tvVersionUpgrade.setTextColor(ContextCompat.getColor(this, colorId));
        tvVersionUpgrade.setText(strId);

        rlUpgrade.setOnClickListener(new View.OnClickListener() { // upgrade
            @Override
            public void onClick(View v) {
                // Opens the upgrade screen when a newer version was found; otherwise it only
                // reports that the app is current.
                if (update) {
                    UpgradeActivity.show(mActivity);
                } else {
                    showResultInfo("当前为最新版本");
                }
                DSLXflowAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


}
