package app.speedtest;

import java.math.BigDecimal;

import core.Checks;

/**
 * Shared, mutable progress state for one test: total, download and upload percentages plus the two
 * rates, compared by value in equals and hashCode.
 */
public final class ProgressModel {
    public float progressTotal;
    public float progressDownload;
    public float progressUpload;
    public BigDecimal uploadSpeed;
    public BigDecimal downloadSpeed;

    /**
     * 31 sets all five default bits, so every field starts at zero.
     */
    public ProgressModel() {
        this(0.0f, 0.0f, 0.0f, null, null, 31);
    }

    /**
     * Each set bit of defaults overrides its argument: 1 progressTotal, 2 progressDownload, 4
     * progressUpload, 8 uploadSpeed, 16 downloadSpeed. Example: 24 zeroes only the two speeds and
     * keeps the three given percentages.
     */
    public ProgressModel(float progressTotal, float progressDownload, float progressUpload, BigDecimal uploadSpeed,
            BigDecimal downloadSpeed, int defaults) {
        if ((defaults & 1) != 0) {
            progressTotal = 0.0f;
        }
        if ((defaults & 2) != 0) {
            progressDownload = 0.0f;
        }
        if ((defaults & 4) != 0) {
            progressUpload = 0.0f;
        }
        if ((defaults & 8) != 0) {
            uploadSpeed = new BigDecimal(0);
        }
        if ((defaults & 16) != 0) {
            downloadSpeed = new BigDecimal(0);
        }
        // These checks run after the defaults, so a null speed is accepted only when its bit is
        // set.
        Checks.checkNotNullParameter(uploadSpeed, "uploadSpeed");
        Checks.checkNotNullParameter(downloadSpeed, "downloadSpeed");
        this.progressTotal = progressTotal;
        this.progressDownload = progressDownload;
        this.progressUpload = progressUpload;
        this.uploadSpeed = uploadSpeed;
        this.downloadSpeed = downloadSpeed;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ProgressModel) {
                ProgressModel progressModel = (ProgressModel) obj;
                // Float.compare makes NaN equal to NaN and 0.0 unequal to -0.0, matching
                // floatToIntBits in hashCode.
                if (Float.compare(this.progressTotal, progressModel.progressTotal) == 0
                        && Float.compare(this.progressDownload, progressModel.progressDownload) == 0
                        && Float.compare(this.progressUpload, progressModel.progressUpload) == 0
                        && Checks.areEqual(this.uploadSpeed, progressModel.uploadSpeed)
                        && Checks.areEqual(this.downloadSpeed, progressModel.downloadSpeed)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Fields are folded in declaration order, multiplying by 31 before each is added, with 0
        // standing in for a null speed.
        int floatToIntBits = (Float.floatToIntBits(this.progressTotal) * 31) + Float.floatToIntBits(this.progressDownload);
        int floatToIntBits2 = ((floatToIntBits * 31) + Float.floatToIntBits(this.progressUpload)) * 31;
        BigDecimal upload = this.uploadSpeed;
        int withUpload = (floatToIntBits2 + (upload != null ? upload.hashCode() : 0)) * 31;
        BigDecimal download = this.downloadSpeed;
        return withUpload + (download != null ? download.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ProgressionModel(progressTotal=" + this.progressTotal + ", progressDownload=" + this.progressDownload + ", progressUpload=" + this.progressUpload + ", uploadSpeed=" + this.uploadSpeed + ", downloadSpeed=" + this.downloadSpeed + ")";
    }
}
