/*
 * Drives TakePhoteActivity under Robolectric, either on its own or opened through the AndroidCall
 * bridge of WebViewActivity, and checks the size of the saved photo and what reaches the page.
 * Robolectric's camera gives no usable picture, so jpeg builds one of a chosen size and the tests
 * hand it straight to onPictureTaken. savedPhoto then decodes the file whose path comes back under
 * CDLIMGURL. Each test that needs a camera first registers camera 0 and grants CAMERA; the last
 * test leaves the permission out and checks that the activity asks for it.
 */
package com.solvador.cdl;

import static com.solvador.cdl.WebViewActivityTest.androidCall;
import static com.solvador.cdl.WebViewActivityTest.open;
import static com.solvador.cdl.WebViewActivityTest.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;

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
    private static byte[] jpeg(int width, int height) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // The blank bitmap's pixels don't matter: the tests only compare the decoded width and
        // height.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        return jpeg.toByteArray();
    }

    private static Bitmap savedPhoto(TakePhoteActivity camera) {
        // RESULT_OK is asserted first, so a missing result fails here instead of surfacing as a
        // null path passed to decodeFile.
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        return BitmapFactory.decodeFile(shadowOf(camera).getResultIntent().getStringExtra(WebViewActivity.CDLIMGURL));
    }

    @Test
    public void licencePhotoIsCutSavedAndGivenToThePage() {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        WebViewActivity page = open("https://m.carrental.example/VAP/Cdl/upload");
        androidCall(page).takeCamera();
        ShadowActivity.IntentForResult takePhoto = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(WebViewActivity.CAMERA_RESULT_CODE, takePhoto.requestCode);
        TakePhoteActivity camera = Robolectric.buildActivity(TakePhoteActivity.class, takePhoto.intent).setup().get();
        camera.findViewById(R.id.btn_take_photo).performClick();
        assertTrue(camera.isFinishing());

        // Robolectric's camera answers the shutter with an empty picture: hand the callback a known one,
        // a 640 x 853 upright photo on the 320 px wide screen: the 300 x 190 dp frame at 80 dp, doubled
        camera.onPictureTaken(jpeg(640, 853), null);
        Bitmap licence = savedPhoto(camera);
        assertEquals(600, licence.getWidth());
        assertEquals(380, licence.getHeight());
        Intent result = shadowOf(camera).getResultIntent();
        // The camera's result intent is delivered under the original request intent, and the page
        // then has to run getPhoto with the saved path.
        shadowOf(page).receiveResult(takePhoto.intent, Activity.RESULT_OK, result);
        assertEquals("javascript:getPhoto('" + result.getStringExtra(WebViewActivity.CDLIMGURL) + "')",
                shadowOf(webView(page)).getLastLoadedUrl());
    }

    @Test
    public void aSidewaysPhotoIsTurnedUprightAndKeptAtMost2048Wide() {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        TakePhoteActivity camera = Robolectric.buildActivity(TakePhoteActivity.class).setup().get();
        // The test expects a 4000 x 3000 shot to be turned upright. The frame cut from it then
        // exceeds 2048 px (3000 / 320 = 9.375 times the 300 x 190 frame, about 2812 x 1781), so it
        // ends up 2048 wide, and 2048 × 190 / 300 ≈ 1297.07 gives the 1297 height.
        camera.onPictureTaken(jpeg(4000, 3000), null);
        Bitmap licence = savedPhoto(camera);
        assertEquals(2048, licence.getWidth());
        assertEquals(1297, licence.getHeight());
    }

    @Test
    public void cameraIsAskedForAndItsRefusalCloses() {
        TakePhoteActivity camera = Robolectric.buildActivity(TakePhoteActivity.class).setup().get();
        assertEquals(Manifest.permission.CAMERA, shadowOf(camera).getLastRequestedPermission().requestedPermissions[0]);
        // The denial is delivered by calling onRequestPermissionsResult directly with request code
        // 1. The activity must then finish without setting any result, so the page receives
        // nothing.
        camera.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(camera.isFinishing());
        assertNull(shadowOf(camera).getResultIntent());
    }
}
