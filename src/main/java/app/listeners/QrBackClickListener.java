/*
 * Makes the QR screen's back control act like the system back button by calling the activity's
 * onBackPressed on click.
 */
package app.listeners;

import android.view.View;

import com.velrovan.bodyshape.activity.QRCodeGenerateActivity;

public class QrBackClickListener implements View.OnClickListener {
    public final QRCodeGenerateActivity activity;

    public QrBackClickListener(QRCodeGenerateActivity qRCodeGenerateActivity) {
        this.activity = qRCodeGenerateActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
