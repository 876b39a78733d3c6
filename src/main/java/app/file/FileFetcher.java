/*
 * Wraps one non-null File as a DataFetcher whose get() returns that same object and whose
 * release() frees nothing.
 */
package app.file;

import engine.DataFetcher;

import java.io.File;
import java.util.Objects;

public class FileFetcher implements DataFetcher
{
    public final Object file;
    
    public FileFetcher(File file) 
    {
        this.file = Objects.requireNonNull(file, "Argument must not be null");
    }
    
    @Override
    public Class getDataClass()
    {
        return file.getClass();
    }
    
    @Override
    public final Object get()
    {
         return file;
    }
    
    @Override
    public void release()
    {
        
    }
    
    @Override
    public final int getSize()
    {
        // Fixed at one: the single wrapped object.
        return 1;
    }
}
