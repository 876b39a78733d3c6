/*
 * Reads one line byte by byte up to LF, dropping every CR and mapping each byte to the char of
 * equal value. null means a null stream, the end of the stream before any byte, or a
 * SocketException.
 */
package app.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;

public class LineReader {

    public String readLine(InputStream inputStream) throws IOException {
        String line = "";
        int c;
        int count = 0;
        boolean endOfLine = false;
        try {
            if (inputStream == null) return null;
            while (!endOfLine && ((c = inputStream.read()) >= 0)) {
                count++;
                if ('\n' == (char) c) {
                    endOfLine = true;
                } else if ('\r' != (char) c) {
                    line += (char) c;
                }
            }
            if (count == 0) return null;
        } catch (SocketException e) {
            return null;
        }
        return line;
    }

}
