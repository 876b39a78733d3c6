/*
 * A LinkedHashMap that keeps insertion order and adds no behaviour of its own.
 */
package app.stats;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class OrderedMap<K, V> extends LinkedHashMap<K, V> {

    public OrderedMap() {
        new ArrayList<>();
    }

}
