/*
 * Top-level query result wrapping a non-null requiredUserInputFields; toString prints it under the
 * name Data.
 */
package app.graphql

import com.apollographql.apollo3.api.Query

data class RequiredUserInputFieldsData(
    val requiredUserInputFields: RequiredUserInputFields,
) : Query.Data {
    override fun toString(): String {
        return "Data(requiredUserInputFields=$requiredUserInputFields)"
    }
}
