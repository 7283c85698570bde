/*
 * Maps an integer type code to a newly constructed default entity, with four shared instances for
 * codes 0 to 3.
 */
package app.datastore.defaults

import androidx.datastore.core.CorruptionException

import app.entities.AreasEntity
import app.entities.SystemEntity
import app.entities.TripEntity
import app.entities.UserEntity

// Supplies the replacement value for a data store whose file is corrupted.
class StoreDefaultsFactory(val type: Int) : (CorruptionException) -> Any {

    companion object {
        @JvmField val emptyStateFactory = StoreDefaultsFactory(0)
        @JvmField val settingsDefaultsFactory = StoreDefaultsFactory(1)
        @JvmField val cacheDefaultsFactory = StoreDefaultsFactory(2)
        @JvmField val fallbackFactory = StoreDefaultsFactory(3)
    }

    override operator fun invoke(it: CorruptionException): Any {
        // The exception is never inspected. Codes 0, 1 and 2 give AreasEntity, SystemEntity and
        // TripEntity; 3 or any other code gives UserEntity.
        return when (type) {
            0 -> AreasEntity()
            1 -> SystemEntity()
            2 -> TripEntity()
            else -> UserEntity()
        }
    }
}
