package app.graphql

import app.account.data.FragmentData

/**
 * A dock group's availabilityInfo: its __typename and the availabilityInfoFields fragment read
 * from the same object.
 */
data class TypenameFragmentData(val typename: String, val fragmentData: FragmentData)
