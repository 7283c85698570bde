/*
 * A DamageType built from any id and an optional description, adding no state.
 */
package no.talrebex.jalritia.model

class CustomDamageType(id: String, description: String? = null) : DamageType(id, description)
