/*
 * Drives a form that either attaches one Milan ATM partner card to the current user or detaches
 * the attached one, publishing screen state through LiveData. The current user from UserRepository
 * decides the mode: updateFromUser sets cardAction and rebuilds formState, and validateInputs
 * checks the three text inputs against the companion patterns and writes fieldErrors. The
 * companion attachCard and detachCard take the view model, show a loading state and call the
 * repository's remote data source. They then write the updated user back, call updateFromUser and
 * emit one-shot message events. Every step sets LiveData values directly, so these suspend
 * functions must run in a main-thread coroutine context.
 */
package no.talrebex.jalritia.ui.profile.partner

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.area.UserRepository
import app.currency.SingleLiveEvent
import app.graphql.ResourceTextResolver
import app.graphql.ResourceTextResolver.Companion.resolveText
import disposal.DisposableContainer
import domain.TextWithFormat
import java.util.regex.Pattern
import milan.atm.MilanAtmCardViewState
import milan.atm.copy
import milan.atm.MilanAtmFieldErrors
import milan.atm.PricingHelper
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.AttachPartnerAccountServerError
import no.talrebex.jalritia.model.DetachPartnerAccountServerError
import no.talrebex.jalritia.model.MilanAtmCard
import no.talrebex.jalritia.model.MilanAtmInput
import no.talrebex.jalritia.model.PartnerId
import no.talrebex.jalritia.model.User
import timber.log.Timber

/**
 * The init block reads the user during construction, so the repository must already hold the
 * current user, or noUserEvent fires at once.
 */
