package app.triphistory

/** A row of the trip history list: a month header or a trip. */
abstract class TripHistoryItem
