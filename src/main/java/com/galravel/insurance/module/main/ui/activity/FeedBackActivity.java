/*
 * Collects a feedback report (free text, an optional category picked from a tag layout, a phone
 * number or email, and up to three pictures) and sends it through the main API. Picture paths live
 * in mPicturePaths, which the horizontal RecyclerView adapter shares; an empty string in that list
 * marks the trailing add slot. Tapping any picture item opens a camera-or-album dialog, and the
 * results come back through onActivityResult under request codes 100 and 101. The submit click
 * validates with checkInput, builds a FeedBackParam and passes it to feedBack, whose callbacks
 * hide the progress dialog and, on success, close the screen a second later. initView must run
 * first, since it binds every view and seeds the list.
 */
package com.galravel.insurance.module.main.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.R;
import com.galravel.insurance.appbase.AppConstant;
import com.galravel.insurance.module.BaoaApi;
import com.galravel.insurance.module.main.api.MainApi;
import com.galravel.insurance.module.main.bean.FeedBackParam;
import com.galravel.insurance.module.main.ui.adapter.FeedBackPicRvAdapter;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.galravel.insurance.util.CompressPhotoUtils;
import com.galravel.insurance.widget.dialog.ChoosePictureDialog;
import com.galravel.insurance.widget.flowlayout.FlowAdapter;
import com.galravel.insurance.widget.flowlayout.FlowLayout;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper;
import com.minofen.appbasemodule.appcore.AppEnv;
import com.minofen.appbasemodule.permissions.PermissionListener;
import com.minofen.appbasemodule.ui.ActionBarPanel;
import com.minofen.appbasemodule.ui.ActivityBase;
import com.minofen.appbasemodule.ui.widget.ToastUtil;
import com.minofen.appbasemodule.utils.Utils;
import com.minofen.appbasemodule.utils.ZALog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements both listener interfaces so that picture-item taps and the submit button click both
 * arrive at this instance.
 */
public class FeedBackActivity extends ActivityBase implements FeedBackPicRvAdapter.OnItemClickListener, View.OnClickListener {
    /**
     * Index of the back item in the left action bar panel; setActionBarPanel adds exactly one
     * item, so it sits at position 0.
     */
    final static int PANEL_BACK = 0;
    /**
     * Sent as the "type" extra of the camera capture intent.
     */
    public static String FeedBack = "";
    public static String TAG = FeedBackActivity.class.getSimpleName();
    /**
     * Category labels shown in the flow layout; onClick sends the 1-based index of the selected
     * label as the opinion type, so the third label gives "3".
     */
    String[] mFeedbackType = {"报价投保", "计划书", "客户", "保单查询", "邀新/好友", "其他"};
    TextView mFeedBackEdtTips;
    EditText mFeedBackContent;
    EditText mFeedBackPhone;
    EditText mFeedBackEmail;
    TextView mPictureTips;
    MainApi mMainApi;

    FlowLayout mFlowLayout;

    RecyclerView mRecyclerView;
    FeedBackPicRvAdapter mFeedBackPicRvAdapter;

    /**
     * Character limit enforced by the text watcher in initView; the counter text there hard-codes
     * the same 1000.
     */
    private static final int MAX_NUM = 1000;

