/*
 * Binds a replaceable list of StationsListItem to inflated rows and passes each row tap to the
 * listener with that station's remoteId.
 */
package ui.station.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import no.talrebex.jalritia.R
import ui.station.StationSelectionListener

/**
 * Rows of the station list: name and distance; a tap selects the station.
 */
class StationsListAdapter(private val listener: StationSelectionListener) :
    RecyclerView.Adapter<StationsListAdapter.ViewHolder>() {

    private var items: List<StationsListItem> = emptyList()

    fun setItems(items: List<StationsListItem>) {
        this.items = items
        // Every row is redrawn; there is no diffing, so changing one item rebinds them all.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Derived from the hash of remoteId, so the same station gets the same id in any list.
     */
    override fun getItemId(position: Int): Long = items[position].station.remoteId.hashCode().toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_station_list, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.name.text = item.station.title
        holder.distance.text = item.distanceText
        // The distance is hidden with GONE, taking no space, unless the location is known and the
        // text is non-empty.
        holder.distance.visibility = if (item.isLocationKnown && item.distanceText.isNotEmpty()) View.VISIBLE else View.GONE
        // Set again at every bind, so a recycled holder reports the item it now shows.
        holder.itemView.setOnClickListener { listener.selectStation(item.station.remoteId) }
    }

    /**
     * Looks the two views up once per inflated row, not on every bind.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.station_name)
        val distance: TextView = view.findViewById(R.id.station_distance)
    }
}
