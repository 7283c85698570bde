package app.graphql

data class RequestUserDeletionData(
    val requestUserDeletion: RequestUserDeletion,
) : l3.x_2 {
    /**
     * Prints the label Data, not RequestUserDeletionData.
     */
    override fun toString(): String = "Data(requestUserDeletion=$requestUserDeletion)"
}
