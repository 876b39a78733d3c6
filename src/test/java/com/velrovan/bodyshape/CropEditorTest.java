/*
 * Robolectric tests of the Crop screen and the editor it opens. Each test starts with a
 * four-quadrant picture in Keke_MainActivity.imageBMP. The tests drag the crop frame, press Done
 * or Back, and check Keke_Utils.bits, the Intent each screen starts and, for the editor's Done,
 * the JPEG it writes to external storage.
 */
package com.velrovan.bodyshape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CropEditorTest {

    @Before
    public void pictureFromMain() {
        Screens.mountStorage();
        Keke_MainActivity.imageBMP = Screens.quadrants(160, 80, Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW);
    }

    private Keke_Crop_Image openCrop() {
        Keke_Crop_Image crop = Robolectric.buildActivity(Keke_Crop_Image.class,
                new Intent().putExtra("path", "/picked.jpg")).setup().get();
        Screens.idle(1000);
        return crop;
    }

    /** Crop, with the frame dragged, then Editor with the crop. */
    private Keke_EditorActivity openEditor() {
        Keke_Crop_Image crop = openCrop();
        CropImageView view = crop.findViewById(R.id.CropImageView);
        // The picture is fitted to the screen's width: 320 x 160, so quadrants are 160 x 80.
        assertEquals(320, view.getWidth());
        assertEquals(160, view.getHeight());
        // The first drag moves the frame's left edge from 0 to 200 and the second its top edge
        // from 0 to 100, which leaves x 200..320 by y 100..160, a 120 x 60 region.
        Screens.drag(view, 0, 80, 200, 80);
        Screens.drag(view, 260, 0, 260, 100);
        crop.findViewById(R.id.img_crop_done).performClick();
        // Exactly the framed region: x 200..320, y 100..160, all in the yellow quadrant.
        assertEquals(120, Keke_Utils.bits.getWidth());
        assertEquals(60, Keke_Utils.bits.getHeight());
        assertEquals(Color.YELLOW, Keke_Utils.bits.getPixel(0, 0));
        return Screens.next(crop, Keke_EditorActivity.class);
    }

    @Test
    public void doneHandsTheFramedRegionToTheEditor() {
        Keke_EditorActivity editor = openEditor();
        // The editor shows the crop fitted to its picture area.
        assertEquals(320, Keke_Utils.bits.getWidth());
        assertEquals(160, Keke_Utils.bits.getHeight());
        // (160, 80) is the centre, still inside the yellow that filled the crop.
        assertEquals(Color.YELLOW, Keke_Utils.bits.getPixel(160, 80));
        ImageView img = editor.findViewById(R.id.img);
        // The editor's image view shows the bitmap left in Keke_Utils.bits.
        assertEquals(Keke_Utils.bits, ((BitmapDrawable) img.getDrawable()).getBitmap());
    }

    @Test
    public void cropBackReturnsToMain() {
        Keke_Crop_Image crop = openCrop();
        crop.findViewById(R.id.img_back).performClick();
        Intent main = shadowOf(crop).getNextStartedActivity();
        assertEquals(Keke_MainActivity.class.getName(), main.getComponent().getClassName());
        // Equality with this flag alone means no other flag is set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags());
    }

    @Test
    public void editorDoneSavesThePictureAndOpensEditImage() {
        Keke_EditorActivity editor = openEditor();
        editor.findViewById(R.id.img_done).performClick();
        Intent edit = shadowOf(editor).getNextStartedActivity();
        assertEquals(Keke_Edit_Image.class.getName(), edit.getComponent().getClassName());
        // The extra carries the full path of the saved file.
        File saved = new File(edit.getStringExtra("imageID"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Body Shape Editor"), saved.getParentFile());
        assertTrue(saved.getName().matches("img_\\d+\\.jpg"));
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(Keke_Utils.bits.getWidth(), jpeg.getWidth());
        int pixel = jpeg.getPixel(jpeg.getWidth() / 2, jpeg.getHeight() / 2);
        // The bounds for yellow are loose because JPEG compression shifts the colour slightly.
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) > 200 && Color.blue(pixel) < 60);
    }

    @Test
    public void editorBackReturnsToMain() {
        Keke_EditorActivity editor = openEditor();
        editor.findViewById(R.id.img_back).performClick();
        assertEquals(Keke_MainActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }
}
