package no.talrebex.jalritia.model

/**
 * A country in the dial code picker: region code, dial code ("+47"), display name and flag emoji.
 */
data class Country(val code: String, val dialCode: String, val name: String, val flag: String)
