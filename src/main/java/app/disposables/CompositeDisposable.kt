/*
 * Collects RxJava subscriptions in a list guarded by this object's lock. A volatile flag records
 * disposal, and add checks it both without and with the lock.
 */
package app.disposables

import io.reactivex.disposables.Disposable

/**
 * Holds subscriptions and disposes them together: [clear] disposes those held and stays usable;
 * [dispose] also disposes every one added later, at once. [initialCapacity] sizes the holder.
 */
class CompositeDisposable(initialCapacity: Int = 0) : Disposable {

    private val held = ArrayList<Disposable>(initialCapacity)

    @Volatile
    private var disposed = false

    /** Holds [disposable]; disposes it at once (and returns false) when this is disposed. */
    fun add(disposable: Disposable): Boolean {
        // The first read skips locking once disposed. The second read, inside the lock, means an
        // add racing dispose is either held before disposeAll copies the list or disposed below.
        if (!disposed) {
            synchronized(this) {
                if (!disposed) {
                    held.add(disposable)
                    return true
                }
            }
        }
        disposable.dispose()
        return false
    }

    /** Disposes the subscriptions held so far; later ones are held again. */
    fun clear() {
        disposeAll()
    }

    override fun dispose() {
        // The flag is set before the list is emptied, so any add that sees it afterwards disposes
        // its argument instead of holding it.
        disposed = true
        disposeAll()
    }

    override fun isDisposed(): Boolean = disposed

    private fun disposeAll() {
        // The list is copied and emptied under the lock, and the subscriptions are disposed
        // outside it, so other threads are not blocked while each one is disposed.
        val toDispose = synchronized(this) {
            val copy = held.toList()
            held.clear()
            copy
        }
        toDispose.forEach { it.dispose() }
    }
}

/** Other names of [CompositeDisposable]. */
typealias DisposableContainer = CompositeDisposable
typealias DisposableBag = CompositeDisposable
