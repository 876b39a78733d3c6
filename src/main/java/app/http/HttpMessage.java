/*
 * Reads one HTTP/1.x request or response from a byte stream into public fields, and can turn those
 * fields back into text. readMessage resets every field, parses the start line, then the headers,
 * then the body, either as chunked pieces or by Content-Length. It returns an int status: 2 for
 * success, 1 for a malformed start line, 3 when no start line can be read, 4 for a bad version
 * token, 6 on a socket timeout and 7 when the body is not followed by CR LF. Header names are
 * stored lowercased, and every later lookup relies on that.
 */
package app.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;

import buffer.ByteChunks;
import protocol.ProtocolVersion;

public class HttpMessage {

    public ProtocolVersion version = new ProtocolVersion(1, 1);
    public HashMap<String, String> headers = new HashMap<>();
    public String method = "";
    public String path = "";
    public ByteChunks body = new ByteChunks(3);
    /**
     * -1 means no status was parsed; toString uses it to choose between a status line and a
     * request line.
     */
    public int statusCode = -1;
    public String statusMessage = "";

    public LineReader lineReader = new LineReader();

    public HttpMessage() {
        lineReader = new LineReader();
    }

    /**
     * Fills method, path and version for a request line such as GET /items HTTP/1.1, or version,
     * statusCode and statusMessage for a status line such as HTTP/1.1 404 Not Found. Only POST,
     * GET, OPTIONS, DELETE and PUT count as request methods, and any other first token must be an
     * HTTP/ version.
     */
    public int parseStartLine(InputStream inputStream) throws IOException, InterruptedException {
        String ot = lineReader.readLine(inputStream);
        if (ot == null)
            return 3;
        if (ot.contains("HTTP") == false)
            return 1;
        StringTokenizer stringTokenizerName = new StringTokenizer(ot, " ");
        String wr = stringTokenizerName.nextToken();
        if (wr.equals("POST") || wr.equals("GET") || wr.equals("OPTIONS") || wr.equals("DELETE") || wr.equals("PUT")) {
            method = wr;
            if (stringTokenizerName.hasMoreTokens()) {
                path = stringTokenizerName.nextToken();
                if (stringTokenizerName.hasMoreTokens()) {
                    wr = stringTokenizerName.nextToken();
                    if (wr.startsWith("HTTP/")) {
                        version = new ProtocolVersion(wr);
                    } else {
                        return 4;
                    }
                } else
                    return 1;
            } else
                return 1;
        } else {
            if (wr.startsWith("HTTP/")) {
                version = new ProtocolVersion(wr);
                if (version.major == 0)
                    return 4;
            } else
                return 1;
            if (stringTokenizerName.hasMoreTokens()) {
                wr = stringTokenizerName.nextToken();
            } else
                return 1;
            // the status code must be digits, optionally with a leading minus sign
            boolean numeric = false;
            // For example 200 and -5 pass while a lone - or 2xx fail. A digit run beyond int range
            // still makes parseInt throw NumberFormatException out of this method.
            if (wr != null && wr.length() != 0 && !(wr.charAt(0) == '-' && wr.length() == 1)) {
                numeric = true;
                for (int i = wr.charAt(0) == '-' ? 1 : 0; i < wr.length(); i++) {
                    char c = wr.charAt(i);
                    if (c <= '/' || c >= ':') {
                        numeric = false;
                        break;
                    }
                }
            }
            if (numeric) {
                statusCode = Integer.parseInt(wr);
                // Switching the delimiter to the empty string returns the rest of the line,
                // leading space included, so trim yields Not Found from HTTP/1.1 404 Not Found. A
                // status line with no reason text returns 1.
                if (stringTokenizerName.hasMoreTokens())
                    statusMessage = stringTokenizerName.nextToken("").trim();
                else
                    return 1;
            } else
                return 1;
        }
        return 2;
    }

    public int readMessage(InputStream inputStream) throws IOException, InterruptedException {
        try {
            // Every field is reset first so a reused object never mixes parts of the previous
            // message into this one.
            version = new ProtocolVersion(1, 1);
            headers = new HashMap<>();
            method = "";
            path = "";
            body = new ByteChunks(3);
            statusCode = -1;
            statusMessage = "";
            // Holding the stream's monitor stops another reader synchronized on the same stream
            // from taking lines out of the middle of this message.
            synchronized (inputStream) {
                int firstLineVal = parseStartLine(inputStream);
                if (firstLineVal == 2) {
                    readHeaders(inputStream);
                    // Only an exact, case-sensitive chunked value takes this path; anything else
                    // falls back to Content-Length.
                    if (headers.containsKey(("Transfer-Encoding").toLowerCase())
                            && headers.get(("Transfer-Encoding").toLowerCase()).toString().equals("chunked")) {
                        int length = 0;
                        boolean First = false;
                        ByteChunks builder = new ByteChunks(3);
                        while (true) {
                            // The loop alternates between a hex size line and that many data
                            // bytes. length is reset to 0 after each piece so that the next pass
                            // reads a size line again.
                            if (First && length != 0) {
                                // The chunk's data is read by its length, line breaks and all, then
                                // the line end after it; the stream stays open for the next message.
                                byte[] part = new byte[length];
                                int received = readPart(inputStream, part);
                                builder.chunks.add(Arrays.copyOf(part, received));
                                // A short read means the stream ended, so the partial piece is
                                // kept and decoding stops.
                                if (received < length)
                                    break;
                                lineReader.readLine(inputStream);
                                length = 0;
                            } else {
                                String line = lineReader.readLine(inputStream);
                                if (line == null)
                                    break;
                                try {
                                    // Sizes are hex, so 1a gives 26. A size line with extra text
                                    // after the number fails to parse and ends the body early,
                                    // which still returns 2.
                                    length = (int) Long.parseLong(line.toUpperCase(), 16);
                                    if (length == 0) {
                                        // the empty line that ends the message
                                        lineReader.readLine(inputStream);
                                        break;
                                    }
                                    First = true;
                                } catch (NumberFormatException e) {
                                    break;
                                }
                            }
                        }
                        body = builder;
                    } else {
                        // readBody's own status, 2 or 7, is returned as is.
                        return readBody(inputStream);
                    }
                    return 2;
                }
                return firstLineVal;
            }
        } catch (SocketTimeoutException se) {
            return 6;
        }
    }


