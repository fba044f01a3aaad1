/*
 * Lets the user take a photo or pick one from the gallery, optionally crops it, and returns the
 * image path to the caller. The incoming intent may carry a crop flag, a target "path" and a
 * "type" that is echoed back. A capture or gallery action hides the chooser buttons and starts
 * that source at once; otherwise the user taps a button. Each step reports through
 * onActivityResult under one of three request codes, and any non-OK result closes the activity
 * without setting a result. setMyResult applies ImageUtil's rotation and returns the final path
 * under "file".
 */
package com.galravel.insurance.module.main.ui.activity.image;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.core.content.FileProvider;

import com.galravel.insurance.R;
import com.galravel.insurance.appbase.AppConstant;
import com.galravel.insurance.util.ImageUtil;
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper;
import com.minofen.appbasemodule.appcore.AppEnv;
import com.minofen.appbasemodule.ui.ActivityBase;
import com.minofen.appbasemodule.utils.Utils;
import com.minofen.appbasemodule.utils.ZALog;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

public class ImageSelectActivity extends ActivityBase implements View.OnClickListener {
    private static final String TAG = ImageSelectActivity.class.getSimpleName();
    public static final String RETURN_DATA_FILE = "file";
    public static final String KEY_NEED_CROP = "crop";
    public static final String KEY_TYPE = "type";
    /**
     * Request codes for the camera, the gallery and the crop step, matched in onActivityResult.
     */
    public static final int RESULT_CAMERA_ONLY = 100;
    public static final int RESULT_SELECT_PHOTO = 101;
    public static final int RESULT_CAMERA_CROP_PATH_RESULT = 102;
    /**
     * Where the camera writes its photo. It comes from the "path" extra or defaults to a
     * timestamped file in the external cache directory.
     */
    private String photoPath;
    /**
     * Crop output file, fixed once in onCreate. Every crop in this activity's lifetime writes to
     * the same path.
     */
    private String cropPath;
    private String type;
    Uri imageUri;
    Uri imageCropUri;
    boolean needCrop = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);    //不需要标题栏
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_image);
        showActionBar(false);
        View v = findViewById(R.id.activity_base);
        // Black with alpha 100 out of 255, so the backdrop is about 39% opaque.
        ColorDrawable cd = new ColorDrawable(0xff000000);
        cd.setAlpha(100);
        v.setBackground(cd);//半透明（alpha 100 0-255）
        String action = getIntent().getAction();
        needCrop = getIntent().getBooleanExtra(KEY_NEED_CROP, false);
        photoPath = getIntent().getStringExtra("path");
        type = getIntent().getStringExtra(KEY_TYPE);
        String cacheDir = AppEnv.instance.getExternalCacheDirectoryPath();
        //裁剪结果的保存路径
        cropPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "crop_" + System.currentTimeMillis() + ".jpg";
        if (photoPath == null) {
            photoPath = cacheDir + File.separator + "photo_" + System.currentTimeMillis() + ".jpg";
        }
        findViewById(R.id.picBt).setOnClickListener(this);
        findViewById(R.id.cameraBt).setOnClickListener(this);
        findViewById(R.id.cancelBt).setOnClickListener(this);
        findViewById(R.id.sel_view_empty).setOnClickListener(this);

        // A missing or unrecognised action leaves the buttons visible and waits for a click.
        if (!Utils.isEmpty(action)) {
            View group = findViewById(R.id.sel_view_group);
            if (action.equals(AppConstant.ACTION_IMAGE_GET_CAPTURE)) {
                group.setVisibility(View.GONE);
                takePhotos();
            } else if (action.equals(AppConstant.ACTION_IMAGE_GET_GALLERY)) {
                group.setVisibility(View.GONE);
                selectPhotos();
            }
        }


    }


    /**
     * 拍照
     */
    public void takePhotos() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // This assigns a local variable; the imageUri field is set only in the crop paths.
        Uri imageUri = Uri.fromFile(new File(photoPath));
        imageUri = getFileProviderUri(imageUri);
        // The URI is converted by getFileProviderUri so the camera app can be granted access to
        // write the output.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, RESULT_CAMERA_ONLY);
    }


    /**
     * Converts only "file:" URIs on Android 7.0 and above into a FileProvider content URI, using
     * the authority package name + ".fileprovider". Other URIs, older systems, or a
     * URISyntaxException return the input unchanged.
     */
    private Uri getFileProviderUri(Uri originUri) {
        Uri uri = originUri;
        if (uri.toString().startsWith("file:")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //适配Android 7.0文件权限，将获取的文件转化为Uri
                try {
                    File outFile = new File(new URI(uri.toString()));
                    uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", outFile);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        }
        return uri;
    }

    /**
     * 相册选择
     */
    public void selectPhotos() {
        // Tries ACTION_GET_CONTENT first. If no app handles it, it falls back to ACTION_PICK on
        // the external media store. If both fail, nothing starts and the activity stays open.
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
            intent.setType("image/*");
            startActivityForResult(intent, RESULT_SELECT_PHOTO);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            try {
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, RESULT_SELECT_PHOTO);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Covers cancellation at any step, including the crop screen, so the caller gets no
        // result.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        switch (requestCode) {
            case RESULT_CAMERA_ONLY:
                if (!needCrop) {
                    setMyResult(photoPath);
                } else {
                    //如果需要裁剪的话，进入裁剪界面
                    File file = new File(photoPath);
                    this.imageUri = Uri.fromFile(file);
                    cropImg(imageUri);
                }
                break;
            case RESULT_SELECT_PHOTO:
                if (!needCrop) {
                    // Resolves the gallery content URI to a filesystem path through ImageUtil
                    // before returning it.
                    String filePath = ImageUtil.getImageAbsolutePath(ImageSelectActivity.this, data.getData());
                    setMyResult(filePath);
                } else {
                    getImagePath(data);
                }
                break;

            case RESULT_CAMERA_CROP_PATH_RESULT:  //接收裁剪的结果数据，并将其使用

                // The crop app wrote to cropPath through EXTRA_OUTPUT ("return-data" is false), so
                // the result is read from that path rather than from data.
                setMyResult(cropPath);
                break;

            default:
                break;
        }
    }


    //返回数据
    private void setMyResult(final String path) {
        Log.i(TAG, "setMyResult:\t" + path);
        Intent it = new Intent();
        int degree = ImageUtil.getImageRotateDegree(path);
        String imagePath = ImageUtil.rotateImage(degree, path);

        //返回图片路径
        Log.i(TAG, "imagePath:" + imagePath);
        it.putExtra(RETURN_DATA_FILE, imagePath);
        it.putExtra(KEY_TYPE, type);
        setResult(RESULT_OK, it);
        finish();
    }


    /**
     * Sends the gallery URI straight to cropping without resolving a file path.
     */
    public void getImagePath(Intent data) {
        Uri uri = data.getData();
        //调用裁剪
        this.imageUri = uri;
        cropImg(uri);
    }


    //裁切图片的方法
    public void cropImg(Uri uri) {
        ZALog.d("uri = " + uri.toString());
        uri = getFileProviderUri(uri);
        ZALog.d("getFileProviderUri = " + uri.toString());
        File file = new File(cropPath);
        Uri cropUri = Uri.fromFile(file);
        this.imageCropUri = Uri.fromFile(file);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        ZALog.e(TAG, "cropImg: " + Build.MODEL);
        ZALog.e(TAG, "cropImg: " + Build.BRAND);
        ZALog.e(TAG, "cropImg: " + Build.MODEL);
        // aspectX aspectY 是宽高的比例
        if (Build.BRAND.contains("honor")) {
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 700);
        intent.putExtra("outputY", 700);
        intent.putExtra("return-data", false);
        //是否需要圆型裁剪
        intent.putExtra("circleCrop", false);

        ZALog.d("getFileProviderUri = " + cropUri.toString());

        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        //设置输出格式
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // 关闭人脸识别

        startActivityForResult(intent, RESULT_CAMERA_CROP_PATH_RESULT);
    }

    @Override
    public void onClick(View view) {
        // Gallery and camera buttons start the matching source. Cancel and taps on the empty area
        // close the activity. Every click is then reported to the tracking helper.
        switch (view.getId()) {
            case R.id.picBt:
                selectPhotos();
                break;
            case R.id.cameraBt:
                takePhotos();
                break;
            case R.id.cancelBt:
            case R.id.sel_view_empty:
                finish();
                break;
            default:
                break;
        }
        DSLXflowAutoTrackHelper.trackViewOnClick(view);
    }


}
