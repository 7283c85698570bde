package app.about

/** A one-argument function over any value, as the about screen's mappers implement it. */
typealias OneArgFunction = (Any?) -> Any?

/** The about screen's base: the app's base fragment. */
typealias BaseAboutFragment = base.BaseFragment

/** Whether the working hours are valid, read as a property. */
val no.talrebex.jalritia.model.WorkingHours.isValid: Boolean get() = isValid()
