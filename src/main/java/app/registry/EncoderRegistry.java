/*
 * Holds encoders as type and encoder pairs and answers a lookup with the first encoder whose
 * registered type is the requested class or one of its supertypes.
 */
package app.registry;

import app.encode.DataEncoder;

import java.util.ArrayList;
import java.util.List;

public class EncoderRegistry {
    public final List<EncoderEntry<?>> entries = new ArrayList<>();

    public static final class EncoderEntry<T> {
        public final DataEncoder<T> encoder;
        public final Class<T> type;

        public EncoderEntry(Class<T> type, DataEncoder<T> encoder) {
            this.type = type;
            this.encoder = encoder;
        }
    }

    /**
     * Scans in list order, so an earlier entry for a broad type such as Object wins over a later,
     * more exact one; returns null when nothing matches.
     */
    public synchronized <Z> DataEncoder<Z> getEncoder(Class<Z> cls) {
        int size = this.entries.size();
        for (int i = 0; i < size; i++) {
            EncoderEntry<?> encoderEntry = this.entries.get(i);
            if (encoderEntry.type.isAssignableFrom(cls)) {
                return (DataEncoder<Z>) encoderEntry.encoder;
            }
        }
        return null;
    }
}
