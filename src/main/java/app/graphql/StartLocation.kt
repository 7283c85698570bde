/*
 * Holds the address of a start location, which may be null.
 */
package app.graphql

data class StartLocation(val address: String?)
