/*
 * Shows a station's availability as plain TextView rows and reports taps on selectable rows to a
 * StationListener. ListAdapter diffs each new list through Diff, which matches rows by their data
 * type. A row looks selected when its item says so or when its position equals selectedIndex.
 */
package app.renrilia

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.availability.AvailabilityUiItem
import app.availability.StationDetailsFragment

/** Hears which row of a station's availability list the rider picked. */
interface StationListener {
    /** The station sheet selects the row at [index]. */
    fun onStationItemSelected(index: Int) {
        (this as? StationDetailsFragment)?.stationDetailsViewModel?.vehicleIndex?.value = index
    }
}

/** The rows of a station's availability list ("5/20 bikes"); a selectable row can be picked. */
class StationAdapter(private val listener: StationListener) :
    ListAdapter<AvailabilityUiItem, StationAdapter.RowHolder>(Diff) {

    /** The picked row, -1 for none. */
    var selectedIndex: Int = -1
        set(value) {
            field = value
            // Rebinds all rows, since the old pick and the new one may be anywhere in the list.
            notifyDataSetChanged()
        }

    class RowHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val item = getItem(position)
        holder.text.text = listOfNotNull(item.availableItemsText, item.iconDescription).joinToString(" ")
        holder.text.isEnabled = item.isActive
        /**
         * E.g. selectedIndex 2 marks row 2 even when its item is unselected, while -1 matches no
         * row.
         */
        holder.text.isSelected = item.isSelected || position == selectedIndex
        /**
         * The position is read at tap time, so it follows later moves; rows that cannot be picked
         * get a null listener, which clears one left on a reused holder.
         */
        holder.text.setOnClickListener(
            if (item.isSelectable) { _ -> listener.onStationItemSelected(holder.bindingAdapterPosition) } else null
        )
    }

    private object Diff : DiffUtil.ItemCallback<AvailabilityUiItem>() {
        override fun areItemsTheSame(oldItem: AvailabilityUiItem, newItem: AvailabilityUiItem) =
            oldItem.data.type == newItem.data.type
        override fun areContentsTheSame(oldItem: AvailabilityUiItem, newItem: AvailabilityUiItem) = oldItem == newItem
    }
}
