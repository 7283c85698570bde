/*
 * Binds a subscription card layout to a CurrentSubscriptionViewModel and sends its clicks back to
 * that model. Five LiveData of the model are observed under local field ids 0–4. Each change sets
 * one bit in mDirtyFlags, and executeBindings later rereads only the LiveData whose bit is set and
 * updates the views tied to it. Setting viewModel sets bit 0x20 and invalidateAll sets 0x40; both
 * bits fall in every view mask, so either one forces a full reread. Four click listeners use this
 * class as their handler, and onAction turns each click id into a one-shot event on the model.
 */
package app.databinding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.support.BindingAdapters
import app.graphql.ResourceTextResolver
import app.profile.ui.DialogConfirmationData
import app.profile.ui.SponsorSwitchMap
import app.databinding.BindingClickListener as y_2
import domain.TextWithFormat
import app.databinding.ClickHandler
import no.talrebex.jalritia.ui.profile.CurrentSubscriptionViewModel

/**
 * The 5 given to ViewDataBinding is the number of local observable slots, matching the
 * registration ids 0–4 used in executeBindings and onFieldChange.
 */
class SubscriptionBinding private constructor(view: View, bindings: Array<Any?>) : ViewDataBinding(null, view, 5), ClickHandler {
    /**
     * The bound model; when it is null, executeBindings falls back to false or null for every view
     * value and onAction ignores clicks.
     */
    var viewModel: CurrentSubscriptionViewModel? = null
        set(value) {
            field = value
            // The flags are also changed from the observer callbacks and cleared in
            // executeBindings, so every read-modify-write of them is done under this lock.
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x20L
            }
            requestRebind()
        }
    /**
     * Bit map: 0x1 subscriptionInfo, 0x2 loading, 0x4 expandedFlag, 0x8 userSubscription, 0x10
     * expanded, 0x20 viewModel, 0x40 full invalidation. It starts as -1 (all bits set) but is
     * overwritten by invalidateAll during init.
     */
    var mDirtyFlags: Long = -1

    /**
     * Each listener carries one of the ids that onAction branches on: renew 2, cancel 1,
     * openSponsor 3, sponsorLink 4.
     */
    val renewListener: y_2
    val cancelListener: y_2
    val openSponsorListener: y_2
    val sponsorLinkListener: y_2

    val titleView: TextView
    val statusView: TextView
    val changeView: TextView
    val progressBar: ProgressBar
    val renewView: TextView
    val sponsorImage: ImageView
    val cancelButton: Button
    val priceView: TextView
    val expiryView: TextView
    val detailsView: TextView

    /**
     * Collects 11 views from the inflated layout by their binding tags. Slot 0 is the root, and
     * the views below are read from slots 1–10.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 11, null, null))

    init {
        // A view of the wrong type at a slot fails here with ClassCastException. Each tag is
        // cleared once its view has been picked up.
        this.titleView = bindings[8] as TextView
        this.titleView.tag = null
        this.statusView = bindings[5] as TextView
        this.statusView.tag = null
        val root = bindings[0] as LinearLayout
        root.tag = null
        this.changeView = bindings[7] as TextView
        this.changeView.tag = null
        this.progressBar = bindings[9] as ProgressBar
        this.progressBar.tag = null
        this.renewView = bindings[6] as TextView
        this.renewView.tag = null
        this.sponsorImage = bindings[10] as ImageView
        this.sponsorImage.tag = null
        this.cancelButton = bindings[2] as Button
        this.cancelButton.tag = null
        this.priceView = bindings[3] as TextView
        this.priceView.tag = null
        this.expiryView = bindings[4] as TextView
        this.expiryView.tag = null
        this.detailsView = bindings[1] as TextView
        this.detailsView.tag = null
        // Marks the root so that the binding can later be found again from the view.
        setRootTag(view)
        // listeners
        this.openSponsorListener = y_2(3, 1, this)
        this.sponsorLinkListener = y_2(4, 1, this)
        this.renewListener = y_2(2, 1, this)
        this.cancelListener = y_2(1, 1, this)
        // Replaces the initial -1 with 0x40, which still hits every mask, so the first
        // executeBindings fills all views and attaches the listeners.
        invalidateAll()
    }

    /**
     * Click entry point for the four listeners. Every branch does nothing when no model is bound,
     * and an unknown id is ignored.
     */
    override fun onAction(i: Int) {
        when (i) {
            // Cancel button: a blocked user gets the cancel event. A missing user or one who is
            // not blocked gets the trips event instead.
            1 -> {
                val viewModel = this.viewModel
                if (viewModel != null) {
                    val user = viewModel.userLiveData.value
                    if (user != null && user.isBlocked) {
                        viewModel.openCancelEvent.value = Unit
                    } else {
                        viewModel.openTripsEvent.value = Unit
                    }
                }
            }
            // Change view: builds a confirmation dialog whose title depends on the subscription
            // type and whose message depends on the subscription status. Type ordinals other than
            // 0 and 1 publish nothing.
            2 -> {
                val viewModel = this.viewModel
                if (viewModel != null) {
                    val subscriptionType = viewModel.subscriptionType.ordinal
                    // Stays empty when no status branch matches, so the dialog is still published
                    // with an empty message.
                    var message = ""
                    val dateFormat = viewModel.dateFormat
                    val userLiveData = viewModel.userLiveData
                    val openRenewEvent = viewModel.openRenewEvent
                    val resourcesProvider = viewModel.resourcesProvider
                    when (subscriptionType) {
                        // Type 0 with status 1 formats the price and the end date into the
                        // message. With status 2 it uses a fixed text, and with any other status
                        // the message is empty.
                        0 -> {
                            val title = ResourceTextResolver.resolve(resourcesProvider, 2132018258)
                            when (viewModel.subscriptionStatus.ordinal) {
                                1 -> {
                                    val subscription = userLiveData.value?.subscription
                                    if (subscription != null) {
                                        // A subscription without a product throws
                                        // NullPointerException here.
                                        val product = subscription.product!!
                                        val price = viewModel.priceFormatter.format(product.price)
                                        val activeTo = subscription.activeTo
                                        // Without an end date, the empty string is passed as the
                                        // date argument to formatText.
                                        if (activeTo != null) {
                                            message = dateFormat.format(activeTo)
                                        }
                                        // The price is argument 0 and the date text argument 1, as
                                        // ordered in the array.
                                        message = resourcesProvider.formatText(arrayOf(price, message), 2132018260)
                                    }
                                }
                                2 -> message = resourcesProvider.formatText(arrayOf(), 2132018318)
                            }
                            openRenewEvent.value = DialogConfirmationData(title, message)
                        }
                        // Type 1 takes no price: status 1 puts only the end date into the message,
                        // and status 2 uses a fixed text. A missing subscription or end date
                        // yields an empty date argument.
                        1 -> {
                            val title = ResourceTextResolver.resolve(resourcesProvider, 2132018257)
                            when (viewModel.subscriptionStatus.ordinal) {
                                1 -> {
                                    val activeTo = userLiveData.value?.subscription?.activeTo
                                    if (activeTo != null) {
                                        message = dateFormat.format(activeTo)
                                    }
                                    message = resourcesProvider.formatText(arrayOf(message), 2132018319)
                                }
                                2 -> message = resourcesProvider.formatText(arrayOf(), 2132018320)
                            }
                            openRenewEvent.value = DialogConfirmationData(title, message)
                        }
                    }
                }
            }
            // Title view: always publishes the same title and text as an invoice dialog, whatever
            // the model state.
            3 -> {
                val viewModel = this.viewModel
                if (viewModel != null) {
                    viewModel.openInvoiceEvent.value =
                            DialogConfirmationData(ResourceTextResolver.resolve(viewModel.resourcesProvider, 2132017236), viewModel.resourcesProvider.formatText(arrayOf(), 2132017235))
                }
            }
            // Sponsor image: opens a fixed link string for sponsor cases 1 and 2. A missing
            // sponsor maps to -1, and any other case publishes nothing.
            4 -> {
                val viewModel = this.viewModel
                if (viewModel != null) {
                    val sponsor = viewModel.systemRepository.systemSubscription.sponsor
                    // Maps each sponsor to the case of the link it opens
                    val sponsorCase = if (sponsor == null) -1 else SponsorSwitchMap.sponsorCases[sponsor.ordinal]
                    when (sponsorCase) {
                        1 -> viewModel.openPaymentEvent.value = "https://atb.no/app"
                        2 -> viewModel.openPaymentEvent.value = "https://fssz.adj.st/path?c=no&s=l&adj_t=z21evy_xyl69w&adj_deep_link=foodora%3A%2F%2F%3F%3Fc%3Dno%26s%3Dl&adj_campaign=some_inf_web_eat_no_Acquisitions&&adj_fallback=https%3A%2F%2Fwww.foodora.no%2F%3Futm_medium%3Dsocial%26utm_campaign%3Dsome_inf_web_eat_no_Acquisitions"
                    }
                }
            }
        }
    }

    /**
     * Takes a snapshot of the flags and clears them under the lock, so any change that arrives
     * during the rebind sets fresh bits for the next pass. Then each LiveData whose bit is set is
     * reread and its views updated.
     */
    override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0
        }
        val viewModel = this.viewModel
        // Defaults used when the model or a LiveData value is null: false hides views and leaves
        // switches off, and null texts go to the adapters unchanged.
        var viewModelSubscriptionInfoLine1: TextWithFormat? = null
        var viewModelSubscriptionInfoLine2: TextWithFormat? = null
        var viewModelSubscriptionInfoHasLine2 = false
        var viewModelSubscriptionInfoHasRenewalNote = false
        var viewModelSubscriptionInfoRenewalNote: TextWithFormat? = null
        var viewModelSubscriptionInfoHasLine1 = false
        var viewModelSubscriptionInfoFreeMinutesPerDayText: TextWithFormat? = null
        var viewModelSubscriptionInfoHasFreeMinutesPerDayNote = false
        var viewModelSubscriptionInfoHasDetails = false
        var viewModelSubscriptionInfoSubscriptionRenewalCTAText: TextWithFormat? = null
        var viewModelSubscriptionInfoTitleText: TextWithFormat? = null
        var viewModelSubscriptionInfoHasTitle = false
        var viewModelLoading = false
        var viewModelExpandedFlagHasEnableChange = false
        var viewModelExpandedFlagIsLoading = false
        var viewModelUserSubscriptionHasChangeSubscription = false
        var viewModelUserSubscriptionChangeSubscription = 0
        var viewModelExpanded = false
        // 0x7f is the union of all bits. If no bit is set, nothing is read and none of the view
        // blocks below run.
        if (dirtyFlags and 0x7f != 0L) {
            if (dirtyFlags and 0x61 != 0L) {
                val viewModelSubscriptionInfo = viewModel?.subscriptionInfo
                // Binds slot 0 to the current LiveData, so that its changes reach onFieldChange
                // with localFieldId 0. Passing null drops the previous observer.
                updateLiveDataRegistration(0, viewModelSubscriptionInfo)
                val subscriptionInfo = viewModelSubscriptionInfo?.value
                // If the info is null, all ten views below are hidden and given null text.
                if (subscriptionInfo != null) {
                    viewModelSubscriptionInfoLine1 = subscriptionInfo.line1
                    viewModelSubscriptionInfoLine2 = subscriptionInfo.line2
                    viewModelSubscriptionInfoHasLine2 = subscriptionInfo.hasLineTwo
                    viewModelSubscriptionInfoHasRenewalNote = subscriptionInfo.hasRenewalNote
                    viewModelSubscriptionInfoRenewalNote = subscriptionInfo.renewalNote
                    viewModelSubscriptionInfoHasLine1 = subscriptionInfo.hasLineOne
                    viewModelSubscriptionInfoFreeMinutesPerDayText = subscriptionInfo.freeMinutesPerDayText
                    viewModelSubscriptionInfoHasFreeMinutesPerDayNote = subscriptionInfo.hasFreeMinutesPerDayNote
                    viewModelSubscriptionInfoHasDetails = subscriptionInfo.hasDetails
                    viewModelSubscriptionInfoSubscriptionRenewalCTAText = subscriptionInfo.subscriptionRenewalCTAText
                    viewModelSubscriptionInfoTitleText = subscriptionInfo.titleText
                    viewModelSubscriptionInfoHasTitle = subscriptionInfo.hasTitle
                }
            }

            // Example: a change of loading alone sets 0x2. Only this block and the title view
            // block match 0x62, so the other views keep their state.
            if (dirtyFlags and 0x62 != 0L) {
                val loading = viewModel?.loading
                updateLiveDataRegistration(1, loading)
                // safeUnbox turns a null Boolean into false, so an unset value counts as not
                // loading.
                viewModelLoading = ViewDataBinding.safeUnbox(loading?.value)
            }

            if (dirtyFlags and 0x64 != 0L) {
                val viewModelExpandedFlag = viewModel?.expandedFlag
                updateLiveDataRegistration(2, viewModelExpandedFlag)
                val expandedFlag = viewModelExpandedFlag?.value
                if (expandedFlag != null) {
                    viewModelExpandedFlagIsLoading = expandedFlag.isLoading
                    viewModelExpandedFlagHasEnableChange = expandedFlag.hasEnableChange
                }
            }

            // Without a value, the image resource passed on is 0 and the sponsor image is hidden.
            if (dirtyFlags and 0x68 != 0L) {
                val viewModelUserSubscription = viewModel?.userSubscription
                updateLiveDataRegistration(3, viewModelUserSubscription)
                val userSubscription = viewModelUserSubscription?.value
                if (userSubscription != null) {
                    viewModelUserSubscriptionHasChangeSubscription = userSubscription.hasChangeSubscription
                    viewModelUserSubscriptionChangeSubscription = userSubscription.changeSubscription
                }
            }

            if (dirtyFlags and 0x70 != 0L) {
                val expanded = viewModel?.expanded
                updateLiveDataRegistration(4, expanded)
                // A null value unboxes to false, which hides the title view.
                viewModelExpanded = ViewDataBinding.safeUnbox(expanded?.value)
            }
        }
        if (dirtyFlags and 0x70 != 0L) {
            BindingAdapters.setVisibility(titleView, viewModelExpanded)
        }
        if (dirtyFlags and 0x62 != 0L) {
            // The listener is set before clickability because setting an OnClickListener makes the
            // view clickable. The next line then turns clickability off while loading.
            this.titleView.setOnClickListener(this.openSponsorListener)
            this.titleView.isClickable = !viewModelLoading
        }
        // Each view's text and visibility come from the info fields as paired here.
        if (dirtyFlags and 0x61 != 0L) {
            BindingAdapters.setTextWithFormat(this.statusView, viewModelSubscriptionInfoLine1)
            BindingAdapters.setVisibility(statusView, viewModelSubscriptionInfoHasRenewalNote)
            BindingAdapters.setTextWithFormat(this.changeView, viewModelSubscriptionInfoLine2)
            BindingAdapters.setTextWithFormat(this.renewView, viewModelSubscriptionInfoTitleText)
            BindingAdapters.setVisibility(renewView, viewModelSubscriptionInfoHasTitle)
            BindingAdapters.setVisibility(cancelButton, viewModelSubscriptionInfoHasLine1)
            BindingAdapters.setTextWithFormat(this.priceView, viewModelSubscriptionInfoRenewalNote)
            BindingAdapters.setVisibility(priceView, viewModelSubscriptionInfoHasFreeMinutesPerDayNote)
            BindingAdapters.setTextWithFormat(this.expiryView, viewModelSubscriptionInfoFreeMinutesPerDayText)
            BindingAdapters.setVisibility(expiryView, viewModelSubscriptionInfoHasDetails)
            BindingAdapters.setTextWithFormat(this.detailsView, viewModelSubscriptionInfoSubscriptionRenewalCTAText)
            BindingAdapters.setVisibility(detailsView, viewModelSubscriptionInfoHasLine2)
        }
        // Set only on a full invalidation, because these listeners never change after init.
        if (dirtyFlags and 0x40 != 0L) {
            this.changeView.setOnClickListener(this.renewListener)
            this.sponsorImage.setOnClickListener(this.sponsorLinkListener)
            this.cancelButton.setOnClickListener(this.cancelListener)
        }
        // These two views depend only on expandedFlag, so they change on bit 0x4, a new model or a
        // full invalidation.
        if (dirtyFlags and 0x64 != 0L) {
            BindingAdapters.setVisibility(changeView, viewModelExpandedFlagHasEnableChange)
            BindingAdapters.setVisibility(progressBar, viewModelExpandedFlagIsLoading)
        }
        if (dirtyFlags and 0x68 != 0L) {
            // A value of 0 for the image resource goes to the adapter when userSubscription is
            // null.
            BindingAdapters.setImageResource(sponsorImage, viewModelUserSubscriptionChangeSubscription)
            BindingAdapters.setVisibility(sponsorImage, viewModelUserSubscriptionHasChangeSubscription)
        }
    }

    /**
     * The view model is set through the viewModel property; there is no generated BR table to look
     * variables up by id.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    /**
     * Replaces any pending bits with 0x40, which every view mask includes, so the next pass
     * rereads everything.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x40
        }
        requestRebind()
    }

    /**
     * Reports true for any pending bit, including one set only by the viewModel setter.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * The ids match the slots given to updateLiveDataRegistration. A true result makes the binding
     * schedule a rebind, and any other id is ignored with false.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeViewModelSubscriptionInfo(`object` as LiveData<*>?, fieldId)
            1 -> return onChangeViewModelLoading(`object` as MutableLiveData<*>?, fieldId)
            2 -> return onChangeViewModelExpandedFlag(`object` as MutableLiveData<*>?, fieldId)
            3 -> return onChangeViewModelUserSubscription(`object` as LiveData<*>?, fieldId)
            4 -> return onChangeViewModelExpanded(`object` as MutableLiveData<*>?, fieldId)
        }
        return false
    }

    /**
     * Marks only the subscription info views for refresh by setting bit 0x1.
     */
    private fun onChangeViewModelSubscriptionInfo(viewModelSubscriptionInfo: LiveData<*>?,
                                                  fieldId: Int): Boolean {
        // Field id 0 stands for a change of the whole observable
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags = this.mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelLoading(viewModelLoading: LiveData<*>?,
                                         fieldId: Int): Boolean {
        // Any other field id leaves the flags unchanged and reports no change.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags = this.mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelExpandedFlag(viewModelExpandedFlag: LiveData<*>?,
                                              fieldId: Int): Boolean {
        // Bit 0x4 refreshes the change view's visibility and the progress bar.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags = this.mDirtyFlags or 0x4L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelUserSubscription(viewModelUserSubscription: LiveData<*>?,
                                                   fieldId: Int): Boolean {
        // Bit 0x8 refreshes the sponsor image and its visibility.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags = this.mDirtyFlags or 0x8L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelExpanded(viewModelExpanded: LiveData<*>?,
                                          fieldId: Int): Boolean {
        // Bit 0x10 refreshes only the title view's visibility.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags = this.mDirtyFlags or 0x10L
            }
            return true
        }
        return false
    }
}

/** The text of the resource, through the resolver (the card's name for resolveText). */
private fun ResourceTextResolver.Companion.resolve(resolver: ResourceTextResolver, resId: Int): String =
    resolveText(resolver, resId)
