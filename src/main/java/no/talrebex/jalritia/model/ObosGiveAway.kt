/*
 * Wraps one id string in a data class, so two instances are equal when their ids match.
 */
package no.talrebex.jalritia.model

data class ObosGiveAway(val id: String)
