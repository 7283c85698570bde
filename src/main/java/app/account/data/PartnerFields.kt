/*
 * Pairs an ATMPartner identifier with a name string; neither may be null.
 */
package app.account.data

import app.request.ATMPartner

data class PartnerFields(
  val id : ATMPartner,
  val name : String,
)
