package app.consent

import androidx.annotation.StringRes

/**
 * Only titleResId has a default, so every other field must be supplied.
 */
data class LocationConsentUiData(
        @StringRes val titleResId: Int = 2132017871,
        val warningIconResId: Int,
        val rationaleText: String,
        val isPrimaryTextButtonVisible: Boolean,
        @StringRes val primaryButtonTextResId: Int,
        val isPrimaryImageButtonVisible: Boolean,
        val isSecondaryTextButtonVisible: Boolean,
        @StringRes val secondaryButtonTextResId: Int,
) {
    /**
     * The rationale as the location consent view model gives it: an illustration, the text and the
     * allow button; the secondary button is always shown.
     */
    constructor(
        rationaleRes: Int,
        bodyText: String,
        bodyTextIsResId: Boolean,
        backgroundRes: Int,
        preciseRequired: Boolean,
        locationRequired: Boolean,
        @StringRes buttonText: Int,
    ) : this(
        warningIconResId = rationaleRes,
        rationaleText = bodyText,
        isPrimaryTextButtonVisible = true,
        primaryButtonTextResId = buttonText,
        isPrimaryImageButtonVisible = false,
        isSecondaryTextButtonVisible = true,
        secondaryButtonTextResId = 0,
    )
}
