package app.area

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.core.DataStore
import app.entities.AreaEntity
import app.entities.AreasEntity
import app.entities.ConfigurationType
import app.request.AreaType
import app.network.PlatformApi
import com.mapbox.geojson.Point
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update
import no.talrebex.jalritia.model.Area
import no.talrebex.jalritia.model.Coord
import no.talrebex.jalritia.model.EndConfiguration
import no.talrebex.jalritia.model.Schedule
import no.talrebex.jalritia.model.UserLocation
import timber.log.Timber

class AreaRepository(
	private val remoteDataSource: PlatformApi,
	private val areaDataStore: DataStore<AreasEntity>,
) {
	private var storedAreas: List<Area> = listOf()
	private val areaState = MutableStateFlow(storedAreas)
	val areasFlow: StateFlow<List<Area>> = areaState
	val selectedArea: MutableStateFlow<Area?> = MutableStateFlow(null)

	init {
		// Stored areas stand until the first sync brings the server's; read errors are ignored
		CoroutineScope(Dispatchers.Main).launch {
			val stored = areaDataStore.data.catch { IoErrorFallbackCollector(0)(this as FlowCollector<Any?>, it) }.distinctUntilChanged().first()
			if (storedAreas.isEmpty() && stored.areas.isNotEmpty()) updateActiveAreas(stored.areas.map { it.toArea() })
		}
	}

	suspend fun updateActiveAreas(allAreas: List<Area>) {
		storedAreas = allAreas
		// The full list is stored, while areasFlow only ever holds the active subset.
		areaDataStore.updateData { AreasToDomainMapper(allAreas).map() }
		// Only areas with at least one end configuration schedule in effect are active
		val activeAreas = storedAreas.filter {
			it.endConfiguration.any { endConfig ->
				endConfig.schedules.any { schedule ->
					schedule.isInEffect()
				}
			}
		}
		areaState.update {
			activeAreas
		}
	}

	fun selectAreaForLocation(location: UserLocation) {
		// Searches only active areas; the first polygon containing the location wins, and no match
		// resets the selection to null.
		selectedArea.value = areasFlow.value.firstOrNull { area ->
			area.polygon.isNotEmpty() && isUserInArea(location, area.polygon.map { point ->
				Point.fromLngLat(point.longitude, point.latitude)
			})
		}
	}

	/** The active areas (the trip and map screens' name for [areasFlow]). */
	val areas: StateFlow<List<Area>>
		get() = areasFlow

	/** The active area the rider stands in, as last chosen for a location. */
	val currentArea: StateFlow<Area?>
		get() = selectedArea

	/** The trip screen's names for [selectAreaForLocation]. */
	fun updateCurrentArea(location: UserLocation) = selectAreaForLocation(location)

	fun updateLocation(location: UserLocation) = selectAreaForLocation(location)

	suspend fun syncAreas() {
		// A failing getAreas throws before anything is stored or published.
		val areas = remoteDataSource.getAreas()
		Timber.e("Areas synced")
		updateActiveAreas(areas)
	}
}

/** The stored area as an [Area]: the reverse of [AreasToDomainMapper]. */
private fun AreaEntity.toArea() = Area(
	id,
	fillColour,
	strokeColour,
	polygon.map { Coord(it.latitude, it.longitude) },
	endConfiguration.map { conf ->
		EndConfiguration(
			conf.graceSeconds,
			when (conf.type) {
				ConfigurationType.ILLEGAL_DOCKING -> AreaType.ILLEGAL_DOCKING
				ConfigurationType.UNKNOWN__ -> AreaType.UNKNOWN__
			},
			conf.schedules.map { Schedule(it.startTime, it.endTime, it.allHours, it.startDate, it.endDate, it.daysOfWeek) },
			conf.price,
			conf.exceptDockGroups,
			conf.replaceFreeFloatingFee,
		)
	},
)

/**
 * Ray casting: true when the location lies inside the polygon; an unknown location is in no area.
 */
private fun isUserInArea(location: UserLocation, polygon: List<Point>): Boolean {
	val point = location.asPoint() ?: return false
	var inside = false
	var j = polygon.size - 1
	for (i in polygon.indices) {
		val a = polygon[i]
		val b = polygon[j]
		if ((a.latitude() > point.latitude()) != (b.latitude() > point.latitude()) &&
			point.longitude() < (b.longitude() - a.longitude()) * (point.latitude() - a.latitude()) /
			(b.latitude() - a.latitude()) + a.longitude()
		) {
			inside = !inside
		}
		j = i
	}
	return inside
}
