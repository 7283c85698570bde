/*
 * Three more aliases of one class; all are the same type and interchangeable.
 */
package disposables

/** Other names of [app.disposables.CompositeDisposable]. */
typealias CompositeDisposable = app.disposables.CompositeDisposable
typealias DisposableContainer = app.disposables.CompositeDisposable
typealias DisposableGroup = app.disposables.CompositeDisposable
