package app.account.data

/**
 * A connection price matrix: its steps and whether the last step repeats without end.
 */
data class MapFragment(
    val matrix: List<PricingPlanItem>,
    val lastStepInfinite: Boolean
)
