package no.talrebex.jalritia.model

import kotlin.time.Duration

/**
 * No new verification may be asked for until blockedDuration has passed.
 */
class PhoneVerificationRateLimitError(val blockedDuration: Duration) : RuntimeException("Phone verification rate limit: $blockedDuration")
