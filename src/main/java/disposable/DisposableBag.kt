package disposable

/** Another name of [app.disposables.CompositeDisposable]. */
typealias DisposableBag = app.disposables.CompositeDisposable
