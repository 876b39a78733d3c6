/*
 * Tests the saved-pictures screens against a fresh external storage folder named after the app,
 * which each test fills with small JPEGs whose modification times it sets. The share screen is
 * opened directly with the picture's absolute path in the imageID extra. It is checked for its
 * shared content URI and text, and for a delete that only the yes button carries out. The
 * creations list is reached from the main screen through Screens.next. It is checked for which
 * files it lists and their order, the loading of a thumbnail, and the opening of the chosen
 * picture on the share screen.
 */
package com.velrovan.bodyshape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareCreationTest {
    private File folder;

    @Before
    public void appFolder() {
        Screens.mountStorage();
        folder = new File(Environment.getExternalStorageDirectory(), "Body Shape Editor");
        folder.mkdirs();
    }

    /**
     * Writes a 60 x 40 solid-colour JPEG and sets its modification time, so the list order comes
     * from the given time and not from the order of writing.
     */
    private File save(String name, int color, long modified) throws Exception {
        Bitmap picture = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        file.setLastModified(modified);
        return file;
    }

    private Keke_ShareImageActivity openShare(File file) {
        return Robolectric.buildActivity(Keke_ShareImageActivity.class,
                new Intent().putExtra("imageID", file.getAbsolutePath())).setup().get();
    }

    @Test
    public void shareShowsThePictureAndSendsItsFile() throws Exception {
        File picture = save("img_1.jpg", Color.BLUE, 1000);
        Keke_ShareImageActivity share = openShare(picture);
        ImageView main = share.findViewById(R.id.img_main);
        assertEquals(60, ((BitmapDrawable) main.getDrawable()).getBitmap().getWidth());

        share.findViewById(R.id.img_share).performClick();
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The provider names the storage root external, and the space in the folder name is
        // percent-encoded as %20.
        assertEquals(Uri.parse("content://com.velrovan.bodyshape.provider/external/Body%20Shape%20Editor/img_1.jpg"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("Download\tBody Shape Editor\thttps://play.google.com/store/apps/details?id=com.velrovan.bodyshape",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void deleteAsksAndOnlyYesDeletes() throws Exception {
        File picture = save("img_1.jpg", Color.BLUE, 1000);
        Keke_ShareImageActivity share = openShare(picture);
        share.findViewById(R.id.img_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No only closes the dialog; the file must still be there, and the same button then opens
        // a fresh dialog for yes.
        dialog.findViewById(R.id.img_no).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(picture.exists());

        share.findViewById(R.id.img_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_yes).performClick();
        assertFalse(picture.exists());
        // After a yes the share screen moves on to the creations list.
        assertEquals(Keke_MyCreationActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myCreationsListsPicturesNewestFirstAndOpensOne() throws Exception {
        // Written out of time order on purpose: modification times 3,000,000, 2,000,000 and
        // 1,000,000 must come out newest first. The upper-case .JPG still counts as a picture.
        File old = save("img_1.jpg", Color.RED, 1_000_000);
        File newest = save("img_3.JPG", Color.GREEN, 3_000_000);
        File middle = save("img_2.jpg", Color.BLUE, 2_000_000);
        // The newest file, but a PNG, and a file without an extension must both stay out of the
        // list, so the filter is by extension, not age.
        save("note.png", Color.BLACK, 4_000_000);
        new File(folder, "plain").createNewFile();

        Keke_MainActivity main = Robolectric.buildActivity(Keke_MainActivity.class).setup().get();
        main.findViewById(R.id.img_creation).performClick();
        Keke_MyCreationActivity creations = Screens.next(main, Keke_MyCreationActivity.class);
        // arr_lst1 is the static list of paths the creations screen built, compared in order.
        assertEquals(java.util.Arrays.asList(newest.getPath(), middle.getPath(), old.getPath()), Keke_MyCreationActivity.arr_lst1);

        RecyclerView grid = creations.findViewById(R.id.rcv_creation);
        ImageView thumbnail = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.galleryImage);
        // The thumbnail is not set at once, so this waits up to about 5 seconds: 100 rounds of 50
        // ms real sleep followed by 50 ms of looper time.
        for (int i = 0; i < 100 && thumbnail.getDrawable() == null; i++) {
            Thread.sleep(50);
            Screens.idle(50);
        }
        assertNotNull(thumbnail.getDrawable());

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(creations).getNextStartedActivity();
        assertEquals(Keke_ShareImageActivity.class.getName(), open.getComponent().getClassName());
        // Position 0 holds the newest picture, so its path is what the share screen receives.
        assertEquals(newest.getPath(), open.getStringExtra("imageID"));
        assertTrue(creations.isFinishing());
    }

    @Test
    public void myCreationsBackReturnsToMain() {
        // Started with no extras, since the back button does not depend on a listed picture.
        Keke_MyCreationActivity creations = Robolectric.buildActivity(Keke_MyCreationActivity.class).setup().get();
        creations.findViewById(R.id.img_back).performClick();
        assertEquals(Keke_MainActivity.class.getName(), shadowOf(creations).getNextStartedActivity().getComponent().getClassName());
    }
}
