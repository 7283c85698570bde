package c8

/** Another name of [app.disposables.CompositeDisposable]. */
typealias CompositeDisposable = app.disposables.CompositeDisposable
