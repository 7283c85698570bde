package app.account.data

/**
 * The availabilityInfoFields adapter is FragmentAdapters.
 */
typealias AvailabilityInfoFieldsAdapter = FragmentAdapters
