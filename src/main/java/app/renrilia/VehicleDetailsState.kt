package app.renrilia

// The named-argument forms below take their parameters in another order than the constructors,
// so that their JVM signatures differ.

/**
 * What the vehicle views show of one vehicle: its description row and its battery. The defaults
 * show nothing.
 */
data class VehicleDetailsState(
    val description: VehicleDescriptionViewState = VehicleDescriptionViewState(),
    val battery: VehicleBatteryViewState = VehicleBatteryViewState(),
)

/** The state as the vehicle details view model names its parts ([vehicle] is the description). */
fun VehicleDetailsState(
    battery: VehicleBatteryViewState,
    vehicle: VehicleDescriptionViewState,
): VehicleDetailsState = VehicleDetailsState(description = vehicle, battery = battery)

/**
 * The description as the vehicle details view model names its parts: [icon], the vehicle
 * [number] as title, its [name] as subtitle; the full-size details screen shows it active.
 */
fun VehicleDescriptionViewState(
    number: String,
    icon: Int,
    name: String,
    isNameVisible: Boolean,
    isFullSize: Boolean,
): VehicleDescriptionViewState =
    VehicleDescriptionViewState(iconResId = icon, title = number, subtitle = name, isSubtitleVisible = isNameVisible, isActive = isFullSize)

/** The pricing state as the station details view model names its parts. */
fun PricingDetailsViewState(
    priceLinesReservation: List<no.talrebex.jalritia.model.PriceMatrixLine>,
    hasPriceReservation: Boolean,
    priceLinesTrip: List<no.talrebex.jalritia.model.PriceMatrixLine>,
    hasPriceTrip: Boolean,
): PricingDetailsViewState = PricingDetailsViewState(
    isReservationMatrixVisible = hasPriceReservation,
    reservationPriceMatrixLines = priceLinesReservation,
    isTripMatrixVisible = hasPriceTrip,
    tripPriceMatrixLines = priceLinesTrip,
)

/** The pricing state as the vehicle details view model names its parts. */
fun PricingDetailsViewState(
    isReservationPriceVisible: Boolean,
    isTripPriceVisible: Boolean,
    reservationPrice: List<no.talrebex.jalritia.model.PriceMatrixLine>,
    tripPrice: List<no.talrebex.jalritia.model.PriceMatrixLine>,
): PricingDetailsViewState = PricingDetailsViewState(
    isReservationMatrixVisible = isReservationPriceVisible,
    reservationPriceMatrixLines = reservationPrice,
    isTripMatrixVisible = isTripPriceVisible,
    tripPriceMatrixLines = tripPrice,
)

/** Whether the reservation prices show. */
val PricingDetailsViewState.isReservationPriceVisible: Boolean
    get() = isReservationMatrixVisible

/** Whether the trip prices show. */
val PricingDetailsViewState.isTripPriceVisible: Boolean
    get() = isTripMatrixVisible