    /**
     * A missing or unparsable Content-Length counts as 0, so such a message is read as having no
     * body.
     */
    public int getContentLength() {
        if (headers.containsKey(("Content-Length").toLowerCase())) {
            try {
                return Integer.parseInt(headers.get(("Content-Length").toLowerCase()));
            } catch (NumberFormatException nfe) {
                return 0;
            }
        }
        return 0;
    }

    public int readBody(InputStream inputStream) throws IOException {
        int lengthAll = getContentLength();
        if (lengthAll > 0) {
            // The body is read in pieces of 4089 bytes with a shorter last piece: 10000 bytes
            // gives odd 1822 and three loops of 4089, 4089 and 1822.
            int length = 4089;
            int odd = lengthAll % length;
            int countLoops = lengthAll / length;
            if (odd != 0)
                countLoops++;
            ByteChunks builder = new ByteChunks(3);
            for (int i = 0; i < countLoops; i++) {
                int partLength = (odd != 0 && i == countLoops - 1) ? lengthAll - i * length : length;
                byte[] partBody_ = new byte[partLength];
                int received = readPart(inputStream, partBody_);
                // If the stream ends early, the bytes that arrived are kept and reading stops.
                if (received < partLength) {
                    if (received > 0) {
                        builder.chunks.add(Arrays.copyOf(partBody_, received));
                    }
                    break;
                }
                builder.chunks.add(partBody_);
                builder.chunks.size();
            }
            // Only bytes already buffered are checked. If any are available, the next two must be
            // CR and LF, or else 7 is returned and the body stays as reset; the bytes checked are
            // consumed.
            if (inputStream.available() > 0) {
                if (inputStream.read() != 13 || inputStream.read() != 10) {
                    return 7;
                }
            }
            body = builder;
        } else {
            body = new ByteChunks(3);
        }
        return 2;
    }

    /**
     * Loops because a single read may return fewer bytes than asked for; the total is below the
     * buffer length only when the stream ends.
     */
    private static int readPart(InputStream inputStream, byte[] buffer) throws IOException {
        int total = 0;
        while (total < buffer.length) {
            int n = inputStream.read(buffer, total, buffer.length - total);
            if (n < 0)
                break;
            total += n;
        }
        return total;
    }

    /**
     * Reads header lines up to the first empty line or the end of the stream, splitting each at
     * its first colon, so Accept: a:b stores accept as a:b. Lines with no colon or a leading colon
     * are skipped, a repeated name keeps its last value, and 2 is always returned.
     */
    public int readHeaders(InputStream inputStream) throws IOException {
        String line;
        String propName;
        String valProp;
        int iDx;
        while (true) {
            line = lineReader.readLine(inputStream);
            if (line == null || line.length() == 0) {
                break;
            }
            if ((iDx = line.indexOf(":")) > 0) {
                propName = line.substring(0, iDx).trim();
                valProp = line.substring(iDx + 1).trim();
                propName = propName.toLowerCase();
                headers.put(propName, valProp);
            }
        }
        if (headers.containsKey(("Host").toLowerCase())) {
            headers.get(("Host").toLowerCase());
        }
        return 2;
    }

    /**
     * Rebuilds the message text from the fields. When the body is non-empty and no Content-Length
     * header exists, it adds one to headers, so calling this changes the object.
     */
    @Override
    public String toString() {
        String line = "";
        if (this.statusCode != -1) {
            line += version.toString() + " " + this.statusCode + " " + this.statusMessage + "\r\n";
        } else {
            if (!this.method.equals(""))
                line += this.method + " ";
            line += this.path + " ";
            line += version.toString() + "\r\n";
        }
        if (!headers.containsKey(("Content-Length").toLowerCase())) {
            if (this.body.chunks.size() > 0) {
                headers.put(("Content-Length").toLowerCase(), String.valueOf(body.toBytes().length));
            }
        }
        // Headers come out in HashMap order, with the lowercased names stored by parsing.
        Set<String> kk = headers.keySet();
        Iterator<String> it = kk.iterator();
        while (it.hasNext()) {
            String key = it.next();
            String val = headers.get(key);
            line += key.toString() + ": " + " " + (val.toString() + "\r\n");
        }
        line += "\r\n";
        try {
            // The body bytes are decoded as UTF-8, and a CR LF pair is appended after them.
            line += new String(this.body.toBytes(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return (line + "\r\n");
    }

}
