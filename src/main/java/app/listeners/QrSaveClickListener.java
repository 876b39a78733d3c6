/*
 * Saves the current network's QR code as a JPEG named after the network, asking for storage
 * permissions first unless both are granted. It re-encodes the text from qrData, which
 * QrPasswordClickListener sets, into a bitmap the same way that listener does. It then hands the
 * bitmap to FeedbackHelper.saveImage with the folder from FeedbackHelper.getFolderPath.
 */
package app.listeners;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.velrovan.bodyshape.activity.QRCodeGenerateActivity;

import java.util.HashMap;

import errors.WrappedException;
import helpers.FeedbackHelper;
import permission.PermissionRequester;
import qrcode.QrOptions;

public class QrSaveClickListener implements View.OnClickListener {
    public final QRCodeGenerateActivity activity;

    public QrSaveClickListener(QRCodeGenerateActivity qRCodeGenerateActivity) {
        this.activity = qRCodeGenerateActivity;
    }

    @Override
    public void onClick(View view) {
        // The two permission check results are added, so a nonzero result from either leads to a
        // request and no save on this click.
        if (b0.a_2.a(this.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) + b0.a_2.a(this.activity, Manifest.permission.READ_EXTERNAL_STORAGE) != 0) {
            QRCodeGenerateActivity qRCodeGenerateActivity = this.activity;
            PermissionRequester.request(qRCodeGenerateActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, qRCodeGenerateActivity.permissionRequestCode);
            // After the request the user must click again to save; this method does not resume the
            // save.
            return;
        }
        String folderPath = FeedbackHelper.getFolderPath("Wifi Master");
        QRCodeGenerateActivity qRCodeGenerateActivity2 = this.activity;
        // qrData comes from the last valid password click, so the saved code is the one last
        // rendered.
        String content = qRCodeGenerateActivity2.qrData.f();
        int width = 125;
        int height = 125;
        HashMap hashMap = new HashMap();
        QrOptions qrOptions = new QrOptions();
        Writer qRCodeWriter = new QRCodeWriter();
        Bitmap bitmap;
        try {
            BitMatrix matrix = qRCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hashMap);
            // The starting 125 × 125 is only the requested size; the matrix's own dimensions
            // replace it before the pixel array is sized.
            height = matrix.n;
            width = matrix.m;
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    pixels[offset + x] = matrix.b(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (WriterException e) {
            throw new WrappedException("Failed to create QR image from text due to underlying exception", e, 13);
        }
        // The file name is the network name plus ".jpeg"; for example, a network named HomeNet
        // gives "HomeNet.jpeg".
        FeedbackHelper.saveImage(qRCodeGenerateActivity2, bitmap, folderPath, "" + this.activity.networkName + ".jpeg");
    }
}
