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
)
