/*
 * Turns order records into recycled list rows that show the order type, a description that depends
 * on status, the cost and a tinted status icon. ListAdapter compares submitted lists with the
 * shared callback from the companion object. It calls onCreateViewHolder to inflate rows and
 * onBindViewHolder to fill them. Binding first maps the order status to a display status. That
 * display status picks the icon and decides whether a click on the row opens a receipt through the
 * receipt opener.
 */
package app.wallet

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.wallet.OrderClickListener
import app.wallet.OrderDiffCallback
import app.currency.CurrencyFormatter
import app.currency.DateFormats
import app.wallet.ContextColors
import java.text.DateFormat
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.OrderInfo
import no.talrebex.jalritia.model.OrderStatus
import no.talrebex.jalritia.model.OrderType

class OrderHistoryAdapter(
    val currencyFormatter: CurrencyFormatter,
    val receiptOpener: ReceiptOpener
) : ListAdapter<OrderInfo, OrderViewHolder>(diffCallback) {
    /**
     * Built once per adapter and reused for the date of every completed order that gets bound.
     */
    val dateTimeFormatter: DateFormat = DateFormats.dateTimeFormat()

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        val order = getItem(position)

        // Several order states share one display state: PENDING_PAYMENT, PENDING_REFUND and
        // CREATED all show as PENDING, and any status not listed here shows as UNKNOWN.
        val status = when (order.orderStatus) {
            OrderStatus.COMPLETED -> OrderDisplayStatus.COMPLETED
            OrderStatus.PENDING_PAYMENT,
            OrderStatus.PENDING_REFUND,
            OrderStatus.CREATED -> OrderDisplayStatus.PENDING
            OrderStatus.CANCELLED -> OrderDisplayStatus.CANCELLED
            OrderStatus.PAYMENT_FAILED -> OrderDisplayStatus.WARNING
            else -> OrderDisplayStatus.UNKNOWN
        }

        // Show the type of the order
        val orderType: OrderType = order.type
        with(holder) {
            typeText.text = orderType.toReadableText(itemView.context)

            val descriptionText = when (order.orderStatus) {
                // A completed order with a null date gets an empty description, and
                // PENDING_REFUND, CREATED and unlisted statuses also fall through to the empty
                // string below.
                OrderStatus.COMPLETED -> order.date?.let(dateTimeFormatter::format).orEmpty()
                OrderStatus.PENDING_PAYMENT -> itemView.context.getString(R.string.order_status_payment_pending)
                OrderStatus.PAYMENT_FAILED -> itemView.context.getString(R.string.order_status_failed)
                OrderStatus.CANCELLED -> itemView.context.getString(R.string.order_status_cancelled)
                else -> ""
            }
            dateText.text = descriptionText
            costText.text = currencyFormatter.format(order.itemCost)
            status.icon
                .also { resource ->
                    if (resource.drawableResId != 0) {
                        iconView.setImageResource(resource.drawableResId)
                        iconView.imageTintList = ColorStateList.valueOf(
                            ContextColors.getColor(itemView.context, resource.colorResId),
                        )
                        iconView.visibility = View.VISIBLE

                    } else {
                        iconView.visibility = View.GONE
                    }
                }
        }
        // Only completed orders are clickable, and the else branch clears the listener so that a
        // recycled row which last showed a completed order cannot open a receipt.
        when (status) {
            OrderDisplayStatus.COMPLETED -> {
                with(holder.itemView) {
                    isClickable = true
                    isFocusable = true
                    setOnClickListener(OrderClickListener(receiptOpener, 1, order))
                }
            }

            else -> {
                with(holder.itemView) {
                    isClickable = false
                    isFocusable = false
                    setOnClickListener(null)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // the layout params.
        val view = inflater.inflate(R.layout.component_order_item, parent, false)
        return OrderViewHolder(view)
    }

    companion object {
        val diffCallback = OrderDiffCallback(2)
    }
}
