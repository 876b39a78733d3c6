/*
 * LocationRequest that crosses a Parcel as a single string payload. CREATOR rebuilds an instance
 * by reading that string, and writeToParcel writes it back. Reader and writer must therefore keep
 * the same one-field order, or payload receives the wrong data.
 */
package app.location;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableRequest implements locationapi.LocationRequest, Parcelable {

    public static final Parcelable.Creator<ParcelableRequest> CREATOR = new Parcelable.Creator<ParcelableRequest>() {
        @Override
        public ParcelableRequest createFromParcel(Parcel parcel) {
            // Delegates to the Parcel constructor, which reads exactly one string.
            return new ParcelableRequest(parcel);
        }

        @Override
        public ParcelableRequest[] newArray(int size) {
            return new ParcelableRequest[size];
        }
    };
    public final String payload;

    public ParcelableRequest(Parcel in) {
        super();
        // Reads the one field writeToParcel writes; a null payload round-trips as null.
        this.payload = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(payload);
    }
}
