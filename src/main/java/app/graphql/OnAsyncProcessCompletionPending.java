/*
 * Immutable holder of a checkAfterMilliseconds count, equal to another instance exactly when the
 * counts match.
 */
package app.graphql;

public final class OnAsyncProcessCompletionPending {
    public final int checkAfterMilliseconds;

    /**
     * Any int is accepted, including zero and negatives; no range check is made.
     */
    public OnAsyncProcessCompletionPending(int checkAfterMilliseconds) {
        this.checkAfterMilliseconds = checkAfterMilliseconds;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OnAsyncProcessCompletionPending)) {
            return false;
        }
        return this.checkAfterMilliseconds == ((OnAsyncProcessCompletionPending) obj).checkAfterMilliseconds;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so 1500 hashes to 1500 and negative counts
        // give negative hashes.
        return Integer.hashCode(this.checkAfterMilliseconds);
    }

    @Override
    public final String toString() {
        return R8.n_2.l(new StringBuilder("OnAsyncProcessCompletionPending(checkAfterMilliseconds="), this.checkAfterMilliseconds, ")");
    }
}
