/*
 * Shows a full-screen upgrade prompt over a dimmed background. Tapping upgrade requests storage
 * permissions, opens a non-cancellable progress dialog and binds DownloadService. Once connected,
 * the activity picks the APK URL for the build and feeds the service's progress into the dialog,
 * dismissing it on completion or failure. The back key is swallowed, so the close icon is the way
 * out, and the binding is released in onDestroy.
 */
package com.galravel.insurance.module.main.update;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galravel.insurance.R;
import com.galravel.insurance.appbase.AppBuildConfig;
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper;
import com.minofen.appbasemodule.permissions.PermissionListener;
import com.minofen.appbasemodule.ui.ActivityBase;

import java.io.File;

public class UpgradeActivity extends ActivityBase implements View.OnClickListener {

    public static void show(Context context) {
        Intent intent = new Intent(context, UpgradeActivity.class);
        context.startActivity(intent);
    }


    private ServiceConnection conn;
    private ProgressDialog progressDlg;
    /**
     * Null until onServiceConnected fires; downApk ignores calls made before then.
     */
    private DownloadService downloadService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_upgrade);
        // Stretches the window to fill the screen so the translucent background covers everything
        // behind the prompt.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        showActionBar(false);
        View v = findViewById(R.id.activity_base);
        ColorDrawable cd = new ColorDrawable(Color.BLACK);
        // Alpha 50 out of 255 gives a light black scrim, roughly 20% opaque.
        cd.setAlpha(50);
        v.setBackground(cd);
        initView();
    }

    private void initView() {
        ImageView ivClose = findViewById(R.id.iv_close);
        TextView tvUpgrade = findViewById(R.id.tv_upgrade);
        TextView tvDesc = findViewById(R.id.tv_desc);

        ivClose.setOnClickListener(this);
        tvUpgrade.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_upgrade:
                // Both storage permissions must be granted. A denial only shows a message and
                // leaves the prompt open.
                checkPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionListener() {
                    @Override
                    public void permissionGranted() {
                        // The dialog is created before binding, so it already exists when the
                        // first progress callback arrives.
                        showDownloadDialog();
                        startDownService();
                    }

                    @Override
                    public void permissionDenied() {
                        showResultInfo(R.string.getPermission_fail);
                    }
                });
                break;
        }
        // Runs after the switch for every click, including close.
        DSLXflowAutoTrackHelper.trackViewOnClick(view);
    }

    private void showDownloadDialog() {
        progressDlg = new ProgressDialog(this);
        progressDlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDlg.setTitle("正在下载 ...");
        // Neither the back key nor an outside tap dismisses it; only the download callbacks do.
        progressDlg.setCancelable(false);
        progressDlg.setCanceledOnTouchOutside(false);
        progressDlg.show();
    }

    private void startDownService() {
        // The first tap creates the connection and binds, and the download starts asynchronously
        // in onServiceConnected. Later taps reuse the already bound service.
        if (conn == null) {
            conn = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service;
                    downloadService = binder.getService();
                    downApk(downloadService);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {

                }
            };

            Intent intent = new Intent(this, DownloadService.class);
            bindService(intent, conn, Context.BIND_AUTO_CREATE);
        } else {
            downApk(downloadService);
        }
    }

    private void downApk(DownloadService downloadService) {
        // Covers taps that arrive before the service has connected.
        if (downloadService == null) return;
        String url = "";
        // Only this app variant gets a URL, chosen by test or production build. Any other variant
        // passes the empty string, and the service then stops without calling back.
        if (AppBuildConfig.isXinshanApp()) {
            if (AppBuildConfig.isTestBuildType()) {
                url = "https://packages.example/app/release-dev.apk";
            } else {
                url = "https://packages.example/app/release-prd.apk";
            }
        }
        downloadService.downApk(url, new DownloadService.DownloadCallback() {
            @Override
            public void onProgress(int progress) {
                // Has no null check: permissionGranted creates progressDlg before it starts
                // binding.
                progressDlg.setProgress(progress);
            }

            @Override
            public void onComplete(File file) {
                if (progressDlg != null) {
                    progressDlg.dismiss();
                }
            }

            @Override
            public void onFail(String msg) {
                if (progressDlg != null) {
                    progressDlg.dismiss();
                }
                Toast.makeText(UpgradeActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back press so the prompt cannot be dismissed with the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // conn is non-null only once a bind was attempted, so an activity closed without upgrading
        // skips unbinding.
        if (conn != null) {
            unbindService(conn);
        }
        super.onDestroy();
    }
}
