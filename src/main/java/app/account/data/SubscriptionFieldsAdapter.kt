package app.account.data

/**
 * The subscriptionFields fragment adapter is SubscriptionAdapter.
 */
typealias SubscriptionFieldsAdapter = SubscriptionAdapter
