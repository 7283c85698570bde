package app.currency

import androidx.lifecycle.MutableLiveData
import no.talrebex.jalritia.model.UserLocation

/**
 * The rider's last known location; null until the first fix.
 */
class LocationHolder {

    val location = MutableLiveData<UserLocation?>(null)
}
