/*
 * Carries two required ids plus an optional state, start and end Date, and product.
 */
package app.account.data

import app.request.SubscriptionState
import java.util.Date

data class SubscriptionFields(
  val id : String,
 val systemId : String,
  val state : SubscriptionState?,
  val validFrom : Date?,
  val validTo : Date?,
  val product : Product2?
)
