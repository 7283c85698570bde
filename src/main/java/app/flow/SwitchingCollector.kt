/*
 * Filters or reshapes each value according to an integer selector before passing it on to a
 * wrapped collector. The selector is fixed at construction, so every call to emit on one instance
 * takes the same branch. Some branches only filter, dropping true booleans, nulls, non-foreground
 * states and null pair seconds. Others convert sizes or layout constraints into image sizes, wrap
 * progress state into page data, or map stored entities into model objects. Any selector outside 0
 * to 9, negatives included, treats the value as a system entity.
 */
package app.flow

import api.EndConfigurationMode
import app.entities.AreasEntity
import app.entities.SystemEntity
import flows.CompletionActionFlow
import flows.StartActionFlow
import functions.SwitchingFunction
import geometry.DpSizeValue
import kotlinx.coroutines.flow.FlowCollector
import kotlin.NoWhenBranchMatchedException
import kotlin.math.roundToInt
import layout.ConstraintsValue
import domain.AppState
import mapper.andThenMapper
import navigation.ComposableItem
import paging.CompletionAction
import paging.PageData
import paging.ProgressState
import paging.StartAction
import sizing.Dimensions
import sizing.ImageSize
import sizing.PixelDimension
import no.talrebex.jalritia.model.Area
import no.talrebex.jalritia.model.Coord
import no.talrebex.jalritia.model.EndConfiguration
import no.talrebex.jalritia.model.Schedule

/** Collector whose transformation of each value before passing it to [delegate] is selected by [kind]. */
class SwitchingCollector<T>(
    @JvmField val delegate: FlowCollector<T>,
    @JvmField val kind: Int,
) : FlowCollector<T> {

    /**
     * Each result is cast to T without a runtime check, so a selector paired with the wrong
     * delegate type fails only where the delegate uses the value.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        when (kind) {
            0 -> {
                // Failure and error states rethrow their exception inside emit, which ends the
                // collecting flow; only a success state forwards its payload.
                when (val state = value as JsonState) {
                    is FailureState -> throw state.exception
                    is ErrorState -> throw state.exception
                    is ResponseBuilder -> throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    is SuccessState -> delegate.emit(state.value as T)
                }
            }
            // A list with no matching items is still emitted, as an empty list.
            1 -> delegate.emit(
                (value as List<ComposableItem>)
                    .filter { it.function.name == "animatedComposable" } as T,
            )
            // Only false is forwarded, so a stream of true values emits nothing.
            2 -> if (!(value as Boolean)) delegate.emit(value)
            3 -> {
                val size = value as DpSizeValue
                // An unspecified size means the original size; sizes below half a pixel yield nothing.
                val imageSize = if (size == DpSizeValue.Unspecified) {
                    ImageSize.Original
                } else if (size.width >= 0.5 && size.height >= 0.5) {
                    ImageSize(
                        if (size.width.isFinite()) PixelDimension(size.width.roundToInt()) else Dimensions.Undefined,
                        if (size.height.isFinite()) PixelDimension(size.height.roundToInt()) else Dimensions.Undefined,
                    )
                } else {
                    null
                }
                imageSize?.also { delegate.emit(it as T) }
            }
            4 -> {
                val constraints = value as ConstraintsValue
                // With maxWidth 300 and an unbounded height the result is 300 by Undefined; a
                // maximum of zero on either side emits nothing.
                val imageSize = if (constraints.maxWidth != 0 && constraints.maxHeight != 0) {
                    ImageSize(
                        if (constraints.hasBoundedWidth) PixelDimension(constraints.maxWidth) else Dimensions.Undefined,
                        if (constraints.hasBoundedHeight) PixelDimension(constraints.maxHeight) else Dimensions.Undefined,
                    )
                } else {
                    null
                }
                imageSize?.also { delegate.emit(it as T) }
            }
            // Null values are dropped and all other values pass through unchanged.
            5 -> value?.also { delegate.emit(it) }
            6 -> {
                val state = value as ProgressState
                // The source flow is wrapped first with the start action and then with the
                // completion action, so the completion wrapper sees the already wrapped flow.
                val started = StartActionFlow(StartAction(state, null), state.source.flow)
                val completed = CompletionActionFlow(started, CompletionAction(state, null, 0))
                val parent = state.parent
                // The page data reuses the parent's UI and hint receivers, so signals sent through
                // them reach the parent.
                delegate.emit(
                    PageData(
                        completed,
                        parent.uiReceiver,
                        parent.hintReceiver,
                        SwitchingFunction(25, state),
                    ) as T,
                )
            }
            // The first component is discarded, and the pair is skipped when its second component
            // is null.
            7 -> (value as Pair<*, *>).second?.also { delegate.emit(it as T) }
            // All other app states are dropped.
            8 -> if ((value as AppState) == AppState.ON_FOREGROUND) delegate.emit(value as T)
            9 -> delegate.emit(
                (value as AreasEntity).areas.map { area ->
                    Area(
                        area.id,
                        area.name,
                        area.timezone,
                        area.polygon.map { Coord(it.latitude, it.longitude) },
                        area.endConfigurations.map { endConfiguration ->
                            EndConfiguration(
                                endConfiguration.operatorId,
                                when (endConfiguration.mode.ordinal) {
                                    // The mode is chosen by ordinal: 0 maps to illegal_docking, 1
                                    // to UNKNOWN__, and any higher ordinal throws, aborting the
                                    // whole emission.
                                    0 -> EndConfigurationMode.illegal_docking
                                    1 -> EndConfigurationMode.UNKNOWN__
                                    else -> throw NoWhenBranchMatchedException()
                                },
                                endConfiguration.schedules.map { schedule ->
                                    Schedule(
                                        schedule.startTime,
                                        schedule.endTime,
                                        schedule.enabled,
                                        schedule.startDate,
                                        schedule.endDate,
                                        schedule.weekdays,
                                    )
                                },
                                endConfiguration.maximumDuration,
                                endConfiguration.info,
                                endConfiguration.active,
                            )
                        },
                    )
                } as T,
            )

            else -> delegate.emit((value as SystemEntity).andThenMapper() as T)
        }
    }
}
