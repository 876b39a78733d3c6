package com.velrovan.bodyshape;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.widget.Toast;

/**
 * State handed between the screens, and small helpers they share.
 */
public class Keke_Utils {
    /**
     * The picture being edited: each screen reads it on start and leaves its result here.
     */
    public static Bitmap bits;
    public static int w, h;
    public static boolean slim;
    /**
     * The chosen overlay's position, 0 for none.
     */
    public static int overlay;
    /**
     * The chosen text background's position, -1 for none.
     */
    public static int bg_pos;

    /**
     * The screen's diagonal in inches.
     */
    public static double screenSize(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        double x = dm.widthPixels / dm.xdpi;
        double y = dm.heightPixels / dm.ydpi;
        return Math.sqrt(x * x + y * y);
    }

    public static void show_Text(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
