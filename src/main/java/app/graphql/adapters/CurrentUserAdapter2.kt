package app.graphql.adapters

import app.graphql.CurrentUser2
import app.graphql.CurrentUserData3
import l3.a_2
import l3.c_2
import l3.k_2
import p3.d_2
import p3.e_2

object CurrentUserAdapter2 : a_2<CurrentUserData3> {
    val RESPONSE_FIELDS = listOf("currentUser")

    /**
     * If currentUser is absent, the result's currentUser stays null rather than throwing. If index
     * 0 repeats, the last value read wins.
     */
    override fun a(reader: d_2, customScalarAdapters: k_2): CurrentUserData3 {
        var currentUser: CurrentUser2? = null

        while (true) {
            val index = reader.c0(RESPONSE_FIELDS)
            if (index == 0) {
                currentUser = c_2.a(
                        c_2.b(
                                PaginatedOrdersDataAdapter,
                                false
                        )
                ).a(reader, customScalarAdapters)
            } else {
                break
            }
        }

        return CurrentUserData3(
                currentUser = currentUser
        )
    }

    override fun b(writer: e_2, customScalarAdapters: k_2,
                   value: CurrentUserData3) {
        // Wraps PaginatedOrdersDataAdapter with the same calls and false flag as a. Change both
        // sides together so reading and writing stay symmetric.
        writer.j0("currentUser")
        c_2.a(
                c_2.b(
                        PaginatedOrdersDataAdapter,
                        false
                )
        ).b(writer, customScalarAdapters, value.currentUser)
    }
}
