/*
 * No-op transcoder for when source and target types match: transcode returns the same resource,
 * and IDENTITY is one shared wildcard-typed instance.
 */
package app.bitmap.transcode;

import data.DataFetcher;
import encode.EncodeOptions;

public class IdentityTranscoder<Z> implements ResourceTranscoder<Z, Z> {
    public static final IdentityTranscoder<?> IDENTITY = new IdentityTranscoder<>();


    @Override
    public DataFetcher<Z> transcode(DataFetcher<Z> resource, EncodeOptions options) {
        return resource;
    }
}
