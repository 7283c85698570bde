package ui.payment

import androidx.fragment.app.DialogFragment

/**
 * The dialog the payment page is shown in.
 */
abstract class BasePaymentWebFragment : DialogFragment()
