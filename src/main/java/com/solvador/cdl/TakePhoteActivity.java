/*
 * Camera access waits on the runtime permission: onCreate opens the camera at once if it is
 * granted, otherwise it asks, and onRequestPermissionsResult then opens the camera or closes the
 * activity. The preview needs both the camera and the surface holder, so openCamera and
 * surfaceCreated each call startPreview, and whichever runs second starts it. The shutter delivers
 * JPEG bytes to onPictureTaken, which rotates, crops, scales, writes to the cache directory and
 * finishes with the result. onDestroy releases the camera.
 */
package com.solvador.cdl;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.solvador.cdl.utils.CameraUtils;
import com.solvador.cdl.utils.LogUtils;
import com.solvador.cdl.utils.UIUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes the licence photo: camera preview under the ReferenceLine frame and a shutter. The photo
 * is cut to the frame, kept at most Constant.PICTURE_MAX_WIDTH wide and saved as a JPEG, whose
 * path goes back as the extra WebViewActivity.CDLIMGURL.
 */
public class TakePhoteActivity extends Activity implements SurfaceHolder.Callback, Camera.PictureCallback {
    /**
     * Only one permission request is ever made, so onRequestPermissionsResult doesn't compare this
     * code.
     */
    private static final int CAMERA_PERMISSION_CODE = 1;
    /**
     * Null until openCamera succeeds; while it is null the shutter and startPreview do nothing.
     */
    private Camera camera;
    /**
     * The preview surface, set by surfaceCreated and cleared by surfaceDestroyed.
     */
    private SurfaceHolder holder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_phote);
        ((SurfaceView) findViewById(R.id.sv_camera)).getHolder().addCallback(this);
        findViewById(R.id.btn_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (camera != null) {
                    // Raw and shutter callbacks are null; only the JPEG callback, this activity's
                    // onPictureTaken, is used.
                    camera.takePicture(null, null, TakePhoteActivity.this);
                }
            }
        });
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults, as happens when the request is interrupted, counts as refused and
        // closes the activity.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            finish();
        }
    }

    private void openCamera() {
        camera = Camera.open();
        if (camera == null) {
            // the device has no back camera
            finish();
            return;
        }
        // The legacy camera delivers frames sideways, so the preview is turned 90 degrees to
        // portrait. onPictureTaken turns the saved photo to match.
        camera.setDisplayOrientation(90);
        startPreview();
    }

    private void startPreview() {
        // Called from both openCamera and surfaceCreated; it returns early until the second of the
        // two has happened.
        if (camera == null || holder == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            // A failed preview is only logged, and the activity stays open.
            LogUtils.e("preview failed: " + e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview isn't stopped here. startPreview binds the new holder when surfaceCreated
        // runs again.
        this.holder = null;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // Decodes the full-size JPEG into memory before any cropping.
        Bitmap photo = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (photo.getWidth() > photo.getHeight()) {
            // the sensor lies sideways: turn the photo upright as the preview shows it
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            photo = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, true);
        }
        // the photo fills the preview's width, as ReferenceLine draws the frame on it
        int realW = CameraUtils.getScreenWH(this).widthPixels;
        // Converts screen pixels to photo pixels. For example, a 1080 px screen and an upright
        // photo 2448 px wide give a scale of about 2.27.
        float scale = photo.getWidth() / (float) realW;
        int w = UIUtils.getDimens(R.dimen.dimen_driver_license_width);
        // The frame is centred horizontally. With realW 1080 and a frame 900 wide, (1080 - 900) /
        // 2 = 90 screen pixels, and 90 times 2.27 gives left = 204. The integer division drops the
        // half pixel when the difference is odd.
        int left = (int) ((realW - w) / 2 * scale);
        int top = (int) (UIUtils.getDimens(R.dimen.dimen_driver_license_marginTop) * scale);
        // Width and height are clamped so the crop never runs past the photo's right or bottom
        // edge, which createBitmap would reject.
        int width = Math.min((int) (w * scale), photo.getWidth() - left);
        int height = Math.min((int) (UIUtils.getDimens(R.dimen.dimen_driver_license_height) * scale), photo.getHeight() - top);
        Bitmap licence = Bitmap.createBitmap(photo, left, top, width, height);
        if (licence.getWidth() > Constant.PICTURE_MAX_WIDTH) {
            // Scales down keeping the aspect ratio. For example, a limit of 1000 turns a 2040 x
            // 1300 crop into 1000 x 637.
            int maxHeight = (int) (licence.getHeight() * Constant.PICTURE_MAX_WIDTH / licence.getWidth());
            licence = Bitmap.createScaledBitmap(licence, (int) Constant.PICTURE_MAX_WIDTH, maxHeight, true);
        }
        // The timestamped name gives each shot its own file in the cache directory, and earlier
        // shots are left in place.
        File file = new File(getCacheDir(), "licence_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            licence.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            LogUtils.e("saving the photo failed: " + e);
            // If the write fails, the activity closes without setResult, so the caller gets
            // RESULT_CANCELED.
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(WebViewActivity.CDLIMGURL, file.getAbsolutePath()));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The camera is null here if the permission was refused or no camera was found.
        if (camera != null) {
            camera.release();
        }
    }
}
