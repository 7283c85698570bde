/*
 * A DamageType with a mutable checked flag, so an instance can be ticked in place.
 */
package no.talrebex.jalritia.model

class PredefinedDamageType(id: String, description: String? = null, var checked: Boolean = false) : DamageType(id, description)
