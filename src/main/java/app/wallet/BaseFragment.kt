/*
 * On attach, an InvoicesFragment gets its currency formatter from the application component,
 * reached through the hosting activity; other wallet fragments only get the base attach.
 */
package app.wallet

import android.content.Context
import app.currency.ZlotyFormatter
import app.graphql.ViewModelComponentImpl
import base.BaseActivity

/**
 * The wallet screens' base: the app's base fragment, and the invoices screen's Hilt base, which
 * fills its injected field from the application component.
 */
abstract class BaseFragment : base.BaseFragment() {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (this is InvoicesFragment) {
            // The host must be a BaseActivity whose component is a ViewModelComponentImpl, or the
            // casts in appCurrencyFormatter throw.
            currencyFormatter = appCurrencyFormatter(context)
        }
    }
}

/** The application component's currency formatter, reached through the hosting [context] activity. */
fun appCurrencyFormatter(context: Context): ZlotyFormatter =
    ((context as BaseActivity).generatedComponent() as ViewModelComponentImpl).appComponent.concurrentThreadFactoryProvider.get() as ZlotyFormatter
