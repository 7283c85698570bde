/*
 * Reads a multipart body from a BufferedSource, using the boundary string to build the byte
 * patterns that separate parts. These patterns are the boundary prefixed with dashes, the same
 * prefixed with CRLF, and a set of delimiter options. bytesBeforeDelimiter reports how much
 * buffered data can be consumed without reaching the next CRLF boundary, and close releases the
 * source once.
 */
package multipart;

import Fa.Buffer;
import Fa.BufferedSource;
import Fa.ByteString;
import Fa.N_2;
import Fa.y_2;

import M6.StringEncoder;

import java.io.Closeable;

public final class MultipartReader implements Closeable {
    public final BufferedSource source;
    public final ByteString dashBoundary;
    public final ByteString crlfBoundary;
    public int position;
    public boolean closed;
    public boolean exhausted;
    public Part currentPart;

    public MultipartReader(BufferedSource bufferedSource, String boundary) {
        // The options, in order, are the closing delimiter, CRLF, a double dash, a space and a
        // tab, all passed to N_2.h.
        this.delimiterOptions = N_2.h(new ByteString[]{StringEncoder.encodeUtf8("\r\n--" + boundary + "--"), StringEncoder.encodeUtf8("\r\n"), StringEncoder.encodeUtf8("--"), StringEncoder.encodeUtf8(" "), StringEncoder.encodeUtf8("\t")});
        this.source = bufferedSource;
        Buffer buffer = new Buffer();
        buffer.writeUtf8("--");
        buffer.writeUtf8(boundary);
        this.dashBoundary = buffer.readByteString(buffer.size);
        Buffer bufferb = new Buffer();
        bufferb.writeUtf8("\r\n--");
        bufferb.writeUtf8(boundary);
        this.crlfBoundary = bufferb.readByteString(bufferb.size);
    }

    @Override
    public final void close() {
        try {
            // The flag is set before the source is closed, so repeated calls do nothing even if
            // the first close throws.
            if (!this.closed) {
                this.closed = true;
                this.currentPart = null;
                this.source.close();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }

    }

    // Number of bytes that can be read before the next boundary, capped at waterline
    public final long bytesBeforeDelimiter(long waterline) {
        ByteString delimiter = this.crlfBoundary;
        long delimiterSize = delimiter.size();
        BufferedSource localSource = this.source;
        // Buffering at least one delimiter length first keeps the size arithmetic below at one or
        // more.
        localSource.require(delimiterSize);
        Buffer buffer = localSource.buffer();
        long result = buffer.C(0L, delimiter);
        if (result == -1L) {
            buffer = localSource.buffer();
            // With no match, only bytes that cannot begin a split delimiter are safe: boundary
            // "ab" gives a 6-byte "\r\n--ab", so 10 buffered bytes yield 10 - 6 + 1 = 5, then
            // capped by waterline.
            return Math.min(waterline, buffer.size - delimiter.size() + 1L);
        } else {
            return Math.min(waterline, result);
        }
    }

    // Rethrows checked exceptions from close() without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original throwable is rethrown unchanged
        // and this method never returns.
        throw (T) thrown;
    }

    public final y_2 delimiterOptions;
}
