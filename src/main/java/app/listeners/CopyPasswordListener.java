/*
 * On click, copies the Wi-Fi password held by ScanQRCodeActivity to the system clipboard and shows
 * a short toast confirming the copy.
 */
package app.listeners;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.velrovan.bodyshape.activity.ScanQRCodeActivity;

public class CopyPasswordListener implements View.OnClickListener {
    public final ScanQRCodeActivity activity;

    public CopyPasswordListener(ScanQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Activity.CLIPBOARD_SERVICE);
        // The copied text is the activity's password field, not its resultText.
        ClipData clip = ClipData.newPlainText("WiFi Password", activity.password);
        // This replaces the clipboard's earlier primary clip.
        clipboard.setPrimaryClip(clip);
        Toast.makeText(activity,"Copy Password Successfully",Toast.LENGTH_SHORT).show();
    }
}
