/*
 * Holds the non-null User2 of the redeemValueCodeExisitingUser result.
 */
package app.graphql

data class RedeemValueCodeExisitingUserData(
  val user: User2
) {
  override fun toString(): String = "RedeemValueCodeExisitingUser(user=$user)"
}
