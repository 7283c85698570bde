package app.graphql.adapters

import app.graphql.CurrentUser3
import app.graphql.CurrentUserData4
import app.graphql.api.Adapter2
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.json.JsonReader2
import app.graphql.json.JsonWriter
import app.graphql.util.ListBuilder

/**
 * Maps the "currentUser" root. Unlike the mutation payloads, the user here is optional.
 */
object CurrentUserAdapter3 : Adapter2<CurrentUserData4> {
    private val RESPONSE_NAMES = ListBuilder.of("currentUser")

    override fun fromJson(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters): CurrentUserData4 {
        var currentUser: CurrentUser3? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // A missing key or a JSON null gives a CurrentUserData4 whose currentUser is null,
                // instead of failing.
                0 -> currentUser = Adapters.nullable(Adapters.obj(CurrentTripWrapperAdapter)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return CurrentUserData4(
            currentUser = currentUser
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CurrentUserData4) {
        // The key is always written, and nullable handles a null currentUser.
        writer.name("currentUser")
        Adapters.nullable(Adapters.obj(CurrentTripWrapperAdapter)).toJson(writer, customScalarAdapters, value.currentUser)
    }
}
