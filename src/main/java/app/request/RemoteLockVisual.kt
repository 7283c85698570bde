/*
 * Lock visuals as a GraphQL enum; lower-case constants carry identical lower-case raw values.
 */
package app.request

/**
 * GraphQL enum RemoteLockVisual. Each constant carries its raw value in the schema; a raw value that no
 * constant has is read as UNKNOWN__.
 */
enum class RemoteLockVisual(val rawValue: String) {
  ring_lock("ring_lock"),
  segway_bike("segway_bike"),
  UNKNOWN__("UNKNOWN__");
}
