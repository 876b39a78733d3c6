/*
 * Holds a shared load chain built entirely on Object types, a cache of load chains keyed by
 * ClassKey, and an atomic slot holding one ClassKey.
 */
package app.registry;

import app.collection.CacheMap;
import app.engine.LoadChain;
import app.engine.RequestOwner;
import app.util.ClassKey;

import app.bitmap.transcode.IdentityTranscoder;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public class LoaderRegistry {
    /**
     * Static and shared by every registry; its single RequestOwner gets an empty decoder list and
     * an IdentityTranscoder.
     */
    public static final LoadChain<?, ?, ?> emptyLoader = new LoadChain<>(Object.class, Object.class, Object.class, Collections.singletonList(new RequestOwner<>(Object.class, Object.class, Object.class, Collections.emptyList(), new IdentityTranscoder<>(), null)), null);
    public final CacheMap<ClassKey, LoadChain<?, ?, ?>> factories = new CacheMap<>();
    public final AtomicReference<ClassKey> cachedKey = new AtomicReference<>();

}
