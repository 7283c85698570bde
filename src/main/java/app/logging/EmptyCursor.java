/*
 * A cursor with no elements, plus a static mapper that turns an error object into a result type
 * chosen by its numeric code.
 */
package app.logging;

import com.bugfender.sdk.p1_2;

import app.media.LongCursor;

import java.util.NoSuchElementException;

public final class EmptyCursor implements LongCursor {

    /**
     * Codes -1007 and -1004 each get their own type built from the message; any other code wraps
     * the whole error, and an exception while reading the fields is wrapped instead.
     */
    public static com.bugfender.sdk.h_2 mapError(p1_2 androidError) {
        try {
            int code = androidError.n;
            String message = androidError.o;
            switch (code) {
                case -1007:
                    return new com.bugfender.sdk.j(message);
                case -1004:
                    return new com.bugfender.sdk.g_2(message);
                default:
                    return new com.bugfender.sdk.k_2(androidError);
            }
        } catch (Exception binding) {
            return new com.bugfender.sdk.l_2(binding);
        }
    }

    @Override
    public long peekLong() {
        throw new NoSuchElementException();
    }

    @Override
    public long readLong() {
        throw new NoSuchElementException();
    }

    @Override
    public boolean next() {
        return false;
    }
}