class MilanAtmCardViewModel(
    private val resourcesProvider: ResourceTextResolver,
    private val userRepository: UserRepository
) : ViewModel() {
    /**
     * These three inputs are raw form text that nothing here trims, so surrounding spaces make the
     * patterns fail; validateInputs and attachCard read them.
     */
    var saleDeviceIdInput: String? = null
    var serialNumberInput: String? = null
    var cardNumberInput: String? = null

    /**
     * REMOVE_CARD while the user has a Milan ATM card, ADD_CARD otherwise, UNDEFINED until
     * updateFromUser first runs; getActionTitle and validateInputs both branch on it, so it must
     * be set before either is called.
     */
    private var cardAction = PricingHelper.UNDEFINED

    private val disposables = DisposableContainer(0)
    /**
     * Starts with the action button hidden and its text empty, and stays so if no user exists at
     * construction; attachCard and detachCard copy the current value, so it must never be null.
     */
    val formState = MutableLiveData(
        MilanAtmCardViewState(
            isActionButtonVisible = false,
            isActionButtonEnabled = true,
            actionButtonText = "",
            isCardContainerVisible = true,
            isCardDetailsVisible = false,
            cardDetailsText = TextWithFormat(),
            isCardDetailsInputVisible = false,
            isCardDetailsInputEnabled = false,
            isCardExpired = false,
            isLoading = false
        )
    )
    /**
     * One error per field, in the order sale device id, serial number, card number; a resource id
     * of 0 marks that field as valid.
     */
    val fieldErrors = MutableLiveData(MilanAtmFieldErrors(TextWithFormat(), TextWithFormat(), TextWithFormat()))
    val noUserEvent = SingleLiveEvent<Boolean>()
    val unusedEvent = SingleLiveEvent<Boolean>()
    val successEvent = SingleLiveEvent<Boolean>()
    val messageEvent = SingleLiveEvent<TextWithFormat>()

    /**
     * With a user, builds the form from their accounts; without one, only fires noUserEvent and
     * leaves formState at its initial value.
     */
    init {
        val user = userRepository.getUser()
        user?.let {
            updateFromUser(it)
        } ?: run {
            noUserEvent.value = true
        }
    }

    /**
     * While UNDEFINED this gives an empty string, which callers turn into a hidden, disabled
     * button through isNotEmpty.
     */
    fun getActionTitle(): String = when (cardAction) {
        PricingHelper.ADD_CARD -> resourcesProvider.resolveText(R.string.partner_add_milan_atm)
        PricingHelper.REMOVE_CARD -> resourcesProvider.resolveText(R.string.partner_remove_milan_atm)
        else -> ""
    }

    fun updateFromUser(user: User) {
        // Takes the first partner account that is a MilanAtmCard; if several exist, only that one
        // is shown.
        val state = user.partnerAccounts.find { it as? MilanAtmCard != null }
            ?.let {
                // Set before getActionTitle below, which reads it to pick the remove label.
                cardAction = PricingHelper.REMOVE_CARD
                val milanAtmCard = it as MilanAtmCard
                val saleDeviceId = milanAtmCard.saleDeviceId
                val serialNumber = milanAtmCard.serialNumber

                val saleDeviceIdText = resourcesProvider.resolveText(
                    R.string.partner_milan_atm_fields_sale_device_id_label)
                val disclaimer = resourcesProvider.formatText(
                    R.string.partner_milan_atm_details_disclaimer)

                // Two lines of label and value; e.g. sale device id 12 and serial 123456789 give
                // "<label>: 12" then "<disclaimer>: 123456789".
                val cardDetails = "$saleDeviceIdText: $saleDeviceId\n$disclaimer: $serialNumber"

                val actionText = getActionTitle()
                // Existing card: read-only details with inputs hidden, and isCardExpired is the
                // inverse of the card's isValid.
                MilanAtmCardViewState(
                    isActionButtonVisible = actionText.isNotEmpty(),
                    isActionButtonEnabled = actionText.isNotEmpty(),
                    actionButtonText = actionText,
                    isCardContainerVisible = true,
                    isCardDetailsVisible = true,
                    cardDetailsText = TextWithFormat(text = cardDetails),
                    isCardDetailsInputVisible = false,
                    isCardDetailsInputEnabled = false,
                    isCardExpired = !milanAtmCard.isValid,
                    isLoading = false
                )
            } ?: run {
                // Add mode must be set first, or validateInputs returns false without checking
                // anything.
                cardAction = PricingHelper.ADD_CARD
                // This call refreshes fieldErrors; the enabled flag below comes from a second call
                // over the same inputs and so gets the same result.
                validateInputs()
                val actionText = getActionTitle()
                MilanAtmCardViewState(
                    isActionButtonVisible = actionText.isNotBlank(),
                    isActionButtonEnabled = validateInputs(),
                    actionButtonText = actionText,
                    isCardContainerVisible = true,
                    isCardDetailsVisible = true,
                    cardDetailsText = TextWithFormat(stringResId = R.string.partner_milan_atm_fields_description),
                    isCardDetailsInputVisible = true,
                    isCardDetailsInputEnabled = true,
                    isCardExpired = false,
                    isLoading = false
                )
            }
        // formState is replaced whole, so fields patched with copy() before this call are lost;
        // callers patch after it.
        formState.value = state
    }

    /**
     * Only in add mode does it check each input, publish per-field errors and return true when all
     * three pass; in any other mode it returns false and leaves fieldErrors as they were.
     */
    fun validateInputs(): Boolean {
        var canTapAction = false
        if (cardAction == PricingHelper.ADD_CARD) {
            // A null or blank value fails before the matcher runs, which keeps the !! from
            // throwing.
            val isValidSaleDeviceId = !saleDeviceIdInput.isNullOrBlank()
                    && saleDeviceIdPattern.matcher(saleDeviceIdInput!!).matches()
            val saleDeviceIdError = when (isValidSaleDeviceId) {
                true -> 0
                false -> R.string.partner_milan_atm_fields_sale_device_id_invalid_error
            }

            val isValidSerialNumber = !serialNumberInput.isNullOrBlank()
                    && serialNumberPattern.matcher(serialNumberInput!!).matches()
            val serialNumberError = when (isValidSerialNumber) {
                true -> 0
                false -> R.string.partner_milan_atm_fields_serial_number_invalid_error
            }

            val isValidCardNumber = !cardNumberInput.isNullOrBlank()
                    && cardNumberPattern.matcher(cardNumberInput!!).matches()
            val cardNumberError = when (isValidCardNumber) {
                true -> 0
                false -> R.string.partner_milan_atm_fields_card_number_invalid_error
            }

            // All three errors are written together, so a field that has become valid clears its
            // old message.
            fieldErrors.value = MilanAtmFieldErrors(
                TextWithFormat(stringResId = saleDeviceIdError),
                TextWithFormat(stringResId = serialNumberError),
                TextWithFormat(stringResId = cardNumberError))

            canTapAction = isValidSaleDeviceId && isValidSerialNumber && isValidCardNumber
        }
        return canTapAction
    }

    /** Whether the action attaches a card (else it detaches the attached one). */
    fun isAttaching(): Boolean = cardAction == PricingHelper.ADD_CARD

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    companion object {
        /**
         * Anchored patterns: sale device id 1 to 4 digits ("42" passes, "12345" fails), serial
         * exactly 9 digits, card number exactly 16 of A–Z or 0–9 (lowercase fails).
         */
        private val saleDeviceIdPattern: Pattern = Pattern.compile("^[0-9]{1,4}$")
        private val serialNumberPattern: Pattern = Pattern.compile("^[0-9]{9}$")
        private val cardNumberPattern: Pattern = Pattern.compile("^[A-Z0-9]{16}$")

        /**
         * Hides the action and inputs while loading; on success the stored user gets the returned
         * card in place of any existing Milan ATM card, and the form switches to remove mode.
         */
        @JvmStatic
        suspend fun attachCard(model: MilanAtmCardViewModel) {
            model.formState.value = model.formState.value!!.copy(
                isActionButtonVisible = false,
                isCardContainerVisible = false,
                isCardDetailsInputVisible = false,
                isLoading = true
            )
            // A null sale device id becomes 0 and null texts become empty strings; validateInputs
            // is not re-run here.
            val input = MilanAtmInput(
                model.saleDeviceIdInput?.toInt() ?: 0,
                model.serialNumberInput ?: "",
                model.cardNumberInput ?: ""
            )
            // Any exception in this block, including one thrown after the remote call succeeded,
            // ends in the catch below, which restores the form.
            try {
                val card = model.userRepository.remoteDataSource.attachMilanAtmCard(input)
                model.formState.value = model.formState.value!!.copy(
                    isCardContainerVisible = true,
                    isLoading = false
                )

                val user = model.userRepository.getUser()
                // With no stored user only a warning is logged: loading ends, but the action
                // button stays hidden and no event fires.
                if (user == null) {
                    Timber.w("Problem with getting user after getting MilanAtmCard")
                } else {
                    val partnerAccounts = user.partnerAccounts.toMutableList()
                    // Removing every existing MilanAtmCard before adding keeps at most one in the
                    // list; the boolean only picks the log wording.
                    val replacing = partnerAccounts.removeAll { it is MilanAtmCard }
                    Timber.i((if (replacing) "Replacing" else "Adding")  + " MilanAtm partner account")
                    partnerAccounts.add(card)
                    val updatedUser = user.copy(partnerAccounts = partnerAccounts)
                    // The user is stored first, then updateFromUser rebuilds formState from it and
                    // already sets remove mode; the copies after it patch that fresh state.
                    model.userRepository.setCurrentUser(updatedUser)
                    model.updateFromUser(updatedUser)
                    model.cardAction = PricingHelper.REMOVE_CARD
                    val actionText = model.getActionTitle()
                    model.formState.value = model.formState.value!!.copy(
                        isActionButtonVisible = actionText.isNotEmpty(),
                        isActionButtonEnabled = actionText.isNotEmpty(),
                        actionButtonText = actionText
                    )
                    // successEvent fires only on this attach path; detachCard sends just a
                    // message.
                    model.successEvent.value = true
                    model.messageEvent.value = TextWithFormat(stringResId = R.string.partner_milan_atm_summary_success_message)
                }
            } catch (e: Exception) {
                Timber.e(e, "Attaching Milan ATM partner account failed.")
                model.formState.value = model.formState.value!!.copy(
                    isActionButtonVisible = true,
                    isCardContainerVisible = true,
                    isCardDetailsInputVisible = true,
                    isLoading = false
                )
                // A server error shows its own message, and nothing is shown if that message is
                // null; any other exception shows the generic unknown-error text.
                if (e is AttachPartnerAccountServerError) {
                    e.message?.let { model.messageEvent.value = TextWithFormat(text = it) }
                } else {
                    model.messageEvent.value = TextWithFormat(stringResId = R.string.error_unknown)
                }
            }
        }

        /**
         * The remote call returns the partner id it actually detached; only MILAN_ATM removes the
         * card from the stored user and switches to add mode, while any other id keeps remove mode
         * and shows the unknown-error message.
         */
        @JvmStatic
        suspend fun detachCard(model: MilanAtmCardViewModel) {
            model.formState.value = model.formState.value!!.copy(
                isActionButtonVisible = false,
                isCardContainerVisible = false,
                isLoading = true
            )

            try {
                val partnerId = model.userRepository.remoteDataSource.detachPartnerAccount(PartnerId.MILAN_ATM)
                model.formState.value = model.formState.value!!.copy(
                    isCardContainerVisible = true,
                    isLoading = false
                )

                val user = model.userRepository.getUser()
                // With no stored user this whole branch is skipped and the button below is
                // recomputed from the unchanged cardAction.
                user?.let {
                    val partnerAccounts = user.partnerAccounts.toMutableList()
                    when (partnerId) {
                        PartnerId.MILAN_ATM -> {
                            partnerAccounts.removeAll { it is MilanAtmCard }
                            Timber.i("Milan ATM account successfully detached")
                            val updatedUser = user.copy(partnerAccounts = partnerAccounts)
                            model.userRepository.setCurrentUser(updatedUser)
                            // Rebuilds the form in add mode, with the button's enabled flag taken
                            // from validateInputs over whatever inputs are still held.
                            model.updateFromUser(updatedUser)
                            model.cardAction = PricingHelper.ADD_CARD
                            model.messageEvent.value = TextWithFormat(
                                stringResId = R.string.partner_milan_atm_summary_success_message_removal
                            )
                        }
                        else -> {
                            Timber.w("Expected Milan ATM account to be detached, but detached another one: %s", partnerId)
                            model.cardAction = PricingHelper.REMOVE_CARD
                            model.messageEvent.value = TextWithFormat(stringResId = R.string.error_unknown)
                        }
                    }
                }
                // Runs on every successful return; it sets visibility and text but leaves
                // isActionButtonEnabled as the earlier state had it.
                val actionText = model.getActionTitle()
                model.formState.value = model.formState.value!!.copy(
                    isActionButtonVisible = actionText.isNotEmpty(),
                    actionButtonText = actionText
                )
            } catch (e: Exception) {
                Timber.e(e, "Detaching Milan ATM partner account failed.")
                // Input visibility is not restored here, since remove mode keeps the input fields
                // hidden.
                model.formState.value = model.formState.value!!.copy(
                    isActionButtonVisible = true,
                    isCardContainerVisible = true,
                    isLoading = false
                )
                if (e is DetachPartnerAccountServerError) {
                    e.message?.let { model.messageEvent.value = TextWithFormat(text = it) }
                } else {
                    model.messageEvent.value = TextWithFormat(stringResId = R.string.error_unknown)
                }
            }
        }
    }
}
