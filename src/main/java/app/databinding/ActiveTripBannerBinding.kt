package app.databinding

/** The name some callers give the active trip banner's binding. */
typealias ActiveTripBannerBinding = TripBindingBase
