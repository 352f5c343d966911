/*
 * Scans a QR code either from live camera preview frames or from an image picked in the album, and
 * hands the decoded text back to the caller. MyOnCreate wires the title bar, the album button and
 * the preview surface. surfaceCreated opens the camera and registers this activity for frames.
 * Every frame, and the picked image after onActivityResult, goes into decode. The first successful
 * read releases the camera, sets the result and finishes. mCamera is the only shared state, and
 * releaseCamera can be called any number of times.
 */
package com.sydevia.activity.adddevice;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jf.arms.utils.ToastUtils;
import com.mobile.base.BaseActivity;
import com.xm.csee.R;
import com.xm.ui.widget.XTitleBar;

import java.io.IOException;
import java.io.InputStream;

/**
 * Scans a QR code from the camera preview, or from a picture picked in the album, and returns its
 * text as "Scan_QrCode_Result" with RESULT_OK.
 */
public class GoogleScanQRCodeActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * Request code that onActivityResult matches, so results from other requests are ignored.
     */
    private static final int REQUEST_PICK_IMAGE = 1;
    /**
     * One reader serves both the camera path and the album path.
     */
    private final QRCodeReader mReader = new QRCodeReader();
    private Camera mCamera;

    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_google_scan_qrcode);
        XTitleBar titleBar = findViewById(R.id.scan_title);
        titleBar.setLeftClick(this::finish);
        TextView tvAlbum = findViewById(R.id.tv_scan_album);
        tvAlbum.setText(R.string.scan_qrcode_from_album);
        tvAlbum.setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_IMAGE));
        SurfaceView preview = findViewById(R.id.sv_scan_preview);
        preview.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A failure in any of these four steps lands in the catch, including a null from
        // Camera.open when there is no camera to open.
        try {
            mCamera = Camera.open();
            mCamera.setPreviewDisplay(holder);
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            // Frees a half-opened camera; the preview then stays blank and only the album path can
            // still produce a result.
            releaseCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The size is read on every frame so that the luminance source matches the buffer's
        // dimensions. The whole frame is the crop area, and it is not mirrored.
        Camera.Size size = camera.getParameters().getPreviewSize();
        decode(new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false), false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Skips other request codes, a cancelled pick and a result that carries no URI.
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap bitmap = null;
        // try-with-resources closes the stream. A failed open leaves bitmap null, and the check
        // below reports that to the user.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException ignored) {
        }
        if (bitmap == null) {
            ToastUtils.showShort(this, getString(R.string.device_add_scan_qrcode_msgcode_invalid));
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Holds one ARGB int per pixel, with the row stride equal to the width; a 1000x800 image
        // fills 800,000 entries.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        decode(new RGBLuminanceSource(width, height, pixels), true);
    }

    /**
     * Binarizes the source and tries to read a QR code. A miss on a camera frame is silent because
     * the next frame retries; a miss on an album image shows a toast, since nothing else will
     * retry it.
     */
    private void decode(LuminanceSource source, boolean fromAlbum) {
        String text;
        try {
            text = mReader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            if (fromAlbum) {
                ToastUtils.showShort(this, getString(R.string.device_add_scan_qrcode_msgcode_invalid));
            }
            return;
        }
        // Releasing first stops further preview frames from reaching decode and finishing the
        // activity a second time.
        releaseCamera();
        setResult(RESULT_OK, new Intent().putExtra("Scan_QrCode_Result", text));
        finish();
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // Removing the callback before release stops frames from arriving after the camera is
            // gone; nulling the field makes later calls no-ops.
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Covers the case where the activity is destroyed without surfaceDestroyed having released
        // the camera.
        releaseCamera();
        super.onDestroy();
    }
}
