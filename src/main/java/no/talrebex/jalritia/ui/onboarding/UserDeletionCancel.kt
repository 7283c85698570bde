/*
 * Sends the CancelUserDeletion mutation and builds a User from the returned fields. It keeps the
 * current trip id and stores the result as the current user.
 */
package no.talrebex.jalritia.ui.onboarding

import app.area.UserRepository
import app.graphql.CancelUserDeletionMutation
import no.talrebex.jalritia.model.User

/**
 * Cancels the rider's deletion request on the server (CancelUserDeletion); the rider it returns is
 * stored as the current user.
 */
internal suspend fun UserRepository.cancelUserDeletion(): User {
    // dataAssertNoErrors throws when the response carries GraphQL errors or no data, so failures
    // reach the caller as exceptions.
    val fields = remoteDataSource.apolloClient.mutation(CancelUserDeletionMutation()).execute()
        .dataAssertNoErrors.cancelUserDeletion.userFields
    // The trip id comes from the previously stored user, and is null when none is stored.
    return User.from(fields, currentUser?.currentTripId?.value).also { setCurrentUser(it) }
}
