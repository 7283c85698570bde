/*
 * Passes strings through unchanged in both directions. encode throws ClassCastException for any
 * non-String value.
 */
package app.logging;

public final class StringCodec implements Codec {

    // app.logging.Codec

    @Override
    public Object decode(String value) {
        return value;
    }

    @Override
    public Object encode(Object value) {
        return (String) value;
    }
}
