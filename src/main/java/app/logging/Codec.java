/*
 * Converts between string payloads and element objects, in both directions.
 */
package app.logging;

public interface Codec {

    Object decode(String payload);

    Object encode(Object element);

}
