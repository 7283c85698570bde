/*
 * Attach-partner-account result: __typename plus nullable card and error branches.
 */
package app.graphql

data class AttachPartnerAccount(
    val `__typename`: String,
    val onMilanATMCard: MilanAtmCard2?,
    val onAttachPartnerAccountError: OnAttachPartnerAccountError?
)
