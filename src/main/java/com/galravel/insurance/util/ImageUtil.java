/*
 * Bitmap helpers for scaling, overlaying, drawing text, Base64 conversion, orientation and
 * resolving picked images to file paths. Most are static; only getZooOcrImg needs the lazily built
 * singleton, and it and rotateImage write JPEG files through saveBitmap. The drawing helpers copy
 * their input into a mutable ARGB_8888 bitmap and leave the source untouched.
 */
package com.galravel.insurance.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import com.galravel.insurance.appbase.AppBaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片处理：缩放、合成、水印、Base64 转换、旋转和压缩
 */
public class ImageUtil {

    // OCR 上传图片的最大边长
    private static final int OCR_MAX_SIZE = 1280;

    private static ImageUtil sInstance;

    /**
     * Synchronized so concurrent first calls, such as from CompressPhotoUtils' worker thread,
     * build only one instance.
     */
    public static synchronized ImageUtil instance() {
        if (sInstance == null) {
            sInstance = new ImageUtil();
        }
        return sInstance;
    }

    /**
     * 把图片缩放到指定宽高
     */
    public static Bitmap zoomImage(Bitmap bgimage, int newWidth, int newHeight) {
        Matrix matrix = new Matrix();
        // Separate x and y factors do not keep the aspect ratio; scaling 200x100 to 100x100 uses
        // 0.5 and 1.0.
        matrix.postScale((float) newWidth / bgimage.getWidth(), (float) newHeight / bgimage.getHeight());
        return Bitmap.createBitmap(bgimage, 0, 0, bgimage.getWidth(), bgimage.getHeight(), matrix, true);
    }

    /**
     * 把 foreground 画到 background 的 (x, y) 位置
     */
    public static Bitmap combineBitmap(Bitmap background, Bitmap foreground, int x, int y) {
        // A Canvas can only draw on a mutable bitmap, so the copy is needed, and it leaves
        // background untouched.
        Bitmap result = background.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(foreground, x, y, null);
        return result;
    }

    /**
     * 文字水印（二维码下方的说明文字）
     */
    public static Bitmap waterMark(Bitmap src, String text, int x, int y) {
        return drawText(src, text, x, y, Color.GRAY, 30, false);
    }

    /**
     * 姓名水印
     */
    public static Bitmap waterMarkedName(Bitmap src, String name, int x, int y) {
        return drawText(src, name, x, y, Color.BLACK, 48, true);
    }

    /**
     * 手机号水印
     */
    public static Bitmap waterMarkedPhone(Bitmap src, String phone, int x, int y) {
        return drawText(src, phone, x, y, Color.GRAY, 40, false);
    }

    /**
     * Shared by the three watermark helpers; x is the left edge of the text and y its baseline, in
     * pixels of the source bitmap.
     */
    private static Bitmap drawText(Bitmap src, String text, int x, int y, int color, int textSize, boolean bold) {
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        // Empty or null text still returns a fresh copy, so callers always get a new bitmap.
        if (TextUtils.isEmpty(text)) {
            return result;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(textSize);
        if (bold) {
            paint.setFakeBoldText(true);
            paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        }
        new Canvas(result).drawText(text, x, y, paint);
        return result;
    }

    /**
     * Base64（可带 data:image/...;base64, 前缀）转 Bitmap
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        if (TextUtils.isEmpty(base64Data)) {
            return null;
        }
        String data = base64Data;
        // Everything up to and including "base64," is dropped, so a data URI and bare Base64
        // decode the same way.
        int comma = data.indexOf("base64,");
        if (comma >= 0) {
            data = data.substring(comma + "base64,".length());
        }
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        // Returns null when the bytes are not a decodable image; malformed Base64 makes
        // Base64.decode throw IllegalArgumentException.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 把图片文件压缩为 jpg 并转成 Base64 字符串（不带前缀）
     */
    public static String bitmapToString(String filePath) {
        Bitmap bm = BitmapFactory.decodeFile(filePath);
        if (bm == null) {
            // An unreadable or non-image file gives an empty string rather than null.
            return "";
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 把图片缩小到 OCR 识别的尺寸并保存到缓存目录，返回新文件路径
     */
    public String getZooOcrImg(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first pass only reads the dimensions into options, without allocating pixels.
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // The sample size doubles until the longest side fits: a 4000x3000 photo tests 4000, 2000,
        // then 1000, so it is decoded at about 1000x750 with size 4.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > OCR_MAX_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            // An undecodable file returns the original path, so the batch result keeps one entry
            // per input.
            return path;
        }
        // 源文件名也放进新文件名：CompressPhotoUtils 同一毫秒内会压缩多张
        File out = new File(AppBaseApplication.getContext().getCacheDir(), "ocr_" + System.currentTimeMillis() + "_" + new File(path).getName());
        // A failed save also falls back to the original path.
        return saveBitmap(bitmap, out) ? out.getAbsolutePath() : path;
    }

    /**
     * 读取图片的 Exif 旋转角度
     */
    public static int getImageRotateDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations are mapped; every other value, including a missing tag
            // or a read error, gives 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 按角度旋转图片并覆盖保存，返回图片路径
     */
    public static String rotateImage(int degree, String path) {
        if (degree == 0) {
            return path;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return path;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Filtering smooths the result; for 90 and 270 the rotated bitmap swaps width and height.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The original file is overwritten as JPEG quality 90, and the path is returned whether or
        // not the save succeeded.
        saveBitmap(rotated, new File(path));
        return path;
    }

    private static boolean saveBitmap(Bitmap bitmap, File file) {
        // try-with-resources closes the stream even when compress throws; the result is compress's
        // own success flag.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 由相册返回的 Uri 获取图片的绝对路径
     */
    public static String getImageAbsolutePath(Context context, Uri imageUri) {
        if (context == null || imageUri == null) {
            return null;
        }
        // Document URIs from the system picker are resolved per provider authority; other URIs are
        // handled by scheme.
        if (DocumentsContract.isDocumentUri(context, imageUri)) {
            String authority = imageUri.getAuthority();
            String docId = DocumentsContract.getDocumentId(imageUri);
            if ("com.android.externalstorage.documents".equals(authority)) {
                // An id like "primary:DCIM/a.jpg" becomes the external storage directory plus
                // "/DCIM/a.jpg"; other volumes fall through to null.
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // A "raw:" id already carries the file path after the prefix.
                if (docId.startsWith("raw:")) {
                    return docId.substring("raw:".length());
                }
                try {
                    // A numeric id is looked up under public downloads; a non-numeric one makes
                    // parseLong throw, and the original URI is queried instead.
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return getDataColumn(context, imageUri, null, null);
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                String[] split = docId.split(":");
                // An id such as "image:42" is split so that 42 is matched against the image _ID
                // column.
                return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
            }
        } else if ("content".equalsIgnoreCase(imageUri.getScheme())) {
            return getDataColumn(context, imageUri, null, null);
        } else if ("file".equalsIgnoreCase(imageUri.getScheme())) {
            return imageUri.getPath();
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.Images.Media.DATA;
        // try-with-resources also accepts a null cursor, which it simply does not close.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first row's DATA column is read; no row, a missing column or any query
                // error yields null.
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
