package app.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Reads lines ending in "\n" and drops a "\r" just before it. Unread bytes are buffer[pos, end),
 * refilled 8192 bytes at a time.
 */
public class LineReader implements Closeable {
    private static final int capacity = 8192;
    public final Charset charset;
    public byte[] buffer;
    public int pos;
    public int end;
    public final InputStream stream;

    public LineReader(InputStream stream, Charset charset) {
        if (charset == null) {
            // Throwing null raises a NullPointerException.
            throw null;
        }
        // Only one charset is accepted, which is why charset.name() cannot fail below.
        if (!charset.equals(Charsets.SUPPORTED)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        this.stream = stream;
        this.charset = charset;
        buffer = new byte[capacity];
    }

    /**
     * Closes this stream and the underlying {@link InputStream}.
     *
     * @throws IOException if an I/O error occurs
     */
    @Override
    public void close() throws IOException {
        synchronized (stream) {
            // A null buffer marks the reader as closed, so a second close does nothing.
            if (buffer != null) {
                buffer = null;
                stream.close();
            }
        }
    }

    /**
     * Reads the next line of text from the underlying stream.
     *
     * @return the next line from the stream, without its line terminator
     * @throws EOFException if the end of the stream is reached before a line terminator
     * @throws IOException if the stream is closed or another I/O error occurs
     */
    public String readLine() throws IOException {
        synchronized (stream) {
            if (buffer == null) {
                throw new IOException("LineReader is closed");
            }
            // When the window is empty, fill either loads at least one byte or throws
            // EOFException.
            if (pos >= end) {
                fill();
            }
            for (int i = pos; i != end; ++i) {
                if (buffer[i] == '\n') {
                    // On this path the "\r" is stripped only when it sits in the same chunk, e.g.
                    // "ab\r\n" gives "ab".
                    int lineEnd = (i != pos && buffer[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(buffer, pos, lineEnd - pos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }

            // Slow path: the line continues past the buffered bytes.
            ByteArrayOutputStream out = new ByteArrayOutputStream(end - pos + 80) {
                @Override
                public String toString() {
                    // The "\r" may have arrived at the end of an earlier chunk, so it is checked
                    // on the assembled bytes.
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e); // Since we control the charset this will never happen.
                    }
                }
            };

            while (true) {
                out.write(buffer, pos, end - pos);
                // Mark unterminated line in case fill throws EOFException or IOException.
                end = -1;
                // With end at -1, a later readLine sees pos >= end and refills instead of
                // returning the bytes already copied into out.
                fill();
                for (int i = pos; i != end; ++i) {
                    if (buffer[i] == '\n') {
                        if (i != pos) {
                            out.write(buffer, pos, i - pos);
                        }
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    /**
     * Reads the next chunk of the stream into the buffer, throwing {@link EOFException} at the end
     * of the stream.
     */
    public final void fill() throws IOException {
        // A read of a non-empty range returns at least one byte or -1, so end > pos after a
        // successful fill.
        int result = stream.read(buffer, 0, buffer.length);
        if (result == -1) {
            throw new EOFException();
        }
        pos = 0;
        end = result;
    }
}
