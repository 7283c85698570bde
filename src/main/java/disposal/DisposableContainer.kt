package disposal

/** Another name of [app.disposables.CompositeDisposable]. */
typealias DisposableContainer = app.disposables.CompositeDisposable
