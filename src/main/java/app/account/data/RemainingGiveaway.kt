/*
 * Wraps one remaining giveaway's id, as listed in UserFields.remainingGiveaways.
 */
package app.account.data

data class RemainingGiveaway(val id: String)
