/*
 * Decoder that accepts every input and wraps it in a FileFetcher, ignoring the other arguments.
 */
package app.file;

import com.bumptech.glide.load.ResourceDecoder;

import engine.DataFetcher;

import java.io.File;
import java.io.IOException;

import options.EncodeOptions;

public class FileModelLoader  implements ResourceDecoder
{
    @Override
    public DataFetcher decode(Object ob, int i, int x, EncodeOptions yo) throws IOException
    {
        // The input must be a non-null File, since both the cast and FileFetcher's null check
        // reject anything else.
        return new FileFetcher((File) ob);
    }
    
    @Override
    public boolean handles(Object ob, EncodeOptions yo) throws IOException
    {
        return true;
    }
}
