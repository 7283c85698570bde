/*
 * A two-valued outcome of a background trip poll: it succeeded or it failed.
 */
package app.trip

/**
 * How the last background trip poll ended.
 */
enum class OperationStatus {
    SUCCESS, FAILURE
}
