/*
 * Turns a bitmap resource into a byte-array resource by compressing it in memory as JPEG at
 * quality 100.
 */
package app.bitmap.transcode;

import android.graphics.Bitmap;

import data.DataFetcher;
import encode.EncodeOptions;
import app.resource.ByteArrayResource;

import java.io.ByteArrayOutputStream;

public class BitmapToBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
    public final Bitmap.CompressFormat format;
    public final int quality;

    public BitmapToBytesTranscoder() {
        this.format = Bitmap.CompressFormat.JPEG;
        this.quality = 100;
    }

    @Override
    public DataFetcher<byte[]> transcode(DataFetcher<Bitmap> resource, EncodeOptions options) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        resource.get().compress(format, quality, os);
        // The bitmap is recycled right after compression, so the source resource must not be used
        // once transcode returns.
        resource.recycle();
        return new ByteArrayResource(os.toByteArray());
    }
}
