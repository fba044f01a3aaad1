// Stand-in for BGAQRCode's core.QRCodeView (cn.bingoogolapple:bga-qrcode-zxing, not served here).
// The camera is a device this stand-in does not drive: startCamera() reports through
// Delegate.onScanQRCodeOpenCameraError(); decoding a picture file is real (see zxing.ZXingView).
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {

    public interface Delegate {
        /** The decoded text, or null when nothing could be decoded. */
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    protected Delegate mDelegate;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /** No camera preview in this stand-in: tells the delegate the camera could not be opened. */
    public void startCamera() {
        if (mDelegate != null) {
            mDelegate.onScanQRCodeOpenCameraError();
        }
    }

    /**
     * Empty here; the library starts the camera, shows the scan box and starts spotting.
     */
    public void startSpotAndShowRect() {
    }

    public void stopCamera() {
    }

    public void onDestroy() {
        mDelegate = null;
    }

    /** Decodes the picture file off the main thread and hands the text to the delegate on it. */
    public void decodeQRCode(final String picturePath) {
        new Thread(() -> {
            final String result = processBitmapData(picturePath);
            mainHandler.post(() -> {
                if (mDelegate != null) {
                    mDelegate.onScanQRCodeSuccess(result);
                }
            });
        }, "qrcode-decode").start();
    }

    protected abstract String processBitmapData(String picturePath);
}
