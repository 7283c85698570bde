/*
 * Immutable holder of one boolean, email, with equality, hashing and text form derived from it.
 */
package app.graphql;

public final class RequiredUserInputFields {
    public final boolean email;

    public RequiredUserInputFields(boolean email) {
        this.email = email;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RequiredUserInputFields)) {
            return false;
        }
        return this.email == ((RequiredUserInputFields) obj).email;
    }

    @Override
    public final int hashCode() {
        // As with any Boolean.hashCode, true hashes to 1231 and false to 1237.
        return Boolean.hashCode(this.email);
    }

    @Override
    public final String toString() {
        return "RequiredUserInputFields(email=" + this.email + ")";
    }
}
