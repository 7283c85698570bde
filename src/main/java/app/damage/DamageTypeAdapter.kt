/*
 * Shows damage types in a RecyclerView with two row kinds: predefined types, which get a check box
 * and a description, and custom types, which get a description only. getItemViewType maps each
 * item to 0 or 1. onCreateViewHolder inflates the matching layout for that number and checks that
 * its required child views exist. onBindViewHolder then casts the item back to its subtype, fills
 * the row and sends clicks to the listener for that kind.
 */
package app.damage

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.databinding.ItemPredefinedDamageTypeBinding as s_2
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemCustomBinding
import no.talrebex.jalritia.model.CustomDamageType
import no.talrebex.jalritia.model.DamageType
import no.talrebex.jalritia.model.PredefinedDamageType
import app.damage.ChildViews as B4_2
import no.talrebex.jalritia.R

class DamageTypeAdapter(
    val predefinedDamageTypeItemListener: DamageTypeItemListener,
    val customDamageTypeItemListener: DamageTypeItemListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list does not notify the adapter here, so whoever replaces it must also
     * trigger a refresh.
     */
    var damageTypes: List<DamageType> = emptyList()

    override fun getItemCount(): Int = damageTypes.size

    /**
     * The Int hash code is widened to Long, so items that are equal by hashCode share an id.
     */
    override fun getItemId(position: Int): Long = damageTypes[position].hashCode().toLong()

    /**
     * These numbers must match the cases in onCreateViewHolder; any other number makes it throw.
     */
    override fun getItemViewType(position: Int): Int = when (damageTypes[position]) {
        is PredefinedDamageType -> 0
        is CustomDamageType -> 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = damageTypes[position]
        if (holder is PredefinedDamageTypeViewHolder) {
            // The cast relies on the view type having given this holder to a PredefinedDamageType
            // at this same position.
            val damageType = item as PredefinedDamageType
            val listener = predefinedDamageTypeItemListener
            val binding = holder.binding
            (binding.q as TextView).text = damageType.description
            (binding.p as CheckBox).isChecked = damageType.checked
            holder.itemView.setOnClickListener(DamageTypeClickListener(listener, damageType, holder, 0))
        } else if (holder is CustomDamageTypeViewHolder) {
            val damageType = item as CustomDamageType
            val listener = customDamageTypeItemListener
            // A null, empty or whitespace-only description, such as "  ", all show the
            // trip2_custom_damage string instead.
            val description = damageType.description
            // Blank custom descriptions fall back to a default label
            val text = if (description != null && !description.isBlank()) {
                damageType.description
            } else {
                holder.itemView.context.getString(R.string.trip2_custom_damage)
            }
            holder.binding.descriptionText.text = text
            holder.itemView.setOnClickListener(CustomClickListener(listener, 0))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        when (viewType) {
            0 -> {
                val view = inflater.inflate(R.layout.item_predefined_damage_type, parent, false)
                // missingId always holds the id currently being looked up, so the exception below
                // names the first required view that is absent.
                var missingId = 2131427602
                val checkBox = B4_2.a(view, 2131427602) as CheckBox?
                if (checkBox != null) {
                    missingId = 2131427603
                    val textView = B4_2.a(view, 2131427603) as TextView?
                    if (textView != null) {
                        val layout = view as LinearLayout
                        val binding = s_2(layout, checkBox, textView, 17, false)
                        return PredefinedDamageTypeViewHolder(binding)
                    }
                }
                // Reached only when one of the lookups returned null, meaning the inflated layout
                // lacks that child.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            1 -> {
                val view = inflater.inflate(R.layout.item_custom_damage_type, parent, false)
                var missingId = 2131427599
                val textView = B4_2.a(view, 2131427599) as TextView?
                if (textView != null) {
                    missingId = 2131427877
                    // The image view must exist, but only its presence is checked; the binding
                    // keeps just the layout and the text view.
                    if (B4_2.a(view, 2131427877) as ImageView? != null) {
                        val layout = view as LinearLayout
                        val binding = ItemCustomBinding(layout, textView)
                        return CustomDamageTypeViewHolder(binding)
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            else -> throw RuntimeException("ViewType $viewType is unknown.")
        }
    }
}