    /**
     * Real picture paths plus a "" entry for the add slot, which onActivityResult keeps last and
     * drops once the list holds three entries.
     */
    List<String> mPicturePaths = new ArrayList<>();
    ActionBarPanel.BasePanelAdapter left_panel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        showActionBar(true);
        setActionBarTitle(getResources().getString(R.string.feedback));
        setActionBarPanel();
        mMainApi = BaoaApi.getInstance().getMainApi();
        // Runs after setContentView because initView looks up views in that layout.
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(View v, int position) {

        // Every item, whether a real picture or the add slot, opens the same chooser dialog.
        ChoosePictureDialog choosePictureDialog = ChoosePictureDialog.create("");
        choosePictureDialog.setConfirmListener(new ChoosePictureDialog.OnChooseListener() {
            @Override
            public void onCameraClick() {
                // The camera route asks for camera and storage permissions first, because the
                // capture activity writes into the external cache directory.
                checkPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new PermissionListener() {
                            @Override
                            public void permissionGranted() {
                                Intent i = new Intent(AppConstant.ACTION_IMAGE_GET_CAPTURE);
                                i.putExtra("crop", true);
                                i.putExtra("type", FeedBack);
                                // The timestamp in the file name gives each capture its own file.
                                i.putExtra("path", AppEnv.instance.getExternalCacheDirectoryPath() + File.separator + System.currentTimeMillis() + "photo.jpg");
                                // Request code 100 sends the returned "file" extra to the camera
                                // branch of onActivityResult.
                                startActivityForResult(i, 100);
                            }

                            @Override
                            public void permissionDenied() {
                                showResultInfo(R.string.getPermission_fail);
                            }
                        });
            }

            @Override
            public void onAlbumClick() {
                ImagePicker imagePicker = ImagePicker.getInstance();
                imagePicker.setShowCamera(true);
                imagePicker.setCrop(false);
                imagePicker.setSaveRectangle(true);
                // Picks at most the free slots, with the "" entry left out of the count: for
                // ["a",""] the size is 2, minus 1 gives one picture, so the limit is 2.
                imagePicker.setSelectLimit(3 - (mPicturePaths.contains("") ? mPicturePaths.size() - 1 : mPicturePaths.size()));
                Intent intent = new Intent(FeedBackActivity.this, ImageGridActivity.class);
                // Request code 101 sends the picked items to the album branch of onActivityResult.
                startActivityForResult(intent, 101);
            }
        });
        choosePictureDialog.show(getSupportFragmentManager());
    }

    @Override
    public void onClick(View v) {

        // checkInput has already shown its toast; the click is still reported to tracking before
        // returning.
        if (!checkInput()) {
            DSLXflowAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        FeedBackParam feedBackParam = new FeedBackParam();
        feedBackParam.setLoginName(UserProfile.getUserProfile().getLoginName());
        feedBackParam.setOpinionContent(mFeedBackContent.getText().toString().trim());

        // Only a single selection maps to a type, found by looking the selected label up in
        // mFeedbackType; otherwise the type is sent empty.
        if (mFlowLayout.getSelectedList().size() == 1) {


            feedBackParam.setOpinionType("" + (Arrays.asList(mFeedbackType).indexOf(mFlowLayout.getSelectedList().get(0)) + 1));

        } else {
            feedBackParam.setOpinionType("");
        }
        feedBackParam.setUserEmail(mFeedBackEmail.getText().toString().trim());
        feedBackParam.setUserTel(mFeedBackPhone.getText().toString().trim());
        List<File> fileList = new ArrayList<>();

        List<String> temFilePath = new ArrayList<>();
        // Skips the "" add-slot entry so that only real paths are collected.
        for (int i = 0; i < mPicturePaths.size(); i++) {
            if (!mPicturePaths.get(i).equals("")) {
                fileList.add(new File(mPicturePaths.get(i)));
                temFilePath.add(mPicturePaths.get(i));
            }
        }


        // The list has more than one entry only when at least one picture is present: no pictures
        // gives [""], one gives ["a",""], and three give three paths with no slot. With pictures,
        // feedBack runs from the compression callback; without them, it runs at once with an empty
        // image field.
        if (mPicturePaths.size() > 1) {
            showProgressDialog(true);
            new CompressPhotoUtils().CompressPhoto(this, temFilePath, new CompressPhotoUtils.CompressCallBack() {
                @Override
                public void success(List<String> list) {
                    List<File> files = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        files.add(new File(list.get(i)));
                    }
                    feedBack(feedBackParam);
                }
            });
        } else {
            feedBackParam.setOpinionImg("");
            showProgressDialog(true);
            feedBack(feedBackParam);
        }


        // Reached on both branches above, after the request has been started.
        DSLXflowAutoTrackHelper.trackViewOnClick(v);
    }

    private void initView() {
        mFlowLayout = (FlowLayout) findViewById(R.id.fl_feedBack);
        mFeedBackContent = (EditText) findViewById(R.id.edt_feedback);
        mFeedBackPhone = (EditText) findViewById(R.id.edt_FeedBack_Phone);
        mFeedBackEmail = (EditText) findViewById(R.id.edt_FeedBack_Email);
        mPictureTips = (TextView) findViewById(R.id.tv_PictureTips);
        mFeedBackEdtTips = (TextView) findViewById(R.id.tv_feedback_tips);
        // The phone field is prefilled with the login name.
        mFeedBackPhone.setText(UserProfile.getUserProfile().getLoginName());
        setPictureTips();

        // Items are built from the same labels array, so the selected values are those strings and
        // onClick can look them up with indexOf.
        mFlowLayout.setAdapter(new FlowAdapter<String>(Arrays.asList(mFeedbackType)) {
            @Override
            public View getView(String o, int position) {

                LinearLayout linearLayout = (LinearLayout) FeedBackActivity.this.getLayoutInflater().inflate(R.layout.item_insurance_type, null, false);
                TextView textView = (TextView) linearLayout.findViewById(com.huarunbao.baoa.R.id.tv_FeedBackType);
                textView.setText(o);
                return linearLayout;
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_feedBack);

        // the empty entry is the "add picture" slot
        mPicturePaths.add("");
        // The adapter holds this same list instance, so changes made in onActivityResult appear
        // only after notifyDataSetChanged.
        mFeedBackPicRvAdapter = new FeedBackPicRvAdapter(mPicturePaths);
        mFeedBackPicRvAdapter.setOnItemClickListener(this);
        // A deletion only refreshes the remaining-count tip here.
        mFeedBackPicRvAdapter.setOnItemDeleteListener(new FeedBackPicRvAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(View v, int position) {
                setPictureTips();
            }
        });
        mRecyclerView.setAdapter(mFeedBackPicRvAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mFeedBackContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cuts the text back to MAX_NUM. The delete fires this watcher again with a length
                // of 1000, which passes the check, and the counter then shows a value such as
                // "37/1000".
                if (s.length() > MAX_NUM) {
                    s.delete(MAX_NUM, s.length());//删除多余输入的字（不会显示出来）
                }
                mFeedBackEdtTips.setText(s.length() + "/1000");
            }
        });

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.tv_feedback_conmmit).getLayoutParams();

        // The submit button routes to onClick in this class.
        findViewById(R.id.tv_feedback_conmmit).setOnClickListener(this);

    }

    private boolean checkInput() {
        // Checks run in order, and the first failure shows its toast and returns false.
        if (mFeedBackContent.getText().toString().length() == 0) {
            ToastUtil.showToast(this, "请描述您的问题或建议！");
            return false;
        }
        // At least one contact is required, and each one given must be well formed.
        if (mFeedBackPhone.getText().toString().trim().length() == 0 && mFeedBackEmail.getText().toString().trim().length() == 0) {
            ToastUtil.showToast(this, "手机、邮箱请至少输入一项");
            return false;
        }
        // A phone number must be exactly 11 characters after trimming.
        if (0 < mFeedBackPhone.getText().toString().trim().length() && mFeedBackPhone.getText().toString().trim().length() != 11) {
            ToastUtil.showToast(this, "请输入正确的手机号!");
            return false;
        }
        // A non-empty email must pass Utils.isVaildEmail.
        if (0 < mFeedBackEmail.getText().toString().trim().length() && !Utils.isVaildEmail(mFeedBackEmail.getText().toString().trim())) {
            ToastUtil.showToast(this, "请输入正确的邮箱!");
            return false;
        }

        return true;
    }

    private void feedBack(FeedBackParam feedBackParam) {
        // Both callbacks post their UI work through a Handler and then hide the progress dialog
        // shown by onClick.
        mMainApi.feedBack(feedBackParam, new HttpResponseListener<String>() {
            @Override
            public void onResponse(String s) {

                // The success toast is posted first, and finish is posted a second later so the
                // toast is shown before the screen closes.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        showProgressDialog(false);
                        ToastUtil.showShortToast(FeedBackActivity.this, "反馈成功,感谢您的支持!", getResources().getDrawable(R.mipmap.flower));
                    }
                });
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure the error code is logged, the screen stays open, and the message from
                // the server is shown.
                ZALog.d(TAG, "onFailure: " + errorCode);

                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        showProgressDialog(false);
                        ToastUtil.showToast(FeedBackActivity.this, msg);
                    }
                });

            }
        });
    }

    public void setActionBarPanel() {
        // The left panel holds one back icon, and clicking it at position PANEL_BACK finishes the
        // activity.
        left_panel = new ActionBarPanel.BasePanelAdapter(this, ActionBarPanel.PanelType.LEFT);

        Drawable icon = ContextCompat.getDrawable(this, com.galravel.insurance.R.mipmap.icon_login_back);
        left_panel.addPanelItem(icon, null);
        left_panel.showItem(PANEL_BACK, true);
        setActionBarPanel(left_panel, null, new ActionBarPanel.BasePanelAdapter.onItemClickListener() {
            @Override
            public void onItemClick(ActionBarPanel.PanelType panelType, ActionBarPanel.BasePanelAdapter parent, View view, int position) {
                if (panelType == ActionBarPanel.PanelType.LEFT && position == PANEL_BACK) {
                    finish();
                }
            }
        });

    }

    private void setPictureTips() {
        // realSize is the number of free slots: [""] gives 3, ["a",""] gives 2, and three paths
        // give 0, which hides the tip.
        int realSize = 3 - (mPicturePaths.contains("") ? mPicturePaths.size() - 1 : mPicturePaths.size());
        if (realSize == 0) {
            mPictureTips.setVisibility(View.INVISIBLE);
        } else {
            mPictureTips.setVisibility(View.VISIBLE);
            // Recomputes the same count as realSize for the text.
            mPictureTips.setText("可添加" + (3 - (mPicturePaths.contains("") ? mPicturePaths.size() - 1 : mPicturePaths.size()))
                    + "张\n问题图");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Album result: both branches below keep the "" slot last by removing it, appending, then
        // re-adding it.
        if (requestCode == 101) {
            if (data != null) {
                ArrayList<ImageItem> images =
                        (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (mPicturePaths.contains("")) {
                    // Removed before appending so that new paths go ahead of the add slot.
                    mPicturePaths.remove("");
                }
                for (int i = 0; i < images.size(); i++) {
                    mPicturePaths.add(images.get(i).path);
                }
                // Re-added unless the list is full; for example, two album images added to
                // ["a",""] give ["a","b","c"] with no slot.
                if (mPicturePaths.size() != 3) {
                    mPicturePaths.add("");
                }
                setPictureTips();
                // The adapter shares mPicturePaths, so this redraws it with the new entries.
                mFeedBackPicRvAdapter.notifyDataSetChanged();
            }
        }
        if (requestCode == 100) {
            if (data != null) {

                // The capture activity returns the saved path under the "file" extra.
                String imageUrl = data.getStringExtra("file");
                ZALog.d(TAG, "onActivityResult: " + imageUrl);
                if (mPicturePaths.contains("")) {

                    mPicturePaths.remove("");
                }
                mPicturePaths.add(imageUrl);
                // As in the album branch, the add slot comes back only while fewer than three
                // entries exist.
                if (mPicturePaths.size() != 3) {
                    mPicturePaths.add("");
                }
                setPictureTips();
                mFeedBackPicRvAdapter.notifyDataSetChanged();
            }
        }
    }

}
