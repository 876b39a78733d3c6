/*
 * Robolectric tests of the Body Shape and Face Shape tools, both opened from the editor. Each test
 * puts a red picture with a white square in Keke_Utils.bits, opens the editor, clicks a tool
 * button, works the tool's views, and checks the pixels the tool shows or leaves in
 * Keke_Utils.bits after Done. The locale test sets a comma decimal mark and restores the default
 * afterwards.
 */
package com.velrovan.bodyshape;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class BodyFaceTest {
    private Keke_EditorActivity editor;

    @Before
    public void openEditor() {
        // A 320 x 160 picture: red with a white 20 x 20 square in its middle.
        Bitmap picture = Bitmap.createBitmap(320, 160, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        // The square covers x 150..169 and y 70..89, so its centre is (160, 80).
        for (int y = 70; y < 90; y++) {
            for (int x = 150; x < 170; x++) {
                picture.setPixel(x, y, Color.WHITE);
            }
        }
        // The editor reads its picture from this shared static, so it has to be set before the
        // build.
        Keke_Utils.bits = picture;
        editor = Robolectric.buildActivity(Keke_EditorActivity.class).setup().get();
        Screens.idle(1000);
    }

    private <T extends Activity> T openTool(int button, Class<T> type) {
        editor.findViewById(button).performClick();
        return Screens.next(editor, type);
    }

    /**
     * The view must be an ImageView showing a BitmapDrawable; any other drawable fails the cast.
     */
    private static int shown(View view, int x, int y) {
        return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap().getPixel(x, y);
    }

    @Test
    public void bodyShapeWarpsUnderTheFinger() {
        Keke_BodyShapeActivity body = openTool(R.id.img_shape, Keke_BodyShapeActivity.class);
        View tutorial = body.findViewById(R.id.panel_import);
        tutorial.performClick();
        assertEquals(View.GONE, tutorial.getVisibility());

        // Pull the white square's middle 40 px to the right.
        Screens.drag(body.findViewById(R.id.signature_canvas), 160, 80, 200, 80);
        body.findViewById(R.id.img_done).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(body).getResultCode());
        // The result keeps the picture's width.
        assertEquals(320, Keke_Utils.bits.getWidth());
        // x 185 lies right of the square's first edge at 169, so white there shows the pull.
        assertEquals(Color.WHITE, Keke_Utils.bits.getPixel(185, 80));
        // Row 20, 60 px above the drag, is left red.
        assertEquals(Color.RED, Keke_Utils.bits.getPixel(185, 20));
    }

    /** Face Shape with its sliders at the top: the bulge's scale 1.0 and radius 0.5. */
    private Keke_FaceShapeActivity bulgedFace() {
        Keke_FaceShapeActivity face = openTool(R.id.img_breast, Keke_FaceShapeActivity.class);
        // The bulge starts at scale 0.2 and radius 0.2, too small to reach (180, 80).
        assertEquals(Color.RED, shown(face.findViewById(R.id.my_gpu1), 180, 80));
        ((SeekBar) face.findViewById(R.id.my_seek)).setProgress(200);
        ((SeekBar) face.findViewById(R.id.my_shape)).setProgress(100);
        return face;
    }

    @Test
    public void faceShapeSlidersBulgeThePicture() {
        Keke_FaceShapeActivity face = bulgedFace();
        // (180, 80) was red at first and turns white once the enlarged bulge spreads the square
        // over it.
        assertEquals(Color.WHITE, shown(face.findViewById(R.id.my_gpu1), 180, 80));

        face.findViewById(R.id.img_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(face).getResultCode());
        // Done hands on the bulged picture, not only the preview.
        assertEquals(Color.WHITE, Keke_Utils.bits.getPixel(180, 80));
    }

    @Test
    public void faceShapeUndoGivesThePlainPictureAndRedoTheBulge() {
        Keke_FaceShapeActivity face = bulgedFace();
        ImageView shown = face.findViewById(R.id.my_gpu1);
        face.findViewById(R.id.img_undo).performClick();
        assertEquals(Color.RED, shown(shown, 180, 80));
        face.findViewById(R.id.img_redo).performClick();
        assertEquals(Color.WHITE, shown(shown, 180, 80));

        // After an undo, Done saves the plain picture: (180, 80) is red again while the square's
        // centre stays white.
        face.findViewById(R.id.img_undo).performClick();
        face.findViewById(R.id.img_done).performClick();
        assertEquals(Color.RED, Keke_Utils.bits.getPixel(180, 80));
        assertEquals(Color.WHITE, Keke_Utils.bits.getPixel(160, 80));
    }

    @Test
    public void bodyAndFaceShapeOpenWhereTheDecimalMarkIsAComma() {
        Locale locale = Locale.getDefault();
        // The default is saved first and restored in finally, so later tests keep their own
        // locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            // The screen's diagonal, about 3.6 inches here, is written "3,6" in German.
            openTool(R.id.img_shape, Keke_BodyShapeActivity.class);
            openTool(R.id.img_breast, Keke_FaceShapeActivity.class);
            assertEquals(3.6, Keke_Constant.SCREEN_SIZE, 0.001);
        } finally {
            Locale.setDefault(locale);
        }
    }
}
