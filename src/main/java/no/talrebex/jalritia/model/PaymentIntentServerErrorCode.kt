package no.talrebex.jalritia.model

/** The error code of a [PaymentIntentServerError]: the schema's PaymentIntentErrorCode. */
typealias PaymentIntentServerErrorCode = app.request.PaymentIntentErrorCode
