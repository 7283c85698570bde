/*
 * Data for an end configuration: a required type and schedule list, an optional grace period and
 * price, and two flags with defaults. The companion array gives EndConfigurationEntitySerializer
 * the type and schedules serializers by field index.
 */
package app.entities

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable
public data class EndConfigurationEntity(
    public val graceSeconds: Int? = null,
    public val type: ConfigurationType,
    public val schedules: List<ScheduleEntity>,
    public val price: Double? = null,
    public val exceptDockGroups: Boolean = true,
    public val replaceFreeFloatingFee: Boolean = false,
) {
    public companion object {
        // Serializers of the fields by index; null where a built-in one is used
        public val serializers: Array<KSerializer<*>?> = arrayOf<KSerializer<*>?>(
            null,
            ConfigurationType.serializer(),
            ListSerializer(ScheduleEntity.serializer()),
            null,
            null,
            null,
        )
    }
}
