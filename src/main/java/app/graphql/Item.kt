/*
 * Holds only the GraphQL __typename string of an item.
 */
package app.graphql

data class Item(
  val __typename: String
)
