/*
 * Scales layout sizes designed for a 1080 by 1920 reference screen to the device, using the pixel
 * size that initScreenSize stores. initScreenSize must be called first, or every scaled value is
 * 0.
 */
package app.stats;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ScreenScaler {

    public static int screenHeight;
    public static int screenWidth;

    public static long lastSaveTime;
    public static long lastRefreshTime;

    public static void initScreenSize(Context context) {
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Integer math truncates: on a 720-pixel-wide screen, scaleWidth(100) is 100*720/1080 = 66.
     */
    public static int scaleWidth(int width) {
        return (int) ((width * screenWidth) / 1080);
    }

    public static int scaleHeight(int height) {
        return (int) ((height * screenHeight) / 1920);
    }

    public static void setScaledMargins(View v, int l, int t, int r, int b) {
        ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).setMargins(scaleWidth(l), scaleHeight(t), scaleWidth(r), scaleHeight(b));
    }

    /**
     * forW scales both sides by the width ratio, otherwise both by the height ratio, which keeps
     * the aspect ratio; 200 by 100 on a 720-wide screen gives 133 by 66.
     */
    public static void setScaledSize(View itemView, int width, int height, boolean forW) {
        if (forW) {
            itemView.getLayoutParams().height = scaleWidth(height);
            itemView.getLayoutParams().width = scaleWidth(width);
            return;
        }
        itemView.getLayoutParams().height = scaleHeight(height);
        itemView.getLayoutParams().width = scaleHeight(width);
    }
}
