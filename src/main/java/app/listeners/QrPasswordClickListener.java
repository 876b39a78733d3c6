/*
 * Checks the password typed on the QR screen and builds the network QR text from it. It renders
 * that text as a black-and-white bitmap and shows it in the screen's image view. An empty field
 * gets an inline error, a field under eight characters gets a toast, and only eight or more
 * characters produce a code. QrSaveClickListener reads the qrData object filled here again when it
 * saves.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.n0_2;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.velrovan.bodyshape.activity.QRCodeGenerateActivity;

import java.util.HashMap;
import java.util.Objects;

import errors.WrappedException;

public class QrPasswordClickListener implements View.OnClickListener {
    public final QRCodeGenerateActivity activity;

    public QrPasswordClickListener(QRCodeGenerateActivity qRCodeGenerateActivity) {
        this.activity = qRCodeGenerateActivity;
    }

    @Override
    public void onClick(View view) {
        // For example, "" sets the error, "abc123" shows the toast, and "abcd1234" builds the
        // code.
        if (TextUtils.isEmpty(((EditText) this.activity.binding.passwordInput).getText().toString())) {
            ((EditText) this.activity.binding.passwordInput).setError("Please Enter Password");
        } else if (((EditText) this.activity.binding.passwordInput).getText().toString().length() >= 8) {
            QRCodeGenerateActivity qRCodeGenerateActivity = this.activity;
            // qrData is replaced on each valid click. Its fields m, n and o get the network name,
            // password and security type, and its f() result is the text that gets encoded.
            qRCodeGenerateActivity.qrData = new n0_2(12);
            QRCodeGenerateActivity qRCodeGenerateActivity2 = this.activity;
            qRCodeGenerateActivity2.qrData.m = qRCodeGenerateActivity2.networkName;
            this.activity.qrData.n = ((EditText) this.activity.binding.passwordInput).getText().toString();
            this.activity.qrData.o = this.activity.securityType;
            com.bumptech.glide.i_2 requestManager = com.bumptech.glide.b_2.d(this.activity);
            String content = this.activity.qrData.f();
            HashMap hashMap = new HashMap();
            QRCodeWriter qRCodeWriter = new QRCodeWriter();
            Bitmap bitmap;
            try {
                // The empty hint map leaves the encoder on its defaults. The returned matrix's m
                // and n serve as width and height, so the bitmap matches whatever size the encoder
                // returns.
                BitMatrix matrix = qRCodeWriter.encode(content, BarcodeFormat.QR_CODE, 125, 125, hashMap);
                int width = matrix.m;
                int height = matrix.n;
                int[] pixels = new int[width * height];
                for (int y = 0; y < height; y++) {
                    int offset = y * width;
                    for (int x = 0; x < width; x++) {
                        // Pixels are filled row by row: cell (3, 2) in a 125-wide matrix lands at
                        // index 2 × 125 + 3 = 253. Set cells are black and the rest white.
                        pixels[offset + x] = matrix.b(x, y) ? Color.BLACK : Color.WHITE;
                    }
                }
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            } catch (WriterException e) {
                // Encoding errors are rethrown unchecked, so the failure leaves onClick instead of
                // being ignored.
                throw new WrappedException("Failed to create QR image from text due to underlying exception", e, 13);
            }
            Objects.requireNonNull(requestManager);
            ((com.bumptech.glide.h_2) new com.bumptech.glide.h_2(requestManager.m, requestManager, Drawable.class, requestManager.n).A(bitmap).a(q3.g_2.t(a3.k_2.a))
                    .h(500, 500)).z(this.activity.binding.qrImage);
            // The QR layout becomes visible only after the image request is issued.
            this.activity.binding.qrLayout.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(this.activity, "Please Enter Password Properly", Toast.LENGTH_SHORT).show();
        }
    }
}
