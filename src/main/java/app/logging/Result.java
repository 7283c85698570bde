/*
 * Holds either a value or an error; the single-argument constructor leaves error null.
 */
package app.logging;

public final class Result {
    public final Object value;

    public final Throwable error;

    public Result(Boolean value, Throwable error) {
        this.value = value;
        this.error = error;
    }

    public Result(Object value) {
        this.value = value;
        this.error = null;
    }
}
