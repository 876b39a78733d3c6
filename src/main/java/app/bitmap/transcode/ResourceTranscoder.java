/*
 * Converts a resource of type Z into a resource of type R, given encode options.
 */
package app.bitmap.transcode;

import data.DataFetcher;
import encode.EncodeOptions;

public interface ResourceTranscoder<Z, R> {
    DataFetcher<R> transcode(DataFetcher<Z> resource, EncodeOptions options);
}
