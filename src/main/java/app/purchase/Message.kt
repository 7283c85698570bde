package app.purchase

/**
 * A message the purchase screen shows.
 */
abstract class Message
