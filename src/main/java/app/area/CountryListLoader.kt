/*
 * Builds a country list from every ISO region code the JVM knows, sorted by display name. Each
 * entry pairs the code with its dialling code from the phone number library and a flag.
 */
package app.area

import app.currency.FlagEmoji
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import no.talrebex.jalritia.model.Country

internal class CountryListLoader(private val repository: CountryRepository) : suspend (CoroutineScope) -> List<Country> {

    override suspend fun invoke(scope: CoroutineScope): List<Country> {
        return Locale.getISOCountries()
            .map {
                val name = Locale("", it).displayCountry

                // The library returns 0 for regions it does not know, so such a country appears as
                // "+0".
                val phoneCode = repository.phoneNumberUtil.getCountryCodeForRegion(it)

                // The flag is built from the two letters of the region code
                val flag = if (it.length == 2) "${FlagEmoji.fromLetter(it[0])}${FlagEmoji.fromLetter(it[1])}" else ""

                Country(it, "+$phoneCode", name, flag)
            }
            .sortedBy { it.name }
    }
}
