/*
 * Holds a Context set at construction and a SharedPreferences field that the constructor leaves
 * null.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.onesignal.i3_2;

public class PreferencesHolder implements i3_2.t_2 {
    public Context context;
    public SharedPreferences preferences;

    public PreferencesHolder(Context context) {
        this.context = context;
    }
}
