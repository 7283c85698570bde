/*
 * Converts the data of a resume-trip response, whose single resumeTrip field is required, by
 * wrapping ResumeTripResultAdapter in a buffered object adapter.
 */
package app.graphql.adapters

import app.graphql.ResumeTrip
import app.graphql.ResumeTripData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ResumeTripAdapter : Adapter<ResumeTripData> {
    val RESPONSE_FIELDS = listOf("resumeTrip")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResumeTripData {

        var resumeTrip: ResumeTrip? = null
        while (reader.selectName(RESPONSE_FIELDS) == 0) {
            // obj(true) buffers the nested object so that ResumeTripResultAdapter can rewind it
            // and read it twice.
            resumeTrip = ResumeTripResultAdapter.obj(true).fromJson(reader, customScalarAdapters)
        }

        // resumeTrip!! throws when the field is absent.
        return ResumeTripData(resumeTrip!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
                   value: ResumeTripData) {
        writer.name("resumeTrip")
        ResumeTripResultAdapter.obj(true).toJson(writer, customScalarAdapters, value.resumeTrip)
    }
}
