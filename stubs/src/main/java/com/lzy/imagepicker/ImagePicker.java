// Stand-in for lzy ImagePicker's ImagePicker (com.lzy.imagepicker, a fork with chooisePicture; not
// served here): the picking options, and the camera hand-off to the system's ACTION_IMAGE_CAPTURE.
// Picking from the gallery goes through ui.ImageGridActivity, which hands on to the system's picker.
package com.lzy.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;

public class ImagePicker {
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private static ImagePicker mInstance;

    private boolean multiMode = true;
    private int selectLimit = 9;
    private boolean crop = true;
    private boolean showCamera = true;
    private boolean saveRectangle = false;
    private File takeImageFile;

    private ImagePicker() {
    }

    public static ImagePicker getInstance() {
        if (mInstance == null) {
            synchronized (ImagePicker.class) {
                if (mInstance == null) {
                    mInstance = new ImagePicker();
                }
            }
        }
        return mInstance;
    }

    /** Opens the picker for {@code requestCode}; the result carries {@link #EXTRA_RESULT_ITEMS}. */
    public static void chooisePicture(Activity activity, int requestCode, boolean crop, boolean multiMode) {
        ImagePicker picker = getInstance();
        picker.setCrop(crop);
        picker.setMultiMode(multiMode);
        activity.startActivityForResult(new Intent(activity, ImageGridActivity.class), requestCode);
    }

    public static void chooisePicture(Activity activity, int requestCode, boolean crop, boolean multiMode, int limit) {
        getInstance().setSelectLimit(limit);
        chooisePicture(activity, requestCode, crop, multiMode);
    }

    /** Starts the system camera writing to a new file, afterwards {@link #getTakeImageFile()}. */
    public void takePicture(Activity activity, int requestCode) {
        activity.startActivityForResult(createCameraIntent(activity), requestCode);
    }

    /** The camera intent writing to a new {@link #getTakeImageFile()}. */
    public Intent createCameraIntent(Context context) {
        // Camera shots go to the app's own pictures folder, or its cache if that is unavailable;
        // the library's ImagePicker saves them under the shared DCIM/camera folder.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        takeImageFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // The app must declare a FileProvider as <package>.fileprovider; the library ships its own
        // under <package>.provider.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", takeImageFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    public File getTakeImageFile() {
        return takeImageFile;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    /** Kept for callers; this stand-in hands back the picked image uncropped. */
    public boolean isCrop() {
        return crop;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public boolean isSaveRectangle() {
        return saveRectangle;
    }

    public void setSaveRectangle(boolean saveRectangle) {
        this.saveRectangle = saveRectangle;
    }
}
