/*
 * Personal-profile screen that binds the user profile passed in the launching intent and handles
 * each tappable row through one click handler. Those rows lead to logout, an avatar change, a
 * qualification or signing view, two web pages and a contract list. The avatar flow spans several
 * methods: a picker dialog starts either a camera capture (request 100) or the album picker
 * (request 101), then onActivityResult turns the chosen file into a base64 data URI. upLoadImage
 * posts it, changeUserInfo saves the returned URL on the profile, and only then is the image
 * loaded into the avatar view. The window is marked secure, and every click is reported to
 * analytics.
 */
package com.galravel.insurance.module.setting.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galravel.insurance.R;
import com.galravel.insurance.appbase.AppBuildConfig;
import com.galravel.insurance.appbase.AppConstant;
import com.galravel.insurance.databinding.ActivityPersonInfoBinding;
import com.galravel.insurance.module.BaoaApi;
import com.galravel.insurance.module.main.ui.activity.webview.WebViewHasTitleActivity;
import com.galravel.insurance.module.setting.javabean.Contract;
import com.galravel.insurance.module.user.api.UserApi;
import com.galravel.insurance.module.user.bean.UploadBackInfo;
import com.galravel.insurance.module.user.bean.UserBaseInfo;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.galravel.insurance.util.ImageUtil;
import com.galravel.insurance.widget.dialog.ChoosePictureDialog;
import com.galravel.insurance.widget.dialog.ConfirmDialog2;
import com.galravel.insurance.widget.dialog.MyContractDialog;
import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper;
import com.minofen.appbasemodule.appcore.AppEnv;
import com.minofen.appbasemodule.permissions.PermissionListener;
import com.minofen.appbasemodule.ui.ActionBarPanel;
import com.minofen.appbasemodule.ui.ActivityBase;
import com.minofen.appbasemodule.ui.widget.ToastUtil;
import com.minofen.appbasemodule.utils.ZALog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PersonInfoActivity extends ActivityBase implements View.OnClickListener {

    /**
     * Log tag for the ZALog calls in this class.
     */
    private static final String TAG = "PersonInfoActivity";

    public static final String sChange = "PersonInfoActivity";
    /**
     * Sent as the "type" extra of the camera capture intent in showPickDialog.
     */
    public static String sChangeAvatar = "changeAvatar";

    static final int PANEL_BACK = 0;

    ActionBarPanel.BasePanelAdapter left_panel;
    ActivityPersonInfoBinding mActivityPersonInfoBinding;

    /**
     * Starts as an empty list, so the contract row shows the "no contracts" toast instead of
     * failing when the profile carries no list; loadData replaces it with the profile's list when
     * there is one.
     */
    List<Contract> myContract = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window's content out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_person_info);
        showStatusBar(true);
        showActionBar(false);
        setActionBarTitle("个人资料");
        setActionBarPanel();
        // initView and loadData both use this binding, so it has to be assigned before they run.
        mActivityPersonInfoBinding = (ActivityPersonInfoBinding) mViewDataBinding;
        initView();
        loadData();
    }

    private void loadData() {
        // The caller must put a serialized UserBaseInfo under "userinfo"; if it is missing,
        // userinfo is null and the next call throws.
        UserBaseInfo userinfo = (UserBaseInfo) this.getIntent().getSerializableExtra("userinfo");
        mActivityPersonInfoBinding.setUserProfile(userinfo);
        // A null list leaves the empty default in place, so later code can call size() without a
        // null check.
        if (userinfo.getElecContractList() != null) {
            myContract = userinfo.getElecContractList();
        }
    }


    private void initView() {
        // Every row registered here goes to onClick, which picks the action from the view id.
        mActivityPersonInfoBinding.tvPersonalInfoLogout.setOnClickListener(this);
        mActivityPersonInfoBinding.llPersonalInfoAvatar.setOnClickListener(this);
        mActivityPersonInfoBinding.identified.setOnClickListener(this);
        mActivityPersonInfoBinding.llDetail.setOnClickListener(this);
        mActivityPersonInfoBinding.llEcard.setOnClickListener(this);
        mActivityPersonInfoBinding.llMyContract.setOnClickListener(this);
    }

    public void setActionBarPanel() {
        // The back icon closes the screen and then reports the click to analytics.
        findViewById(com.huarunbao.baoa.R.id.iv_back).setOnClickListener(v -> {
            finish();
            DSLXflowAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void appLogout() {
        // Nothing is sent until the user confirms; cancelling the dialog leaves the session
        // untouched.
        ConfirmDialog2 confirmDialog = ConfirmDialog2.create("确定要退出当前账号吗");
        confirmDialog.show(getSupportFragmentManager());
        confirmDialog.setConfirmListener(new ConfirmDialog2.OnConfirmListener() {
            @Override
            public void onConfirmclick() {
                UserApi userApi = BaoaApi.getInstance().getUserApi();
                userApi.userLogout(new HttpResponseListener<String>(PersonInfoActivity.this) {
                    @Override
                    public void onResponse(String result) {
                        // On success the stored token is cleared before any navigation, and then
                        // the main route opens on index "0". With CLEAR_TOP, activities above an
                        // existing main screen are closed.
                        userApi.clearUserToken();
                        ARouter.getInstance()
                                .build("/main/index")
                                .withString("index", "0")
                                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                                .navigation(PersonInfoActivity.this);
                        // setPackage limits the "appLogout" broadcast to receivers inside this
                        // app.
                        Intent intent = new Intent("appLogout");
                        intent.setPackage(getPackageName());
                        sendBroadcast(intent);
                        finish();
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        // Shows the localized error prefix followed by the server message, and the
                        // screen stays open.
                        ToastUtil.showToast(PersonInfoActivity.this, getResources().getString(R.string.quit_error) + msg);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each branch falls through to the tracking call at the end, except the empty-contract
        // case; that case returns early and tracks the click itself, so each click is reported
        // once.
        switch (v.getId()) {
            case R.id.tv_PersonalInfo_Logout:
                appLogout();
                break;
            case R.id.iv_PersonalInfo_Avatar:
            case R.id.ll_PersonalInfo_Avatar:
                showPickDialog();
                break;
            case R.id.identified:
                // In this build variant the qualification row previews the profile's license image
                // as a PDF, or shows a toast when there is none. Other variants open the signing
                // result page with isSigned set to true.
                if (AppBuildConfig.isHuarunApp()) {
                    if (!TextUtils.isEmpty(mActivityPersonInfoBinding.getUserProfile().getLicenseImage())) {
                        ARouter.getInstance()
                                .build("/main/previewPDF")
                                .greenChannel()
                                .withString("ppt_content_str", mActivityPersonInfoBinding.getUserProfile().getLicenseImage())
                                .withString("ppt_title", "资质认证")
                                .navigation();
                    } else {
                        Toast.makeText(this, "您暂无资质信息!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ARouter.getInstance()
                            .build("/sign/result")
                            .withBoolean("isSigned", true)  //是否已签署全部合同
                            .navigation();
                }
                break;
            case R.id.ll_detail:
                // The H5 host plus a fixed path is handed to the titled web view through the
                // "web_url" extra; the e-card branch below works the same way with an extra
                // isInnerEntry=true query.
                String urlDetail = AppBuildConfig.getHostUrlH5() + "/index/userInfo";
                ZALog.i("URL", urlDetail);
                Intent intentDetail = new Intent(this, WebViewHasTitleActivity.class);
                intentDetail.putExtra("web_url", urlDetail);
                startActivity(intentDetail);
                break;
            case R.id.ll_ecard:
                String urlECard = AppBuildConfig.getHostUrlH5() + "/index/businessCard?isInnerEntry=true";
                ZALog.i("URL", urlECard);
                Intent intentECard = new Intent(this, WebViewHasTitleActivity.class);
                intentECard.putExtra("web_url", urlECard);
                startActivity(intentECard);
                break;
            case R.id.ll_myContract:
                // An empty list means the profile had no contracts, or the list was null and the
                // empty default was kept.
                if (myContract.size() == 0) {
                    Toast.makeText(this, "您暂无合同!", Toast.LENGTH_SHORT).show();
                    DSLXflowAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The dialog is shown first and then given the list.
                MyContractDialog myContractDialog = MyContractDialog.create("");
                myContractDialog.show(getSupportFragmentManager());
                myContractDialog.setList(myContract);
                break;
            default:
                break;
        }
        DSLXflowAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * The camera option first asks for camera and storage permissions and does nothing if they are
     * denied.
     */
    public void showPickDialog() {
        ChoosePictureDialog choosePictureDialog = ChoosePictureDialog.create("");
        choosePictureDialog.setConfirmListener(new ChoosePictureDialog.OnChooseListener() {
            @Override
            public void onCameraClick() {
                checkPermission(new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionListener() {
                    @Override
                    public void permissionGranted() {
                        Intent i = new Intent(AppConstant.ACTION_IMAGE_GET_CAPTURE);
                        i.putExtra("crop", true);
                        i.putExtra("type", sChangeAvatar);
                        // The output path is the external cache directory plus the current time in
                        // milliseconds plus "photo.jpg", for example "<cache>/<millis>photo.jpg",
                        // so each capture gets a distinct file name.
                        i.putExtra("path", AppEnv.instance.getExternalCacheDirectoryPath() + File.separator + System.currentTimeMillis() + "photo.jpg");
                        startActivityForResult(i, 100);
                    }

                    @Override
                    public void permissionDenied() {

                    }
                });
            }

            @Override
            public void onAlbumClick() {
                // Before the grid opens, the shared picker instance is set to single selection
                // with no camera tile and no cropping; onActivityResult relies on this because it
                // reads only the first returned item.
                ImagePicker imagePicker = ImagePicker.getInstance();
                imagePicker.setShowCamera(false);
                imagePicker.setMultiMode(false);
                imagePicker.setCrop(false);
                imagePicker.setSaveRectangle(true);
                Intent intent = new Intent(PersonInfoActivity.this, ImageGridActivity.class);
                startActivityForResult(intent, 101);
            }
        });
        choosePictureDialog.show(getSupportFragmentManager());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 101 && data != null) {
            // The album picker returns its selection under "extra_result_items", and a null list
            // ends the handling with no upload.
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images == null) {
                return;
            }
            // ImageUtil encodes the image file at that path, and a "data:image/jpg;base64," prefix
            // turns the result into a data URI, which is the form upLoadImage posts.
            String imagestr = "data:image/jpg;base64," + ImageUtil.instance().bitmapToString(images.get(0).path);
            upLoadImage(imagestr);
        }
        if (requestCode == 100 && data != null) {
            // The capture screen returns the saved file path under "file", and an empty or missing
            // path skips the upload.
            String imageUrl = data.getStringExtra("file");
            if (TextUtils.isEmpty(imageUrl)) {
                return;
            }
            ZALog.d(TAG, "onActivityResult: " + imageUrl);
            String imagestr = "data:image/jpg;base64," + ImageUtil.instance().bitmapToString(imageUrl);
            upLoadImage(imagestr);
        }
    }


    /**
     * Runs two requests in sequence: the image is posted first, and the URL from that response is
     * then saved as the profile's head image. The avatar view changes only after both succeed,
     * loaded with a circle crop and the default avatar on error.
     */
    public void upLoadImage(String imgstr) {
        ZALog.d(TAG, "upLoadImage: " + imgstr);
        BaoaApi.getInstance().getSettingApi().postHeadImage(imgstr,
                new HttpResponseListener<UploadBackInfo>() {
                    @Override
                    public void onResponse(UploadBackInfo uploadInfo) {
                        // Uses the uploaded URL, so this request cannot start until the first
                        // response arrives.
                        changeUserInfo(uploadInfo.getUrl(), new HttpResponseListener() {
                            @Override
                            public void onResponse(Object response) {
                                Glide.with(getBaseContext()).load(uploadInfo.getUrl()).circleCrop()
                                        .error(R.mipmap.icon_avatar_default)
                                        .into(mActivityPersonInfoBinding.ivPersonalInfoAvatar);
                            }

                            @Override
                            public void onFailure(int errorCode, String msg) {
                                ToastUtil.showToast(PersonInfoActivity.this, msg);
                            }
                        });
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        // An upload failure is only logged, and the user sees no message.
                        ZALog.d(TAG, "onFailure: "+errorCode);
                        ZALog.d(TAG, "onFailure: "+msg);
                    }
                });
    }

    /**
     * Passes the head image URL and the caller's callback straight to the setting API; the avatar
     * flow above is the caller that supplies them.
     */
    public void changeUserInfo(String headImage, HttpResponseListener callback) {
        BaoaApi.getInstance().getSettingApi().changeUserInfo(headImage, callback);
    }
}
