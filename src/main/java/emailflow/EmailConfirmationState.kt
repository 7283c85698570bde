/*
 * Models the email confirmation screen as one immutable state holding a step. Because error is
 * nullable, a state may carry no error.
 */
package emailflow

import domain.TextWithFormat

/** The steps of the email confirmation screen. */
enum class EmailFlowStep {
    CONFIRM_EMAIL,
    EMAIL_SENT,
    EMAIL_CONFIRMED,
}

/**
 * What the email confirmation screen shows: the email, the step, an error and whether a request
 * runs.
 */
data class EmailConfirmationState(
    val addedEmail: String,
    val emailFlowStep: EmailFlowStep,
    val error: TextWithFormat?,
    val isLoading: Boolean,
)
