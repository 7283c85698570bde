package no.talrebex.jalritia.ui.purchase

import app.analytics.EventLogger
import app.area.ProductRepository
import app.graphql.ResourceTextResolver
import app.disposables.CompositeDisposable
import app.currency.SingleLiveEvent
import domain.TextWithFormat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.purchase.VoucherCodeValidResult
import app.purchase.validateVoucherCode
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class VoucherCodeInputViewModel(
    private val productsRepository: ProductRepository,
    val analytics: EventLogger,
    private val resourcesProvider: ResourceTextResolver
) :
    ViewModel() {

    private val disposables = CompositeDisposable()

    val voucherCode = MutableLiveData("")
    val isSubmitting = MutableLiveData(false)

    /**
     * Blank or whitespace-only codes are ignored. isSubmitting is cleared in finally, so it resets
     * on success and on failure alike.
     */
    fun submit() {
        if (voucherCode.value!!.isBlank()) return
        isSubmitting.value = true
        viewModelScope.launch {
            try {
                // The code is read again when the coroutine runs, not when submit was called.
                validateVoucherCode()
            } catch (e: Exception) {
                hasError.value = true
            } finally {
                isSubmitting.value = false
            }
        }
    }

    /**
     * Enabled only while no request is running and the code has a non-whitespace character.
     */
    private fun updateSubmitEnabled() {
        isSubmitEnabled.value =
            !isSubmitting.value!! && voucherCode.value!!.isBlank().not()
    }

    /**
     * No initial value: it stays null until observed and a source emits.
     */
    val isSubmitEnabled = MediatorLiveData<Boolean>().apply {
        addSource(voucherCode) { updateSubmitEnabled() }
        addSource(isSubmitting) { updateSubmitEnabled() }
    }

    val events = SingleLiveEvent<VoucherCodeInputNavigation>()

    val hasError = MutableLiveData(false)
    val errorText = MutableLiveData(TextWithFormat())

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    // The screen's names: submitVoucherCode is the fragment's submit path and runs submit().
    fun submitVoucherCode() = submit()

    /** Focus on the input changes nothing shown: an error stays under the input. */
    fun notifyFocusReceived() {
    }

    /** The error under the input, null while there is none; an edit of the code clears it. */
    val errorState: LiveData<TextWithFormat?> = MediatorLiveData<TextWithFormat?>().apply {
        addSource(hasError) { value = if (it == true) errorText.value else null }
        addSource(errorText) { value = if (hasError.value == true) it else null }
        addSource(voucherCode) { hasError.value = false }
    }

    val enabledState: LiveData<Boolean> = isSubmitEnabled

    /** Closes the screen. */
    val finishEvent = SingleLiveEvent<Unit>()

    /** The code was accepted: the code and its product, for the screen that shows them. */
    val navigationEvent: LiveData<VoucherCodeValidResult> get() = voucherCodeValidLiveData

    // The names the validation coroutine (validateVoucherCode) reads and writes.
    val productRepository: ProductRepository get() = productsRepository
    val productIdLiveData: MutableLiveData<String> get() = voucherCode
    val voucherCodeValidLiveData = SingleLiveEvent<VoucherCodeValidResult>()
    val resources: ResourceTextResolver get() = resourcesProvider
    val errorMessageLiveData: MutableLiveData<TextWithFormat> get() = errorText
    val showErrorLiveData: MutableLiveData<Boolean> get() = hasError
    val isProcessingLiveData: MutableLiveData<Boolean> get() = isSubmitting
}
