/*
 * Wraps the resumeTrip result as mutation data, and toString prints it under the name Data.
 */
package app.graphql

import com.apollographql.apollo3.api.Mutation

data class ResumeTripData(val resumeTrip: ResumeTrip) : Mutation.Data {

  override fun toString(): String = "Data(resumeTrip=$resumeTrip)"
}
