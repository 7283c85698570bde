/*
 * Static state checks for the Hilt bases. checkState, checkCondition and check all forward to
 * Hilt's Preconditions.checkState, so they behave identically.
 */
package app.support;

import dagger.hilt.internal.Preconditions;

/**
 * The Hilt bases' state checks, on Hilt's own Preconditions: each throws IllegalStateException with
 * the message when the condition is false.
 */
public final class Preconditions2 {
    /**
     * Private constructor: the class is only a holder of static methods and is never instantiated.
     */
    private Preconditions2() {
    }

    public static void checkState(boolean condition, String message) {
        Preconditions.checkState(condition, message);
    }

    public static void checkCondition(boolean condition, String message) {
        Preconditions.checkState(condition, message);
    }

    public static void check(boolean condition, String message) {
        Preconditions.checkState(condition, message);
    }
}
