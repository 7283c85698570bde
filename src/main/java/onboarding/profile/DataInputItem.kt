/*
 * Each constant carries a drawable resource id. Despite its name, tintColor holds that drawable
 * id, not a colour.
 */
package onboarding.profile

import androidx.annotation.DrawableRes
import no.talrebex.jalritia.R

/**
 * The steps of the onboarding profile wizard, each with the illustration shown (tinted) above it.
 */
enum class DataInputItem(@DrawableRes val tintColor: Int) {
    NAME(R.drawable.ic_info_24dp),
    EMAIL(R.drawable.ic_info_24dp),
    BIRTH_YEAR(R.drawable.ic_info_24dp),
    GENDER(R.drawable.ic_info_24dp),
    POSTAL_CODE(R.drawable.ic_info_24dp),
    OBOS(R.drawable.ic_info_24dp),
}
