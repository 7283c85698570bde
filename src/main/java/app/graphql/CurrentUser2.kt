/*
 * Wraps the current user's paginated orders, and equality, hash and text all come from that one
 * field.
 */
package app.graphql

class CurrentUser2(val paginatedOrders: PaginatedOrders) {
    override
    fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CurrentUser2) return false
        if (paginatedOrders != other.paginatedOrders) return false
        return true
    }

    override fun hashCode(): Int {
        return paginatedOrders.hashCode()
    }

    override fun toString(): String {
        // The text uses the label CurrentUser, without the 2.
        return "CurrentUser(paginatedOrders=$paginatedOrders)"
    }
}
