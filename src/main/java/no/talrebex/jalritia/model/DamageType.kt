/*
 * Damage categories compared by id alone, with remote report types turned into predefined ones.
 */
package no.talrebex.jalritia.model

import app.graphql.DamageReportType

sealed class DamageType(val id: String, val description: String? = null) {

    /**
     * Equality needs the same concrete subclass and id; description is ignored, which matches
     * hashCode using only id.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DamageType
        if (id != other.id) return false
        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    companion object {
        /**
         * A missing localized name becomes an empty description, so mapped types never have a null
         * description.
         */
        fun from(remoteDamageReportTypes: List<DamageReportType>): List<DamageType> =
            remoteDamageReportTypes.map { remote ->
                PredefinedDamageType(
                    id = remote.id,
                    description = remote.localizedName ?: ""
                )
            }
    }
}
