/*
 * Static arithmetic and string helpers. Each hash combiner adds a value's hash to the running
 * result, then multiplies, and the other names only forward. Int overflow wraps silently.
 */
package executor;

/**
 * Small shared helpers for generated hashCode/toString bodies and linear interpolation.
 * Each hash helper adds the value's hash to the running result, then multiplies by the factor.
 */
public abstract class BuilderUtils {

    public static int combineHash(int result, int factor, boolean value) {
        // Boolean.hashCode is 1231 for true and 1237 for false, so result 0, factor 31 and true
        // give 38161.
        return (result + Boolean.hashCode(value)) * factor;
    }

    public static int combineHash(int result, float value, int factor) {
        // Here value comes before factor, unlike in the boolean overloads. Float.hashCode uses the
        // bit pattern, so 0.0f and -0.0f hash differently.
        return (result + Float.hashCode(value)) * factor;
    }

    public static int combine(int result, int factor, boolean value) {
        return combineHash(result, factor, value);
    }

    public static int hashBoolean(int result, int factor, boolean value) {
        return combineHash(result, factor, value);
    }

    public static int d(int result, int factor, boolean value) {
        return combineHash(result, factor, value);
    }

    public static int combineLongHash(long value, int result, int factor) {
        // Long.hashCode XORs the high and low 32 bits before the add.
        return (result + Long.hashCode(value)) * factor;
    }

    /** Returns (end - start) * fraction + base: with base == start, the value between start and end. */
    public static float interpolate(float end, float start, float fraction, float base) {
        // For example, end 10, start 2, fraction 0.5 and base 2 give 6; a fraction above 1 goes
        // past end.
        return (end - start) * fraction + base;
    }

    public static float lerp(float end, float start, float fraction, float base) {
        return interpolate(end, start, fraction, base);
    }

    /**
     * Returns the whole builder's text, not just the part appended here.
     */
    public static String appendAndClose(StringBuilder builder, float value, char close) {
        builder.append(value);
        builder.append(close);
        return builder.toString();
    }

    /**
     * Appends value, then suffix, and returns everything the builder holds.
     */
    public static String complete(String value, String suffix, StringBuilder builder) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
