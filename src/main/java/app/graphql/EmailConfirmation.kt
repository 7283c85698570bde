package app.graphql

import app.graphql.core.InputObject

/**
 * Input object carrying emailToken; data class equality compares the token.
 */
data class EmailConfirmation constructor(
    val emailToken: String
) : InputObject()
