/*
 * Robolectric tests of Edit Image and its Edit Text screen. Setup writes a plain gray 200 x 150
 * JPEG into the app's picture folder and opens Edit Image on that path. Tests then tap list rows,
 * drag on the sticker layer and click tool buttons. The long test chains a sticker, an overlay and
 * text, then checks the JPEG that Edit Image writes back over the same file, using near to allow
 * for JPEG loss.
 */
package com.velrovan.bodyshape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sticker.Keke_StickerView;
import com.sticker.Keke_TextSticker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EditImageTextTest {
    private static final int GRAY = Color.rgb(128, 128, 128);
    private File saved;
    private Keke_Edit_Image edit;

    @Before
    public void openEditImage() throws Exception {
        Screens.mountStorage();
        File folder = new File(Environment.getExternalStorageDirectory(), "Body Shape Editor");
        folder.mkdirs();
        Bitmap picture = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        picture.eraseColor(GRAY);
        saved = new File(folder, "img_1.jpg");
        // The stream is closed before Edit Image opens, so the file is complete when it is read.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(saved)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        edit = Robolectric.buildActivity(Keke_Edit_Image.class,
                new Intent().putExtra("imageID", saved.getAbsolutePath())).setup().get();
        Screens.idle(100);
    }

    /**
     * Idling first lets the list lay out its rows; a position that is not laid out has no holder,
     * and the lookup then throws. A viewId of 0 clicks the row itself.
     */
    private static void tapItem(RecyclerView list, int position, int viewId) {
        Screens.idle(100);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        (viewId == 0 ? item : item.findViewById(viewId)).performClick();
        Screens.idle(100);
    }

    /**
     * Each channel may differ by up to 15, enough for JPEG rounding: gray 128 read back as 135
     * still matches.
     */
    private static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) < 16 && Math.abs(Color.green(expected) - Color.green(actual)) < 16
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 16;
    }

    private Keke_Edit_Text openEditText() {
        edit.findViewById(R.id.img_text).performClick();
        return Screens.next(edit, Keke_Edit_Text.class);
    }

    @Test
    public void stickerIsAddedMovedAndDeleted() {
        edit.findViewById(R.id.img_sticker).performClick();
        // Position 6 adds the sticker drawn from emoji_07; position 3 then adds the one from
        // emoji_04, which lands on top.
        tapItem((RecyclerView) edit.findViewById(R.id.rcv_sticker), 6, 0);
        tapItem((RecyclerView) edit.findViewById(R.id.rcv_sticker), 3, 0);
        RelativeLayout mask = edit.findViewById(R.id.relative_mask);
        assertEquals(2, mask.getChildCount());

        // Each new sticker (64 x 64) starts in the middle of the 200 x 150 picture: x 68..132, y 43..107.
        Keke_StickerView top = (Keke_StickerView) mask.getChildAt(1);
        // Both stickers cover (100, 75). The later child is asked first, so it takes the drag and
        // moves 60 px left, to x 8..72.
        Screens.drag(mask, 100, 75, 40, 75);
        Bitmap shown = draw(mask);
        assertEquals(emoji(R.drawable.emoji_04), shown.getPixel(40, 75));
        assertEquals(emoji(R.drawable.emoji_07), shown.getPixel(100, 75));

        // The moved sticker's delete handle now sits at its top-left corner, (8, 43).
        Screens.touch(mask, MotionEvent.ACTION_DOWN, 8, 43);
        Screens.touch(mask, MotionEvent.ACTION_UP, 8, 43);
        assertEquals(1, mask.getChildCount());
        assertEquals(null, top.getParent());
    }

    /** The colour in the middle of a sticker's picture. */
    private int emoji(int drawable) {
        Bitmap bitmap = BitmapFactory.decodeResource(edit.getResources(), drawable);
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static Bitmap draw(View view) {
        // The view must already be laid out; with a zero width, createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void editTextDoneWithoutTextStays() {
        Keke_Edit_Text text = openEditText();
        text.findViewById(R.id.img_done).performClick();
        // The toast is the only response, and the screen stays open so text can be entered.
        assertEquals(text.getString(R.string.add_text_first), ShadowToast.getTextOfLatestToast());
        assertFalse(text.isFinishing());
    }

    @Test
    public void editedPictureIsSavedWithStickerOverlayAndTextThenShared() {
        edit.findViewById(R.id.img_sticker).performClick();
        tapItem((RecyclerView) edit.findViewById(R.id.rcv_sticker), 6, 0);
        Screens.drag(edit.findViewById(R.id.relative_mask), 100, 75, 40, 75);
        edit.findViewById(R.id.img_overlay).performClick();
        // Here the tap goes to the row's inner img_overlay view, not the row itself.
        tapItem((RecyclerView) edit.findViewById(R.id.rcv_overlay), 3, R.id.img_overlay);
        // The overlay is shown at 40% opacity over the picture.
        assertEquals(0.4f, ((ImageView) edit.findViewById(R.id.img_over)).getAlpha(), 0.001f);

        Keke_Edit_Text text = openEditText();
        ((EditText) text.findViewById(R.id.et_text)).setText("Hi");
        text.findViewById(R.id.img_et_done).performClick();
        TextView preview = text.findViewById(R.id.tv_text);
        assertEquals("Hi", preview.getText().toString());
        text.findViewById(R.id.img_color).performClick();
        // A touch at the left end of the colour bar picks black.
        Screens.touch(text.findViewById(R.id.colorSeekBar), MotionEvent.ACTION_DOWN, 0, 5);
        assertEquals(Color.BLACK, preview.getCurrentTextColor());
        text.findViewById(R.id.img_style).performClick();
        Typeface before = preview.getTypeface();
        tapItem((RecyclerView) text.findViewById(R.id.rcv_style), 1, 0);
        assertNotEquals(before, preview.getTypeface());
        text.findViewById(R.id.img_size).performClick();
        ((SeekBar) text.findViewById(R.id.seekbar_size)).setProgress(40);
        // Size progress maps one to one to the text size in pixels, so 40 gives 40.
        assertEquals(40f, preview.getTextSize(), 0.01f);
        text.findViewById(R.id.img_shadow).performClick();
        ((SeekBar) text.findViewById(R.id.seekbar_shadow)).setProgress(30);
        // Shadow progress is halved into the vertical offset, so 30 gives 15.
        assertEquals(15f, preview.getShadowDy(), 0.01f);
        text.findViewById(R.id.img_bg).performClick();
        tapItem((RecyclerView) text.findViewById(R.id.rcv_bg), 2, 0);
        // The background's corner colour, looked for later along the saved text row.
        int background = BitmapFactory.decodeResource(text.getResources(), R.drawable.bg_2).getPixel(0, 0);
        Screens.idle(100);
        text.findViewById(R.id.img_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());

        // Robolectric does not return results on its own, so the test hands Edit Image an OK with
        // no data; the text sticker therefore cannot come from the result Intent.
        Intent request = shadowOf(edit).getNextStartedActivityForResult().intent;
        shadowOf(edit).receiveResult(request, Activity.RESULT_OK, null);
        Screens.idle(100);
        // The index is 1 because the moved emoji sticker is child 0.
        assertTrue(((RelativeLayout) edit.findViewById(R.id.relative_mask)).getChildAt(1) instanceof Keke_TextSticker);

        edit.findViewById(R.id.img_done).performClick();
        Intent share = shadowOf(edit).getNextStartedActivity();
        assertEquals(Keke_ShareImageActivity.class.getName(), share.getComponent().getClassName());
        // Edit Image saves over the file it opened and shares that same path.
        assertEquals(saved.getAbsolutePath(), share.getStringExtra("imageID"));

        Bitmap jpeg = BitmapFactory.decodeFile(saved.getAbsolutePath());
        assertEquals(200, jpeg.getWidth());
        assertEquals(150, jpeg.getHeight());
        // The overlay tints the picture, the sticker sits where it was moved, the text in the
        // middle on its background, and no handle is saved at the sticker's corner (8, 43).
        int tinted = jpeg.getPixel(190, 5);
        // (190, 5) lies away from the sticker and the text, so only the overlay can have changed
        // the gray there.
        assertFalse(near(GRAY, tinted));
        assertTrue(near(emoji(R.drawable.emoji_07), jpeg.getPixel(40, 75)));
        // Compared with the tinted sample rather than gray, since the overlay covers this corner
        // too.
        assertTrue(near(tinted, jpeg.getPixel(9, 44)));
        boolean textBackground = false;
        // The text's exact placement is not fixed, so the middle row is scanned from x 60 to 139
        // for any pixel near the background colour.
        for (int x = 60; x < 140; x++) {
            textBackground |= near(background, jpeg.getPixel(x, 75));
        }
        assertTrue(textBackground);
    }

    @Test
    public void editImageClosesWhenThePictureCannotBeRead() {
        saved.delete();
        // A second Edit Image is built on the deleted path, and it finishes itself during setup.
        Keke_Edit_Image missing = Robolectric.buildActivity(Keke_Edit_Image.class,
                new Intent().putExtra("imageID", saved.getAbsolutePath())).setup().get();
        assertTrue(missing.isFinishing());
    }
}
