/*
 * Pairs a User __typename with its ProductRenewalFields data for renewal updates.
 */
package app.graphql

import app.account.data.ProductRenewalFields

data class OnUser(
  val __typename: String,
  val productRenewalFields: ProductRenewalFields
)
