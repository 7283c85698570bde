/*
 * Shows the ATM card field description in a bottom sheet whose whole content is one TextView built
 * in code, with 48 pixels of padding on each side and no layout file.
 */
package milan.atm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import no.talrebex.jalritia.R

/** The bottom sheet that tells where the numbers of the ATM transit card are printed. */
class MilanAtmInfoDialogFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            setPadding(48, 48, 48, 48)
            setText(R.string.partner_milan_atm_fields_description)
        }
}
