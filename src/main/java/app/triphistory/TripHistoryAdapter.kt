/*
 * Shows the trip history as a ListAdapter of untyped items with two view types, month headers and
 * trip rows. getItemViewType picks the type, onCreateViewHolder inflates the matching layout into
 * a plain holder, and onBindViewHolder looks up the row's text views again on every bind and fills
 * them. The companion's diffCallback lets DiffUtil keep a row in place when headers share an id or
 * trips share an itemId, and rebinds it only when the items are unequal.
 */
package app.triphistory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import no.talrebex.jalritia.R

/** The trip history list: month headers and trip rows. */
class TripHistoryAdapter(diffCallback: DiffUtil.ItemCallback<Any>) :
    ListAdapter<Any, TripHistoryAdapter.RowHolder>(diffCallback) {

    class RowHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemViewType(position: Int): Int =
        if (getItem(position) is TripHistoryDataItem.Header) TYPE_HEADER else TYPE_TRIP

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val layout = if (viewType == TYPE_HEADER) R.layout.item_trip_history_header else R.layout.item_trip_history
        return RowHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val view = holder.itemView
        // The header case is tested first, so a header never reaches the trip branch even where
        // both type checks would match; an item that matches neither case leaves the row as
        // inflated.
        when (val item = getItem(position)) {
            is TripHistoryDataItem.Header -> view.findViewById<TextView>(R.id.title).text = item.title
            is TripHistoryDataItem -> {
                view.findViewById<TextView>(R.id.day).apply {
                    text = item.formattedDayOfMonth
                    // Visibility is set both ways on every bind, because a recycled row keeps the
                    // previous item's state.
                    visibility = if (item.isDayOfMonthVisible) View.VISIBLE else View.GONE
                }
                // Joins the two times with a spaced hyphen, for example 10:05 - 10:40.
                view.findViewById<TextView>(R.id.times).text = "${item.formattedStartTime} - ${item.formattedEndTime}"
                view.findViewById<TextView>(R.id.start_location).text = item.startLocationText
                view.findViewById<TextView>(R.id.end_location).apply {
                    text = item.endLocationText
                    visibility = if (item.isEndTripLineVisible) View.VISIBLE else View.GONE
                }
                view.findViewById<TextView>(R.id.duration).text = item.readableDuration
                view.findViewById<TextView>(R.id.vehicle).text = item.vehicleDescriptionViewState.title
                view.findViewById<TextView>(R.id.distance).apply {
                    text = item.formattedDistance
                    visibility = if (item.isDistanceVisible) View.VISIBLE else View.GONE
                }
            }
        }
    }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_TRIP = 1

        val diffCallback = object : DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = when {
                // A header and a trip are never the same item, so a position that changes between
                // them is a removal plus an insertion.
                oldItem is TripHistoryDataItem.Header && newItem is TripHistoryDataItem.Header -> oldItem.id == newItem.id
                oldItem is TripHistoryDataItem && newItem is TripHistoryDataItem -> oldItem.itemId == newItem.itemId
                else -> false
            }

            @android.annotation.SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
        }
    }
}
