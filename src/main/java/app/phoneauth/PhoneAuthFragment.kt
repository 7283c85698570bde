/*
 * Shows a searchable list of countries, and a selection sets the dial code on an activity-scoped
 * PhoneAuthViewModel. onCreateView inflates the layout and builds the binding from three required
 * child views, failing fast if any is missing. onViewCreated then wires the toolbar, the list and
 * the search field, and observes the dial code and the country list for the view's lifetime.
 * search writes the query into the fragment-scoped SelectCountryCodeViewModel, and selectCountry
 * writes the chosen code back before calling close.
 */
package app.phoneauth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import app.phoneauth.CountryPickerBinding as s_2
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import ui.station.list.ListDividerDecoration as ItemDividerDecoration
import app.phoneauth.SearchListener
import app.trip.ClickActionListener
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.authentication.phone.PhoneAuthViewModel
import no.talrebex.jalritia.ui.authentication.phone.SelectCountryCodeViewModel
import app.phoneauth.ObserverAdapter
import no.talrebex.jalritia.model.Country

class PhoneAuthFragment : HiltFragmentBase()
{
    /**
     * Set in onCreateView and cleared in onDestroyView; every read in this class uses a safe call.
     */
    var binding: s_2? = null

    /**
     * Created with the fragment rather than the view, so the same adapter is attached again each
     * time the view is rebuilt.
     */
    val adapter = ActionDialogEvent(this)
    /**
     * viewModels scopes this one to the fragment, while activityViewModels below shares the dial
     * code with other fragments of the same activity.
     */
    private val countryCodeViewModel: SelectCountryCodeViewModel by viewModels()

    private val phoneAuthViewModel: PhoneAuthViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View
    {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_phone_auth, container, false)
        val orientation = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_view)
        when (orientation)
        {
            // Each required view is looked up in turn, and a missing one throws
            // NullPointerException naming its resource before any binding exists.
            null -> throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.recycler_view)))
            else -> {
                val searchView = ViewBindings.findChildViewById<SearchView>(view, R.id.search_view)

                when (searchView)
                {
                    null -> throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.search_view)))
                    else ->
                    {
                        val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)

                        when (toolbar)
                        {
                            null -> throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.toolbar)))
                            else ->
                            {
                                // The root is cast to LinearLayout, so a layout with another root
                                // type throws ClassCastException here.
                                binding = s_2((view as LinearLayout), orientation, searchView, toolbar, 14)
                                return  view
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView()
    {
        // Dropping the binding lets the old view tree be collected while the fragment instance
        // lives on.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        binding?.let()
        {
            (it.q as Toolbar?)?.setNavigationOnClickListener(ClickActionListener(4, this))
        }

        binding?.let()
        {
            val recyclerView = it.o as RecyclerView?
            if (recyclerView != null)
            {
                val viewContext = recyclerView.context
                recyclerView.layoutManager = LinearLayoutManager(viewContext)
                recyclerView.adapter = adapter
                // Tells RecyclerView that adapter changes do not alter its own size, so it can
                // skip relayout of its bounds.
                recyclerView.setHasFixedSize(true)
                recyclerView.addItemDecoration(ItemDividerDecoration(recyclerView.context, 2131231211))
            }
        }

        binding?.let()
        {
            (it.p as SearchView?)?.setOnQueryTextListener(SearchListener(5, this))
        }

        val countryCodeData = phoneAuthViewModel.countryCode
        val viewLifecycleOwner: LifecycleOwner = getViewLifecycleOwner()
        val countryCodeObserver = FragmentSubclassG(this, 1)
        // Both observers are bound to the view lifecycle owner, so they stop at onDestroyView and
        // are not doubled when the view is created again.
        countryCodeData.observe(viewLifecycleOwner, ObserverAdapter(countryCodeObserver, 20))

        val selectViewModel = countryCodeViewModel
        val lifecycleOwner: LifecycleOwner = getViewLifecycleOwner()
        val countryCodesObserver = FragmentSubclassG(this, 0)
        selectViewModel.countryCodes.observe(lifecycleOwner,
            ObserverAdapter(countryCodesObserver, 20)
        )
    }

    /** The rider picked [country]: its dial code goes to the phone number, and the picker closes. */
    fun selectCountry(country: Country) {
        // The value is assigned before close, so active observers of countryCode get the new code
        // while this screen is still showing.
        phoneAuthViewModel.countryCode.value = country.dialCode
        close()
    }

    /** Filters the countries by [query]. */
    fun search(query: String) {
        // Assigning value notifies observers even when the query has not changed.
        countryCodeViewModel.searchQuery.value = query
    }
}
