package milan.atm

import domain.TextWithFormat

/**
 * The helper (error) texts of the three Milan ATM card inputs.
 */
data class MilanAtmFieldErrors(
    val idNumberHelper: TextWithFormat,
    val serialNumberHelper: TextWithFormat,
    val fiscalCodeHelper: TextWithFormat
)

/** The Milan ATM card inputs' helper texts, as the screen's state handler reads them. */
typealias MilanAtmFormData = MilanAtmFieldErrors
