/*
 * Keeps decoder entries grouped under string keys, and keeps the keys in a separate list in the
 * order they were first used, so lookups visit groups in that order. entriesFor creates a key's
 * group on demand and hands back the live list for callers to fill. getMatching walks every group
 * in key order and collects the distinct resource classes of the entries that accept the given
 * data and resource types. Both methods synchronize on the registry.
 */
package app.registry;

import com.bumptech.glide.load.f_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DecoderRegistry {
    /**
     * Entry groups per key; entriesFor adds a key here and to keys together.
     */
    public final Map<String, List<DecoderEntry<?, ?>>> entriesByKey = new HashMap<>();
    /**
     * Order in which keys were first requested, which fixes the order getMatching visits groups
     * in; entriesFor keeps it free of duplicates.
     */
    public final List<String> keys = new ArrayList<>();

    public static class DecoderEntry<T, R> {
        public final Class<T> dataClass;
        public final f_2<T, R> decoder;
        public final Class<R> resourceClass;

        public DecoderEntry(Class<T> dataClass, Class<R> resourceClass, f_2<T, R> decoder) {
            this.dataClass = dataClass;
            this.resourceClass = resourceClass;
            this.decoder = decoder;
        }

        /**
         * Matches when the given data type is the entry's data class or a subtype, and the entry's
         * resource class is the requested type or a subtype; for example an entry for Object data
         * and String resource handles (Integer, CharSequence) but not (Integer, StringBuilder).
         */
        public boolean handles(Class<?> dataType, Class<?> resourceType) {
            return this.dataClass.isAssignableFrom(dataType) && resourceType.isAssignableFrom(this.resourceClass);
        }
    }

    public synchronized <T, R> List<Class<R>> getMatching(Class<T> dataType, Class<R> resourceType) {
        List<Class<R>> arrayList;
        arrayList = new ArrayList<>();
        Iterator<String> keyIterator = this.keys.iterator();
        while (keyIterator.hasNext()) {
            List<DecoderEntry<?, ?>> list = this.entriesByKey.get(keyIterator.next());
            if (list != null) {
                Iterator<DecoderEntry<?, ?>> entryIterator = list.iterator();
                while (entryIterator.hasNext()) {
                    DecoderEntry<?, ?> next = entryIterator.next();
                    // contains keeps each resource class once, at the position of its first match
                    // in key order, so two entries with the same resource class add it a single
                    // time.
                    if (next.handles(dataType, resourceType) && !arrayList.contains(next.resourceClass)) {
                        arrayList.add((Class<R>) next.resourceClass);
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Returns the stored list itself, so entries added to it become visible to getMatching;
     * calling it registers the key even if nothing is then added.
     */
    public final synchronized List<DecoderEntry<?, ?>> entriesFor(String key) {
        List<DecoderEntry<?, ?>> list;
        if (!this.keys.contains(key)) {
            this.keys.add(key);
        }
        list = this.entriesByKey.get(key);
        if (list == null) {
            list = new ArrayList<>();
            this.entriesByKey.put(key, list);
        }
        return list;
    }
}
