package no.talrebex.jalritia.model

/**
 * The GraphQL JSON scalar: a map, list, string, number or boolean, as Apollo's AnyAdapter reads it.
 */
typealias ApolloJsonScalar = Any
