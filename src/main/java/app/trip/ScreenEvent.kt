package app.trip

/**
 * A one-off event a trip view model hands to its screen (open, show, dismiss, ...).
 */
abstract class ScreenEvent : UiEvent
