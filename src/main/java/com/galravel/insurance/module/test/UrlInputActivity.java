/*
 * Test screen for opening web pages and switching the backend environment. The URL box starts at
 * the current H5 host, and one radio button is added for each build type, with the current type
 * checked. Picking a type saves and applies it, then reloads the host into the box. The open
 * button shows the trimmed address in a web view.
 */
package com.galravel.insurance.module.test;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.galravel.insurance.R;
import com.galravel.insurance.appbase.AppBuildConfig;
import com.galravel.insurance.appbase.AppConstant;
import com.galravel.insurance.module.main.ui.activity.webview.WebViewHasTitleActivity;
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper;
import com.minofen.appbasemodule.appcore.AppConfig;
import com.minofen.appbasemodule.ui.ActivityBase;

/**
 * 测试包的 webview 测试页：输入地址在 WebViewHasTitleActivity 中打开；也可切换并保存后台环境
 */
public class UrlInputActivity extends ActivityBase {

    EditText etUrl;
    RadioGroup rgBuildType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_url_input);
        setActionBarTitle("webview测试页");
        etUrl = findViewById(R.id.et_url);
        rgBuildType = findViewById(R.id.rg_buildType);
        etUrl.setText(AppBuildConfig.getHostUrlH5());

        for (String buildType : AppBuildConfig.getBuildTypeList()) {
            RadioButton rb = new RadioButton(this);
            // A generated id lets the group track checks for buttons added in code. The tag keeps
            // the build-type name for the listener.
            rb.setId(View.generateViewId());
            rb.setText(buildType);
            rb.setTag(buildType);
            rgBuildType.addView(rb);
            // The change listener is attached only after this loop, so checking the current type
            // here saves nothing.
            rb.setChecked(buildType.equals(AppBuildConfig.getBuildType()));
        }
        rgBuildType.setOnCheckedChangeListener((group, checkedId) -> {
            String buildType = (String) group.findViewById(checkedId).getTag();
            // Saved under KEY_DEFAULT_BUILD_TYPE and applied at once. The box is then reset to the
            // new type's H5 host.
            AppConfig.instance.putString(AppConstant.KEY_DEFAULT_BUILD_TYPE, buildType);
            AppBuildConfig.setBuildType(buildType);
            etUrl.setText(AppBuildConfig.getHostUrlH5());
        });

        findViewById(R.id.btn_openUrl).setOnClickListener(v -> {
            String url = etUrl.getText().toString().trim();
            if (TextUtils.isEmpty(url)) {
                showResultInfo("请输入网址");
            } else {
                if (!url.contains("://")) {
                    url = "http://" + url;
                }
                Intent intent = new Intent(this, WebViewHasTitleActivity.class);
                intent.putExtra("web_url", url);
                startActivity(intent);
            }
            // The click is tracked in both branches, including when the box is empty.
            DSLXflowAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
