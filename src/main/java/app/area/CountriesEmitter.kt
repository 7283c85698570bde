/*
 * Loads the country list on the repository's default dispatcher and emits it once, as a single
 * list; each collection of the flow runs a fresh load.
 */
package app.area

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import no.talrebex.jalritia.model.Country

internal class CountriesEmitter(private val repository: CountryRepository) : suspend (FlowCollector<List<Country>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<List<Country>>) {
        val countries = withContext(
            repository.defaultDispatcher,
            CountryListLoader(repository)
        )

        collector.emit(countries)
    }
}
