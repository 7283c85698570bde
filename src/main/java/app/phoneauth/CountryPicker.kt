/*
 * Wires the country code picker to PhoneAuthFragment. The adapter lists the countries and calls
 * selectCountry on a tap, the search listener sends each query change to search, and the observers
 * feed LiveData values to the adapter through submitList.
 */
package app.phoneauth

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.Country

/**
 * The views of layout/fragment_phone_auth.xml (the country code picker): [o] the list, [p] the
 * search field, [q] the toolbar.
 */
class CountryPickerBinding(
    val root: LinearLayout,
    @JvmField val o: View,
    @JvmField val p: View,
    @JvmField val q: View,
    @Suppress("UNUSED_PARAMETER") mask: Int,
) {
    /**
     * mask is ignored, so this constructor only passes the typed views along with 0.
     */
    constructor(root: LinearLayout, list: RecyclerView, search: SearchView, toolbar: Toolbar) :
        this(root, list, search, toolbar, 0)
}

/** The countries of the picker; a tap picks the country's dial code. */
class ActionDialogEvent(private val fragment: PhoneAuthFragment) :
    ListAdapter<Country, ActionDialogEvent.CountryHolder>(CountryDiff) {

    class CountryHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * Each row is the inflated item_country_code layout, and the cast requires its root to be a
     * bare TextView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryHolder =
        CountryHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_country_code, parent, false) as TextView)

    override fun onBindViewHolder(holder: CountryHolder, position: Int) {
        val country = getItem(position)
        holder.text.text = "${country.flag} ${country.name} ${country.dialCode}"
        /**
         * The listener is set again on every bind, so a recycled row picks the country now at its
         * position.
         */
        holder.text.setOnClickListener { fragment.selectCountry(country) }
    }

    private object CountryDiff : DiffUtil.ItemCallback<Country>() {
        /**
         * Rows are matched by country code and redrawn only when the data class differs, so
         * filtering moves rows instead of rebuilding them all.
         */
        override fun areItemsTheSame(oldItem: Country, newItem: Country) = oldItem.code == newItem.code
        override fun areContentsTheSame(oldItem: Country, newItem: Country) = oldItem == newItem
    }
}

/** The search field of the picker: each change of the query filters the countries. */
class SearchListener(private val kind: Int, private val target: Any) : SearchView.OnQueryTextListener {

    /**
     * Returning false leaves submit to SearchView, since the list is already filtered on each
     * change.
     */
    override fun onQueryTextSubmit(query: String?): Boolean = false

    /**
     * A null query is passed on as the empty string.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        (target as PhoneAuthFragment).search(newText.orEmpty())
        return true
    }
}

/**
 * The picker's observers: [kind] 0 shows the countries, 1 marks the chosen dial code (the picker
 * closes on the choice, so there is nothing left to show).
 */
class FragmentSubclassG(private val fragment: PhoneAuthFragment, private val kind: Int) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            // A null value clears the list. Any other value is taken as the new country list and
            // diffed against the current one.
            0 -> fragment.adapter.submitList(value as List<Country>?)
            else -> Unit
        }
    }
}

/** An observer that hands each value to [function]. */
class ObserverAdapter(private val function: (Any?) -> Unit, @Suppress("UNUSED_PARAMETER") kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        function(value)
    }
}
