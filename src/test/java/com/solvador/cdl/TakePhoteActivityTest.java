package com.solvador.cdl;

import static com.solvador.cdl.WebViewActivityTest.androidCall;
import static com.solvador.cdl.WebViewActivityTest.open;
import static com.solvador.cdl.WebViewActivityTest.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class TakePhoteActivityTest {
    @Before
    public void addCamera() {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
    }

    @Test
    public void licencePhotoIsCutSavedAndGivenToThePage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        WebViewActivity page = open("https://m.carrental.example/VAP/Cdl/upload");
        androidCall(page).takeCamera();
        ShadowActivity.IntentForResult takePhoto = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(WebViewActivity.CAMERA_RESULT_CODE, takePhoto.requestCode);

        TakePhoteActivity camera = Robolectric.buildActivity(TakePhoteActivity.class, takePhoto.intent).setup().get();
        camera.findViewById(R.id.btn_take_photo).performClick();
        assertTrue(camera.isFinishing());
        Intent result = shadowOf(camera).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        String path = result.getStringExtra(WebViewActivity.CDLIMGURL);
        // the frame, 300 x 190 dp at 80 dp from the top of a 320 px wide screen, on the 100 px photo
        Bitmap licence = BitmapFactory.decodeFile(path);
        assertEquals(93, licence.getWidth());
        assertEquals(59, licence.getHeight());

        shadowOf(page).receiveResult(takePhoto.intent, Activity.RESULT_OK, result);
        assertEquals("javascript:getPhoto('" + path + "')", shadowOf(webView(page)).getLastLoadedUrl());
    }

    @Test
    public void aSidewaysPhotoIsTurnedUprightAndKeptAtMost2048Wide() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(4000, 3000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        TakePhoteActivity camera = Robolectric.buildActivity(TakePhoteActivity.class).setup().get();
        camera.onPictureTaken(jpeg.toByteArray(), null);
        Bitmap licence = BitmapFactory.decodeFile(shadowOf(camera).getResultIntent().getStringExtra(WebViewActivity.CDLIMGURL));
        assertEquals(2048, licence.getWidth());
        assertEquals(1297, licence.getHeight());
    }

    @Test
    public void cameraIsAskedForAndItsRefusalCloses() {
        TakePhoteActivity camera = Robolectric.buildActivity(TakePhoteActivity.class).setup().get();
        assertEquals(Manifest.permission.CAMERA, shadowOf(camera).getLastRequestedPermission().requestedPermissions[0]);
        camera.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(camera.isFinishing());
    }
}
