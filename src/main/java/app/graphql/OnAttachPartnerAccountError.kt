/*
 * Error branch of attaching a partner account: a message plus a typed errorCode.
 */
package app.graphql

import app.request.AttachPartnerAccountErrorCode

data class OnAttachPartnerAccountError(
    val message: String,
    val errorCode: AttachPartnerAccountErrorCode
)
