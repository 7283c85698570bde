/*
 * Extensions that give the wallet top-up fragment and its view model the names their observers and
 * mappers use, mostly forwarding to one member each. Views are looked up again on every read of
 * binding. Every read of amount builds a new LiveData from the current items: for example, a
 * selected 100 card and an enabled custom 50 give 150. ListEvent items flow into the shared
 * bottom-sheet view model, and payments go through payWithSavedMethod.
 */
package paymentui

import android.view.View
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.graphql.ResourceTextResolver
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.PaymentMethodType
import no.talrebex.jalritia.model.WalletError
import no.talrebex.jalritia.ui.custom.PaymentsBottomSheetViewModel
import no.talrebex.jalritia.ui.profile.ProfileActivity
import no.talrebex.jalritia.ui.profile.wallet.WalletTopUpFragment
import no.talrebex.jalritia.ui.profile.wallet.WalletTopUpViewModel

// The parts of the wallet top-up screen that its observers and mappers name.

/** The top-up screen's views while it has them. */
internal val WalletTopUpFragment.binding: WalletTopUpViews?
    get() = view?.let { WalletTopUpViews(it) }

/** The focusable amount field and the option buttons of the top-up screen (null where the layout has none). */
internal class WalletTopUpViews(root: View) {
    /**
     * findViewById returns null when the layout lacks an id, so every view here is nullable.
     */
    val focusView: View? = root.findViewById(R.id.amount_items)
    val option1: CompoundButton? = root.findViewById(R.id.top_up_option_1)
    val option2: CompoundButton? = root.findViewById(R.id.top_up_option_2)
    val option3: CompoundButton? = root.findViewById(R.id.top_up_option_3)
    val option4: CompoundButton? = root.findViewById(R.id.top_up_option_4)
    val customAmountOption: CompoundButton? = root.findViewById(R.id.top_up_custom_amount)
}

/** The screen's view model (the one its viewModels() gives). */
internal fun WalletTopUpFragment.walletTopUpViewModel(): WalletTopUpViewModel =
    ViewModelProvider(this)[WalletTopUpViewModel::class.java]

/** The payment bottom sheet's view model, shared through the activity. */
internal val WalletTopUpFragment.paymentsViewModel: Lazy<PaymentsBottomSheetViewModel>
    get() = activityViewModels()

/** The bottom sheet lists the ways to pay of the event. */
internal fun PaymentsBottomSheetViewModel.paymentListEvent(event: ListEvent) {
    // Only the items are passed on; backVisible is not used here.
    paymentMethods.value = event.items
}

/**
 * This is the same resolver instance that the view model holds.
 */
internal val WalletTopUpViewModel.textResolver: ResourceTextResolver get() = resourcesProvider

/** The chosen amount: the enabled custom amount and the selected presets. */
internal val WalletTopUpViewModel.amount: LiveData<Double>
    get() = MutableLiveData(items.value.orEmpty().filter { item ->
        when (item) {
            is CustomAmountItem -> item.enabled
            is CardItem -> item.selected
        }
    }.sumOf { it.amount })

/** The view model keeps the id of the top-up order itself, so callers pass none. */
internal val WalletTopUpViewModel.topUpId: String? get() = null

/** Pays the top-up order with the given way to pay. */
internal fun WalletTopUpViewModel.startTopUp(@Suppress("UNUSED_PARAMETER") topUpId: String?, type: PaymentMethodType) =
    payWithSavedMethod(type)

/** The mappers of cases 0 and 1 have no value to map. */
internal fun WalletTopUpViewModel.invokeSuspending(): Any = Unit

/**
 * Passes an empty argument array, so the text is returned without any format arguments.
 */
internal fun ResourceTextResolver.title(resId: Int): String = formatText(arrayOf(), resId)

/**
 * resId follows the vararg, so callers must pass it by name, for example formatText(a, resId =
 * id).
 */
internal fun ResourceTextResolver.formatText(vararg args: String, resId: Int): String = formatText(arrayOf(*args), resId)

/**
 * The error's message is the text that is shown.
 */
internal val WalletError.errorText: String get() = message

/** Opens [destination] over the current screen; [requestKey] names its back stack entry. */
internal fun ProfileActivity.replaceFragment(destination: Fragment, requestKey: String) =
    replaceFragment(fragment = destination, tag = requestKey)
