/*
 * Apollo mutation data carrying the boolean requestEmailConfirmation result as an immutable value.
 */
package app.graphql;

public final class RequestEmailConfirmationData implements com.apollographql.apollo3.api.Mutation.Data {
    public final boolean requestEmailConfirmation;

    public RequestEmailConfirmationData(boolean requestEmailConfirmation) {
        this.requestEmailConfirmation = requestEmailConfirmation;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RequestEmailConfirmationData)) {
            return false;
        }
        // Equal only to another RequestEmailConfirmationData with the same flag; null and other
        // types fail the instanceof check.
        return this.requestEmailConfirmation == ((RequestEmailConfirmationData) obj).requestEmailConfirmation;
    }

    @Override
    public final int hashCode() {
        // Gives 1231 for true and 1237 for false.
        return Boolean.hashCode(this.requestEmailConfirmation);
    }

    @Override
    public final String toString() {
        return "Data(requestEmailConfirmation=" + this.requestEmailConfirmation + ")";
    }
}
