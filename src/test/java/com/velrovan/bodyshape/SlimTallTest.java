package com.velrovan.bodyshape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlimTallTest {
    private Keke_EditorActivity editor;

    @Before
    public void openEditor() {
        // A 320 x 160 picture, as the crop screen hands it on.
        Keke_Utils.bits = Screens.quadrants(320, 160, Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW);
        editor = Robolectric.buildActivity(Keke_EditorActivity.class).setup().get();
        Screens.idle(1000);
    }

    private <T extends Activity> T openTool(int button, Class<T> type) {
        editor.findViewById(button).performClick();
        return Screens.next(editor, type);
    }

    /** Hands the tool's result back to the Editor, as Android does when the tool finishes. */
    private void returnToEditor(Activity tool) {
        assertEquals(Activity.RESULT_OK, shadowOf(tool).getResultCode());
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(request, shadowOf(tool).getResultCode(), null);
        ImageView img = editor.findViewById(R.id.img);
        assertEquals(Keke_Utils.bits, ((BitmapDrawable) img.getDrawable()).getBitmap());
    }

    /** Slim with the handles dragged from a third (106) and half (160) of the width to left and right. */
    private Keke_SlimTrimActivity slimBetweenHandles(int left, int right) {
        Keke_SlimTrimActivity slim = openTool(R.id.img_slim, Keke_SlimTrimActivity.class);
        slim.findViewById(R.id.showcase).performClick();
        Screens.drag(slim.findViewById(R.id.thumbLeft), 110, 50, left + 4, 50);
        Screens.drag(slim.findViewById(R.id.thumbRight), 165, 50, right + 5, 50);
        slim.findViewById(R.id.btnSlim).performClick();
        Screens.idle(100);
        return slim;
    }

    @Test
    public void slimNarrowsTheBandBetweenTheHandles() {
        Keke_SlimTrimActivity slim = slimBetweenHandles(60, 260);
        ((SeekBar) slim.findViewById(R.id.seekBar1)).setProgress(80);
        assertEquals("80%", ((TextView) slim.findViewById(R.id.tv_toolbar)).getText().toString());
        Screens.idle(100);
        slim.findViewById(R.id.img_done).performClick();

        // The band x 60..260 lost 80 / 4 = 20 columns, and half of that is trimmed from the left.
        assertEquals(320 - 20 - 10, Keke_Utils.bits.getWidth());
        assertEquals(160, Keke_Utils.bits.getHeight());
        assertEquals(Color.RED, Keke_Utils.bits.getPixel(0, 0));
        assertEquals(Color.YELLOW, Keke_Utils.bits.getPixel(Keke_Utils.bits.getWidth() - 1, 159));
        returnToEditor(slim);
    }

    @Test
    public void slimWithoutDraggingCutsAtTheHandlesShown() {
        Keke_SlimTrimActivity slim = openTool(R.id.img_slim, Keke_SlimTrimActivity.class);
        slim.findViewById(R.id.btnSlim).performClick();
        Screens.idle(100);
        ((SeekBar) slim.findViewById(R.id.seekBar1)).setProgress(80);
        Screens.idle(100);
        slim.findViewById(R.id.img_done).performClick();

        // The band x 106..160 lost 20 columns and 10 went from the left: blue now starts at 130.
        assertEquals(Color.RED, Keke_Utils.bits.getPixel(128, 0));
        assertEquals(Color.BLUE, Keke_Utils.bits.getPixel(131, 0));
    }

    @Test
    public void slimBackInEditModeReturnsToHandles() {
        Keke_SlimTrimActivity slim = slimBetweenHandles(60, 260);
        slim.onBackPressed();
        assertFalse(slim.isFinishing());
        assertEquals(View.VISIBLE, slim.findViewById(R.id.rlApply).getVisibility());
        assertEquals(View.GONE, slim.findViewById(R.id.llEditor).getVisibility());
        slim.onBackPressed();
        assertEquals(true, slim.isFinishing());
    }

    @Test
    public void slimSqueezeStopsAtTheStripWidth() {
        // The handles as close as they go: a strip 20 px wide, less than the 25 px that the
        // slider's top squeezes.
        Keke_SlimTrimActivity slim = slimBetweenHandles(125, 145);
        ((SeekBar) slim.findViewById(R.id.seekBar1)).setProgress(100);
        Screens.idle(100);
        slim.findViewById(R.id.img_done).performClick();

        // The strip keeps one column: 19 columns go, and 9 are trimmed from the left.
        assertEquals(320 - 19 - 9, Keke_Utils.bits.getWidth());
        returnToEditor(slim);
    }

    @Test
    public void tallStretchesTheBandBetweenTheHandles() {
        Keke_MakeTallActivity tall = openTool(R.id.img_tall, Keke_MakeTallActivity.class);
        tall.findViewById(R.id.showcase).performClick();
        // The lines start at a third (53) and at half (80) of the height; drag them to 30 and 85.
        Screens.drag(tall.findViewById(R.id.thumbToplay), 10, 60, 10, 37);
        Screens.drag(tall.findViewById(R.id.thumbBottomlay), 10, 90, 10, 95);
        tall.findViewById(R.id.mainbtn).performClick();
        ((SeekBar) tall.findViewById(R.id.seek1)).setProgress(60);
        Screens.idle(100);
        tall.findViewById(R.id.img_done).performClick();

        // Rows 30..105 gained 60 / 2 = 30 rows.
        assertEquals(320, Keke_Utils.bits.getWidth());
        assertEquals(160 + 30, Keke_Utils.bits.getHeight());
        assertEquals(Color.RED, Keke_Utils.bits.getPixel(0, 0));
        assertEquals(Color.YELLOW, Keke_Utils.bits.getPixel(319, 189));
        returnToEditor(tall);
    }

    @Test
    public void tallWithOnlyTheBottomLineMovedStretchesFromTheTopLine() {
        Keke_MakeTallActivity tall = openTool(R.id.img_tall, Keke_MakeTallActivity.class);
        Screens.drag(tall.findViewById(R.id.thumbBottomlay), 10, 90, 10, 95);
        tall.findViewById(R.id.mainbtn).performClick();
        ((SeekBar) tall.findViewById(R.id.seek1)).setProgress(60);
        Screens.idle(100);
        tall.findViewById(R.id.img_done).performClick();

        // Rows 53..105 became 82 rows, so the red and green halves now meet at row 96.
        assertEquals(Color.RED, Keke_Utils.bits.getPixel(0, 94));
        assertEquals(Color.GREEN, Keke_Utils.bits.getPixel(0, 97));
    }

    @Test
    public void tallOnAPictureTooShortToSplitReturnsToTheLines() {
        // A strip 30 px tall: the bottom line starts at 15 + 20 = 35, below the picture.
        Keke_Utils.bits = Screens.quadrants(320, 30, Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW);
        editor = Robolectric.buildActivity(Keke_EditorActivity.class).setup().get();
        Screens.idle(1000);
        Keke_MakeTallActivity tall = openTool(R.id.img_tall, Keke_MakeTallActivity.class);
        tall.findViewById(R.id.showcase).performClick();
        tall.findViewById(R.id.mainbtn).performClick();

        assertFalse(tall.isFinishing());
        assertEquals(View.VISIBLE, tall.findViewById(R.id.rl_cropper).getVisibility());
        assertEquals(View.GONE, tall.findViewById(R.id.llEditor).getVisibility());
    }
}
