package app.graphql

import l3.x_2

/**
 * toString labels this Data rather than the class name.
 */
data class RequiredUserInputFieldsData(
    val requiredUserInputFields: EmailField,
) : x_2 {
    override fun toString(): String {
        return "Data(requiredUserInputFields=$requiredUserInputFields)"
    }
}
