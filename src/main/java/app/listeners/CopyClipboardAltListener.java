/*
 * Copies the ScanQRCodeActivity's scanned result text to the system clipboard on click, then shows
 * a short confirmation toast.
 */
package app.listeners;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.velrovan.bodyshape.activity.ScanQRCodeActivity;

public class CopyClipboardAltListener implements View.OnClickListener {
    public final ScanQRCodeActivity activity;

    public CopyClipboardAltListener(ScanQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Activity.CLIPBOARD_SERVICE);
        // The label is fixed as "WiFi Password", while the content is the activity's resultText.
        ClipData clip = ClipData.newPlainText("WiFi Password", activity.resultText);
        // Setting the primary clip replaces whatever the clipboard held before.
        clipboard.setPrimaryClip(clip);
        Toast.makeText(activity,"Copy Successfully",Toast.LENGTH_SHORT).show();
    }
}
