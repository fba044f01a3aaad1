// Stand-in for lzy ImagePicker's ImageGridActivity (com.lzy.imagepicker, not served here): instead of
// its own grid it hands on to the system's image picker (with the camera offered beside it when
// ImagePicker.isShowCamera()), copies what was picked to local files and returns them as
// ImagePicker.EXTRA_RESULT_ITEMS (an ArrayList of ImageItem), at most getSelectLimit() in multi mode.
// Declare it in the app's manifest.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageGridActivity extends Activity {
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return; // the system picker is already open
        }
        ImagePicker picker = ImagePicker.getInstance();
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, picker.isMultiMode());
        Intent chooser = Intent.createChooser(pick, null);
        if (picker.isShowCamera()) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{picker.createCameraIntent(this)});
        }
        startActivityForResult(chooser, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        // No crop screen follows, whatever ImagePicker.isCrop() says, unlike the library, which
        // opens its crop step for a single pick when crop is on.
        ArrayList<ImageItem> items = resultCode == RESULT_OK ? toItems(data) : new ArrayList<>();
        if (items.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        }
        finish();
    }

    private ArrayList<ImageItem> toItems(Intent data) {
        ImagePicker picker = ImagePicker.getInstance();
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        int limit = picker.isMultiMode() ? picker.getSelectLimit() : 1;
        ArrayList<ImageItem> items = new ArrayList<>();
        if (uris.isEmpty()) {
            // the camera was chosen: it wrote the take-image file
            File taken = picker.isShowCamera() ? picker.getTakeImageFile() : null;
            if (taken != null && taken.length() > 0) {
                ImageItem item = new ImageItem();
                item.path = taken.getAbsolutePath();
                items.add(item);
            }
            return items;
        }
        for (Uri uri : uris) {
            if (items.size() >= limit) {
                break;
            }
            String path = toLocalPath(uri, items.size());
            if (path != null) {
                ImageItem item = new ImageItem();
                item.path = path;
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Content URIs are copied into the cache folder "imagepicker", so the returned paths name
     * copies, whereas the library's own grid returns the gallery files' paths; a URI that cannot
     * be read is left out of the result.
     */
    private String toLocalPath(Uri uri, int index) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File dir = new File(getCacheDir(), "imagepicker");
        dir.mkdirs();
        File out = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
