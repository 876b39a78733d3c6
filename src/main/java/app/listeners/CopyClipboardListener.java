/*
 * On click, puts the activity's resultText on the system clipboard as plain text and confirms it
 * with a short toast.
 */
package app.listeners;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.velrovan.bodyshape.activity.ScanQRCodeActivity;

public class CopyClipboardListener implements View.OnClickListener {
    public final ScanQRCodeActivity activity;

    public CopyClipboardListener(ScanQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Activity.CLIPBOARD_SERVICE);
        // The clip label stays "WiFi Password" whatever resultText holds.
        ClipData clip = ClipData.newPlainText("WiFi Password", activity.resultText);
        // The new primary clip overwrites any previous clipboard content.
        clipboard.setPrimaryClip(clip);
        Toast.makeText(activity,"Copy Successfully",Toast.LENGTH_SHORT).show();
    }
}
