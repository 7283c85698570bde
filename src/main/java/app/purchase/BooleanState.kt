/*
 * Wraps one flag in a data class with value equality.
 */
package app.purchase

data class BooleanState(val value: Boolean)
