package app.graphql.adapters

import app.graphql.core.Adapter2
import app.graphql.core.Adapters
import app.graphql.core.CustomScalarAdapters
import app.graphql.io.JsonReader2
import app.graphql.io.JsonWriter

object SystemAdapter : Adapter2 {
    val systemKeys = listOf("system")

    /**
     * "system" is optional. A missing key or a null value leaves it null, and a repeated key keeps
     * the last value.
     */
    override fun read(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters): Any? {
        val system = run {
            var system: app.graphql.System? = null
            while (reader.selectName(systemKeys) == 0) {
                system = Adapters.Nullable(Adapters.Wrap(OpeningHoursAdapter, false)).read(reader, customScalarAdapters)
            }
            system
        }

        return app.graphql.SystemData(
            system = system,
        )
    }

    override fun write(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Any?
    ) {
        val src = value as app.graphql.SystemData

        writer.name("system")
        // The name is always written, even when src.system is null. The adapter stack matches the
        // one read uses.
        Adapters.Nullable(Adapters.Wrap(OpeningHoursAdapter, false)).write(writer, customScalarAdapters, src.system)



    }
}
