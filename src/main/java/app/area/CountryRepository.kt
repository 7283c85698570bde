/*
 * Holds the phone library and dispatcher used for country loading, and exposes the countries as a
 * cold flow.
 */
package app.area

import com.google.i18n.phonenumbers.PhoneNumberUtil
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.flow

class CountryRepository constructor(
    val phoneNumberUtil: PhoneNumberUtil,
    val defaultDispatcher: CoroutineDispatcher,
) {

    val countries =
        flow(CountriesEmitter(this))
}
