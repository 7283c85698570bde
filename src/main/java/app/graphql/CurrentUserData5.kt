package app.graphql

data class CurrentUserData5(
  val currentUser: CurrentUser4?,
) : l3.x_2 {
  /**
   * Reports the generic name Data, not CurrentUserData5, in logs.
   */
  override fun toString(): String = "Data(currentUser=$currentUser)"
}
