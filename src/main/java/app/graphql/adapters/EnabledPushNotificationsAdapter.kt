package app.graphql.adapters

import app.graphql.UpdateCurrentUser2
import l3.a_2
import l3.c_2
import l3.k_2
import p3.d_2
import p3.e_2

object EnabledPushNotificationsAdapter : a_2<UpdateCurrentUser2> {
    val RESPONSE_FIELDS = listOf("enabledPushNotifications")

    /**
     * The loop runs only while the returned index is 0. If that never happens, boolean stays null
     * and the result carries null instead of throwing.
     */
    override fun a(reader: d_2, customScalarAdapters: k_2): UpdateCurrentUser2 {
        var boolean: Boolean? = null

        while (reader.c0(RESPONSE_FIELDS) == 0) {
            boolean = c_2.l.a(reader, customScalarAdapters);
        }

        return UpdateCurrentUser2(

                boolean = boolean
        )
    }

    override fun b(writer: e_2, customScalarAdapters: k_2, value: UpdateCurrentUser2) {
        writer.j0("enabledPushNotifications")
        c_2.l.b(writer, customScalarAdapters, value.boolean)
    }
}
