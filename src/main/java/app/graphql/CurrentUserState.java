/*
 * Immutable value holding the emailConfirmed flag, with equality, hashing and text form based on
 * it alone.
 */
package app.graphql;

public final class CurrentUserState {
    public final boolean emailConfirmed;

    public CurrentUserState(boolean emailConfirmed) {
        this.emailConfirmed = emailConfirmed;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CurrentUserState)) {
            return false;
        }
        // Equal exactly when both flags match; other types, including null, give false through the
        // instanceof check.
        return this.emailConfirmed == ((CurrentUserState) obj).emailConfirmed;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.emailConfirmed);
    }

    @Override
    public final String toString() {
        return "CurrentUser(emailConfirmed=" + this.emailConfirmed + ")";
    }
}
