/*
 * Pairs a GraphQL type name with its parsed availability-fields fragment.
 */
package app.graphql

import app.account.data.FragmentData

data class AvailabilityInfo(val __typename: String, val availabilityInfoFields: FragmentData)
