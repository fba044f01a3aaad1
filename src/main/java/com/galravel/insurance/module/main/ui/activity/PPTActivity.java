/*
 * Shows a remote document given by intent extras: it checks that the URL has an extension, asks
 * for storage write permission where needed, and downloads the file behind a progress dialog. The
 * downloaded file opens in a TbsReaderView added to the frame layout, or, if that reader cannot
 * handle the type, in another app through an ACTION_VIEW intent. Each failure shows a message and
 * closes the screen.
 */
package com.galravel.insurance.module.main.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.galravel.insurance.R;
import com.galravel.insurance.module.download.DownloadManager;
import com.galravel.insurance.module.download.OnDownloadListener;
import com.tencent.smtt.sdk.TbsReaderView;
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper;
import com.minofen.appbasemodule.ui.ActionBarPanel;
import com.minofen.appbasemodule.ui.ActivityBase;
import com.minofen.appbasemodule.utils.FileUtils;

import java.io.File;

public class PPTActivity extends ActivityBase implements TbsReaderView.ReaderCallback, View.OnClickListener {

    FrameLayout mFlayout;
    private String pptFileUrl = "";
    RelativeLayout mRlClose;
    private ProgressDialog m_Dialog;
    Activity mActivity;
    ActionBarPanel.BasePanelAdapter left_panel;
    RelativeLayout mRemotePptRoot;
    /**
     * Request code that matches the storage permission result to this screen's own request.
     */
    private int REQUEST_WRITE = 1234;
    /**
     * Starts as a timestamped name in a directory on external storage and is renamed in initView
     * to the URL's last path segment once the URL has an extension.
     */
    private String path = Environment.getExternalStorageDirectory() + "/fwd/" + File.separator + System.currentTimeMillis() + ".pptx";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ppt);
        setStatusBarColor();
        mActivity = this;
        showActionBar(true);
        setActionBarPanel();

        initView();
    }

    public void setActionBarPanel() {
        left_panel = new ActionBarPanel.BasePanelAdapter(this, ActionBarPanel.PanelType.LEFT);

        Drawable drawable = ContextCompat.getDrawable(mActivity, R.mipmap.icon_login_back);
        left_panel.addPanelItem(drawable, null);
        left_panel.showItem(PANEL_BACK, true);
        setActionBarPanel(left_panel, null, new ActionBarPanel.BasePanelAdapter.onItemClickListener() {
            @Override
            public void onItemClick(ActionBarPanel.PanelType type, ActionBarPanel.BasePanelAdapter panel, View view, int position) {
                if (type == ActionBarPanel.PanelType.LEFT) {
                    switch (position) {
                        case PANEL_BACK:
                            mActivity.finish();
                            break;
                    }
                }
            }
        });
    }

    static final int PANEL_BACK = 0;

    private void initView() {
        mRlClose = (RelativeLayout) findViewById(R.id.rl_close);
        mFlayout = (FrameLayout) findViewById(R.id.flayout);
        mRemotePptRoot = (RelativeLayout) findViewById(R.id.remote_ppt_root);

        pptFileUrl = getIntent().getStringExtra("ppt_content_str");
        String ppt_title = getIntent().getStringExtra("ppt_title");
        // A null or empty title falls back to the app name.
        if (ppt_title != null && !"".equals(ppt_title)) {
            setActionBarTitle(ppt_title);
        } else {
            setActionBarTitle(getResources().getString(R.string.app_name));
        }

        // Example: "/docs/deck.pptx" gives "deck.pptx"; a URL without "/" keeps the whole string.
        String fileName = pptFileUrl.substring(pptFileUrl.lastIndexOf("/") + 1);

        String readType = getFileType(pptFileUrl);
        // An empty extension, for example from a URL with no dot, shows an error and closes before
        // any download.
        if (!TextUtils.isEmpty(readType)) {
            path = Environment.getExternalStorageDirectory() + "/fwd/" + fileName;
            doPreDownload();
        } else {
            showResultInfo("文件错误！");
            finish();
        }
    }

    private void doPreDownload() {
        // Runtime permission is checked only on API 23 and later; older versions grant it at
        // install, so they download at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_WRITE);
            } else {
                doDownloadAction();
            }
        } else {
            doDownloadAction();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions,
                grantResults);

        // Anything other than a grant for REQUEST_WRITE, including an empty result array from a
        // cancelled request, shows the message and closes the screen.
        if (requestCode == REQUEST_WRITE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            doDownloadAction();
        } else {
            Toast.makeText(this, "查看失败，没有读写权限！", Toast.LENGTH_SHORT).show();
            finish();
        }
    }


    private void doDownloadAction() {
        // An empty URL cannot be downloaded, so the screen shows an error and closes.
        if (!TextUtils.isEmpty(pptFileUrl)) {
            downloadPPTFile(pptFileUrl);
        } else {
            showResultInfo("文件URL无效！");
            finish();
        }
    }

    private void downloadPPTFile(String url) {

        // The progress dialog is indeterminate and stays up until one of the callbacks dismisses
        // it.
        m_Dialog = ProgressDialog.show(this, "正在下载文件...", "正在下载文件，请稍后...", true);

        DownloadManager.getInstance().downloadPdf(url, new OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String path) {
                Log.e("completed", path);
                m_Dialog.setMessage("下载完成！");
                m_Dialog.dismiss();

                // Opens the path reported by the download manager, which can differ from the path
                // field.
                openPPTFile(new File(path));
            }

            @Override
            public void onDownloadFailed(Exception e) {

                showResultInfo("下载出错！");
                m_Dialog.dismiss();
                Log.e("error", "error" + e.toString());
                // After a failed download the screen closes.
                finish();
            }
        });
    }

    private void openPPTFile(File mFile) {
        openFileWidthTbs(mFile);

    }

    /**
     * 使用腾讯TBS打开文件
     */

    TbsReaderView tbsReaderView;

    private void openFileWidthTbs(File mFile) {
        Bundle bundle = new Bundle();
        // TbsReaderView takes the file to show and a scratch directory through these bundle keys.
        bundle.putString("filePath", mFile.toString());
        bundle.putString("tempPath", Environment.getExternalStorageDirectory() + "/fwd/");
        tbsReaderView = new TbsReaderView(this, this);
        // preOpen decides by extension whether the embedded reader supports the file; on false,
        // control passes to an external app.
        boolean result = tbsReaderView.preOpen(getFileType(mFile.toString()), false);
        if (result) {
            Log.e("reader", "start");
            tbsReaderView.openFile(bundle);
            mFlayout.addView(tbsReaderView);
        } else {
            openFileWidthThired(mFile);
        }
    }

    /**
     * 使用第三方方式打开文件
     *
     * @param file
     */
    private void openFileWidthThired(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The read-URI grant lets the receiving app open the content URI created below.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        //获取文件的mime
        String mineType = FileUtils.getMimeType(file);
        //判断版本是否在7.0以上
        Uri uri;
        // Below API 24 a plain file URI still works; from 24 on the file is exposed through
        // FileProvider, whose authority must match a provider declared with this package name plus
        // ".fileprovider", or getUriForFile throws.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(file);
        } else {
            uri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", file);
        }

        // When no MIME type can be found, the file is sent as PDF.
        intent.setDataAndType(uri, TextUtils.isEmpty(mineType) ? "application/pdf" : mineType);
        try {
            startActivity(intent);
        } catch (Exception e) {
            showResultInfo("无法打开文件");
            e.printStackTrace();
        }
        // The screen closes whether or not an app was found to open the file.
        finish();
    }

    /**
     * 获取文件的类型
     *
     * @param fileUrl
     */
    private String getFileType(String fileUrl) {
        String extension = "";

        if (TextUtils.isEmpty(fileUrl)) {
            Log.e("filetype", "fileUrl---->null");
            return extension;
        }
        Log.e("filetype", "fileUrl:" + fileUrl);
        // The extension is whatever follows the last dot. Example: "/docs/deck.pptx" gives "pptx";
        // a string with no dot gives "".
        int i = fileUrl.lastIndexOf('.');
        if (i <= -1) {
            Log.e("filetype", "i <= -1");
            return extension;
        }
        extension = fileUrl.substring(i + 1);
        Log.e("filetype", "fileUrl.substring(i + 1)------>" + extension);
        return extension;
    }


    @Override
    public void onClick(View v) {
        onViewClicked(v);
        DSLXflowAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Only the close button's id is handled; clicks on other views do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_close:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {
        Log.e("tbs", "****************************************************");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The reader view exists only when the embedded reader was used, so it is stopped only in
        // that case.
        if (tbsReaderView != null) {
            tbsReaderView.onStop();
        }
    }
}
