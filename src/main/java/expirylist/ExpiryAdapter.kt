/*
 * Keeps its own list, which changes only through the three list methods. setItems replaces
 * everything and redraws. appendItems adds at the end and announces only the new range. removeItem
 * drops the first equal entry and announces that one position. Binding fills each card and wires
 * the renew and hide taps. These taps look up the entry at the holder's position at tap time, so
 * they report the right entry after earlier insertions or removals.
 */
package expirylist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemExpiryEntryBinding
import com.calritro.walletTransactions.presentation.OnExpiryItemClickListener
import wallet.expiry.ExpiryUiModel

/**
 * The wallet's cashback expiry entries, one card each: title, date, amount, the expiry line and
 * the real/virtual cash tag. The renew button shows only on entries that may be renewed; the icon
 * hides an entry from the list.
 */
class ExpiryAdapter(
    items: List<ExpiryUiModel>,
    private val listener: OnExpiryItemClickListener
) : RecyclerView.Adapter<ExpiryAdapter.ViewHolder>() {

    /**
     * Copying the constructor's list means later changes to the caller's list do not reach the
     * adapter, and the adapter can change its own list.
     */
    private val items = ArrayList(items)

    class ViewHolder(val binding: ItemExpiryEntryBinding) : RecyclerView.ViewHolder(binding.root)

    fun setItems(newItems: List<ExpiryUiModel>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun appendItems(newItems: List<ExpiryUiModel>) {
        // The start is read before adding. For example, 10 existing entries plus 5 new ones gives
        // notifyItemRangeInserted(10, 5).
        val start = items.size
        items.addAll(newItems)
        notifyItemRangeInserted(start, newItems.size)
    }

    fun removeItem(item: ExpiryUiModel) {
        // The match uses equals. When nothing matches, the index is -1 and neither the list nor
        // the view changes.
        val index = items.indexOf(item)
        if (index >= 0) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemExpiryEntryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        with(holder.binding) {
            tvTitle.text = item.title
            tvDate.text = item.dateTime
            tvAmount.text = item.amount
            tvAmount.setTextColor(item.amountColor)
            tvExpiry.text = item.expiryText
            tvExpiry.setTextColor(item.expiryTextColor)
            tvRealVirtual.text = item.cashTypeToShow
            tvRealVirtual.setTextColor(item.textColour)
            tvRealVirtual.setBackgroundColor(item.backGroundColour)
            // The cash-type tag takes no space when its text is empty.
            tvRealVirtual.visibility = if (item.cashTypeToShow.isEmpty()) View.GONE else View.VISIBLE
            tvReclaim.text = item.renewButtonText
            // Renew appears only when the entry allows renewal.
            tvReclaim.visibility = if (item.renewalAllowed) View.VISIBLE else View.GONE
            tvReclaim.setOnClickListener {
                // The position is read when tapped, not captured at bind time. NO_POSITION, for
                // example while the row is being removed, makes the tap do nothing.
                val at = holder.bindingAdapterPosition
                if (at != RecyclerView.NO_POSITION) listener.onRenewClick(items[at], at)
            }
            ivExpiry.setOnClickListener {
                val at = holder.bindingAdapterPosition
                if (at != RecyclerView.NO_POSITION) listener.onHideClick(items[at], at)
            }
        }
    }
}
