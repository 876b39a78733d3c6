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

    private Keke_SlimTrimActivity slimBetweenHandles() {
        Keke_SlimTrimActivity slim = openTool(R.id.img_slim, Keke_SlimTrimActivity.class);
        slim.findViewById(R.id.showcase).performClick();
        // The handles start at a third (106) and at half (160) of the width; drag them to 60 and 260.
        Screens.drag(slim.findViewById(R.id.thumbLeft), 110, 50, 64, 50);
        Screens.drag(slim.findViewById(R.id.thumbRight), 165, 50, 265, 50);
        slim.findViewById(R.id.btnSlim).performClick();
        Screens.idle(100);
        return slim;
    }

    @Test
    public void slimNarrowsTheBandBetweenTheHandles() {
        Keke_SlimTrimActivity slim = slimBetweenHandles();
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
    public void slimBackInEditModeReturnsToHandles() {
        Keke_SlimTrimActivity slim = slimBetweenHandles();
        slim.onBackPressed();
        assertFalse(slim.isFinishing());
        assertEquals(View.VISIBLE, slim.findViewById(R.id.rlApply).getVisibility());
        assertEquals(View.GONE, slim.findViewById(R.id.llEditor).getVisibility());
        slim.onBackPressed();
        assertEquals(true, slim.isFinishing());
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
}
