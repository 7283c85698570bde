package app.subscriptions

/** Another name of [app.disposables.CompositeDisposable]. */
typealias SubscriptionBag = app.disposables.CompositeDisposable
