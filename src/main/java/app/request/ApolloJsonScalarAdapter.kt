package app.request

import com.apollographql.apollo3.api.CustomScalarType

/**
 * The GraphQL JSON custom scalar. Its adapter is looked up in CustomScalarAdapters by this type.
 */
val ApolloJsonScalarAdapter: CustomScalarType = CustomScalarType("JSON", "kotlin.Any")
