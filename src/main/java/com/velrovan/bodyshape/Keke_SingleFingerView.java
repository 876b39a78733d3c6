package com.velrovan.bodyshape;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The view placed over the Slim/Trim picture as R.id.tiv; the screen only looks it up.
 */
public class Keke_SingleFingerView extends View {
    public Keke_SingleFingerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
