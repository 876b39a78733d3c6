/*
 * Robolectric tests for the first screen, which each start with external storage mounted and
 * camera and storage permissions granted, then click its buttons and check what it starts, shows
 * or stores. The camera and gallery tests open the start dialog through pick, which returns the
 * intent launched for a result. They write a picture where that intent points and feed a result
 * back with receiveResult. They then check that the crop screen starts and read the bitmap left in
 * the static Keke_MainActivity.imageBMP. Other tests cover the share, rate and more buttons,
 * rating when no activity can handle the store intent, and the trip to the privacy page and back.
 */
package com.velrovan.bodyshape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.media.ExifInterface;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Set in the setup method and used by tests to deny permissions, read strings and inspect
     * started activities.
     */
    private Application app;

    @Before
    public void grantPermissions() {
        app = RuntimeEnvironment.getApplication();
        // Runs before granting, so every test starts from mounted storage and an emptied
        // FileProvider root cache.
        Screens.mountStorage();
        // All three are granted by default; a test that needs a refusal denies one afterwards,
        // which overrides this grant.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private Keke_MainActivity startMain() {
        // setup() runs the activity through create, start and resume, so its permission check and
        // folder creation have already run when a test looks.
        return Robolectric.buildActivity(Keke_MainActivity.class).setup().get();
    }

    /** Start, then one of the picker dialog's buttons; returns the intent the app fired for a result. */
    private Intent pick(Keke_MainActivity main, int button) {
        main.findViewById(R.id.img_start).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
        // Drops the picker intent from the plain started-activity queue, so a later
        // getNextStartedActivity returns what the result handler starts rather than the picker.
        shadowOf(main).getNextStartedActivity();
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    /**
     * Writes a solid red JPEG at quality 90 and returns the same file so callers can keep using
     * it.
     */
    static File writeJpeg(File file, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void mainScreenCreatesAppFolderOnceGranted() {
        startMain();
        // The folder sits at the external storage root and takes its name from the app_name
        // string.
        assertTrue(new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name)).isDirectory());
    }

    @Test
    public void refusedPermissionsAreAskedForAndNoFolderIsMade() {
        // Denying after the grant in setup leaves only the camera refused, which should be enough
        // for the activity to request permissions instead of creating the folder.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        Keke_MainActivity main = startMain();
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name)).exists());
    }

    @Test
    public void cameraPictureIsTurnedUprightAndCropped() throws Exception {
        Keke_MainActivity main = startMain();
        Intent capture = pick(main, R.id.img_camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.velrovan.bodyshape.provider", output.getAuthority());
        // The provider's external path maps to the storage root, so the camera's file is
        // temp_100.jpg directly under it, where the test writes next.
        assertEquals("/external/temp_100.jpg", output.getPath());

        // The camera writes its picture, lying on its side, into the file the app named.
        File photo = writeJpeg(new File(Environment.getExternalStorageDirectory(), "temp_100.jpg"), 120, 80);
        // Exif orientation ROTATE_90 on a 120 x 80 picture means the handler should turn it to 80
        // wide by 120 tall, as the assertions below check.
        ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // No data intent is passed, because a capture writes its picture to EXTRA_OUTPUT instead
        // of returning it.
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);

        assertEquals(Keke_Crop_Image.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(80, Keke_MainActivity.imageBMP.getWidth());
        assertEquals(120, Keke_MainActivity.imageBMP.getHeight());
    }

    @Test
    public void galleryPictureIsScaledToTheScreenAndCropped() throws Exception {
        Keke_MainActivity main = startMain();
        Intent chooser = pick(main, R.id.img_gallery);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent picker = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, picker.getAction());

        int screenHeight = main.getResources().getDisplayMetrics().heightPixels;
        // The picture is twice the screen height, so scaling to the screen keeps the aspect ratio
        // and halves the width: with 800 pixels of height, 100 x 1600 becomes 50 x 800.
        File picked = writeJpeg(new File(main.getCacheDir(), "picked.jpg"), 100, 2 * screenHeight);
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        assertEquals(Keke_Crop_Image.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(screenHeight, Keke_MainActivity.imageBMP.getHeight());
        assertEquals(50, Keke_MainActivity.imageBMP.getWidth());
    }

    @Test
    public void galleryResultWithoutPictureStartsNothing() throws Exception {
        Keke_MainActivity main = startMain();
        Intent chooser = pick(main, R.id.img_gallery);
        // A result without data carries no picture, so no crop screen may follow.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent());
        assertNull(shadowOf(main).getNextStartedActivity());

        // A picked file that is no image is refused by the decoder, and nothing starts either.
        File text = new File(main.getCacheDir(), "notes.txt");
        java.nio.file.Files.write(text.toPath(), "not an image".getBytes());
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void shareRateAndMoreSendTheirIntents() {
        Keke_MainActivity main = startMain();
        main.findViewById(R.id.img_share_app).performClick();
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text has three parts separated by tabs: a download word, the app name and the
        // store page link.
        assertEquals("Download\tBody Shape Editor\thttps://play.google.com/store/apps/details?id=com.velrovan.bodyshape",
                share.getStringExtra(Intent.EXTRA_TEXT));

        main.findViewById(R.id.img_rate_app).performClick();
        assertEquals(Uri.parse("market://details?id=com.velrovan.bodyshape"), shadowOf(main).getNextStartedActivity().getData());

        main.findViewById(R.id.img_more_app).performClick();
        // The more button opens whatever URI the more string holds.
        assertEquals(Uri.parse(main.getString(R.string.more)), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void rateWithoutStoreAppShowsMessage() {
        Keke_MainActivity main = startMain();
        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent
        // that no installed activity resolves, so the rate intent fails and the activity falls
        // back to a toast.
        shadowOf(app).checkActivities(true);
        main.findViewById(R.id.img_rate_app).performClick();
        assertEquals(main.getString(R.string.google_play_app), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyOpensPolicyAndBackReturnsToMain() {
        Keke_MainActivity main = startMain();
        main.findViewById(R.id.img_privacy).performClick();
        Intent privacy = shadowOf(main).getNextStartedActivity();
        // The main screen finishes itself when it opens the policy, which is why back on the web
        // page must start it again.
        assertTrue(main.isFinishing());

        Keke_WebActivity web = Robolectric.buildActivity(Keke_WebActivity.class, privacy).setup().get();
        // The WebView is the first child of the content frame, so the web activity sets it
        // directly as its content view.
        WebView webView = (WebView) ((android.view.ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(web.getString(R.string.privacy_link), shadowOf(webView).getLastLoadedUrl());
        web.onBackPressed();
        assertEquals(Keke_MainActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
    }
}
