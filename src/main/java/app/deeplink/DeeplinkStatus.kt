package app.deeplink

/**
 * Whether the launch carried a deep link.
 */
abstract class DeeplinkStatus
