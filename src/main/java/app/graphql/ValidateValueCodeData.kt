/*
 * Query data holding a nullable value-code result, which prints under the name Data.
 */
package app.graphql

import com.apollographql.apollo3.api.Query

data class ValidateValueCodeData(val validateValueCode: ValidateValueCodeResult?) : Query.Data {
    override fun toString() = "Data(validateValueCode=$validateValueCode)"
}
