/*
 * Exposes the current system id, read from the store on every access, and a loading flag that code
 * sets through loadingState while observers use loadingStateView, which drops repeated equal
 * values.
 */
package app.area

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged

import app.network.NativeClientApi

class AppStateHolder(
    internal val systemIdRepository: SystemIdStore,
    internal val nativeClientApi: NativeClientApi
) {
    internal val loadingState = MutableLiveData(false)

    val systemId: String
        get() = systemIdRepository.systemId
    val loadingStateView: LiveData<Boolean> = loadingState.distinctUntilChanged()
}
