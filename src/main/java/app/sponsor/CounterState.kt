package app.sponsor

/**
 * The sponsor logo of a trip screen: whether it shows, and its drawable (0 when there is none).
 * The bindings read it as the logo's colour slot.
 */
data class CounterState(
    @JvmField val visible: Boolean,
    @JvmField val color: Int,
)
