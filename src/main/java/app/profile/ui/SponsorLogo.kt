package app.profile.ui

import androidx.annotation.DrawableRes

/** The system sponsor's logo on the current-subscription card: whether it shows, and its image. */
data class SponsorLogo(
    val hasChangeSubscription: Boolean,
    @DrawableRes val changeSubscription: Int
)
