/*
 * Acts as one reusable callback whose fixed index, set at construction, picks what each call does.
 * Indices 0 and 1 call updateSelectedCategoryIndex, 2 and 3 call updateReservationVisibility, and
 * 4 through 12 call updateBottomSheetState, each on the held view model. Index 13 refreshes
 * vehicles at the station when given true. Any other index turns a nullable Station into a
 * StationDescriptionViewState.
 */
package app.availability

import kotlin.jvm.internal.Lambda
import no.talrebex.jalritia.model.Station
import no.talrebex.jalritia.ui.station.detail.StationDetailsViewModel

class StationDetailsCallback(
    val viewModel: StationDetailsViewModel,
    val index: Int,
) : Lambda<Any>(1), (Any?) -> Any {
    /**
     * For indices 0 to 12 the argument is ignored, and the result is whatever the chosen call
     * returns, so callers get no fixed return type.
     */
    override fun invoke(p1: Any?): Any {
        return when (this.index) {
            0 -> {
                StationDetailsViewModel.updateSelectedCategoryIndex(this.viewModel)
            }

            1 -> {
                StationDetailsViewModel.updateSelectedCategoryIndex(
                    this.viewModel,
                )
            }

            2 -> {
                StationDetailsViewModel.updateReservationVisibility(this.viewModel)
            }

            3 -> {
                StationDetailsViewModel.updateReservationVisibility(
                    this.viewModel,
                )
            }

            4 -> {
                StationDetailsViewModel.updateBottomSheetState(this.viewModel)
            }

            5 -> {
                StationDetailsViewModel.updateBottomSheetState(
                    this.viewModel,
                )
            }

            6 -> {
                StationDetailsViewModel.updateBottomSheetState(this.viewModel)
            }

            7 -> {
                StationDetailsViewModel.updateBottomSheetState(this.viewModel)
            }

            8 -> {
                StationDetailsViewModel.updateBottomSheetState(this.viewModel)
            }

            9 -> {
                StationDetailsViewModel.updateBottomSheetState(this.viewModel)
            }

            10 -> {
                StationDetailsViewModel.updateBottomSheetState(this.viewModel)
            }

            11 -> {
                StationDetailsViewModel.updateBottomSheetState(this.viewModel)
            }

            12 -> {
                StationDetailsViewModel.updateBottomSheetState(this.viewModel)
            }

            13 -> {
                // The cast throws if the argument is null or not a Boolean; false returns Unit
                // without refreshing.
                if (p1 as Boolean) {
                    this.viewModel.refreshVehiclesAtStation()
                } else {
                    Unit
                }
            }

            else -> {
                // Negative indices and indices above 13 land here. For example, a station with
                // subtitle "  " gives isSubtitleVisible false because isNotBlank fails; a null
                // station gives empty texts with the subtitle hidden.
                val station = p1 as Station?
                if (station != null) {
                    StationDescriptionViewState(
                        titleText = station.title, subtitleText = station.subtitle,
                        isSubtitleVisible = station.subtitle.isNotBlank()
                    )
                } else {
                    StationDescriptionViewState("", "", false)
                }
            }
        }
    }
}
