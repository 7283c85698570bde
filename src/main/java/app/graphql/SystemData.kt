package app.graphql

import l3.x_2

/**
 * system is nullable, so callers must handle a response that carries none.
 */
data class SystemData(
    val system: System?
  ) : x_2
