package app.trip

/**
 * Asks the rider to choose between a virtually capable vehicle and pay-as-you-go.
 */
object ShowVirtualCapabilityChoiceEvent : ScreenEvent()
