/*
 * Turns the repository's country list into a filtered list for the code picker. A name search and
 * a dial-code filter are each held in a StateFlow, and combine re-filters whenever the list or
 * either one changes, running each pass on the given dispatcher.
 */
package no.talrebex.jalritia.ui.authentication.phone

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.area.CountryRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.withContext

class SelectCountryCodeViewModel(
	countryListRepository: CountryRepository,
	private val dispatcher: CoroutineDispatcher
) : ViewModel() {
	val searchQuery = MutableStateFlow("")
	val filterState = MutableStateFlow("")

	// Countries narrowed by the search query, then by the filter
	val countryCodes = countryListRepository.countries
		.combine(searchQuery) { countries, query ->
			withContext(dispatcher) {
				// The match ignores case, and an empty query keeps every country.
				countries.filter { it.name.contains(query, ignoreCase = true) }
			}
		}
		.combine(filterState) { countries, filter ->
			withContext(dispatcher) {
				// An empty filter keeps every country.
				countries.filter { it.dialCode.contains(filter) }
			}
		}
		.asLiveData(viewModelScope.coroutineContext)
}
