package no.talrebex.jalritia.ui.emailconfirmation

import app.area.UserRepository
import app.graphql.RequestEmailConfirmationMutation

/**
 * Asks the server to mail a confirmation link to [email] (RequestEmailConfirmation); true when the
 * mail was sent.
 */
internal suspend fun UserRepository.requestEmailConfirmation(email: String): Boolean =
    remoteDataSource.apolloClient.mutation(RequestEmailConfirmationMutation(email)).execute()
        .dataAssertNoErrors.requestEmailConfirmation
